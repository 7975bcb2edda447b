/*
 * Fetches an exam's budgeting text and publishes it through budgetingText for BudgetingFragment to
 * observe. The request goes through the OnlineExamService singleton with the online-exam base URL
 * and runs asynchronously. Its callbacks use postValue, so the value reaches observers on the main
 * thread.
 */
package ir.talneto.gajino.ui.onlineexam.budgeting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.remote.api.OnlineExamApi;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import retrofit2.Call;

public class BudgetingViewModel extends AndroidViewModel {


    MutableLiveData<String> budgetingText = new MutableLiveData<>();

    public BudgetingViewModel(@NonNull Application application) {
        super(application);
    }


    void getBudgetingByExamId(int examId) {
        OnlineExamApi publicWebApi = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        Call<WebResponse<String>> budgetingResponse = publicWebApi.getBudgetingByExamId(1, examId);
        budgetingResponse.enqueue(new WebResponseCallback<String>(getApplication()) {
            @Override
            public void onFailure() {
                // Failure posts null, which the fragment shows as the empty state, the same as a
                // server result with no text.
                budgetingText.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<String> response) {
                // response.result may itself be null or empty; the observer handles both cases as
                // empty.
                budgetingText.postValue(response.result);
            }
        });
    }
}
