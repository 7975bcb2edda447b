/*
 * Fetches an exam's budgeting text from the online exam service and exposes it as LiveData for the
 * fragment to observe.
 */
package ir.talneto.gajino.ui.onlineexam.detailandbudget

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.remote.api.OnlineExamService
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class ExamDetailAndBudgetViewModel: ViewModel() {
    var budgetingText = MutableLiveData<String>()

    fun getBudgetingByExamId(examId: Int){
        val api = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM)
        // Results go through postValue, so they can be delivered from whatever thread runs the
        // callback.
        api.getBudgetingByExamId(1,examId).enqueue(object : WebResponseCallback<String>(App.getInstance()) {
            override fun onFailure() {
                // On failure null is posted, which the fragment handles like empty text.
                budgetingText.postValue(null)
            }

            override fun onResponse(response: WebResponse<String>?) {
                // A null response posts nothing, so observers get no update.
                response?.also {
                    budgetingText.postValue(it.result)
                }
            }

        })
    }
}
