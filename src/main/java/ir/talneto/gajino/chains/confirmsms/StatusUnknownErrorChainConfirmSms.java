/*
 * Handles a confirm-SMS response with status 500. It shows the server message as a toast and ends
 * the waiting state on the code-entry screen. Other or null responses are forwarded.
 */
package ir.talneto.gajino.chains.confirmsms;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.ui.login.VerifyCodeFragment;
import ir.talneto.gajino.util.CommonUtils;

public class StatusUnknownErrorChainConfirmSms implements IChainResponse<Auth> {
    private IChainResponse<Auth> nextChain;

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<Auth> webResponse, Bundle bundle) {
        // As the last link built by CheckStatusChainConfirmSms, this has no successor there, so
        // any status other than 500 reaching it throws IllegalArgumentException.
        if (webResponse != null && webResponse.status == 500) {
            if (!TextUtils.isEmpty(webResponse.message))
                CommonUtils.showCustomToast(App.getInstance().getApplicationContext(), webResponse.message);
            // Only a VerifyCodeFragment on top has its waiting state turned off, whatever the
            // message was.
            Fragment lastFragment = CommonUtils.getLastFragment();
            if (lastFragment instanceof VerifyCodeFragment)
                ((VerifyCodeFragment) lastFragment).toggleWaiting(false);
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
