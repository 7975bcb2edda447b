/*
 * Backs the candidate-code entry and terms screens through three independent network flows whose
 * results reach observers only through LiveData fields. The first loads the terms text once and
 * keeps it. The second checks a typed candidate code locally and then on the server. The third
 * registers the user with the vendor when they have no code, and an in-progress flag blocks a
 * second request while one is pending. The view must call setCandidateCode before
 * onValidateCandidateCode, because validation reads only that plain field.
 */
package ir.talneto.gajino.ui.onlineexam.enter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.RegisterInVendorDTO;
import ir.talneto.gajino.model.data.dto.TermsConditionDTO;
import ir.talneto.gajino.model.remote.api.OnlineExamApi;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterCodeViewModel extends AndroidViewModel {
    /**
     * Holds the server's verdict for the last code checked, and stays null until the first
     * successful check returns.
     */
    private MutableLiveData<Boolean> mCandidateCodeLiveData;
    private MutableLiveData<String> mToastMessage;
    private MutableLiveData<String> mTermsCondition;
    private MutableLiveData<Boolean> mIsProgressVisible;
    /**
     * Updated only when registration returns a non-blank candidate code, so observers can treat
     * any emission as a usable registration.
     */
    private MutableLiveData<RegisterInVendorDTO> mIsRegisteredInVendor;
    /**
     * Text for the terms page: either the typed code after a server check, or the code the server
     * assigns after registration.
     */
    private MutableLiveData<String> mTermsCandidateText;
    /**
     * Plain field, not LiveData, so changing it notifies no one and it is only read when
     * validation runs.
     */
    private String mCandidateCode;
    /**
     * Sent both as the path argument and inside the request body of every call in this class.
     */
    private static final int VENDOR_ID = 1;
    private boolean mShowCandidateCodeInTerms = false;
    private MutableLiveData<String> mRegisterCodeErrorText;
    private MutableLiveData<Boolean> mShowCandidateCodeError;
    /**
     * Starts as false because doesNotHaveCandidateCode unboxes getValue(), which would throw on
     * null.
     */
    private MutableLiveData<Boolean> mIsRegistrationInProgress;
    private boolean mShowHeaderInTerms = false;

    public MutableLiveData<Boolean> getCandidateCodeLiveData() {
        return mCandidateCodeLiveData;
    }


    public RegisterCodeViewModel(@NonNull Application application) {
        super(application);

        mCandidateCodeLiveData = new MutableLiveData<>();
        mToastMessage = new MutableLiveData<>();
        mTermsCondition = new MutableLiveData<>();
        mIsProgressVisible = new MutableLiveData<>();
        mIsRegisteredInVendor = new MutableLiveData<>();
        mTermsCandidateText = new MutableLiveData<>();
        mIsRegistrationInProgress = new MutableLiveData<>();
        mIsRegistrationInProgress.setValue(false);
        mRegisterCodeErrorText = new MutableLiveData<>();
        mShowCandidateCodeError = new MutableLiveData<>();
        // Starts as false so the error view stays hidden until a check fails.
        mShowCandidateCodeError.setValue(false);
    }

    public MutableLiveData<Boolean> isProgressVisible() {
        return mIsProgressVisible;
    }

    public MutableLiveData<String> getTermsCondition() {
        return mTermsCondition;
    }

    public MutableLiveData<String> getToastMessage() {
        return mToastMessage;
    }

    public String getCandidateCode() {
        return mCandidateCode;
    }

    public void setCandidateCode(String candidateCode) {
        mCandidateCode = candidateCode;
    }

    public boolean isShowCandidateCodeInTerms() {
        return mShowCandidateCodeInTerms;
    }

    public void setShowCandidateCodeInTerms(boolean showCandidateCodeInTerms) {
        mShowCandidateCodeInTerms = showCandidateCodeInTerms;
    }

    public MutableLiveData<RegisterInVendorDTO> getIsRegisteredInVendor() {
        return mIsRegisteredInVendor;
    }

    public MutableLiveData<String> getTermsCandidateText() {
        return mTermsCandidateText;
    }

    public MutableLiveData<String> getRegisterCodeErrorText() {
        return mRegisterCodeErrorText;
    }

    public MutableLiveData<Boolean> getShowCandidateCodeError() {
        return mShowCandidateCodeError;
    }

    /**
     * The fetched text acts as a cache: a non-blank value returns at once with no request and no
     * progress change, so only the first call or a call after a failure goes to the network.
     */
    public void loadTermsConditionText() {
        if (mTermsCondition.getValue() != null && !mTermsCondition.getValue().trim().isEmpty()) {
            return;
        }

        mIsProgressVisible.setValue(true);
        OnlineExamApi api = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        api.termsAndCondition(VENDOR_ID).enqueue(new WebResponseCallback<TermsConditionDTO>(getApplication()) {
            @Override
            public void onFailure() {
                mIsProgressVisible.setValue(false);
                mToastMessage.setValue("خطا در دریافت قوانین و مقررات");
                // Resetting to null leaves the cache empty, so the next call fetches again instead
                // of returning early.
                mTermsCondition.setValue(null);
            }

            @Override
            public void onResponse(WebResponse<TermsConditionDTO> response) {
                // The result object is read without a null check, so a successful response must
                // carry a body.
                mTermsCondition.setValue(response.result.getText());
                mIsProgressVisible.setValue(false);
            }
        });
    }

    public void onValidateCandidateCode() {
        // Null and whitespace-only input are both rejected here before any length check.
        if (mCandidateCode == null || mCandidateCode.trim().isEmpty()) {
            mToastMessage.postValue("لطفا کد داوطلبی خود را وارد کنید");
            return;
        }

        // Length is measured after trimming, so "12345678 " fails as 8 characters, while longer
        // codes pass this local check.
        if (mCandidateCode.trim().length() < 9) {
            mToastMessage.postValue("کد داوطلبی باید 9 کاراکتر باشد");
            return;
        }

        mIsProgressVisible.setValue(true);
        Map<String, Object> map = new HashMap<>();
        // The untrimmed field is sent, so surrounding spaces in the typed code reach the server.
        map.put("candidateCode", mCandidateCode);
        map.put("vendorId", VENDOR_ID);
        map.put("customerId", CommonUtils.getUserId(getApplication()));
        OnlineExamApi api = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        api.checkCandidateCode(VENDOR_ID, PostRequest.getRequestBody(map)).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                mIsProgressVisible.setValue(false);
                mToastMessage.setValue("خطا در دریافت اطلاعات");
            }

            @Override
            public void onResponse(WebResponse<Boolean> response) {
                // The verdict and the checked code are both published even when the verdict is
                // false, and the error state follows below.
                mCandidateCodeLiveData.setValue(response.result);
                mTermsCandidateText.postValue(mCandidateCode);
                mIsProgressVisible.setValue(false);

                // The Boolean result is unboxed here, so the server must return a non-null value
                // on success.
                if(!response.result) {
                    mShowCandidateCodeError.setValue(true);
                    // The server's own message becomes the error text shown under the code field.
                    mRegisterCodeErrorText.setValue(response.message);
                }
                else
                    mShowCandidateCodeError.setValue(false);
            }
        });
    }

    /**
     * The flag is checked and then set before the request is queued, so taps made while a request
     * is pending return here; both callbacks clear it again.
     */
    public void doesNotHaveCandidateCode() {
        if (mIsRegistrationInProgress.getValue())
            return;

        mIsRegistrationInProgress.setValue(true);

        Map<String, Object> map = new HashMap<>();
        map.put("vendorId", VENDOR_ID);
        map.put("customerId", CommonUtils.getUserId(getApplication()));
        OnlineExamApi api = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        api.registerInVendor(VENDOR_ID, PostRequest.getRequestBody(map)).enqueue(new WebResponseCallback<RegisterInVendorDTO>(getApplication()) {
            @Override
            public void onFailure() {
                // A failure only releases the guard, so no toast is shown.
                mIsRegistrationInProgress.postValue(false);
            }

            @Override
            public void onResponse(WebResponse<RegisterInVendorDTO> response) {
                // A null or blank code counts as a failed registration, so mIsRegisteredInVendor
                // is left unchanged and observers waiting on it do not proceed.
                if (response.result.getCandidateCode() == null || response.result.getCandidateCode().trim().isEmpty()) {
                    mToastMessage.setValue("خطا در دریافت کد داوطلبی");
                    mIsProgressVisible.postValue(false);
                }
                else {
                    mTermsCandidateText.postValue(response.result.getCandidateCode());
                    mIsRegisteredInVendor.postValue(response.result);
                }
                // Runs after both branches, so a later tap can retry whether or not a code came
                // back.
                mIsRegistrationInProgress.postValue(false);
            }
        });
    }

    /**
     * Exposes the registration guard flag rather than the progress flag.
     */
    public MutableLiveData<Boolean> getIsRequestInprogress() {
        return mIsRegistrationInProgress;
    }

    public boolean isShowHeaderInTerms() {
        return mShowHeaderInTerms;
    }

    public void setShowHeaderInTerms(boolean showHeaderInTerms) {
        mShowHeaderInTerms = showHeaderInTerms;
    }
}
