/*
 * Declares the Retrofit endpoints for study planning: exam result summaries, answer sheets and
 * chapter charts, invite rules and referral calculation, planning info, lesson plan items,
 * calendar exams and user vouchers. Every method takes the API version for the v{api-version}
 * segment. Request data goes in a RequestBody, a path segment or a query parameter. Most calls
 * return WebResponse wrappers, but getListInvaitRule returns a bare list.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.data.entity.planning.ExamAnswerSheetResult;
import ir.talneto.gajino.model.data.entity.planning.ExamChapterPercentResult;
import ir.talneto.gajino.model.data.entity.planning.ExamDetailByChapterResult;
import ir.talneto.gajino.model.data.entity.planning.ExamResultChart;
import ir.talneto.gajino.model.data.entity.planning.InviteRule;
import ir.talneto.gajino.model.data.entity.planning.LastExamResult;
import ir.talneto.gajino.model.data.entity.planning.Plan;
import ir.talneto.gajino.model.data.entity.planning.PlanningInfo;
import ir.talneto.gajino.model.data.entity.planning.UserVoucher;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlanningApi {
    @GET("api/v{api-version}/Exam/GetLastExamResultSummery")
    Call<WebResponse<LastExamResult>> getLastExamResultSummery(@Path("api-version") int apiVersion);


    /**
     * settingId is sent as a query parameter, while the next method puts the same kind of id in
     * the path.
     */
    @GET("api/v{api-version}/Exam/GetExamAnswerSheetBySettingId")
    Call<WebResponse<List<ExamAnswerSheetResult>>> getExamAnswerSheetBySettingId(@Path("api-version") int apiVersion, @Query("settingId") int settingId);

    @GET("api/v{api-version}/Exam/GetExamResultByChapterAndSetting/{settingId}")
    Call<WebResponse<List<ExamResultChart>>> getExamResultByChapterAndSetting(@Path("api-version") int apiVersion, @Path("settingId") int settingId);

    @POST("api/v{api-version}/Exam/GetExamsDetailByChapterId")
    Call<WebResponse<List<ExamDetailByChapterResult>>> getExamsDetailByChapterId(@Path("api-version") int apiVersion, @Body RequestBody setting);

    /**
     * The boxed Long lets null through at compile time, but Retrofit rejects a null path value
     * when the request is built, with an IllegalArgumentException.
     */
    @GET("api/v{api-version}/Exam/GetExamChapterPercentForChart/{bookId}")
    Call<WebResponse<List<ExamChapterPercentResult>>> getExamChapterPercentForChart(@Path("api-version") int apiVersion, @Path("bookId") Long bookId);

    /**
     * The response is read as a plain JSON array of InviteRule, with no WebResponse envelope
     * around it.
     */
    @GET("api/v{api-version}/CustomerReference/GetListInvaitRule/{userId}")
    Call<List<InviteRule>> getListInvaitRule(@Path("api-version") int apiVersion, @Path("userId") Long userId);

    /**
     * The payload is left untyped, so callers see only the envelope.
     */
    @POST("api/v{api-version}/CustomerReference/SetCalculationForCustomerReference")
    Call<WebResponse> setCalculationForCustomerReference(@Path("api-version") int apiVersion, @Body RequestBody customerId);

    @POST("api/v{api-version}/PlaningService/Planing/GetPlanningInfo")
    Call<WebResponse<PlanningInfo>> getPlanningInfo(@Path("api-version") int apiVersion, @Body RequestBody requestBody);


    @POST("api/v{api-version}/PlaningService/Planing/GetPlaning")
    Call<WebResponse<Plan>> getPlaning(@Path("api-version") int apiVersion, @Body RequestBody plan);

    @POST("api/v{api-version}/PlaningService/Planing/InsertLessonPlaning")
    Call<WebResponse> insertLessonPlaning(@Path("api-version") int apiVersion, @Body RequestBody plan);

    @POST("api/v{api-version}/PlaningService/Planing/DeleteLessonPlaning")
    Call<WebResponse> deleteLessonPlaning(@Path("api-version") int apiVersion, @Body RequestBody planItemId);

    @POST("api/v{api-version}/PlaningService/Planing/SetSettingIdForLessonItem")
    Call<WebResponse> setSettingIdForLessonItem(@Path("api-version") int apiVersion, @Body RequestBody planItemModel);

    /**
     * Declared as ArrayList rather than List, so callers get a mutable list type without copying.
     */
    @POST("api/v{api-version}/PlaningService/Event")
    Call<WebResponse<ArrayList<Exam>>> getExamsForCalendar(@Path("api-version") int apiVersion, @Body RequestBody examCalendar);

    @POST("api/v{api-version}/Package/GetUserVoucherList")
    Call<WebResponse<List<UserVoucher>>> getUserVoucherList(@Path("api-version") int apiVersion, @Body RequestBody nationalCodeModel);


}
