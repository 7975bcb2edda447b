/*
 * Handles status 456, where a code was already sent, by working out how much of the earlier
 * timeout is left and reopening the code entry screen with that time. The remaining time comes
 * from the bundle when the key is present, and otherwise from the login preferences. If no time is
 * left, a generic error toast is shown instead. Other statuses pass to the next handler, or throw
 * when none is set.
 */
package ir.talneto.gajino.chains.login;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.HelloGajino;
import ir.talneto.gajino.model.local.sharedprefs.LoginPrefs;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.ui.login.VerifyCodeFragment;
import ir.talneto.gajino.util.CommonUtils;

import java.util.Calendar;

public class StatusCodeSentBeforeChain implements IChainResponse<HelloGajino> {
    private IChainResponse<HelloGajino> nextChain;

    /**
     * The constructor is package-private, so only code in this package, such as the login chain
     * builder, can create the handler.
     */
    StatusCodeSentBeforeChain() {}

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<HelloGajino> response, Bundle data) {

        if (response != null && response.status == 456) {

            // Bundle.getString gives null when the key is absent, and that null is passed on to
            // the new screen as is.
            String phoneNumber = data.getString("extra_key_phone_number");
            long timeOutMillies;
            if (data.containsKey("extra_key_login_time_out_in_millies")) {
                timeOutMillies = data.getLong("extra_key_login_time_out_in_millies");
            } else {
                LoginPrefs pref = LoginPrefs.getInstance();
                // Remaining time is last entry plus stored timeout minus now: 1,000,000 + 120,000
                // - 1,050,000 gives 70,000 ms, and once now passes 1,120,000 the result is zero or
                // negative.
                timeOutMillies = pref.loadLastEnter() + pref.loadRemainingTimeOut() - Calendar.getInstance().getTimeInMillis();
            }

            // A zero or negative value means no timeout is running, so the server message is
            // replaced by a generic retry-later toast.
            if (timeOutMillies > 0) {
                CommonUtils.showCustomToast(App.getInstance().getApplicationContext(), response.message);
                // The current activity must be a LoginActivity; any other type makes this cast
                // throw.
                LoginActivity loginActivity = (LoginActivity) App.getInstance().getCurrentActivity();
                loginActivity.replaceFragment(VerifyCodeFragment.newInstance(phoneNumber, timeOutMillies), VerifyCodeFragment.class.getSimpleName());
            } else {
                //No such time out exist. no need to show this error.
                CommonUtils.showCustomToast(App.getInstance().getApplicationContext(), R.string.error_server_try_again_later);
            }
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
