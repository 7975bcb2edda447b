/*
 * Declares one Retrofit GET that fetches freemium item usage; only apiVersion is passed, into the
 * v{api-version} path segment.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.entity.freemium.FreemiumItemUsage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FreemiumApi {
    @GET("api/v{api-version}/FreemiumCheck/GetFreemiumItemUserUsage")
    Call<WebResponse<FreemiumItemUsage>> getFreemiumItemUserUsage(@Path("api-version") int apiVersion);
}
