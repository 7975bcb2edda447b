/*
 * Catch-all last link for failures: any non-null throwable gets the failure dialog, an error log
 * and an onFailure call, so only a null throwable can move past it.
 */
package ir.talneto.gajino.chains.restapi.failure;

import androidx.appcompat.app.AppCompatActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainFailureRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.FailureDialog;

import retrofit2.Call;

public class FailureUnknownExChainRestApi<T> implements IChainFailureRestApi<T>{

    private IChainFailureRestApi<T> nextChain;

    FailureUnknownExChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Throwable t) {
        // Uses dialog flag 1 and the same order as the socket timeout handler: dialog, then log,
        // then onFailure. A null throwable is forwarded as null to the next link, or raises
        // IllegalArgumentException when no link is set.
        if (t != null) {
            AppCompatActivity activity = App.getInstance().getCurrentActivity();
            FailureDialog.getInstance().show(activity,1);
            webResponseCallback.sendErrorLog(call,null, t);
            webResponseCallback.onFailure();
        } else if (this.nextChain != null) {
            this.nextChain.handle(webResponseCallback,call, null);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainFailureRestApi<T> nextChain) {
        this.nextChain = nextChain;
    }
}
