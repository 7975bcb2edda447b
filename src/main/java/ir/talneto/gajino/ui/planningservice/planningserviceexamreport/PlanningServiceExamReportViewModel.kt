/*
 * Loads two reports for one exam answer sheet id: the answer sheet entries and the per-chapter
 * result chart. Each method enqueues a PlanningService call with the constant first argument 1.
 * Its callback publishes the result to a LiveData, or null on failure. The two calls are
 * independent and may be made in any order.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceexamreport

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.planning.ExamAnswerSheetResult
import ir.talneto.gajino.model.data.entity.planning.ExamResultChart
import ir.talneto.gajino.model.remote.api.PlanningService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class PlanningServiceExamReportViewModel: ViewModel() {
    private val _examAnswerSheet = MutableLiveData<List<ExamAnswerSheetResult>?>()
    val examAnswerSheet: MutableLiveData<List<ExamAnswerSheetResult>?>
        get() = _examAnswerSheet

    /**
     * Publishes the answer sheet entries for examAnswerSheetId, or null when the call fails.
     */
    fun getExamAnswerSheetBySettingId(examAnswerSheetId:Int) {
        val call = PlanningService.getInstance()
                    .webService.getExamAnswerSheetBySettingId(1,examAnswerSheetId)
        call.enqueue(object : WebResponseCallback<List<ExamAnswerSheetResult>>(App.getInstance()) {
            override fun onFailure() {
                _examAnswerSheet.value=null
            }

            override fun onResponse(response: WebResponse<List<ExamAnswerSheetResult>>?) {
                    // The !! throws a NullPointerException if the response is null, unlike
                    // getExamResultByChapterAndSetting, which ignores a null response.
                    _examAnswerSheet.value=response!!.result
            }
        })
    }
    private val _examResultChart = MutableLiveData<List<ExamResultChart>?>()
    val examResultChart: MutableLiveData<List<ExamResultChart>?>
        get() = _examResultChart
    /**
     * Publishes the per-chapter results that PlanningChapterReportRecyclerAdapter can display.
     */
    fun getExamResultByChapterAndSetting(examAnswerSheetId:Int) {
        val call = PlanningService.getInstance()
                    .webService.getExamResultByChapterAndSetting(1,examAnswerSheetId)
        call.enqueue(object : WebResponseCallback<List<ExamResultChart>>(App.getInstance()) {
            override fun onFailure() {
                _examResultChart.value=null
            }

            override fun onResponse(response: WebResponse<List<ExamResultChart>>?) {
                // A null response leaves the previous chart data in place.
                if (response != null) {
                    _examResultChart.value=response.result
                }
            }
        })
    }
}
