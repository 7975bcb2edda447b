/*
 * Handles a 200 response that has a body: delivers the body to the callback, dismisses the shared
 * failure dialog and, when the body carries a star result, shows a star bottom sheet and publishes
 * the new total star count. Any other response goes to the next link, or raises
 * IllegalArgumentException when none is set.
 */
package ir.talneto.gajino.chains.restapi.response;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.ui.star.StarBottomSheet;
import ir.talneto.gajino.util.FailureDialog;

import retrofit2.Call;
import retrofit2.Response;

public class Status200ChainRestApi<T> implements IChainRestApi<T> {

    private IChainRestApi<T> nextChain;

    Status200ChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Response<WebResponse<T>> response) {

        // A 200 with a null body does not match here and is passed on down the chain.
        if (response != null && response.code() == 200 && response.body() != null) {

            webResponseCallback.onResponse(response.body());

            FailureDialog.getInstance().dismiss();

            if (response.body().starResult != null) {
                FragmentActivity activity = App.getInstance().getCurrentActivity();
                DialogFragment dialogFragment = new StarBottomSheet(response.body().starResult);
                // The sheet is built regardless, but it is shown, and the count posted, only when
                // the current activity is MainActivity. postValue allows the count to be published
                // from a non-main thread.
                if (activity instanceof MainActivity) {
                    dialogFragment.show(activity.getSupportFragmentManager(), null);
                    MainActivity.Companion.getRefreshUserStar().postValue(response.body().starResult.getTotalStarCount());
                }
            }

        } else if (this.nextChain != null) {
            this.nextChain.handle(webResponseCallback, call, response);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }

    }


    @Override
    public void setNextChain(IChainRestApi<T> nextChain) {
        this.nextChain = nextChain;
    }

}
