/*
 * Loads the data for the video service detail screens from three web services and publishes each
 * result through its own LiveData. Each public method starts one asynchronous call and posts its
 * outcome when the call completes, so the screen observes the LiveData instead of receiving return
 * values. Failures become null, or true for the payment flag. Successful list calls with no result
 * become empty lists, so observers can tell an error from an empty answer.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicedetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.ItemsParent
import ir.talneto.gajino.model.data.dto.MastersDetailResponseModel
import ir.talneto.gajino.model.data.dto.OnlineExamMediaGroupDTO
import ir.talneto.gajino.model.remote.api.ExamNightService
import ir.talneto.gajino.model.remote.api.GeneralService
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import javax.security.auth.callback.Callback
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class VideoServiceDetailViewModel : ViewModel() {

    private val _videoServiceTypeThree = MutableLiveData<OnlineExamMediaGroupDTO>()
    val videoServiceTypeThree: MutableLiveData<OnlineExamMediaGroupDTO>
        get() = _videoServiceTypeThree

    private val _videoServiceTypeFour = MutableLiveData<List<MastersDetailResponseModel>>()
    val videoServiceTypeFour: MutableLiveData<List<MastersDetailResponseModel>>
        get() = _videoServiceTypeFour

    private val _videoServiceTypeFourItems = MutableLiveData<List<ItemsParent>>()
    val videoServiceTypeFourItems: MutableLiveData<List<ItemsParent>>
        get() = _videoServiceTypeFourItems

    var _paymentRequired = MutableLiveData<Boolean>()
    val paymentRequired: MutableLiveData<Boolean>
        get() = _paymentRequired


    private val _videoAttachmentURL = MutableLiveData<ResponseBody>()
    val videoAttachmentURL: MutableLiveData<ResponseBody>
        get() = _videoAttachmentURL

    /**
     * Answers with paymentRequired rather than a value. It posts true on a network failure or on
     * HTTP 402 or 406, and posts false for every other status, including other error codes.
     */
    fun checkPayment(videoId: Int) {
        val call = GeneralService.getInstance().webService
            .checkPaymentForVideoCourse(1, videoId)

        call.enqueue(object : Callback, retrofit2.Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                paymentRequired.postValue(true)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.raw().code() == 406 || response.raw().code() == 402)
                    paymentRequired.postValue(true)
                else
                    paymentRequired.postValue(false)
            }

        })
    }


    /**
     * Publishes the raw response body. It is null on failure, and Retrofit also returns a null
     * body for non-2xx responses, so observers must handle null in both cases.
     */
    fun getAttachmentURL(attachmentId: Int) {
        val call = UserEducationService.getInstance().webService
            .getBytesAttachment(1, attachmentId)

        call.enqueue(object : Callback, retrofit2.Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                videoAttachmentURL.postValue(null)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The ResponseBody stream is handed to the observer unread, so the observer is the
                // one that consumes and closes it.
                videoAttachmentURL.postValue(response.body())
            }

        })
    }


    /**
     * Fetches the course items into videoServiceTypeFourItems. A failure sets the value to null.
     */
    fun getCourseItem(courseId: Int) {
        val call = UserEducationService.getInstance()
            .webService
            .getCourseItems(1, courseId)

        call.enqueue(object : WebResponseCallback<ArrayList<ItemsParent>>(App.getInstance()) {
            override fun onFailure() {
                videoServiceTypeFourItems.value = null
            }

            override fun onResponse(response: WebResponse<ArrayList<ItemsParent>>) {
                // A missing result is replaced with an empty list, so null on this LiveData always
                // means the call failed.
                if (response.result == null)
                    response.result = ArrayList()
                videoServiceTypeFourItems.postValue(response.result!!)
            }

        })
    }


    /**
     * Fetches details for several masters in one request and publishes them to
     * videoServiceTypeFour.
     */
    fun getVideoServiceTypeFour(ids: List<String>) {
        val jsonObject = JsonObject()
        // The ids are sent as a JSON array under the key "Ids". For example, ids ["3", "7"] gives
        // {"Ids":["3","7"]}.
        jsonObject.add("Ids", Gson().toJsonTree(ids))
        val call = UserEducationService.getInstance()
            .webService
            .getMastersDetails(1, jsonObject)

        call.enqueue(
            object : WebResponseCallback<List<MastersDetailResponseModel>>(App.getInstance()) {
                override fun onFailure() {
                    videoServiceTypeFour.value = null
                }

                override fun onResponse(response: WebResponse<List<MastersDetailResponseModel>>) {
                    // As in getCourseItem, an empty list stands for "no masters" and null stands
                    // for failure.
                    if (response.result == null)
                        response.result = ArrayList()
                    videoServiceTypeFour.postValue(response.result!!)
                }

            }
        )
    }


    /**
     * Fetches the exam video group that feeds the type-three list.
     */
    fun getVideoServiceTypeThree(id: Int) {
        val call = ExamNightService.getInstance().webService
            .getSolveExamVideos(1, id)

        call.enqueue(object : WebResponseCallback<OnlineExamMediaGroupDTO>(App.getInstance()) {
            override fun onFailure() {
                videoServiceTypeThree.value = null
            }

            override fun onResponse(response: WebResponse<OnlineExamMediaGroupDTO>) {
                // Unlike the list calls, a null result is posted as it is, so here null can mean
                // either a failed call or an empty answer.
                videoServiceTypeThree.postValue(response.result)
            }

        })
    }


}
