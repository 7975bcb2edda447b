/*
 * Serves as the entry link for user-status replies. A non-null reply is routed through a fresh
 * two-link chain that checks for status 1 and then for status 2. A null reply is handed to this
 * link's own successor.
 */
package ir.talneto.gajino.chains.userstatus;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.UserStatusModel;
import ir.talneto.gajino.model.remote.api.WebResponse;

public class CheckStatusChainUserStatus implements IChainResponse<UserStatusModel> {

    private IChainResponse<UserStatusModel> nextChain;


    @Override
    public void handle(AndroidViewModel model, WebResponse<UserStatusModel> response, Bundle bundle) {
        if (response != null) {
            IChainResponse<UserStatusModel> userIsOk = new StatusUserIsOkChain();
            IChainResponse<UserStatusModel> statusAcademicYearNotFoundUserStatus = new StatusAcademicYearNotFoundChain();
            // The sub-chain is rebuilt on every call, and its second link has no successor. A
            // status other than 1 or 2 therefore ends in IllegalArgumentException.
            userIsOk.setNextChain(statusAcademicYearNotFoundUserStatus);


            userIsOk.handle(model, response, bundle);
        } else {
            if (nextChain != null) {
                nextChain.handle(model, null, bundle);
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
