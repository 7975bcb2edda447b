/*
 * Chain-of-responsibility link for failed Retrofit calls. Each handler gets the callback, the call
 * and the throwable, and setNextChain names the next link.
 */
package ir.talneto.gajino.interfaces;

import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import retrofit2.Call;

public interface IChainFailureRestApi<T> {
    void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Throwable throwable);

    void setNextChain(IChainFailureRestApi<T> nextChain);
}
