/*
 * Declares one Retrofit GET that fetches the latest software update info; apiVersion fills the
 * v{api-version} segment and appType is sent as a query parameter.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.entity.forceupdate.ForceUpdate;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ForceUpdateApi {
    @GET("api/v{api-version}/Profile/GetSoftwareUpdateInfoLastVersion")
    Call<WebResponse<ForceUpdate>> getSoftwareUpdateInfoLastVersion(@Path("api-version") int apiVersion, @Query("appType") int appType);
}
