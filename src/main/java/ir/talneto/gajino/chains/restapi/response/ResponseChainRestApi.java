/*
 * Entry point for HTTP responses. Any status above 200 is first recorded as an analytics event
 * with the status, method, part of the path and, for POST, the request body. Then any status of
 * 200 or more gets an error log when it is 400 or more, and is passed to a chain of status
 * handlers built afresh on each call. Statuses below 200 go to the link set through setNextChain,
 * or raise IllegalArgumentException when none is set.
 */
package ir.talneto.gajino.chains.restapi.response;

import android.os.Bundle;

import ir.talneto.gajino.interfaces.IChainRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Response;

public class ResponseChainRestApi<T> implements IChainRestApi<T> {

    private IChainRestApi<T> nextChain;

    public ResponseChainRestApi() {
    }

    @Override
    public void handle(WebResponseCallback<T> webResponseCallback, Call<WebResponse<T>> call, Response<WebResponse<T>> response) {
        // A 200 is not logged, but 204 and every error status are. The call must be non-null
        // because all request details come from it.
        if (response.code() > 200 && call != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("Code", response.code());
            bundle.putString("Method", call.request().method());

            List<String> apiNameList = call.request().url().pathSegments();
            // Joins path segments 1 to 3, skipping segment 0, each followed by a slash. For
            // /v1/user/profile/get/7 the segments are v1, user, profile, get, 7, giving
            // user/profile/get/. Paths with fewer than four segments get no API entry.
            if (apiNameList.size() >= 4) {
                StringBuilder apiName = new StringBuilder();
                for (int j = 1; j < 4; j++) {
                    apiName.append(apiNameList.get(j));
                    apiName.append("/");
                }
                bundle.putString("API", apiName.toString());
            }

            if (call.request().method().equalsIgnoreCase("POST") && call.request().body() != null) {
                try {
                    // The body is serialized into an in-memory buffer and decoded as UTF-8. On
                    // IOException the stack trace is printed and the event is still logged, just
                    // without a Body entry.
                    Buffer buffer = new Buffer();
                    RequestBody requestBody = call.request().body();
                    Objects.requireNonNull(requestBody);
                    requestBody.writeTo(buffer);
                    String body = buffer.readByteString().utf8();
                    if (body != null && !body.isEmpty()) {
                        bundle.putString("Body", body);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            CommonUtils.logAnalyticsEvent("gajino_error", bundle);
        }
        if (response.code() >= 200) {
            IChainRestApi<T> status200ChainRestApi = new Status200ChainRestApi<>();
            IChainRestApi<T> status204ChainRestApi = new Status204ChainRestApi<>();
            IChainRestApi<T> status401ChainRestApi = new Status401ChainRestApi<>();
            IChainRestApi<T> status402ChainRestApi = new Status402ChainRestApi<>();
            IChainRestApi<T> status403ChainRestApi = new Status403ChainRestApi<>();
            IChainRestApi<T> status404ChainRestApi = new Status404ChainRestApi<>();
            IChainRestApi<T> status406ChainRestApi = new Status406ChainRestApi<>();
            IChainRestApi<T> status415ChainRestApi = new Status415ChainRestApi<>();
            IChainRestApi<T> status498ChainRestApi = new Status498ChainRestApi<>();
            IChainRestApi<T> status499ChainRestApi = new Status499ChainRestApi<>();
            IChainRestApi<T> status500ChainRestApi = new Status500ChainRestApi<>();

            // Each link checks its own status and otherwise forwards, so a response runs down this
            // order until a link matches.
            status200ChainRestApi.setNextChain(status204ChainRestApi);
            status204ChainRestApi.setNextChain(status401ChainRestApi);
            status401ChainRestApi.setNextChain(status402ChainRestApi);
            status402ChainRestApi.setNextChain(status403ChainRestApi);
            status403ChainRestApi.setNextChain(status404ChainRestApi);
            status404ChainRestApi.setNextChain(status406ChainRestApi);
            status406ChainRestApi.setNextChain(status415ChainRestApi);
            status415ChainRestApi.setNextChain(status498ChainRestApi);
            status498ChainRestApi.setNextChain(status499ChainRestApi);
            status499ChainRestApi.setNextChain(status500ChainRestApi);

            // The error log is sent before the chain runs, so it goes out even for 401 and 403,
            // whose handlers only sign the user out.
            if ( response.code() >= 400) {
                webResponseCallback.sendErrorLog(call, response, null);
            }

            status200ChainRestApi.handle(webResponseCallback, call, response);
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
