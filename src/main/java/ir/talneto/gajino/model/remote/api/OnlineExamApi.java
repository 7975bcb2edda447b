/*
 * Declares the Retrofit endpoints for the online exam flow: academic years, the main exam page,
 * registering, starting, continuing, syncing and ending an exam, candidate-code and vendor checks,
 * server time, terms, and answer upload and results. Every method takes an API version that
 * Retrofit puts into the v{api-version} path segment. Every method returns a Call whose body is a
 * WebResponse, typed except for insertExamPercentage. No request is sent until the caller executes
 * or enqueues the Call. Most bodies arrive as prebuilt RequestBody objects, for example from
 * PostRequest; insertExamCustomerAnswer passes a DTO to the Retrofit converter instead.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.data.dto.HasStartedExamDTO;
import ir.talneto.gajino.model.data.dto.OnlineExamBasicResultDTO;
import ir.talneto.gajino.model.data.dto.OnlineExamCustomerAnswerDTO;
import ir.talneto.gajino.model.data.dto.OnlineExamMainPageSecondDTO;
import ir.talneto.gajino.model.data.dto.OnlineExamProvisionalResultDTO;
import ir.talneto.gajino.model.data.dto.OnlineExamQuiz;
import ir.talneto.gajino.model.data.dto.OnlineExamYearFilter;
import ir.talneto.gajino.model.data.dto.RegisterInVendorDTO;
import ir.talneto.gajino.model.data.dto.SolveExamBean;
import ir.talneto.gajino.model.data.dto.TermsConditionDTO;
import ir.talneto.gajino.model.data.dto.ValidateCandidateCodeDTO;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface OnlineExamApi {

    @GET("api/v{api-version}/OnlineExamAcademicYear/KeyValue")
    Call<WebResponse<List<OnlineExamYearFilter>>> getYears(@Path("api-version") int apiVersion);

    /**
     * Both ids become path segments, so version 1, gradefieldId 12 and customerId 345 give
     * api/v1/OnlineExam/GetMainExamPage/12/345.
     */
    @GET("api/v{api-version}/OnlineExam/GetMainExamPage/{gradefieldId}/{customerId}")
    Call<WebResponse<OnlineExamMainPageSecondDTO>> getMainExamPage(@Path("api-version") int apiVersion, @Path("gradefieldId") long gradefieldId, @Path("customerId") long customerId);

    @POST("api/v{api-version}/OnlineExamRegister/RegisterInExam")
    Call<WebResponse<Boolean>> registerInExam(@Path("api-version") int apiVersion, @Body RequestBody contact);

    @POST("api/v{api-version}/OnlineExam/GetOnlineExam")
    Call<WebResponse<List<Exam>>> getExam(@Path("api-version") int apiVersion, @Body RequestBody customer);

    /**
     * A path starting with a slash resolves against the host root, while paths without one resolve
     * under the base URL's path; the two match only when the base URL has no path.
     */
    @GET("/api/v{api-version}/OnlineExam/HasStartedExam/{customerId}")
    Call<WebResponse<HasStartedExamDTO>> hasStartedExam(@Path("api-version") int apiVersion, @Path("customerId") long customerId);

    @GET("api/v{api-version}/OnlineExam/ContinueOnlineExam/{examId}/{customerId}")
    Call<WebResponse<OnlineExamQuiz>> continueOnlineExam(@Path("api-version") int apiVersion, @Path("examId") long examId, @Path("customerId") long customerId);

    /**
     * The raw WebResponse type leaves the payload untyped, so callers get no converted result
     * object.
     */
    @POST("/api/v{api-version}/OnlineExam/InsertExamPercentage")
    Call<WebResponse> insertExamPercentage(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

    /**
     * The template names the segment id, and it is bound from the examId argument.
     */
    @GET("api/v{api-version}/OnlineExam/GetBudgetingByExamId/{id}")
    Call<WebResponse<String>> getBudgetingByExamId(@Path("api-version") int apiVersion, @Path("id") int examId);

    @POST("/api/v{api-version}/Vendor/CheckCandidateCode")
    Call<WebResponse<Boolean>> checkCandidateCode(@Path("api-version") int apiVersion, @Body RequestBody candidateCode);

    @GET("/api/v{api-version}/Vendor/CheckCandidateId/{customerId}/{vendorId}")
    Call<WebResponse<Boolean>> checkCandidateId(@Path("api-version") int apiVersion, @Path("customerId") int customerId, @Path("vendorId") int vendorId);

    @GET("/api/v{api-version}/VendorCustomer/GetCandidCodeForGajinoProfile/{customerId}")
    Call<WebResponse<String>> getCandidCodeForGajinoProfile(@Path("api-version") int apiVersion, @Path("customerId") long customerId);

    @POST("/api/v{api-version}/Vendor/RegisterInVendor")
    Call<WebResponse<RegisterInVendorDTO>> registerInVendor(@Path("api-version") int apiVersion, @Body RequestBody vendorModel);

    @GET("/api/v{api-version}/DateTime/GetDateTime")
    Call<WebResponse<String>> getDateTime(@Path("api-version") int apiVersion);

    @GET("/api/v{api-version}/TermsAndCondition/TermsAndCondition")
    Call<WebResponse<TermsConditionDTO>> termsAndCondition(@Path("api-version") int apiVersion);

    @POST("api/v{api-version}/OnlineExam/ValidateCustomerCandidateCode")
    Call<WebResponse<ValidateCandidateCodeDTO>> validateCustomerCandidateCode(@Path("api-version") int apiVersion, @Body RequestBody candidateCode);

    /**
     * Ending an exam returns the Exam record itself rather than a flag.
     */
    @POST("api/v{api-version}/OnlineExam/EndOnlineExam")
    Call<WebResponse<Exam>> endOnlineExam(@Path("api-version") int apiVersion, @Body RequestBody vendorModel);

    @POST("api/v{api-version}/OnlineExam/StartOnlineExam")
    Call<WebResponse<OnlineExamQuiz>> startOnlineExam(@Path("api-version") int apiVersion, @Body RequestBody onlineExamRequestModel);

    /**
     * Sent with PUT rather than POST, unlike the other exam-state calls.
     */
    @PUT("api/v{api-version}/OnlineExam/SyncTimeOnlineExam")
    Call<WebResponse<Boolean>> syncTimeOnlineExam(@Path("api-version") int apiVersion, @Body RequestBody onlineExamRequestModel);

    /**
     * Takes the DTO directly, so its JSON shape comes from the converter and the DTO's fields, not
     * from a hand-built RequestBody.
     */
    @POST("api/v{api-version}/ExamResultIntegratorClients/InsertExamCustomerAnswer")
    Call<WebResponse<Boolean>> insertExamCustomerAnswer(@Path("api-version") int apiVersion, @Body OnlineExamCustomerAnswerDTO onlineExamCustomerAnswerModel);

    @GET("/api/v{api-version}/ExamResultIntegrator/GetFinalExamResultSecurityKey/{examId}/{customerId}")
    Call<WebResponse<String>> getFinalExamResultSecurityKey(@Path("api-version") int apiVersion, @Path("examId") int examId, @Path("customerId") int customerId);

    @POST("/api/v{api-version}/ExamResultIntegrator/AnswerIsCollected")
    Call<WebResponse<Boolean>> answerIsCollected(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

    /**
     * Posts to the same GetOnlineExam action as getExam but reads the payload as a SolveExamBean
     * instead of a list of Exam.
     */
    @POST("/api/v{api-version}/OnlineExam/GetOnlineExam")
    Call<WebResponse<SolveExamBean>> getItemList(@Path("api-version") int apiVersion, @Body RequestBody customerId);

    @POST("/api/v{api-version}/ExamResultIntegrator/OnlineExamBasicResult")
    Call<WebResponse<List<OnlineExamBasicResultDTO>>> onlineExamBasicResult(@Path("api-version") int apiVersion, @Body RequestBody packageDetailId);

    @POST("/api/v{api-version}/ExamResultIntegrator/OnlineExamProvisionalResult")
    Call<WebResponse<List<OnlineExamProvisionalResultDTO>>> onlineExamProvisionalResult(@Path("api-version") int apiVersion, @Body RequestBody examId);
}
