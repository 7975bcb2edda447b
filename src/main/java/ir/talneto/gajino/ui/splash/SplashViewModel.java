/*
 * Holds the network work behind the splash screen. checkStartedExamThenUpdate first looks up a
 * started exam for a logged-in user with a positive user id, storing its id or -1, and then
 * fetches the latest version info. The version request starts only from inside the exam callback,
 * or directly when that lookup is skipped. So mStartedExamId is settled before forceUpdateLiveData
 * emits and the fragment reads it. getAppSettings runs independently and copies server settings
 * into static Constants fields.
 */
package ir.talneto.gajino.ui.splash;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.model.data.dto.AppSetting;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.data.dto.HasStartedExamDTO;
import ir.talneto.gajino.model.data.entity.forceupdate.ForceUpdate;
import ir.talneto.gajino.model.remote.api.ForceUpdateService;
import ir.talneto.gajino.model.remote.api.GeneralService;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.ActionLiveData;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Constants;

public class SplashViewModel extends AndroidViewModel {
    /**
     * Observed by SplashFragment; a posted null means the version lookup failed or returned no
     * result.
     */
    ActionLiveData<ForceUpdate> forceUpdateLiveData = new ActionLiveData<>();
    /**
     * -1 means no started exam, and is also the value after a failed lookup.
     */
    private long mStartedExamId = -1;

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * postValue is used so the result can be delivered from whichever thread runs the callback.
     */
    private void getSoftwareUpdateInfoLastVersion() {
        // If building or enqueuing the call throws, the exception is only printed and nothing is
        // posted. The fragment then stays in its loading state.
        try {
            ForceUpdateService.getInstance().getWebService().getSoftwareUpdateInfoLastVersion(1, 0)
                    .enqueue(new WebResponseCallback<ForceUpdate>(getApplication()) {
                @Override
                public void onResponse(WebResponse<ForceUpdate> response) {
                    // An empty result is posted as null, the same as a failure.
                    if (response.result != null) {
                        forceUpdateLiveData.postValue(response.result);
                    } else {
                        forceUpdateLiveData.postValue(null);
                    }

                }

                @Override
                public void onFailure() {
                    forceUpdateLiveData.postValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites process-wide static fields, including BASE_URL, so later readers of Constants see
     * these values. Whatever the server sends is stored as-is, including null.
     */
    private void setBannerAndTeaserUrls(AppSetting appSetting) {
        Constants.DESK_HELP_URL = appSetting.getDeskHelpUrl();
        Constants.SELF_EXAM_HELP_URL = appSetting.getSelfExamHelpUrl();
        Constants.NOTEBOOK_HELP_URL = appSetting.getNotebookHelpUrl();
        Constants.LIBRARY_HELP_URL = appSetting.getLibraryHelpUrl();
        Constants.PROFILE_HELP_URL = appSetting.getProfileHelpUrl();
        Constants.CUSTOMER_REFERENCE_BANNER_URL = appSetting.getCustomerReference();
        Constants.BASE_URL = appSetting.getBaseUrl();
        Constants.CUSTOMER_REFERENCE_BANNER_LINK_URL = appSetting.getCustomerReferenceBannerLinkUrl();
        Constants.PURCHASE_PACKAGE_BANNER_URL = appSetting.getPurchasePackage();
        Constants.NO_PACKAGE_BANNER_URL = appSetting.getNoPackage();
        Constants.SUCCESS_PACKAGE_BANNER_URL = appSetting.getSuccessPackage();
        Constants.EXPIRE_PACKAGE_BANNER_URL = appSetting.getExpirePackage();
        Constants.IS_HAS_RATE = appSetting.isHasRate();
        Constants.IS_ENABLE_RATE_SHOW = appSetting.isEnableRateShow();

    }

    private void setStartedExamId(long mStartedExamId) {
        this.mStartedExamId = mStartedExamId;
    }

    public void getAppSettings() {
        // Runs only when an Auth instance with an authorization exists. Otherwise, or on failure,
        // Constants keep their previous values.
        if (Auth.getInstance() != null && Auth.getInstance().getAuthorization() != null) {
            GeneralService.getInstance().getWebService().getAppSettings()
                    .enqueue(new WebResponseCallback<AppSetting>(getApplication()) {
                @Override
                public void onResponse(WebResponse<AppSetting> response) {
                    if (response.result != null) {
                        setBannerAndTeaserUrls(response.result);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    long getStartedExamId() {
        return this.mStartedExamId;
    }

    void checkStartedExamThenUpdate() {
        // Without Auth or a positive user id, the exam lookup is skipped and version info is
        // fetched directly.
        if (Auth.getInstance() != null && CommonUtils.getUserId(getApplication()) > 0) {
            OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM)
                    .hasStartedExam(1, (int) CommonUtils.getUserId(getApplication()))
                    .enqueue(new WebResponseCallback<HasStartedExamDTO>(getApplication()) {
                @Override
                public void onResponse(WebResponse<HasStartedExamDTO> response) {

                    HasStartedExamDTO startedExam = response.result;
                    // The id is kept only when the result exists, resultStatus is true and examId
                    // is present. For example, status true with examId 57 stores 57, while status
                    // false stores -1.
                    setStartedExamId(startedExam != null && startedExam.isResultStatus() && startedExam.getExamId() != null
                            ? startedExam.getExamId() : -1L);
                    // Chained here rather than started in parallel, so the exam id is already set
                    // when the fragment receives the version.
                    getSoftwareUpdateInfoLastVersion();

                }

                @Override
                public void onFailure() {
                    // A failed lookup still continues to the version fetch, so the splash screen
                    // does not stall.
                    setStartedExamId(-1L);
                    getSoftwareUpdateInfoLastVersion();
                }
            });
        } else {
            getSoftwareUpdateInfoLastVersion();
        }

    }
}
