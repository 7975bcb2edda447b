/*
 * Reports a Boolean user action response into the view model's userActionResult, posting false on
 * failure and the raw result otherwise.
 */
package ir.talneto.gajino.ui.profile;

import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

class UserActionCallback extends WebResponseCallback<Boolean> {
    /**
     * Must be assigned before the request completes, since both handlers dereference it.
     */
    ProfileViewModel viewModel;

    protected UserActionCallback() {
        super(null);
    }

    @Override
    public void onFailure() {
        viewModel.userActionResult.postValue(false);
    }

    @Override
    public void onResponse(WebResponse<Boolean> response) {
        viewModel.userActionResult.postValue(response.result);
    }
}
