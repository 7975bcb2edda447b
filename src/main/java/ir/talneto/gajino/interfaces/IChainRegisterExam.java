/*
 * Chain link that processes a WebResponse and can be linked to a following handler.
 */
package ir.talneto.gajino.interfaces;

import ir.talneto.gajino.model.remote.api.WebResponse;

public interface IChainRegisterExam<T> {
    void handle(WebResponse<T> response);

    void setNextChain(IChainRegisterExam<T> nextChain);
}
