/*
 * Holds main-page state: it calls the online exam and authorization services and publishes their
 * results through LiveData, using postValue, which may be called from any thread. Ending an exam
 * also flags the locally saved answers for that exam as finished. Loading base user info saves it
 * locally before publishing it. rateDialogEvent is package-private so RateDialogCallback in the
 * same package can fire it.
 */
package ir.talneto.gajino.app;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerEntity;
import ir.talneto.gajino.model.local.sharedprefs.ExamAnswerPrefs;
import ir.talneto.gajino.model.remote.api.AuthorizationService;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.livedata.SingleLiveEvent;

import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;

public class MainViewModel extends AndroidViewModel {


    public MutableLiveData<Exam> endExamLiveData = new MutableLiveData<>();
    public SingleLiveEvent<Intent> startActivityEvent = new SingleLiveEvent<>();
    private ExamAnswerPrefs examAnswerPrefs;
    public MutableLiveData<User> userMutableLiveData = new MutableLiveData<>();
    /**
     * Fired by RateDialogCallback when the rate dialog should appear.
     */
    SingleLiveEvent<Void> rateDialogEvent = new SingleLiveEvent<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
        examAnswerPrefs = ExamAnswerPrefs.getInstance();
    }

    /**
     * Ends the online exam.
     *
     * @param examId The id of current exam.
     */
    public void endOnlineExam(long examId) {

        // The request body carries the exam id, the user id from CommonUtils, the client's current
        // time and a fixed reason text.
        HashMap<String, Object> map = new HashMap<>();
        map.put("examId", examId);
        map.put("customerId", CommonUtils.getUserId(getApplication()));
        map.put("clientTime", new Date());
        map.put("reason", "End From Main Page Dialog");
        Call<WebResponse<Exam>> endExamCall = OnlineExamService.getInstance()
                .getWebService(WebBase.BASE_URL_ONLINE_EXAM)
                .endOnlineExam(1, PostRequest.getRequestBody(map));
        endExamCall.enqueue(new WebResponseCallback<Exam>(getApplication()) {

            @Override
            public void onFailure() {
                // A null value tells observers that the call failed.
                endExamLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<Exam> examInfoResponse) {

                // When the response has no result, nothing is posted, so observers receive neither
                // an exam nor the failure null.
                if (examInfoResponse.result != null) {

                    endExamLiveData.postValue(examInfoResponse.result);

                    // The local answer is marked finished only after the server has returned a
                    // result; if no answer is saved for this exam, the step is skipped.
                    ExamCustomerAnswerEntity answer = examAnswerPrefs.getAnswerFromSP(examId);
                    if (answer == null) return;
                    answer.setExamFinished(true);
                    examAnswerPrefs.saveAnswerToSP(answer, examId);

                }

            }
        });

    }

    public void getUserBaseInfo() {

        Call<WebResponse<User>> userCall =
                AuthorizationService.getInstance().getWebService().getBaseUserInfo(1);
        userCall.enqueue(new WebResponseCallback<User>(getApplication()) {

            @Override
            public void onFailure() {
                userMutableLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<User> response) {

                // The result is saved before it is posted, and it is posted even when null.
                CommonUtils.saveInfo(MainViewModel.this.getApplication(), response.result);
                userMutableLiveData.postValue(response.result);

            }

        });

    }

}
