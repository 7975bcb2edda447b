/*
 * Routes a login response by building a fresh chain of status handlers and handing a non-null
 * response to its head. Each handler in the chain checks one status (200, 452, 451, 450, 455, 456,
 * 500) and passes every other response along. The last handler has no successor, so a status that
 * none of them matches ends in an IllegalArgumentException. A null response skips the status chain
 * and goes to this object's own next handler.
 */
package ir.talneto.gajino.chains.login;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.HelloGajino;
import ir.talneto.gajino.model.remote.api.WebResponse;

public class CheckStatusChainLogin implements IChainResponse<HelloGajino> {
    private IChainResponse<HelloGajino> nextChain;

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<HelloGajino> response, Bundle data) {

        if (response != null) {
            // A new chain is built on every call, so these handlers carry no state from one
            // response to the next.
            IChainResponse<HelloGajino> c1 = new StatusSuccessChain();
            IChainResponse<HelloGajino> c2 = new StatusInvalidMobileNumberChain();
            IChainResponse<HelloGajino> c3 = new StatusInvalidSignChain();
            IChainResponse<HelloGajino> c4 = new StatusSignNotSetChain();
            IChainResponse<HelloGajino> c5 = new StatusInvalidTimeChain();
            IChainResponse<HelloGajino> c6 = new StatusCodeSentBeforeChain();
            IChainResponse<HelloGajino> c7 = new StatusUnknownErrorChain();

            // The linking order sets the order of the checks; c7 is given no successor, so it ends
            // the chain.
            c1.setNextChain(c2);
            c2.setNextChain(c3);
            c3.setNextChain(c4);
            c4.setNextChain(c5);
            c5.setNextChain(c6);
            c6.setNextChain(c7);

            c1.handle(viewModel, response, data);
        } else if (nextChain != null) {
            // response is already null on this branch, so passing null is the same as passing it
            // through.
            nextChain.handle(viewModel, null, data);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainResponse<HelloGajino> nextChain) {
        this.nextChain = nextChain;
    }
}
