/*
 * Handles a socket timeout by showing the shared failure dialog, sending an error log with the
 * call and throwable, then reporting failure through the callback. Other throwables pass to the
 * next link or raise IllegalArgumentException.
 */
package ir.talneto.gajino.chains.restapi.failure;

import androidx.appcompat.app.AppCompatActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainFailureRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.FailureDialog;

import java.net.SocketTimeoutException;

import retrofit2.Call;

public class FailureTimeoutExChainRestApi<T> implements IChainFailureRestApi<T>{

    private IChainFailureRestApi<T> nextChain;

    FailureTimeoutExChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Throwable t) {
        if (t instanceof SocketTimeoutException) {
            AppCompatActivity activity = App.getInstance().getCurrentActivity();
            FailureDialog.getInstance().show(activity,1);
            // The response is passed as null because a timeout produces none. The log is sent
            // before onFailure, so it has already gone out even if the callback's own work throws.
            webResponseCallback.sendErrorLog(call,null, t);
            webResponseCallback.onFailure();
        } else if (this.nextChain != null) {
            this.nextChain.handle(webResponseCallback,call,t);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainFailureRestApi<T> nextChain) {
        this.nextChain = nextChain;
    }
}
