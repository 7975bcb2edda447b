/*
 * Fetches online-exam data from a remote service and hands each result to the UI through LiveData.
 * Each of the three operations enqueues an asynchronous call through a WebResponseCallback and
 * writes null to its LiveData when the call fails. loadMainExamPage caches four exam slots from
 * the page it receives. registerInExam reads the cached in-progress exam, so it depends on an
 * earlier load that has completed.
 */
package ir.talneto.gajino.ui.onlineexam;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.data.dto.OnlineExamMainPageSecondDTO;
import ir.talneto.gajino.model.remote.api.OnlineExamApi;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class OnlineExamViewModel extends AndroidViewModel {


    /**
     * Gets the page DTO on success, including an empty DTO when the server sent no result, and
     * gets null only on failure.
     */
    MutableLiveData<OnlineExamMainPageSecondDTO> mainPageLiveData = new MutableLiveData<>();

    /**
     * Carries the whole response rather than just its result, and null on failure.
     */
    MutableLiveData<WebResponse<Boolean>> registerResultLiveData = new MutableLiveData<>();
    /**
     * Gets null both on failure and when the response result itself is null, so observers cannot
     * tell those two cases apart.
     */
    MutableLiveData<Boolean> candidateCheckLiveData = new MutableLiveData<>();

    /**
     * Set by loadMainExamPage; registerInExam reads its vendorId and id.
     */
    public Exam inProgressExam;
    Exam nextExam, pastExam, futureExam;


    public OnlineExamViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Unlike the other two calls, this one uses setValue, which LiveData only allows on the main
     * thread.
     */
    void checkCandidate()
    {
        OnlineExamApi service = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        // The long user id is narrowed to int for this call.
        service.checkCandidateId(1, (int) CommonUtils.getUserId(getApplication()), 1).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                candidateCheckLiveData.setValue(null);
            }

            @Override
            public void onResponse(WebResponse<Boolean> response) {
                candidateCheckLiveData.setValue(response.result);
            }
        });
    }


    void loadMainExamPage(long customerId,long vendorId) {
        // Clears the previous page's exams first, so a failed or pending load never leaves stale
        // exams behind for registerInExam.
        inProgressExam=nextExam=pastExam=futureExam=null;

        OnlineExamApi service = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        service.getMainExamPage(2, customerId,vendorId).enqueue(new WebResponseCallback<OnlineExamMainPageSecondDTO>(getApplication()) {
            @Override
            public void onFailure() {
                mainPageLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<OnlineExamMainPageSecondDTO> response) {
                // An empty DTO stands in for a missing result, so the getters below have an object
                // to read and observers see a non-null page.
                if (response.result == null)
                    response.result = new OnlineExamMainPageSecondDTO();

                pastExam = response.result.getPastStatus();
                futureExam = response.result.getFutureStatus();
                inProgressExam = response.result.getInProgressStatus();
                nextExam = response.result.getNextStatus();

                mainPageLiveData.postValue(response.result);
            }
        });
    }


    void registerInExam( ) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("customerId", CommonUtils.getUserId(getApplication()));
        // Reads fields of inProgressExam, which must already be set by a completed
        // loadMainExamPage.
        requestBody.put("vendorId", inProgressExam.vendorId);
        requestBody.put("examId", inProgressExam.id);
        OnlineExamApi service = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        service.registerInExam(1, PostRequest.getRequestBody(requestBody)).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                registerResultLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<Boolean> response) {
                registerResultLiveData.postValue(response);
            }
        });

    }
}
