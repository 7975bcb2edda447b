/*
 * Handles status 200 by opening the verification code screen in the login activity with the phone
 * number and timeout from the passed bundle. Other responses go to the next handler, or an
 * exception is thrown when none is set.
 */
package ir.talneto.gajino.chains.login;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.HelloGajino;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.ui.login.VerifyCodeFragment;

public class StatusSuccessChain implements IChainResponse<HelloGajino> {
    private IChainResponse<HelloGajino> nextChain;

    StatusSuccessChain() {}

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<HelloGajino> response, Bundle data) {

        if (response != null && response.status == 200) {

            // data must not be null here, because values are read from it without a check.
            String phoneNumber = data.getString("extra_key_phone_number");
            // Unlike the 456 handler, there is no fallback to stored preferences; a missing key
            // gives Bundle's default of 0.
            long timeOutMillies = data.getLong("extra_key_login_time_out_in_millies");


            // The current activity must be a LoginActivity; any other type makes this cast throw.
            LoginActivity loginActivity = (LoginActivity) App.getInstance().getCurrentActivity();
            loginActivity.replaceFragment(VerifyCodeFragment.newInstance(phoneNumber, timeOutMillies), VerifyCodeFragment.class.getSimpleName());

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
