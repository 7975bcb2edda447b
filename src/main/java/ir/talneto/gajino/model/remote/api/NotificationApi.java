/*
 * Declares the Retrofit endpoints that list notifications, register a push token, and read or
 * replace notification settings.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.dto.NotificationSettingItem;
import ir.talneto.gajino.model.data.entity.notification.Notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NotificationApi {
    /**
     * Retrofit leaves out query parameters whose value is null, so a null userId, mobileNumber or
     * gradeFieldId is simply not sent.
     */
    @GET("api/v{api-version}/notification/UserNotification")
    Call<WebResponse<List<Notification>>> userNotification(@Path("api-version") int apiVersion,
                                                           @Query("userId") String userId,
                                                           @Query("mobileNumber") String mobileNumber,
                                                           @Query("gradeFieldId") Long gradeFieldId);

    /**
     * Form-encoded: the token is sent as firebaseToken=value in the request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("api/v{api-version}/Notification/mobile/setting/firebase")
    Call<WebResponse<Boolean>> sendToken(@Path("api-version") int apiVersion,
                                         @Field("firebaseToken") String firebaseToken);

    @GET("api/v{api-version}/Notification/NotificationSetting")
    Call<WebResponse<List<NotificationSettingItem>>> getNotificationSettings(@Path("api-version") int apiVersion);

    /**
     * Uses the same path as the GET; the whole list is serialized as the body by the configured
     * converter.
     */
    @POST("api/v{api-version}/Notification/NotificationSetting")
    Call<WebResponse<Boolean>> setNotificationSettings(@Path("api-version") int apiVersion, @Body List<NotificationSettingItem> list);
}
