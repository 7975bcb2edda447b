/*
 * Consumes a 498 response without calling the callback or showing anything. Every other response
 * goes to the next link, or raises IllegalArgumentException when none is set.
 */
package ir.talneto.gajino.chains.restapi.response;

import ir.talneto.gajino.interfaces.IChainRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import retrofit2.Call;
import retrofit2.Response;

public class Status498ChainRestApi<T> implements IChainRestApi<T> {

    /**
     * Set by ResponseChainRestApi to the 499 handler; the response is forwarded unchanged.
     */
    private IChainRestApi<T> nextChain;

    Status498ChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Response<WebResponse<T>> response) {

        if (response != null && response.code() == 498) {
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
