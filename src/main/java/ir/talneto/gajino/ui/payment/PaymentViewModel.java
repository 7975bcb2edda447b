/*
 * Runs the payment screens' network calls and holds their results. Each method gets the PackageApi
 * from PackageService, enqueues one request, and in the callback posts the outcome to its own
 * MutableLiveData for fragments to observe. A failure posts null or false, so observers treat
 * those values as the error signal. The voucher check and the terms are stored in plain fields,
 * and only a Boolean flag is posted for them, so a caller reads the field after it sees true.
 */
package ir.talneto.gajino.ui.payment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.GateWay;
import ir.talneto.gajino.model.data.dto.PackageHistory;
import ir.talneto.gajino.model.data.dto.PackageTermsAndConditions;
import ir.talneto.gajino.model.data.dto.UserPackageOrderDTO;
import ir.talneto.gajino.model.data.dto.VoucherModel;
import ir.talneto.gajino.model.data.dto.VoucherResult;
import ir.talneto.gajino.model.remote.api.PackageApi;
import ir.talneto.gajino.model.remote.api.PackageService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PaymentViewModel extends AndroidViewModel {
    /**
     * Posted by loadPackageHistory: a list, which may be empty, on a reply, and null on failure.
     */
    public MutableLiveData<List<PackageHistory>> packageHistoryListLiveData = new MutableLiveData<>();
    public MutableLiveData<PackageHistory> lastPackageHistoryLiveData = new MutableLiveData<>();
    /**
     * A flag only, set by both voucher checks: true when any reply came back, false on failure.
     * The voucher data itself goes into voucherResult.
     */
    public MutableLiveData<Boolean> checkVoucherMutableLiveDataResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> paymentStatusLiveData = new MutableLiveData<>();
    /**
     * Filled by getTermsAndConditions. Read it after
     * packageTermsAndConditionsMutableLiveDataStatus turns true.
     */
    public PackageTermsAndConditions packageTermsAndConditions;
    public MutableLiveData<Boolean> packageTermsAndConditionsMutableLiveDataStatus = new MutableLiveData<>();
    /**
     * Carries doPayment's string result, or null on failure, so a null here does not tell a
     * failure apart from a null result.
     */
    public MutableLiveData<String> doPaymentStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<List<GateWay>> gatewaysLiveData = new MutableLiveData<>();
    public VoucherResult voucherResult;
    /**
     * Written by TrackCallback: null on failure, otherwise the Boolean result of the reply.
     */
    public MutableLiveData<Boolean> track;

    public PaymentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the voucher with 1 as the first argument. Any reply posts true, even a null
     * webResponse, and in that case voucherResult keeps its previous value.
     */
    public void checkVoucher(VoucherModel voucherModel) {
        ((PackageApi) PackageService.getInstance().getWebService()).checkVoucher(1, voucherModel).enqueue(new WebResponseCallback<VoucherResult>(getApplication()) {
            @Override
            public void onFailure() {
                checkVoucherMutableLiveDataResult.postValue(false);
            }

            @Override
            public void onResponse(WebResponse<VoucherResult> webResponse) {
                checkVoucherMutableLiveDataResult.postValue(true);
                if (webResponse != null) {
                    voucherResult = webResponse.result;
                }
            }
        });
    }

    /**
     * Same flow as checkVoucher but with 2 as the first argument. The extra two-argument onFailure
     * override only calls super, so the callback behaves the same.
     */
    public void checkVoucherV2(VoucherModel voucherModel) {
        ((PackageApi) PackageService.getInstance().getWebService()).checkVoucher(2, voucherModel).enqueue(new WebResponseCallback<VoucherResult>(getApplication()) {
            @Override
            public void onFailure() {
                checkVoucherMutableLiveDataResult.postValue(false);
            }

            @Override
            public void onResponse(WebResponse<VoucherResult> webResponse) {
                checkVoucherMutableLiveDataResult.postValue(true);
                if (webResponse != null) {
                    voucherResult = webResponse.result;
                }
            }

            @Override
            public void onFailure(@NonNull Call<WebResponse<VoucherResult>> call, @NonNull Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Passes all four arguments through unchanged after a leading 2, and voucherCode goes as
     * given.
     */
    public void doPayment(int packageId, long gateWayId, long userPackageId, String
            voucherCode) {
        ((PackageApi) PackageService.getInstance().getWebService()).doPayment(2, packageId, gateWayId, userPackageId, voucherCode)
                .enqueue(new WebResponseCallback<String>(getApplication()) {
                    @Override
                    public void onFailure() {
                        doPaymentStatusLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<String> webResponse) {
                        doPaymentStatusLiveData.postValue(webResponse.result);
                    }
                });
    }

    /**
     * Package-private. PurchaseReportFragment calls it with packageDetailId, both at start and on
     * retry. The null posted on failure is what that fragment shows as its -1 status.
     */
    void loadLastPackageHistory(long orderId) {
        ((PackageApi) PackageService.getInstance().getWebService()).getLastPackageHistory(1, orderId)
                .enqueue(new WebResponseCallback<PackageHistory>(getApplication()) {
                    @Override
                    public void onFailure() {
                        lastPackageHistoryLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<PackageHistory> webResponse) {
                        lastPackageHistoryLiveData.postValue(webResponse.result);
                    }
                });
    }

    void loadPackageHistory() {
        ((PackageApi) PackageService.getInstance().getWebService()).getHistory(2).enqueue(new WebResponseCallback<List<PackageHistory>>(getApplication()) {
            @Override
            public void onFailure() {
                packageHistoryListLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<PackageHistory>> webResponse) {
                // A null result becomes an empty list. Observers therefore see null only on
                // failure and can show an empty state when a reply has no items.
                if (webResponse.result == null) {
                    webResponse.result = new ArrayList<>();
                }
                packageHistoryListLiveData.postValue(webResponse.result);
            }
        });
    }

    /**
     * Posts the gateway list as returned, null included, or null on failure.
     */
    public void getBankGateway() {
        ((PackageApi) PackageService.getInstance().getWebService()).getBankGateway(1).enqueue(new WebResponseCallback<List<GateWay>>(getApplication()) {
            @Override
            public void onFailure() {
                gatewaysLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<GateWay>> webResponse) {
                gatewaysLiveData.postValue(webResponse.result);
            }
        });
    }

    public void getTermsAndConditions() {
        ((PackageApi) PackageService.getInstance().getWebService()).getPackageTermsAndConditions(1).enqueue(new WebResponseCallback<PackageTermsAndConditions>(getApplication()) {
            @Override
            public void onFailure() {
                packageTermsAndConditionsMutableLiveDataStatus.postValue(false);
            }

            @Override
            public void onResponse(WebResponse<PackageTermsAndConditions> webResponse) {
                // The field is set before the flag is posted, so an observer reacting to true
                // finds it filled.
                packageTermsAndConditions = webResponse.result;
                packageTermsAndConditionsMutableLiveDataStatus.postValue(true);
            }
        });
    }

    /**
     * Reports a finished order. paymentStatusLiveData gets the server's Boolean, which may itself
     * be null, or false on failure.
     */
    public void paymentSuccess(UserPackageOrderDTO userPackageOrderDTO) {
        ((PackageApi) PackageService.getInstance().getWebService()).paymentSuccess(1, userPackageOrderDTO)
                .enqueue(new WebResponseCallback<Boolean>(getApplication()) {
                    @Override
                    public void onFailure() {
                        paymentStatusLiveData.postValue(false);
                    }

                    @Override
                    public void onResponse(WebResponse<Boolean> webResponse) {
                        paymentStatusLiveData.postValue(webResponse.result);
                    }
                });

    }
}
