/*
 * Dispatches a desk event by link type through a chain built on each call: external (2), internal
 * (1), then none (0). A null event bypasses it and goes to this object's successor, or throws.
 */
package ir.talneto.gajino.chains.deskevent;

import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;

public class DeskEventChainAction implements IChainEvent {
    private IChainEvent nextChain;

    public DeskEventChainAction() {
    }

    @Override
    public void handle(DeskEventSingle deskEventSingle) {
        if (deskEventSingle != null) {
            IChainEvent chain1 = new ExternalLinkChainAction();
            IChainEvent chain2 = new InternalLinkChainAction();
            IChainEvent chain3 = new NoneChainAction();
            chain1.setNextChain(chain2);
            // NoneChainAction gets no successor, so a type other than 0, 1 or 2 ends in
            // IllegalArgumentException.
            chain2.setNextChain(chain3);
            chain1.handle(deskEventSingle);
        } else {
            if (nextChain != null) {
                nextChain.handle(deskEventSingle);
            } else {
                throw new IllegalArgumentException("not valid arguments");
            }
        }
    }

    @Override
    public void setNextChain(IChainEvent nextChain) {
        this.nextChain = nextChain;
    }

}
