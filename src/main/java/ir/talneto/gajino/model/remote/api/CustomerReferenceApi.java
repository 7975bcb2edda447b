/*
 * Retrofit declarations for reading and setting a customer's reference code; every path starts
 * with a slash, so Retrofit resolves it from the host root.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.dto.CustomerReferenceNewModel;
import ir.talneto.gajino.model.data.dto.CustomerRefrenceModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CustomerReferenceApi {

    // GetSelfReferenceAndReferenceCode
    @GET("/api/v{api-version}/CustomerReference/GetSelfReferenceAndReferenceCode/{CustomerId}")
    Call<WebResponse<CustomerRefrenceModel>> getSelfReferenceAndReferenceCode(@Path("api-version") int apiVersion, @Path("CustomerId") long customerId);

    /**
     * Same GET path as the method above; only the reply type differs, CustomerReferenceNewModel
     * instead of CustomerRefrenceModel.
     */
    @GET("/api/v{api-version}/CustomerReference/GetSelfReferenceAndReferenceCode/{CustomerId}")
    Call<WebResponse<CustomerReferenceNewModel>> getSelfReferenceAndReferenceCodeVersion2(@Path("api-version") int apiVersion, @Path("CustomerId") long customerId);


    /**
     * The raw RequestBody is sent unchanged, and the reply reuses CustomerRefrenceModel.
     */
    @POST("/api/v{api-version}/CustomerReference/ValidateAndSetCustomerReferenceCode")
    Call<WebResponse<CustomerRefrenceModel>> validateAndSetCustomerReferenceCode(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

}
