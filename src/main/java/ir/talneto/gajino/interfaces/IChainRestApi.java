/*
 * Chain link for Retrofit responses. Handlers get the callback, the call and the Response, and
 * setNextChain links the next handler that can receive them.
 */
package ir.talneto.gajino.interfaces;

import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import retrofit2.Call;
import retrofit2.Response;

public interface IChainRestApi<T> {
    void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Response<WebResponse<T>> response);

    void setNextChain(IChainRestApi<T> nextChain);
}
