/*
 * Consumes status 450 without any visible action, so it goes no further down the chain. Any other
 * response is handed to the next handler, and an exception is thrown when there is none.
 */
package ir.talneto.gajino.chains.login;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.HelloGajino;
import ir.talneto.gajino.model.remote.api.WebResponse;

public class StatusSignNotSetChain implements IChainResponse<HelloGajino> {
    private IChainResponse<HelloGajino> nextChain;

    StatusSignNotSetChain() {}

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<HelloGajino> response, Bundle data) {

        // Nothing is shown for 450; this branch exists only to end handling at this point.
        if (response != null && response.status == 450) {
            // Just ignore it
        } else if (nextChain != null) {
            nextChain.handle(viewModel, response, data);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainResponse<HelloGajino> nextChain) {
        this.nextChain = nextChain;
    }
}
