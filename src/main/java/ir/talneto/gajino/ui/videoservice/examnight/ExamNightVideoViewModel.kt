/*
 * Fetches exam-night data from remote services and publishes it as LiveData for the fragment to
 * observe. loadMediaGroupId fills nightMediaGroupId, and getExamNightVideos takes that id and
 * fills nightVideos, so the two are called in that order. loadColorCode separately fills
 * colorCode, using a grade field id read from settings. Every request posts null on failure, so
 * observers cannot tell a failure from an empty result.
 */
package ir.talneto.gajino.ui.videoservice.examnight

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.ColorCodeBean
import ir.talneto.gajino.model.data.dto.ExamNightBean
import ir.talneto.gajino.model.data.dto.ExamNightMediaGroupId
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.ExamNightService
import ir.talneto.gajino.model.remote.api.GeneralService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class ExamNightVideoViewModel : ViewModel() {
    val nightMediaGroupId = MutableLiveData<ExamNightMediaGroupId>()
    fun getExamNightVideos(examNightMediaGroupId : ExamNightMediaGroupId){
        ExamNightService.getInstance().webService.getExamNightVideo(1,examNightMediaGroupId).enqueue(object : WebResponseCallback<ExamNightBean>(App.getInstance()){
            override fun onResponse(response: WebResponse<ExamNightBean>?) {
                // The response's result is stored as-is. A null result reaches observers the same
                // way a failure does.
                nightVideos.value = response!!.result
            }

            override fun onFailure() {
                nightVideos.value = null
            }
        })
    }

    fun loadMediaGroupId(){
        ExamNightService.getInstance().webService.getExamNightMediaGroupId(1).enqueue(object :
            WebResponseCallback<ExamNightMediaGroupId>(App.getInstance()){
            override fun onResponse(response: WebResponse<ExamNightMediaGroupId>?) {
                nightMediaGroupId.value = response!!.result
            }

            override fun onFailure() {
                nightMediaGroupId.value = null
            }

        })
    }
    /**
     * This is declared below the methods, but property initializers run during construction,
     * before any enqueued callback can fire. So the property is never uninitialized when a
     * callback assigns to it.
     */
    val nightVideos = MutableLiveData<ExamNightBean>()
    fun loadColorCode() {
        // If no grade field id has been saved, -1 is sent to the service.
        val gradeFieldId = SettingHelper.getLong(App.getInstance(), SettingHelper.GRADE_FIELD_ID, -1)
        GeneralService.getInstance().webService.getColorCode(1, gradeFieldId).enqueue(object :
            WebResponseCallback<ColorCodeBean?>(App.getInstance()) {
            override fun onResponse(response: WebResponse<ColorCodeBean?>?) {
                colorCode.value = response!!.result
            }

            override fun onFailure() {
                colorCode.value = null
            }
        })
    }
    /**
     * The same initialization order holds here: colorCode exists before loadColorCode's callback
     * can set it.
     */
    val colorCode = MutableLiveData<ColorCodeBean>()
}
