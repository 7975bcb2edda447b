/*
 * Handles a successful (status 200) confirm-SMS response. It turns the returned token into stored
 * login data, then either opens profile editing or asks the login view model for the user status.
 * Non-200 or null responses go to the next link.
 */
package ir.talneto.gajino.chains.confirmsms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.AccessToken;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.ui.login.LoginViewModel;
import ir.talneto.gajino.util.CommonUtils;

import java.util.Objects;

import ui.profile.editprofile.EditProfileFragment;

public class StatusSuccessChain implements IChainResponse<Auth> {
    private IChainResponse<Auth> nextChain;

    StatusSuccessChain() {
    }

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<Auth> webResponse, Bundle bundle) {
        if (webResponse != null && webResponse.status == 200) {
            AppCompatActivity activity = App.getInstance().getCurrentActivity();
            // A 200 response with a null result is consumed with no action and is not forwarded.
            if (webResponse.result != null) {
                // result.accessToken holds a JSON string; Gson parses it into AccessToken and only
                // its access_token field is kept. It is copied into jwtToken before save, so the
                // saved Auth already carries it.
                AccessToken accessToken = new Gson().fromJson(webResponse.result.accessToken, AccessToken.class);
                webResponse.result.jwtToken = accessToken.access_token;
                webResponse.result.save(activity);
                // requireNonNull throws NullPointerException here when App has no current
                // activity.
                SettingHelper.putBoolean(Objects.requireNonNull(activity), SettingHelper.SHOW_INTRO, true);
                // With statusCode 1, the current activity must be a LoginActivity, or the cast
                // throws ClassCastException.
                if (webResponse.result.statusCode == 1) {
                    ((LoginActivity) activity).replaceFragment(new EditProfileFragment(), EditProfileFragment.class.getSimpleName());
                    CommonUtils.getLastFragment();
                } else {
                    // The caller must pass a LoginViewModel; any other AndroidViewModel makes this
                    // cast throw.
                    LoginViewModel loginViewModel = (LoginViewModel) viewModel;
                    loginViewModel.getUserStatus();
                }
            }
        } else {
            if (nextChain != null) {
                nextChain.handle(viewModel, webResponse, bundle);
            } else {
                throw new IllegalArgumentException("not valid arguments");
            }
        }
    }

    @Override
    public void setNextChain(IChainResponse<Auth> chainResponse) {
        this.nextChain = chainResponse;
    }

}
