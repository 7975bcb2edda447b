/*
 * Handles a 406 by reading a message field from the JSON error body and showing it as a toast,
 * then dismissing the shared failure dialog and calling onResponse with null. Other responses go
 * to the next link or raise IllegalArgumentException.
 */
package ir.talneto.gajino.chains.restapi.response;

import android.text.TextUtils;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.FailureDialog;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Status406ChainRestApi<T> implements IChainRestApi<T> {

    private IChainRestApi<T> nextChain;

    Status406ChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Response<WebResponse<T>> response) {

        if (response != null && response.code() == 406) {

            try {
                ResponseBody errorBody = response.errorBody();
                Objects.requireNonNull(errorBody);
                // string() reads the error body to its end, so it can be read only once. A body
                // such as {"message":"Invalid code"} gives the toast text Invalid code, while a
                // missing key throws JSONException.
                String errorJson = errorBody.string();
                String message = new JSONObject(errorJson).getString("message");
                if (!TextUtils.isEmpty(message)) {
                    CommonUtils.showCustomToast(App.getInstance().getApplicationContext(), message);
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }

            // These run whether or not parsing succeeded, so callers get onResponse(null) after
            // every 406 and must accept a null result.
            FailureDialog.getInstance().dismiss();
            webResponseCallback.onResponse(null);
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
