/*
 * Declares two Retrofit endpoints, one listing content error types for a content type and one
 * posting an error report, both versioned by path.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.entity.ProblemReport.UserContentError;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ProblemReportApi {

    @GET("api/v{api-version}/UserContentErrors/{contentTypeId}")
    Call<WebResponse<List<UserContentError>>> userContentErrors(@Path("api-version") int apiVersion, @Path("contentTypeId") int contentTypeId);

    /**
     * The report arrives as a prebuilt RequestBody, and the result payload is left untyped.
     */
    @POST("api/v{api-version}/UserContentErrors/AddErrorReport")
    Call<WebResponse> addErrorReport(@Path("api-version") int apiVersion, @Body RequestBody report);
}
