/*
 * Shows a visit count fetched from the server for the content whose id is set through the
 * companion. setContentId stores the id and journey flag in companion state shared by every
 * instance and posts true on a new LiveData. Each instance's constructor observes that LiveData
 * with its activity, so setContentId must run before the view is inflated, and a later call leaves
 * existing views observing the replaced LiveData. When notified, only the Video content type sends
 * the request, and its result text fills the count label.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import ir.talneto.gajino.R
import ir.talneto.gajino.model.remote.api.GeneralService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.util.CommonUtils
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CustomVisitReport : ConstraintLayout {
    private var contentType = -1

    companion object {
        private var contentId: Int? = null

        private var isJourney = false

        private var onSetContentId: MutableLiveData<Boolean>? = null

        fun setContentId(contentId: Int, alongWithJourney: Boolean = false) {
            onSetContentId = MutableLiveData()
            isJourney = alongWithJourney
            this.contentId = contentId
            onSetContentId!!.postValue(true)
        }
    }

    enum class VisitType(val value: Int) {
        Video(1)
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_visit_report, this, true)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomVisitReport,
            0,
            0
        )
        try {
            // Index 0 is the first attribute of the CustomVisitReport styleable; the default 0
            // matches no VisitType, so a view without it never fetches.
            contentType = typedArray.getInt(0, 0)
        } finally {
            typedArray.recycle()
        }

        // Throws ClassCastException unless the context is an AppCompatActivity; LiveData hands its
        // posted value to this new observer once the activity is at least started.
        onSetContentId!!.observe((context as AppCompatActivity)) { getVisitCount() }
    }

    private fun createBody(): HashMap<String, Any> {
        val body = HashMap<String, Any>()
        body["contentId"] = contentId!!
        body["contentTypeId"] = contentType
        // mediaTypeId is added only when setContentId was called with alongWithJourney true.
        if (isJourney) body["mediaTypeId"] = 1
        return body
    }


    private fun getVisitCount() {
        if (contentType == VisitType.Video.value)
            getVisitsOfVideo()
    }

    private fun getVisitsOfVideo() {
        GeneralService.getInstance()
            .getWebService()
            .getVideoCountViews(
                1,
                PostRequest.getRequestBody(createBody()))
            .enqueue(object : Callback<WebResponse<Any>> {
                override fun onFailure(call: Call<WebResponse<Any>>, t: Throwable) {
                    CommonUtils.showCustomToast(context, "خطای سرور")
                }

                override fun onResponse(call: Call<WebResponse<Any>>, response: Response<WebResponse<Any>>) {
                    // A response without a result, including one with no body, leaves the label
                    // unchanged and shows no toast.
                    if (response.body()?.result != null)
                        setCount(response.body()?.result.toString())
                }
            })
    }

    private fun setCount(count: String){
        val visitCountTxt = findViewById<AppCompatTextView>(R.id.visit_count_txt)
        visitCountTxt.text = count
    }

}
