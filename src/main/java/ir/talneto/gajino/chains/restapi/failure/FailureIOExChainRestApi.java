/*
 * Handles any IOException that reaches it by showing the shared failure dialog and reporting
 * failure through the callback, without sending an error log. Other throwables go to the next link
 * or raise IllegalArgumentException.
 */
package ir.talneto.gajino.chains.restapi.failure;

import androidx.appcompat.app.AppCompatActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainFailureRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.FailureDialog;

import java.io.IOException;

import retrofit2.Call;

public class FailureIOExChainRestApi<T> implements IChainFailureRestApi<T> {


    private IChainFailureRestApi<T> nextChain;

    FailureIOExChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Throwable t) {
        // In the chain built by FailureChainRestApi, the two timeout handlers run first. Their
        // IOException subtypes therefore never get here, and this branch sees only the remaining
        // IO errors.
        if (t instanceof IOException) {
            AppCompatActivity activity = App.getInstance().getCurrentActivity();
            FailureDialog.getInstance().show(activity, 0);
            webResponseCallback.onFailure();
        } else if (this.nextChain != null) {
            this.nextChain.handle(webResponseCallback, call, t);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainFailureRestApi<T> nextChain) {
        this.nextChain = nextChain;
    }
}
