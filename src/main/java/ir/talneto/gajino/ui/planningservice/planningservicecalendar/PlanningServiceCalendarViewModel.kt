/*
 * Loads exams for a date range and planning info for a date through PlanningService and publishes
 * each result in LiveData. Each request sends a HashMap turned into a request body by PostRequest.
 * The selected day is kept in the SavedStateHandle, so it can be restored after the ViewModel is
 * recreated.
 */
package ir.talneto.gajino.ui.planningservice.planningservicecalendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.model.data.entity.planning.PlanningInfo
import ir.talneto.gajino.model.remote.api.PlanningService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call

class PlanningServiceCalendarViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val _exams = MutableLiveData<ArrayList<Exam>>()
    private val _planningInfo = MutableLiveData<PlanningInfo?>()

    /**
     * This returns the MutableLiveData itself, so callers can also write to it.
     */
    val exams: MutableLiveData<ArrayList<Exam>>
        get() = _exams
    val planningInfo: MutableLiveData<PlanningInfo?>
        get() = _planningInfo
    /**
     * Backed by the "selectedDay" key; each call to setQueryForSaveState pushes the new value to
     * observers.
     */
    val selectedDay: LiveData<String> = savedStateHandle.getLiveData("selectedDay")

    fun getExamForCalendar(gradeFieldId: Int, startDate: String, endDate: String) {
        val map: HashMap<String, Any> = HashMap()
        map["fromDate"] = startDate
        map["toDate"] = endDate
        map["gradeFieldId"] = gradeFieldId

        val call: Call<WebResponse<ArrayList<Exam>>> = PlanningService.getInstance().webService.getExamsForCalendar(1, PostRequest.getRequestBody(map))
        call.enqueue(object : WebResponseCallback<ArrayList<Exam>>(App.getInstance()) {
            override fun onFailure() {
                // On failure, null is posted rather than set, so it reaches observers on the main
                // thread.
                _exams.postValue(null)
            }

            override fun onResponse(webResponse: WebResponse<ArrayList<Exam>>?) {
                // A status other than 200 leaves the previous exams in place and notifies no one;
                // a null response throws here.
                if (webResponse!!.status == 200) {
                    // Assigning value directly requires this callback to run on the main thread.
                    _exams.value = webResponse.result
                }
            }
        })
    }

    fun setQueryForSaveState(selectedDay: String) {
        savedStateHandle["selectedDay"] = selectedDay
    }

    fun getPlanningInfo(userId: Int, gradeFieldId: Int, planingDate: String) {
        val map: HashMap<String, Any> = HashMap()
        map["userId"] = userId
        map["planingDate"] = planingDate
        map["gradeFieldId"] = gradeFieldId

        val call: Call<WebResponse<PlanningInfo>> = PlanningService.getInstance().webService.getPlanningInfo(1, PostRequest.getRequestBody(map))
        call.enqueue(object : WebResponseCallback<PlanningInfo>(App.getInstance()) {
            override fun onFailure() {
                _planningInfo.value = null
            }

            override fun onResponse(webResponse: WebResponse<PlanningInfo>?) {
                // A missing result is published as null, the same as a failed request, so
                // observers cannot tell the two apart.
                if (webResponse!!.result != null) {
                    _planningInfo.value = webResponse.result
                } else {
                    _planningInfo.value = null
                }
            }
        })
    }
}
