/*
 * Retrofit declarations for avatar, city, login, OTP, profile, device-token and market endpoints;
 * each method only describes a request and returns a Call that the caller must execute or enqueue.
 * Every path contains an {api-version} segment filled from the int argument, so version 1 turns
 * GetAvatars into api/v1/UserRegistration/GetAvatars. Most replies are wrapped in WebResponse,
 * while the two Otp calls decode directly into their DTOs.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.data.dto.Avatar;
import ir.talneto.gajino.model.data.dto.HelloGajino;
import ir.talneto.gajino.model.data.dto.OTPSendCodeRequest;
import ir.talneto.gajino.model.data.dto.Province;
import ir.talneto.gajino.model.data.dto.RegisterUserModel;
import ir.talneto.gajino.model.data.dto.StartOTPSessionDTO;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.model.data.dto.UserStatusModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AuthorizationApi {


    @GET("api/v{api-version}/UserRegistration/GetAvatars")
    Call<WebResponse<List<Avatar>>> getAvatars(@Path("api-version") int apiVersion);

    @GET("api/v{api-version}/City/GetListWithProvince")
    Call<WebResponse<List<Province>>> getListWithProvince(@Path("api-version") int apiVersion);


    /**
     * The yourSign argument is sent as the YourSign request header, and the okhttp RequestBody is
     * sent as built, without a converter.
     */
    @POST("api/v{api-version}/Authorization/HelloGajino")
    Call<WebResponse<HelloGajino>> loginMobile(@Path("api-version") int apiVersion, @Body RequestBody requestBody, @Header("YourSign") String yourSign);

    @POST("api/v{api-version}/Authorization/ConfirmSMS")
    Call<WebResponse<Auth>> confirmSms(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

    @POST("api/v{api-version}/Profile/RegisterUserInfo")
    Call<WebResponse<Boolean>> registerUserInfo(@Path("api-version") int apiVersion, @Body RegisterUserModel requestBody);

    @GET("api/v{api-version}/Profile/GetUserBaseInfo")
    Call<WebResponse<User>> getBaseUserInfo(@Path("api-version") int apiVersion);

    @POST("api/v{api-version}/Profile/UpdateGradeField")
    Call<WebResponse<Boolean>> updateProfile(@Path("api-version") int apiVersion,@Body RegisterUserModel requestBody);

    @GET("api/v{api-version}/Profile/GetUserStatus")
    Call<WebResponse<UserStatusModel>> getUserStatus(@Path("api-version")  int apiVersion);

    @POST("api/v{api-version}/Notification/RegisterUser")
    Call<WebResponse<Boolean>> registerDeviceToken(@Path("api-version")  int apiVersion, @Body RequestBody requestBody);

    /**
     * The deviceToken argument is sent as the IMEI query parameter, for example ?IMEI=abc.
     */
    @PUT("api/v{api-version}/Profile/Logout")
    Call<WebResponse<Boolean>> logout(@Path("api-version")  int apiVersion, @Query("IMEI") String deviceToken);

    /**
     * marketType fills {market_type}, so apiVersion 1 and marketType 2 request
     * api/v1/Profile/AddUserToMarket/2.
     */
    @POST("api/v{api-version}/Profile/AddUserToMarket/{market_type}")
    Call<WebResponse<Boolean>> addUserToMarket(@Path("api-version")  int apiVersion, @Path("market_type") int marketType);

    /**
     * Uses a raw WebResponse, so the type of its payload is left unspecified.
     */
    @GET("api/v{api-version}/Profile/AddUserTypeForCafeBazaar")
    Call<WebResponse> addUserTypeForCafeBazaar(@Path("api-version")  int apiVersion);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL, unlike the slash-less paths above.
     */
    @GET("/api/v{api-version}/Authorization/GetDateTime")
    Call<WebResponse<String>> getDateTime(@Path("api-version")  int apiVersion);


    /**
     * clientSessionId fills the path and requestSign is sent as a header; the reply is a bare
     * StartOTPSessionDTO, not a WebResponse.
     */
    @GET("/api/v{api-version}/Otp/{clientSessionId}")
    Call<StartOTPSessionDTO> startOTPSession(@Path("api-version")  int apiVersion, @Path("clientSessionId") String clientSessionId, @Header("requestSign") String requestSign);

    /**
     * Needs both the client session id and the OTP session id in the path; the OTPSendCodeRequest
     * body goes through the Retrofit converter.
     */
    @POST("/api/v{api-version}/Otp/{clientSessionId}/{otpSessionId}")
    Call<HelloGajino> otpSendCode(@Path("api-version")  int apiVersion, @Path("clientSessionId") String clientSessionId, @Path("otpSessionId") String otpSessionId, @Header("requestSign") String requestSign, @Body OTPSendCodeRequest requestBody);

}
