/*
 * Handles the register-in-exam web response by running it through three status handlers in order:
 * status 200, then 454, then 500. Only the first matching handler acts.
 */
package ir.talneto.gajino.chains.onlineexam.registerinexam;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.remote.api.WebResponse;

public class RegisterInExamChain implements IChainResponse<Boolean> {
    private IChainResponse<Boolean> nextChain;

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<Boolean> output, Bundle savedInstanceState) {
        // Only a non-null response enters the status chain, whose handlers read output.status
        // without a null check.
        if (output != null) {

            IChainResponse<Boolean> chain1 = new StatusSuccessChain();
            IChainResponse<Boolean> chain2 = new StatusNoValidPackageChain();
            // Kept as its concrete type with no next link, so any status other than 200, 454 or
            // 500 ends in its IllegalArgumentException.
            StatusUnknownErrorChain chain3 = new StatusUnknownErrorChain();

            chain1.setNextChain(chain2);
            chain2.setNextChain(chain3);

            chain1.handle(viewModel, output, savedInstanceState);


        } else if (this.nextChain != null) {
            // A null response is forwarded as null to the outer next link.
            this.nextChain.handle(viewModel, null, savedInstanceState);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }

    }

    @Override
    public void setNextChain(IChainResponse<Boolean> nextChain) {
        this.nextChain = nextChain;
    }
}
