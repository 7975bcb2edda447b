/*
 * Acts as one link in a chain over Retrofit responses. It absorbs an HTTP 499 reply and passes
 * every other reply, including a null one, to the next link.
 */
package ir.talneto.gajino.chains.restapi.response;

import ir.talneto.gajino.interfaces.IChainRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import retrofit2.Call;
import retrofit2.Response;

public class Status499ChainRestApi<T> implements IChainRestApi<T> {

    private IChainRestApi<T> nextChain;


    Status499ChainRestApi() {

    }

    @Override
    public void handle(WebResponseCallback<T> callback, Call<WebResponse<T>> call, Response<WebResponse<T>> response) {
        if (response != null && response.code() == 499) {
            // a 499 response ends the chain without any further handling
        } else {
            if (nextChain != null) {
                nextChain.handle(callback, call, response);
            } else {
                // With no next link, any reply that is not 499 raises IllegalArgumentException, so
                // a successor must be attached before this link is used.
                throw new IllegalArgumentException("not valid arguments");
            }

        }
    }

    @Override
    public void setNextChain(IChainRestApi<T> nextChain) {
        this.nextChain = nextChain;
    }
}
