/*
 * Loads a chapter's exam details for a date range from the planning web service and publishes them
 * through a LiveData. A successful reply with a result replaces the list, and a failure publishes
 * null.
 */
package ir.talneto.gajino.ui.planningservice.planningservicedetailchapterexam

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.planning.ExamDetailByChapterResult
import ir.talneto.gajino.model.remote.api.PlanningService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class PlanningServiceDetailChapterExamViewModel : ViewModel() {

    private val _examsDetailByChapterId = MutableLiveData<List<ExamDetailByChapterResult>>()
    val examsDetailByChapterId: MutableLiveData<List<ExamDetailByChapterResult>>
        get() = _examsDetailByChapterId

    /**
     * Start and end are the "yyyy-MM-dd HH:mm:ss" bounds built by the fragment. They go into the
     * request body built by PostRequest from this map.
     */
    fun getExamsDetailByChapterId (chapterId :Int,startDate:String,endDate:String){

        val body: MutableMap<String, Any> =
            HashMap()
        body.put("chapterId",chapterId)
        body.put("startDate",startDate)
        body.put("endDate", endDate)

        PlanningService.getInstance().webService
            .getExamsDetailByChapterId(1, PostRequest.getRequestBody(body))
            .enqueue(object : WebResponseCallback<List<ExamDetailByChapterResult>>(App.getInstance()) {
                override fun onResponse(response: WebResponse<List<ExamDetailByChapterResult>>?) {
                    // A reply without a result leaves the LiveData unchanged, so the screen keeps
                    // what it showed.
                    response!!.result?.let {
                        _examsDetailByChapterId.value = it
                    }

                }

                override fun onFailure() {
                    // The fragment treats null like an empty list and shows the no-exam image.
                    _examsDetailByChapterId.value = null
                }
            })
    }

}
