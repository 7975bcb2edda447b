/*
 * Consumes a 204 response whose body is non-null, without calling the callback. A 204 with a null
 * body, like any other response, passes to the next link, or raises IllegalArgumentException when
 * no link is set.
 */
package ir.talneto.gajino.chains.restapi.response;

import ir.talneto.gajino.interfaces.IChainRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import retrofit2.Call;
import retrofit2.Response;

public class Status204ChainRestApi<T> implements IChainRestApi<T> {

    /**
     * Set by ResponseChainRestApi to the 401 handler.
     */
    private IChainRestApi<T> nextChain;

    Status204ChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Response<WebResponse<T>> response) {

        if (response != null && response.code() == 204 && response.body() != null) {
            // consumed without further handling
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
