/*
 * Declares Retrofit endpoints for app-wide data: version checks, terms texts, user scores, notes,
 * notification topics and media feedback. Every method returns an RxJava Single wrapping
 * WebResponse, so no request goes out until the Single is subscribed. Each path carries an
 * {api-version} segment filled from the first argument, and GeneralRxService is constructed with
 * this interface type.
 */
package ir.talneto.gajino.model.remote.rx

import io.reactivex.Single
import ir.talneto.gajino.model.data.dto.Feedback
import ir.talneto.gajino.model.data.dto.Note
import ir.talneto.gajino.model.data.dto.NoteToSave
import ir.talneto.gajino.model.data.dto.PackageTermsAndConditions
import ir.talneto.gajino.model.data.dto.UserScoreModel
import ir.talneto.gajino.model.data.dto.Version
import ir.talneto.gajino.model.data.dto.WalletScoreDTO
import ir.talneto.gajino.model.data.dto.WalletTermsAndCondition
import ir.talneto.gajino.model.remote.api.WebResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GeneralRxApi {

    @GET("api/v{api-version}/Version/AndroidVersion/{versionCode}")
    fun getVersion(@Path("api-version") version: Int, @Path("versionCode") versionCode: Int): Single<WebResponse<Version>>

    @GET("api/v{api-version}/Dashboard/GetSettingTermsAndConditions")
    fun getSettingTermsAndConditions(@Path("api-version") version: Int): Single<WebResponse<PackageTermsAndConditions>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore any path
     * part of the base URL; the two score endpoints below do the same.
     */
    @GET("/api/v{api-version}/Dashboard/GetScoreTermsAndConditions")
    fun getWalletTermsAndConditions(@Path("api-version") version: Int): Single<WebResponse<WalletTermsAndCondition>>

    @GET("/api/v{api-version}/Profile/GetUserScore")
    fun getUserScores(@Path("api-version") version: Int): Single<WebResponse<ArrayList<WalletScoreDTO>>>

    /**
     * Calls the same path as getUserScores and differs only in the type the response body is
     * parsed into.
     */
    @GET("/api/v{api-version}/Profile/GetUserScore")
    fun getUserScoresV2(@Path("api-version") version: Int): Single<WebResponse<UserScoreModel>>

    @GET("api/v{api-version}/Feedback/GetVideoFeedBackAnswers")
    fun getVideoFeedBackAnswers(@Path("api-version") version: Int): Single<WebResponse<Feedback>>

    @GET("api/v{api-version}/Note/GetNoteText")
    fun getNoteText(@Path("api-version") version: Int, @Query("ChapterId") chapterId: Long): Single<WebResponse<Note>>


    @POST("api/v{api-version}/Note/AddOrUpdateNote")
    fun addOrUpdateNote(@Path("api-version") version: Int, @Body noteToSave: NoteToSave?): Single<WebResponse<Int>>

    @GET("api/v{api-version}/Notification/GetTopics")
    fun getNotificationTopics(@Path("api-version") version: Int): Single<WebResponse<List<String>>>

    @GET("api/v{api-version}/Feedback/HasFeedBack")
    fun hasFeedBack(@Path("api-version") version: Int, @Query("mediaId") mediaId: Long): Single<WebResponse<Boolean>>

    /**
     * The body is a ready RequestBody, so it is sent as the caller built it rather than through a
     * converter.
     */
    @POST("api/v{api-version}/Feedback/SaveMediaFeedBack")
    fun saveVideoFeedback(@Path("api-version") version: Int, @Body body: RequestBody?): Single<WebResponse<Boolean>>
}
