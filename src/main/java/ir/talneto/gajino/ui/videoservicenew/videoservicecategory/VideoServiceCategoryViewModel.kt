/*
 * Fetches the lists behind the video service category screens from the education and general web
 * services and publishes each result through its own LiveData. Every load method enqueues one
 * asynchronous call whose callback either posts the result or, on failure, stores null, so
 * observers read null as a failed request. Most loaders replace a missing result with an empty
 * list first, so an empty list means the server answered with nothing. Loads are independent and
 * nothing is cached: calling a method again replaces the held value when the new response arrives.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicecategory

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.JsonObject

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.model.data.dto.MastersDetailResponseModel
import ir.talneto.gajino.model.data.dto.VideoServiceCategoryItem
import ir.talneto.gajino.model.data.entity.video.CourseCategoryEntity
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.GeneralService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.util.CommonUtils

import java.util.ArrayList
import java.util.HashMap

class VideoServiceCategoryViewModel : ViewModel() {
    /**
     * Desk books from loadVideoServiceTypeOne: empty when the server sent no result, null after a
     * failed request.
     */
    private val _videoServiceTypeOne = MutableLiveData<List<DeskBookModel>>()
    val videoServiceTypeOne: MutableLiveData<List<DeskBookModel>>
        get() = _videoServiceTypeOne

    /**
     * Exams from getVideoServiceTypeThree, with the same empty-versus-null meaning.
     */
    private val _videoServiceTypeThree = MutableLiveData<ArrayList<Exam>>()
    val videoServiceTypeThree: MutableLiveData<ArrayList<Exam>>
        get() = _videoServiceTypeThree

    private val _videoServiceTypeFour = MutableLiveData<List<MastersDetailResponseModel>>()
    val videoServiceTypeFour: MutableLiveData<List<MastersDetailResponseModel>>
        get() = _videoServiceTypeFour

    private val _videoServiceCategoryTypeFour = MutableLiveData<ArrayList<VideoServiceCategoryItem>>()
    val videoServiceCategoryTypeFour: MutableLiveData<ArrayList<VideoServiceCategoryItem>>
        get() = _videoServiceCategoryTypeFour
    /**
     * Single course category from getCourseCategoryById; unlike the lists it has no empty
     * fallback.
     */
    private val _courseCategoryEntity = MutableLiveData<CourseCategoryEntity>()

    val courseCategoryEntity: MutableLiveData<CourseCategoryEntity>
        get() = _courseCategoryEntity

    fun loadVideoServiceTypeOne() {
        UserEducationService
            .getInstance()
            .webService
            .getDeskBooksWithChapters(1)
            .enqueue(object : WebResponseCallback<List<DeskBookModel>>(App.getInstance()) {
                override fun onResponse(response: WebResponse<List<DeskBookModel>>) {
                    // Normalising the result here is what lets the non-null assertion on the next
                    // line hold.
                    if (response.result == null) response.result = arrayListOf()
                    _videoServiceTypeOne.postValue(response.result!!)
                }

                override fun onFailure() {
                    // Null marks the failure; it is assigned directly, unlike the posted success
                    // value.
                    _videoServiceTypeOne.value = null
                }
            })
    }

    /**
     * Requests online exams for the grade field saved in settings and the current user, sending
     * the filter map as the request body.
     */
    fun getVideoServiceTypeThree(context: Context) {
        val map = HashMap<String, Any>()
        // Fixed paging values: take 500, skip 0.
        map["take"] = 500
        map["skip"] = 0
        // Falls back to -1 when no grade field has been stored.
        map["gradeFieldId"] = SettingHelper.getLong(App.getInstance(), SettingHelper.GRADE_FIELD_ID, -1)
        map["examDateStatus"] = 0
        map["customerId"] = CommonUtils.getUserId(App.getInstance())
        UserEducationService
            .getInstance()
            .webService
            .getOnlineExam(2, PostRequest.getRequestBody(map))
            .enqueue(object : WebResponseCallback<ArrayList<Exam>>(App.getInstance()) {
                override fun onResponse(response: WebResponse<ArrayList<Exam>>) {
                    if (response.result == null) response.result = arrayListOf()
                    _videoServiceTypeThree.postValue(response.result ?: arrayListOf())
                }

                override fun onFailure() {
                    _videoServiceTypeThree.value = null
                }
            })
    }

    /**
     * Wraps the ids in a JSON object under "Ids"; for example listOf("3", "7") becomes
     * {"Ids":["3","7"]} before it is sent to fetch the masters' details.
     */
    fun getVideoServiceTypeFour(list: List<String>) {
        val ids = JsonObject()
        ids.add("Ids", Gson().toJsonTree(list))
        UserEducationService
            .getInstance()
            .webService.getMastersDetails(1, ids)
            .enqueue(object : WebResponseCallback<List<MastersDetailResponseModel>>(App.getInstance()) {
                override fun onResponse(response: WebResponse<List<MastersDetailResponseModel>>) {
                    if (response.result == null) response.result = arrayListOf()
                    _videoServiceTypeFour.postValue(response.result ?: arrayListOf())
                }

                override fun onFailure() {
                    _videoServiceTypeFour.value = null
                }
            })
    }

    /**
     * gradeFieldId and categoryId are sent to the server as the request path's gradeFieldId and
     * categoryId.
     */
    fun getVideoServiceCategoryTypeFour(gradeFieldId: Int, categoryId: Int) {
        UserEducationService
            .getInstance()
            .webService
            .getCourseList(
                1,
                gradeFieldId,
                categoryId
            ).enqueue(object : WebResponseCallback<ArrayList<VideoServiceCategoryItem>>(App.getInstance()) {
                override fun onResponse(response: WebResponse<ArrayList<VideoServiceCategoryItem>>) {
                    // Same empty-list fallback as the other loaders, so observers only see null on
                    // failure.
                    if (response.result == null) response.result = arrayListOf()
                    _videoServiceCategoryTypeFour.postValue(response.result)
                }

                override fun onFailure() {
                    _videoServiceCategoryTypeFour.value = null
                }
            })
    }

    fun getCourseCategoryById(courseCategoryId: Int) {
        GeneralService
            .getInstance()
            .webService
            .getCourseCategoryById(1 , courseCategoryId)
            .enqueue(object : WebResponseCallback<CourseCategoryEntity>(App.getInstance()) {
                override fun onResponse(response: WebResponse<CourseCategoryEntity>) {
                    // No empty fallback here: the result is asserted non-null before it is posted.
                    _courseCategoryEntity.postValue(response.result!!)
                }
                override fun onFailure() {
                    _courseCategoryEntity.value = null
                }
            })
    }
}
