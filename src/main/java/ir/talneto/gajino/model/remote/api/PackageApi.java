/*
 * Declares the Retrofit endpoints for packages and what surrounds them: listing and activating
 * packages, invoices, bank gateways and payment, vouchers, rewards and scores, purchase history,
 * top-student rates, book chunks, and bookmarks. Each method except getLastActivePackage takes the
 * API version for the v{api-version} segment. Each returns a Call of WebResponse that does nothing
 * until executed or enqueued. Plain values go into path segments or query parameters, and larger
 * inputs go in the body as a RequestBody or a DTO converted by Retrofit.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.dto.Bookmark;
import ir.talneto.gajino.model.data.dto.BookmarkList;
import ir.talneto.gajino.model.data.dto.ChunkBooks;
import ir.talneto.gajino.model.data.dto.GateWay;
import ir.talneto.gajino.model.data.dto.Package;
import ir.talneto.gajino.model.data.dto.PackageHistory;
import ir.talneto.gajino.model.data.dto.PackageTermsAndConditions;
import ir.talneto.gajino.model.data.dto.Result;
import ir.talneto.gajino.model.data.dto.SendRewardResponse;
import ir.talneto.gajino.model.data.dto.TopStudentBean;
import ir.talneto.gajino.model.data.dto.UserPackageOrderDTO;
import ir.talneto.gajino.model.data.dto.UserScoreModel;
import ir.talneto.gajino.model.data.dto.VoucherModel;
import ir.talneto.gajino.model.data.dto.VoucherResult;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PackageApi {

    @GET("api/v{api-version}/Package/GetPackages")
    Call<WebResponse<List<Package>>> getPackages(@Path("api-version") int apiVersion);

    @GET("api/v{api-version}/Payment/GetBankGateway")
    Call<WebResponse<List<GateWay>>> getBankGateway(@Path("api-version") int apiVersion);

    @GET("api/v{api-version}/Package/GetActivePackage/{gradeId}/{fieldId}")
    Call<WebResponse<List<Package>>> getActivePackage(@Path("api-version") int apiVersion, @Path("gradeId") long gradeId, @Path("fieldId") long fieldId);

    @GET("api/v{api-version}/Package/GetActivePackages")
    Call<WebResponse<List<Package>>> getActivePackages(@Path("api-version") int apiVersion);

    @POST("api/v{api-version}/Package/InvoicePackage")
    Call<WebResponse<Boolean>> getInvoice(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

    @GET("api/v{api-version}/Payment/DoPayment")
    Call<WebResponse<String>> doPayment(@Path("api-version") int apiVersion, @Query("paymentProvider") int paymentProvider,
                                        @Query("PackageDetailId") long PackageDetailId, @Query("amount") long price,
                                        @Query("CallBackUrl") String CallBackUrl);

    @GET("api/v{api-version}/Package/GetIsValid")
    Call<WebResponse<Boolean>> hasPackage(@Path("api-version") int apiVersion);

    @GET("api/v{api-version}/Dashboard/GetPackageTermsAndConditions")
    Call<WebResponse<PackageTermsAndConditions>> getPackageTermsAndConditions(@Path("api-version") int apiVersion);

    @GET("api/v{api-version}/Reward/GetUserRewardStatus")
    Call<WebResponse<List<Result>>> getUserReward(@Path("api-version")int apiVersion);

    /**
     * Declared as POST with no body parameter, so the reward id in the path is the only input.
     */
    @POST("api/v{api-version}/Reward/ApplyReward/{reward-id}")
    Call<WebResponse<SendRewardResponse>> sendRewardId(@Path("api-version") int apiVersion,
                                                       @Path("reward-id") int rewardId);

    @GET("api/v{api-version}/Package/GetHistory")
    Call<WebResponse<List<PackageHistory>>> getHistory(@Path("api-version")int apiVersion);

    @GET("api/v{api-version}/Package/GetLastHistoryForUserPackage/{PackageDetailId}")
    Call<WebResponse<PackageHistory>> getLastPackageHistory(@Path("api-version") int apiVersion, @Path("PackageDetailId") long PackageDetailId);

    @GET("api/v{api-version}/Payment/AddUserForTracing?userid=")
    Call<WebResponse<Boolean>> traceUser(@Path("api-version") int apiVersion, @Query("userid") int fakeId);

    @POST("api/v{api-version}/Package/PerformVoucherOnPackage")
    Call<WebResponse<VoucherResult>> checkVoucher(@Path("api-version") int apiVersion, @Body VoucherModel model);

    @POST("api/v{api-version}/Package/OrderedPackage")
    Call<WebResponse<Boolean>> paymentSuccess(@Path("api-version") int apiVersion, @Body UserPackageOrderDTO userPackageOrder);

    @GET("/api/v{api-version}/Package/GetScoreForBuyPackage")
    Call<WebResponse<Boolean>> getScoreForBuyPackage(@Path("api-version") int apiVersion);

    @GET("/api/v{api-version}/Profile/GetUserScore")
    Call<WebResponse<UserScoreModel>> getUserScoresV2(@Path("api-version") int apiVersion);

    /**
     * The counts are path values inside literal text, so topCount 10 and rangeCount 5 produce the
     * segment topCount=10/rangeCount=5 rather than real query parameters.
     */
    @GET("api/v{api-version}/Rate/GetTopAndRangeRates/topCount={top-count}/rangeCount={range-count}")
    Call<WebResponse<TopStudentBean>> getStudent(@Path("api-version") int apiVersion,
                                                 @Path("top-count") int topCount,
                                                 @Path("range-count") int rangeCount);

    /**
     * Pages are requested by number inside the path, one chunk per call.
     */
    @GET("api/v{api-version}/stream/GetBookLibraryChunkPwa/{grade-fieldId}/{page-number}")
    Call<WebResponse<ChunkBooks>> getBookChunk(@Path("api-version") int apiVersion,
                                               @Path("grade-fieldId") int gradeFieldId,
                                               @Path("page-number") int pageNumber);

    /**
     * Retrofit adds the bookLibraryGradeFieldId query parameter to this template.
     */
    @GET("api/v{api-version}/BookMarks/getBookMarks?")
    Call<WebResponse<BookmarkList>> getBookmarks(@Path("api-version") int apiVersion,
                                                 @Query("bookLibraryGradeFieldId") int bookLibraryGradeFieldId);

    @POST("api/v{api-version}/BookMarks/add")
    Call<WebResponse<Integer>> addBookmark(@Path("api-version") int apiVersion, @Body Bookmark book);

    @HTTP(method = "DELETE", path = "api/v{api-version}/BookMarks/delete?", hasBody = false)
    Call<WebResponse<Integer>> removeBookmark(@Path("api-version") int apiVersion,
                                              @Query("bookmarkId") int bookmarkId);

    @GET("/api/v{api-version}/Package/GetHadPackage")
    Call<WebResponse<Boolean>> getHadPackage(@Path("api-version") int apiVersion);

    /**
     * The version is fixed at 2 in the template, so this method has no apiVersion parameter.
     */
    @GET("api/v2/Package/GetLastActivePackage/{gradeField}")
    Call<WebResponse<Package>> getLastActivePackage(@Path("gradeField") long gradeField);
}
