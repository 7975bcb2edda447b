/*
 * Handles a connect timeout by showing the shared failure dialog over the current activity and
 * then reporting failure through the callback. Any other throwable goes to the next link, and with
 * no next link it raises IllegalArgumentException.
 */
package ir.talneto.gajino.chains.restapi.failure;

import androidx.appcompat.app.AppCompatActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainFailureRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.FailureDialog;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;

public class FailureConnectTimeoutExChainRestApi<T> implements IChainFailureRestApi<T> {

    private IChainFailureRestApi<T> nextChain;

    /**
     * Package-private, so links can only be built by classes in this package, such as the chain
     * head.
     */
    FailureConnectTimeoutExChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Throwable t) {
        if (t instanceof ConnectTimeoutException) {
            AppCompatActivity activity = App.getInstance().getCurrentActivity();
            // Passes 0, like the IO handler, and sends no error log, unlike the socket timeout and
            // catch-all handlers.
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
