/*
 * Holds the exam for the detail screen and fetches a security key for that exam's final result
 * from the online-exam service. The fragment sets mExam and then observes mResultSecurityKey; a
 * successful response posts the key there, while a failed request posts nothing.
 */
package ir.talneto.gajino.ui.onlineexam.detail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.remote.api.OnlineExamApi;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.ActionLiveData;
import ir.talneto.gajino.util.CommonUtils;

public class ExamDetailViewModel extends AndroidViewModel {

    public Exam mExam;

    public ActionLiveData<String> mResultSecurityKey = new ActionLiveData<>();

    public ExamDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void getExamResultSecurityKey() {
        OnlineExamApi onlineExamApi = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        // Requires mExam to be set first; the user id is narrowed to int before it is sent.
        onlineExamApi.getFinalExamResultSecurityKey(1, mExam.id, (int) CommonUtils.getUserId(getApplication()))
                .enqueue(new WebResponseCallback<String>(getApplication()) {
            @Override
            public void onResponse(WebResponse<String> response) {
                // postValue can be called from any thread; response.result is posted as is, so a
                // null result reaches the observer, which skips it.
                mResultSecurityKey.postValue(response.result);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
