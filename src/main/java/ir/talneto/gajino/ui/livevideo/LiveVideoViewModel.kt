/*
 * Holds the live-video screen's server data in four LiveData holders and fills them from
 * asynchronous LiveChatService calls. Each fetch method enqueues one request with a
 * WebResponseCallback built on the App instance. Its onResponse stores the response's result, and
 * its failure overrides store null, so observers must read null as either no data or a failed
 * call. The getters return the mutable holders themselves, so callers can also write them. Values
 * are written with setValue, which LiveData only permits on the main thread, and overlapping
 * requests of one kind overwrite the same holder in arrival order.
 */
package ir.talneto.gajino.ui.livevideo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.livechat.LiveChatDetail
import ir.talneto.gajino.model.data.entity.livechat.LiveChatMessage
import ir.talneto.gajino.model.data.entity.livechat.LiveFullInformation
import ir.talneto.gajino.model.remote.api.LiveChatService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

import java.util.HashMap

class LiveVideoViewModel : ViewModel() {


    private val _liveDetail = MutableLiveData<LiveChatDetail>()
    private val _live = MutableLiveData<LiveFullInformation>()
    private val _sendMessage = MutableLiveData<LiveChatMessage>()
    /**
     * Typed as Any because the leave call's result is stored as received, without a model class.
     */
    private val _leftUser = MutableLiveData<Any>()

    fun getLeftUser(): MutableLiveData<Any> = _leftUser
    fun getLive(): MutableLiveData<LiveFullInformation> = _live

    /**
     * Result lands in _liveDetail, which observers reach through getLiveDetail.
     */
    fun getLiveChatDetail(liveChatId: Long) {
        LiveChatService.getInstance().webService
            .getLiveChatDetail(1, liveChatId)
            .enqueue(object : WebResponseCallback<LiveChatDetail>(App.getInstance()) {
                override fun onFailure() {
                    _liveDetail.value = null
                }

                // A null response and a response with a null result both end as null in the
                // holder.
                override fun onResponse(response: WebResponse<LiveChatDetail>?) {
                    _liveDetail.value = response?.result
                }

                override fun onFailure(code: Int) {
                    _liveDetail.value = null
                }
            })

    }


    fun getLiveDetail(): MutableLiveData<LiveChatDetail> = _liveDetail

    /**
     * The request body is a map with these keys, converted by PostRequest.getRequestBody; the
     * parsed result is published through getLive.
     */
    fun getLiveMessages(liveId: Long, rowVersion: Long) {

        val body = HashMap<String, Any>()
        body["liveId"] = liveId
        body["rowVersion"] = rowVersion

        LiveChatService.getInstance().webService
            .getLiveMessages(1, PostRequest.getRequestBody(body))
            .enqueue(object : WebResponseCallback<LiveFullInformation>(App.getInstance()) {
                override fun onFailure() {
                    _live.value = null
                }

                override fun onResponse(response: WebResponse<LiveFullInformation>?) {
                    _live.value = response?.result
                }

                override fun onFailure(code: Int) {
                    _live.value = null
                }
            })
    }

    fun getSendMessage(): MutableLiveData<LiveChatMessage> = _sendMessage

    /**
     * The two ids go to the service as separate arguments rather than in a body map.
     */
    fun leftFromLive(userId: Long, liveId: Long) {
        LiveChatService.getInstance().webService
            .leftFromLive(1, userId, liveId)
            .enqueue(object : WebResponseCallback<Any>(App.getInstance()) {
                // Only the parameterless failure is handled here; a failure with a code is left to
                // WebResponseCallback's own handling.
                override fun onFailure() {
                    _leftUser.value = null
                }

                override fun onResponse(response: WebResponse<Any>?) {
                    _leftUser.value = response?.result
                }


            })
    }

    /**
     * The posted message comes back as a LiveChatMessage in the holder returned by getSendMessage.
     */
    fun sendMessage(liveId: Long, userId: Long, message: String) {
        val body = HashMap<String, Any>()
        body["liveId"] = liveId
        body["userId"] = userId
        body["messageContent"] = message

        LiveChatService.getInstance().webService
            .sendMessage(1, PostRequest.getRequestBody(body))
            .enqueue(object : WebResponseCallback<LiveChatMessage>(App.getInstance()) {
                override fun onFailure() {
                    _sendMessage.value = null
                }

                override fun onResponse(response: WebResponse<LiveChatMessage>?) {
                    _sendMessage.value = response?.result
                }
            })
    }
}
