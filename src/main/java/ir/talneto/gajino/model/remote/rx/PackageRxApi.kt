/*
 * Declares Retrofit endpoints for packages: listing and details, purchase history, payment,
 * invoices, vouchers and changing a package detail. Each call returns an RxJava Single of
 * WebResponse and takes the API version for the {api-version} path segment. PackageRxService is
 * constructed with this interface type.
 */
package ir.talneto.gajino.model.remote.rx

import io.reactivex.Single
import ir.talneto.gajino.model.data.dto.ChangePackageRequestDTO
import ir.talneto.gajino.model.data.dto.Package
import ir.talneto.gajino.model.data.dto.PackageHistory
import ir.talneto.gajino.model.data.dto.PackageTermsAndConditions
import ir.talneto.gajino.model.data.dto.UserPackageOrderDTO
import ir.talneto.gajino.model.data.dto.VoucherModel
import ir.talneto.gajino.model.data.dto.VoucherResult
import ir.talneto.gajino.model.remote.api.WebResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PackageRxApi {

    @GET("api/v{api-version}/Package/GetPackageFullDetailByIdInUserGradeField/{id}")
    fun getPackageFullDetailByIdInUserGradeField(@Path("api-version") version: Int, @Path("id") packageId: Long): Single<WebResponse<Package>>

    @GET("api/v{api-version}/Package/GetPackages")
    fun getPackages(@Path("api-version") version: Int): Single<WebResponse<List<Package>>>

    @GET("api/v{api-version}/Package/GetActivePackages")
    fun getActivePackages(@Path("api-version") version: Int): Single<WebResponse<ArrayList<Package>>>

    /**
     * The response type allows a null PackageHistory inside the WebResponse, so callers must
     * handle a package detail that has no history.
     */
    @GET("api/v{api-version}/Package/GetLastHistoryForUserPackage/{PackageDetailId}")
    fun getLastPackageHistory(@Path("api-version") version: Int, @Path("PackageDetailId") packageDetailId: Long): Single<WebResponse<PackageHistory?>>

    @GET("api/v{api-version}/Package/GetHistory")
    fun getHistory(@Path("api-version") version: Int): Single<WebResponse<List<PackageHistory>>>

    /**
     * The provider and the back URL are nullable, and Retrofit leaves out any query parameter
     * whose value is null.
     */
    @GET("api/v{api-version}/Payment/GetEncryption")
    fun getPaymentData(
        @Path("api-version") version: Int,
        @Query("paymentProvider") paymentProvider: String?,
        @Query("PackageId") packageId: Long,
        @Query("SingleBackUrl") paymentBackUrl: String?
    ): Single<WebResponse<String?>>

    @GET("api/v{api-version}/Package/GetIsValid")
    fun hasPackage(@Path("api-version") version: Int): Single<WebResponse<Boolean?>>

    @POST("api/v{api-version}/Package/OrderedPackage")
    fun paymentSuccess(@Path("api-version") version: Int, @Body order: UserPackageOrderDTO?): Single<WebResponse<Boolean>>


    /**
     * This is the endpoint that PAYMENT_URL spells out, but here Retrofit builds the query string
     * from the arguments.
     */
    @GET("api/v{api-version}/Payment/DoPayment")
    fun doPayment(
        @Path("api-version") version: Int,
        @Query("paymentProvider") paymentProviderId: Int,
        @Query("PackageDetailId") packageDetailId: Long, @Query("amount") amount: Long,
        @Query("SingleBackUrl") myBackUrl: String?
    ): Single<WebResponse<String?>>

    /**
     * Sends a prebuilt RequestBody unchanged instead of converting an object.
     */
    @POST("api/v{api-version}/Package/InvoicePackage")
    fun getInvoice(@Path("api-version") version: Int, @Body body: RequestBody?): Single<WebResponse<Boolean>>

    @GET("api/v{api-version}/Dashboard/GetPackageTermsAndConditions")
    fun getPackageTermsAndConditions(@Path("api-version") version: Int): Single<WebResponse<PackageTermsAndConditions>>

    @POST("api/v{api-version}/Package/PerformVoucherOnPackage")
    fun checkVoucher(@Path("api-version") version: Int, @Body voucher: VoucherModel?): Single<WebResponse<VoucherResult?>>

    /**
     * The leading slash resolves this path from the host root rather than below the base URL's
     * path.
     */
    @POST("/api/v{api-version}/Package/ChangePackageDetail")
    fun changePackageDetail(@Path("api-version") version: Int, @Body request: ChangePackageRequestDTO?): Single<WebResponse<Boolean>>

    companion object {
        // Retrofit does not fill the brace placeholders in this URL template. A caller must
        // replace api-version, payment_provider, package_id, amount and Singleback_url itself.
        const val PAYMENT_URL = "api/v{api-version}/Payment/DoPayment?paymentProvider={payment_provider}&PackageDetailId={package_id}&amount={amount}&SingleBackUrl={Singleback_url}"
    }
}
