/*
 * Chain-of-responsibility link for DeskEventSingle events, with each handler wired to the next.
 */
package ir.talneto.gajino.interfaces;

import ir.talneto.gajino.model.data.dto.DeskEventSingle;

public interface IChainEvent {
    void handle(DeskEventSingle dto);

    void setNextChain(IChainEvent nextChain);
}
