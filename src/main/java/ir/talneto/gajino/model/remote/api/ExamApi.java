/*
 * Retrofit declarations for exam settings, quizzes and saving answers; each method returns a Call
 * that the caller executes. The {api-version} path segment comes from the int argument on every
 * method. Most calls take an id as a query or path value, such as settingId, chapterId or
 * SubjectId, and return a Quiz, Boolean or Long wrapped in WebResponse.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.dto.CommonResponseModel;
import ir.talneto.gajino.model.data.dto.DeskBookModel;
import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.data.dto.ExamMediaGroupIds;
import ir.talneto.gajino.model.data.dto.ExamSettings;
import ir.talneto.gajino.model.data.dto.LessonCount;
import ir.talneto.gajino.model.data.dto.Quiz;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ExamApi {


    @GET("api/v{api-version}/Exam/GetQuestionTypes")
    Call<WebResponse<List<CommonResponseModel>>> getQuestionTypes(@Path("api-version") int apiVersion);

    @GET("api/v{api-version}/Exam/GetQuestionDifficulty")
    Call<WebResponse<List<CommonResponseModel>>> getQuestionDifficulty(@Path("api-version") int apiVersion);

    @GET("api/v{api-version}/Exam/GetExams")
    Call<WebResponse<List<Exam>>> getExams(@Path("api-version") int apiVersion);

    @GET("api/v{api-version}/Exam/GetDeskBooksWithChaptersForExam")
    Call<WebResponse<List<DeskBookModel>>> getDeskBooksWithChaptersForExam(@Path("api-version") int apiVersion);

    /**
     * The RequestBody is sent as built, and the reply carries a Long inside WebResponse.
     */
    @POST("api/v{api-version}/Exam/SaveExamSetting")
    Call<WebResponse<Long>> saveExamSetting(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

    /**
     * settingId is appended as a query, for example api/v1/Exam/StartNewExam?settingId=7;
     * continueActiveExam uses the same parameter name on a different path.
     */
    @GET("api/v{api-version}/Exam/StartNewExam")
    Call<WebResponse<Quiz>> startNewExam(@Path("api-version") int apiVersion, @Query("settingId") long settingId);

    @GET("api/v{api-version}/Exam/ContinueActiveExam")
    Call<WebResponse<Quiz>> continueActiveExam(@Path("api-version") int apiVersion, @Query("settingId") long settingId);

    @POST("api/v{api-version}/Exam/SaveChapterSetting")
    Call<WebResponse<ExamSettings>> saveChapterSetting(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

    @GET("api/v{api-version}/Exam/GetChapterQuiz")
    Call<WebResponse<Quiz>> getChapterQuiz(@Path("api-version") int apiVersion, @Query("chapterId") long chapterId);

    /**
     * Combines a SettingQId query value with a raw body in one POST.
     */
    @POST("api/v{api-version}/Exam/SaveExam")
    Call<WebResponse<Boolean>> saveExam(@Path("api-version") int apiVersion, @Query("SettingQId") long settingQId,@Body RequestBody requestBody);

    @GET("api/v{api-version}/Exam/GetActiveExam")
    Call<WebResponse<Long>> getActiveExam(@Path("api-version") int apiVersion);

    @GET("api/v{api-version}/Exam/HaveActiveTwoOptionsTest/{SubjectId}")
    Call<WebResponse<Boolean>> hasActiveMiniQuiz(@Path("api-version") int apiVersion, @Path("SubjectId") long subjectId);

    /**
     * Both values fill path segments and the boolean is written as text, so subjectId 12 with true
     * requests api/v1/Exam/StartTwoOptionsTest/12/true.
     */
    @GET("api/v{api-version}/Exam/StartTwoOptionsTest/{SubjectId}/{ContinueLastActiveExam}")
    Call<WebResponse<Quiz>> startMiniQuiz(@Path("api-version") int apiVersion, @Path("SubjectId") long subjectId,@Path("ContinueLastActiveExam") boolean continueLastActiveExam);

    /**
     * The setting id is a path segment here, not a query value as in saveExam.
     */
    @POST("api/v{api-version}/Exam/SaveTwoOptionsTest/{SettingId}")
    Call<WebResponse<Boolean>> saveMiniQuiz(@Path("api-version") int apiVersion, @Path("SettingId") long settingId, @Body RequestBody requestBody);

    /**
     * Unlike the calls that take a RequestBody, the ExamMediaGroupIds object is serialized by the
     * Retrofit converter.
     */
    @POST("api/v{api-version}/Exam/GetExamMediaCount")
    Call<WebResponse<LessonCount>> getCountLesson(@Path("api-version") int apiVersion, @Body ExamMediaGroupIds requestBody);

}
