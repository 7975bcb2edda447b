/*
 * Entry point for failed REST calls: a non-null throwable goes to a chain built afresh on each
 * call, ordered connect timeout, socket timeout, IO, then catch-all. A null throwable goes to the
 * next link set through setNextChain, or raises IllegalArgumentException when none is set.
 */
package ir.talneto.gajino.chains.restapi.failure;

import ir.talneto.gajino.interfaces.IChainFailureRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import retrofit2.Call;

public class FailureChainRestApi<T> implements IChainFailureRestApi<T> {

    private IChainFailureRestApi<T> nextChain;

    public FailureChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Throwable t) {

        if (t != null) {
            IChainFailureRestApi<T> failureTimeoutExChainRestApi = new FailureTimeoutExChainRestApi<>();
            IChainFailureRestApi<T> failureConnectTimeoutExChainRestApi = new FailureConnectTimeoutExChainRestApi<>();
            IChainFailureRestApi<T> failureIOExChainRestApi = new FailureIOExChainRestApi<>();
            IChainFailureRestApi<T> failureUnknownExChainRestApi = new FailureUnknownExChainRestApi<>();

            // Both timeout types extend IOException, so they must be tested before the IO handler.
            // The catch-all must stay last, and because it takes any non-null throwable, this path
            // never throws.
            failureConnectTimeoutExChainRestApi.setNextChain(failureTimeoutExChainRestApi);
            failureTimeoutExChainRestApi.setNextChain(failureIOExChainRestApi);
            failureIOExChainRestApi.setNextChain(failureUnknownExChainRestApi);

            failureConnectTimeoutExChainRestApi.handle(webResponseCallback, call, t);
        } else if (this.nextChain != null) {
            this.nextChain.handle(webResponseCallback, call, null);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainFailureRestApi<T> nextChain) {
        this.nextChain = nextChain;
    }
}
