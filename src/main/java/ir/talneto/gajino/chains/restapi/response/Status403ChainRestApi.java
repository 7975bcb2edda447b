/*
 * Handles a 403 exactly as the 401 handler does: it signs out and goes to login through the
 * application context, without calling the callback. Other responses go to the next link or raise
 * IllegalArgumentException.
 */
package ir.talneto.gajino.chains.restapi.response;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

import retrofit2.Call;
import retrofit2.Response;

public class Status403ChainRestApi<T> implements IChainRestApi<T> {

    private IChainRestApi<T> nextChain;

    Status403ChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Response<WebResponse<T>> response) {

        if (response != null && response.code() == 403) {
            // Reached only after the 200, 204, 401 and 402 links have declined the response.
            CommonUtils.signOutAndGoLogin(App.getInstance().getApplicationContext());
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
