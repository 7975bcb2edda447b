/*
 * Acts as the first status link. A reply whose user status is 1 makes the login view model fetch
 * the user's info, and any other status moves on down the chain.
 */
package ir.talneto.gajino.chains.userstatus;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.UserStatusModel;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.ui.login.LoginViewModel;

public class StatusUserIsOkChain implements IChainResponse<UserStatusModel> {

    private IChainResponse<UserStatusModel> nextChain;


    StatusUserIsOkChain() {

    }

    @Override
    public void handle(AndroidViewModel model, WebResponse<UserStatusModel> response, Bundle bundle) {
        // The model passed in must be a LoginViewModel, because it is cast before getUserInfo is
        // called. The reply and its result must also be non-null.
        if (response.result.userStatus == 1) {
            ((LoginViewModel) model).getUserInfo();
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
