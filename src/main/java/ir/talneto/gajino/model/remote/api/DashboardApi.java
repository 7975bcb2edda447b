/*
 * Retrofit declaration for the FAQ list; apiVersion 1 with lastCachedVersion 3 requests
 * api/v1/FAQ/3.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.dto.FAQ;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DashboardApi {

    @GET("api/v{api-version}/FAQ/{lastCachedVersion}")
    Call<WebResponse<List<FAQ>>> getFAQ(@Path("api-version") int apiVersion, @Path("lastCachedVersion") int lastCachedVersion);

}
