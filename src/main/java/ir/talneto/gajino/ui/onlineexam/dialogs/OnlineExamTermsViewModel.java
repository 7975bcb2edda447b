/*
 * Holds the terms-and-conditions text, a progress flag and a toast message as LiveData for the
 * terms dialog's layout, and fills them from a single online-exam web call. loadTermsConditionText
 * shows progress and enqueues the request. The callback then sets either the returned text or a
 * fixed error message, and hides progress. The three LiveData objects are created once in the
 * constructor and never reassigned here, so observers bound through the getters stay attached to
 * the same instances.
 */
package ir.talneto.gajino.ui.onlineexam.dialogs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.TermsConditionDTO;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

public class OnlineExamTermsViewModel extends AndroidViewModel {

    private MutableLiveData<String> mTermsCondition;
    private MutableLiveData<Boolean> mIsProgressVisible;
    private MutableLiveData<String> mToastMessage;

    public OnlineExamTermsViewModel(@NonNull Application application) {
        super(application);
        mTermsCondition = new MutableLiveData<>();
        mIsProgressVisible = new MutableLiveData<>();
        mToastMessage = new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> getIsProgressVisible() {
        return mIsProgressVisible;
    }

    public MutableLiveData<String> getTermsCondition() {
        return mTermsCondition;
    }

    public MutableLiveData<String> getToastMessage() {
        return mToastMessage;
    }

    public void loadTermsConditionText() {
        // Skips the request when text is already present. Null or whitespace-only text counts as
        // absent, so after a failure, which sets the text to null, or a blank result, the next
        // call tries again.
        if (!(mTermsCondition.getValue() == null || mTermsCondition.getValue().trim().isEmpty())) {
            return;
        }
        mIsProgressVisible.setValue(true);
        OnlineExamService.getInstance()
                .getWebService(WebBase.BASE_URL_ONLINE_EXAM)
                .termsAndCondition(1)
                .enqueue(new WebResponseCallback<TermsConditionDTO>(getApplication()) {
                    @Override
                    public void onFailure() {
                        // Only the toast message changes on failure; the text is cleared so the
                        // guard above allows a retry.
                        mToastMessage.setValue("خطا در دریافت قوانین و مقررات");
                        mTermsCondition.setValue(null);
                        mIsProgressVisible.setValue(false);
                    }

                    @Override
                    public void onResponse(WebResponse<TermsConditionDTO> webResponse) {
                        // The returned text replaces any earlier value, and progress is hidden
                        // only after the text is set.
                        mTermsCondition.setValue(webResponse.result.getText());
                        mIsProgressVisible.setValue(false);
                    }
                });

    }


}
