/*
 * Routes the server response to an SMS-code confirmation through a chain of status handlers built
 * fresh on every call: success (200), then 453, 452 and 500. Each link either acts on its own
 * status or forwards. A null response skips that chain and goes to this object's own successor
 * instead, or throws if none is set.
 */
package ir.talneto.gajino.chains.confirmsms;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.remote.api.WebResponse;

public class CheckStatusChainConfirmSms implements IChainResponse<Auth> {
    private IChainResponse<Auth> nextChain;

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<Auth> webResponse, Bundle bundle) {
        // A non-null status matching none of the four links reaches the 500 link, which has no
        // successor, so it throws IllegalArgumentException.
        if (webResponse != null) {
            IChainResponse<Auth> chain1 = new StatusSuccessChain();
            IChainResponse<Auth> chain2 = new StatusInvalidActivationCodeChain();
            IChainResponse<Auth> chain3 = new StatusInvalidMobileNumberChainConfirmSms();
            IChainResponse<Auth> chain4 = new StatusUnknownErrorChainConfirmSms();

            chain1.setNextChain(chain2);
            chain2.setNextChain(chain3);
            chain3.setNextChain(chain4);
            chain1.handle(viewModel, webResponse, bundle);
        } else {
            if (nextChain != null) {
                nextChain.handle(viewModel, webResponse, bundle);
            } else {
                throw new IllegalArgumentException("not valid arguments");
            }
        }
    }

    @Override
    public void setNextChain(IChainResponse<Auth> nextChain) {
        this.nextChain = nextChain;
    }

}
