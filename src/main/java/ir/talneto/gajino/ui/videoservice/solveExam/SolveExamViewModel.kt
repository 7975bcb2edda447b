/*
 * Loads pages of past-exam solution entries and, on request, the video group of one entry, and
 * exposes each result through LiveData. setExamListOffset turns a page counter into a skip offset
 * for the private list request. List responses are filtered and posted to solveItemVideos, and
 * video responses are posted to solveVideos. A failure posts null, so observers can tell it apart
 * from an empty result.
 */
package ir.talneto.gajino.ui.videoservice.solveExam

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.OnlineExamMediaGroupDTO
import ir.talneto.gajino.model.data.dto.SolveExamBean
import ir.talneto.gajino.model.data.dto.SolveExamBeanItem
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.ExamNightService
import ir.talneto.gajino.model.remote.api.OnlineExamService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.util.CommonUtils

import retrofit2.Call

class SolveExamViewModel : ViewModel() {
    var pageFutureExam: Int = 0
    /**
     * Page size, sent as take and also used as the multiplier when the skip offset is computed.
     */
    var takenPastExam = 15
    val solveItemVideos = MutableLiveData<SolveExamBean?>()
    val solveVideos = MutableLiveData<OnlineExamMediaGroupDTO?>()
    private fun getItemList(offset: Int) {

        val reqBody = hashMapOf<String, Any>().apply {
            put("take", takenPastExam)
            put("skip", offset)
            // Falls back to -1 when no grade field has been saved in settings.
            put("gradeFieldId", SettingHelper.getLong(App.getInstance(), SettingHelper.GRADE_FIELD_ID, -1))
            put("examDateStatus", 0)
            put("customerId", CommonUtils.getUserId(App.getInstance()))
        }
        val call: Call<WebResponse<SolveExamBean>> = OnlineExamService.getInstance().webService.getItemList(1, PostRequest.getRequestBody(reqBody))
        call.enqueue(object : WebResponseCallback<SolveExamBean>(App.getInstance()) {
            override fun onFailure() {
                solveItemVideos.value = null
            }

            override fun onResponse(response: WebResponse<SolveExamBean>?) {
                // keep only items that have a media group
                val list = response!!.result.filter {
                    it.examMediaGroupId > 0
                }
                val returnList = SolveExamBean().apply {
                    this.addAll(list)
                }
                solveItemVideos.value = returnList
            }
        })

    }

    fun getVideos(solveExam: SolveExamBeanItem) {
        val call = ExamNightService.getInstance().webService.getSolveExamVideos(1, solveExam.examMediaGroupId)
        call.enqueue(object : WebResponseCallback<OnlineExamMediaGroupDTO>(App.getInstance()) {
            override fun onFailure() {
                solveVideos.value = null
            }

            override fun onResponse(response: WebResponse<OnlineExamMediaGroupDTO>?) {
                solveVideos.value = response!!.result
                // The video count is written back onto the caller's item object, so that list
                // entry keeps it after the response.
                solveExam.tempVideoCount = response.result.videos!!.size
                solveVideos.value


            }
        })

    }

    fun setExamListOffset() {
        // The post-increment uses the current page before advancing it: with the default page
        // size, the first call skips 0, the second 15 and the third 30.
        getItemList(takenPastExam * (pageFutureExam++))
    }
}
