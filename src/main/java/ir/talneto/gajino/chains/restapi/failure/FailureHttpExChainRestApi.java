/*
 * Consumes a Retrofit HttpException with no visible action and without calling the callback. Every
 * other throwable goes to the next link, or raises IllegalArgumentException when none is set.
 */
package ir.talneto.gajino.chains.restapi.failure;

import ir.talneto.gajino.interfaces.IChainFailureRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import retrofit2.Call;
import retrofit2.HttpException;

public class FailureHttpExChainRestApi<T> implements IChainFailureRestApi<T> {


    /**
     * Receives every throwable that is not an HttpException, passed on unchanged together with the
     * callback and call.
     */
    private IChainFailureRestApi<T> nextChain;

    FailureHttpExChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Throwable t) {
        if (t instanceof HttpException) {
            // HTTP errors are consumed here without further handling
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
