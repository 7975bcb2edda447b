/*
 * Sends two requests through LiveChatService and publishes their outcomes in LiveData that the
 * schedule fragment observes. fetchLiveChatList publishes the fetched list, or null on failure.
 * joinInLive publishes the join result, or null for a null response or either failure callback.
 * Both requests pass 1 as their first argument. Values are set with setValue, so the callbacks
 * must run on the main thread.
 */
package ir.talneto.gajino.ui.livevideo.livevideoschedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.livechat.LiveChat
import ir.talneto.gajino.model.remote.api.LiveChatService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class LiveVideoScheduleViewModel : ViewModel() {
    private val _liveChatList = MutableLiveData<List<LiveChat>>()
    /**
     * The getter returns the backing MutableLiveData itself, so callers can write to it as well as
     * observe it.
     */
    val liveChatList: MutableLiveData<List<LiveChat>>
        get() = _liveChatList


    /**
     * Holds the response result, or null on failure or other outcomes.
     * The fragment navigates on any non-null value.
     */
    private val _joinUser  = MutableLiveData<Any?>()
    val joinUser : MutableLiveData<Any?>
        get()= _joinUser

    /**
     * The body is built from a map with two keys, userId and liveId.
     */
    fun joinInLive(userId:Long,liveId:Long){
        val call =
            LiveChatService.getInstance().webService.joinInLive(
                1, PostRequest.getRequestBody(
                    HashMap<String, Long>().apply {
                        put("userId",userId)
                        put("liveId",liveId)
                    }
                )
            )

        call.enqueue(object : WebResponseCallback<Any>(App.getInstance()) {
            override fun onResponse(response: WebResponse<Any>?) {
                // response.result can itself be null, and the fragment treats that the same as a
                // failure.
                if (response != null) {
                    _joinUser.value = response.result
                } else {
                    _joinUser.value = null
                }
            }

            override fun onFailure() {
                _joinUser.value = null
            }

            // Coded failures also publish null, so the observer cannot tell one kind of error from
            // another.
            override fun onFailure(code: Int) {
                _joinUser.value = null
            }

        })
    }

    fun fetchLiveChatList() {
        val call = LiveChatService.getInstance().webService.getLiveChatList(1)
        call.enqueue(object : WebResponseCallback<List<LiveChat>>(App.getInstance()) {
            override fun onResponse(response: WebResponse<List<LiveChat>>?) {
                _liveChatList.value = response!!.result
            }

            override fun onFailure() {
                // The fragment shows its empty layout for this null.
                _liveChatList.value = null
            }
        })
    }
}
