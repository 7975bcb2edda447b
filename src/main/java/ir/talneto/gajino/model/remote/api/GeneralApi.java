/*
 * Declares the Retrofit endpoints for versions, menus, likes, feedback, notes, in-app payment
 * records, settings, notification topics, course categories and the dashboard. Most paths carry a
 * v{api-version} segment filled from the apiVersion argument, so passing 2 requests api/v2/...;
 * three hard-code v1 and take no version. Paths that begin with a slash resolve from the host root
 * rather than under the base URL's path. Responses are wrapped in WebResponse, except one method
 * that returns the raw body.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.dto.AppSetting;
import ir.talneto.gajino.model.data.dto.CafeBazaarSavePayRequestBody;
import ir.talneto.gajino.model.data.dto.CafeBazaarSavePayResponseBody;
import ir.talneto.gajino.model.data.dto.CafeBazaarVerifyPaymentBody;
import ir.talneto.gajino.model.data.dto.CafeBazaarVerifyPaymentResponse;
import ir.talneto.gajino.model.data.dto.ColorCodeBean;
import ir.talneto.gajino.model.data.dto.DashBoardBean;
import ir.talneto.gajino.model.data.dto.Feedback;
import ir.talneto.gajino.model.data.dto.MenuBean;
import ir.talneto.gajino.model.data.dto.MyketSavePayRequestBody;
import ir.talneto.gajino.model.data.dto.MyketSavePayResponseBody;
import ir.talneto.gajino.model.data.dto.MyketVerifyPaymentBody;
import ir.talneto.gajino.model.data.dto.Note;
import ir.talneto.gajino.model.data.dto.NoteToSave;
import ir.talneto.gajino.model.data.dto.PackageTermsAndConditions;
import ir.talneto.gajino.model.data.dto.RateValue;
import ir.talneto.gajino.model.data.dto.UserFreemuimCount;
import ir.talneto.gajino.model.data.dto.Version;
import ir.talneto.gajino.model.data.entity.usercontentlike.UserContentLike;
import ir.talneto.gajino.model.data.entity.video.CourseCategoryEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GeneralApi {
    /**
     * versionCode is placed in the path, so a value of 150 yields .../AndroidVersion/150.
     */
    @GET("api/v{api-version}/Version/AndroidVersion/{versionCode}")
    Call<WebResponse<Version>> getVersion(@Path("api-version") int apiVersion, @Path("versionCode") int versionCode);

    @GET("api/v{api-version}/video/GetCategoryVideo")
    Call<WebResponse<MenuBean>> getTopMenu(@Path("api-version") int apiVersion);

    /**
     * Returns the undecoded ResponseBody, so the caller reads the bytes itself and must close it.
     */
    @GET("api/v{api-version}/VideoCourseStream/PlayList/{videoId}")
    Call<ResponseBody> checkPaymentForVideoCourse(@Path("api-version") int apiVersion, @Path("videoId") int videoId);

    /**
     * The body is a prebuilt OkHttp RequestBody, so its content type and encoding are set by the
     * caller, not by a converter.
     */
    @POST("api/v{api-version}/Video/AddUserContentLike")
    Call<WebResponse<UserContentLike>> addUserContentLike(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

    /**
     * All three identifiers go out as query parameters, for example
     * ?ContentType=1&ContentId=42&MediaType=2.
     */
    @GET("api/v{api-version}/Video/GetUserContentLike")
    Call<WebResponse<UserContentLike>> getUserContentLike(@Path("api-version") int apiVersion,
                                                          @Query("ContentType") int contentType,
                                                          @Query("ContentId") int contentId,
                                                          @Query("MediaType") int mediaType);

    @GET("api/v{api-version}/Feedback/GetVideoFeedBackAnswers")
    Call<WebResponse<Feedback>> getVideoFeedBackAnswers(@Path("api-version") int apiVersion);

    @POST("api/v{api-version}/Feedback/SaveMediaFeedBack")
    Call<WebResponse<Boolean>> saveVideoFeedback(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

    @GET("api/v{api-version}/Feedback/HasFeedBack")
    Call<WebResponse<Boolean>> hasFeedBack(@Path("api-version") int apiVersion, @Query("mediaId") long mediaId);

    /**
     * NoteToSave is serialized by the converter configured on the Retrofit instance; the reply
     * carries an Integer.
     */
    @POST("api/v{api-version}/Note/AddOrUpdateNote")
    Call<WebResponse<Integer>> addOrUpdateNote(@Path("api-version") int apiVersion, @Body NoteToSave saveNoteBean);

    @GET("api/v{api-version}/Note/GetNoteText")
    Call<WebResponse<Note>> getNoteText(@Path("api-version") int apiVersion, @Query("ChapterId") long chapterId);

    @GET("api/v{api-version}/Dashboard/GetSettingTermsAndConditions")
    Call<WebResponse<PackageTermsAndConditions>> getSettingTermsAndConditions(@Path("api-version") int apiVersion);

    /**
     * The four save-pay endpoints and the two ReceivePay endpoints take typed bodies, have no
     * api-version segment and, starting with a slash, ignore any path in the base URL.
     */
    @POST("/GajinoPay/CafeBazar/SavePayRequestCafeBazaar")
    Call<WebResponse<Boolean>> savePayRequestCafeBazaar(@Body CafeBazaarSavePayRequestBody body);

    @POST("/GajinoPay/Myket/SavePayRequestMyket")
    Call<WebResponse<Boolean>> savePayRequestMyket(@Body MyketSavePayRequestBody body);

    @POST("/GajinoPay/CafeBazar/SavePayResponseCafeBazaar")
    Call<WebResponse<Boolean>> savePayResponseCafeBazaar(@Body CafeBazaarSavePayResponseBody body);

    @POST("/GajinoPay/Myket/SavePayResponseMyket")
    Call<WebResponse<Boolean>> savePayResponseMyket(@Body MyketSavePayResponseBody body);

    @POST("/GajinoPay/CafeBazar/ReceivePay")
    Call<WebResponse<CafeBazaarVerifyPaymentResponse>> verifyCafeBazaarPayment(@Body CafeBazaarVerifyPaymentBody body);

    /**
     * Uses a raw WebResponse, so its payload type is not checked at compile time.
     */
    @POST("/GajinoPay/Myket/ReceivePay")
    Call<WebResponse> verifyMyketPayment(@Body MyketVerifyPaymentBody body);

    /**
     * These three hard-code v1 in the path and take no apiVersion argument.
     */
    @POST("api/v1/Profile/InsertUserRate")
    Call<WebResponse<Boolean>> setAppRate(@Body RateValue rateValue);

    @GET("api/v1/Profile/GetUserSettings")
    Call<WebResponse<AppSetting>> getAppSettings();

    @GET("api/v{api-version}/Notification/GetTopics")
    Call<WebResponse<List<String>>> getNotificationTopics(@Path("api-version") int apiVersion);

    /**
     * gradefieldId is a long in the path, unlike the int gradeFieldId of getCourseCategories.
     */
    @GET("/api/v{api-version}/UserEducation/GetBooksColorCodes/{gradefieldId}")
    Call<WebResponse<ColorCodeBean>> getColorCode(@Path("api-version") int apiVersion, @Path("gradefieldId") long gradefieldId);


    /*categories*/
    @GET("api/v{api-version}/videoCourse/CourseCategory/{gradeFieldId}")
    Call<WebResponse<ArrayList<CourseCategoryEntity>>> getCourseCategories(@Path("api-version") int apiVersion, @Path("gradeFieldId") int gradeFieldId);

    /**
     * courseId selects a single category, for example .../CourseCategory/GetById/7.
     */
    @GET("api/v{api-version}/videoCourse/CourseCategory/GetById/{courseId}")
    Call<WebResponse<CourseCategoryEntity>> getCourseCategoryById(@Path("api-version") int apiVersion, @Path("courseId") int courseId);

    @GET("api/v{api-version}/ExternalServiceDashBoard/GetAllActives")
    Call<WebResponse<DashBoardBean>> getDynamicDashboard(@Path("api-version") int apiVersion);

    @GET("api/v1/Profile/GetUserFreemuimCount")
    Call<WebResponse<List<UserFreemuimCount>>> GetUserFreemuimCount();

    /**
     * Sent as a POST with a caller-built body; the raw WebResponse leaves its payload untyped.
     */
    @POST("api/v{api-version}/Video/CountViews")
    Call<WebResponse> getVideoCountViews(@Path("api-version")int apiVersion, @Body RequestBody requestBody);


}
