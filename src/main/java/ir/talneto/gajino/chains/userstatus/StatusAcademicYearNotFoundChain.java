/*
 * Handles a user-status reply whose status is 2 by replacing the current login activity's fragment
 * with the profile-editing screen. Any other status is passed to the next link.
 */
package ir.talneto.gajino.chains.userstatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.UserStatusModel;
import ir.talneto.gajino.model.remote.api.WebResponse;

import java.util.Objects;

import ui.profile.editprofile.EditProfileFragment;

public class StatusAcademicYearNotFoundChain implements IChainResponse<UserStatusModel> {

    private IChainResponse<UserStatusModel> nextChain;


    StatusAcademicYearNotFoundChain() {

    }

    @Override
    public void handle(AndroidViewModel model, WebResponse<UserStatusModel> response, Bundle bundle) {
        // Expects a non-null reply with a non-null result. A null reply never reaches here from
        // CheckStatusChainUserStatus, which only starts this chain when the reply is non-null.
        if (response.result.userStatus == 2) {
            AppCompatActivity currentActivity = App.getInstance().getCurrentActivity();
            // requireNonNull fails with NullPointerException when no activity is current. The cast
            // requires that activity to be a LoginActivity.
            LoginActivity loginActivity = (LoginActivity) Objects.requireNonNull(currentActivity);
            loginActivity.replaceFragment(new EditProfileFragment(), EditProfileFragment.class.getSimpleName());
        } else {
            if (nextChain != null) {
                nextChain.handle(model, response, bundle);
            } else {
                throw new IllegalArgumentException("not valid arguments");
            }

        }
    }

    @Override
    public void setNextChain(IChainResponse<UserStatusModel> nextChain) {
        this.nextChain = nextChain;
    }
}
