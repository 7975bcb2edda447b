/*
 * Fetches a user's notifications through NotificationService and publishes them in a LiveData that
 * NotificationFragment observes. Each getUserNotification call enqueues one request. A response
 * with a non-null result sets the list, and a failure sets null.
 */
package ir.talneto.gajino.ui.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.notification.Notification
import ir.talneto.gajino.model.remote.api.NotificationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class NotificationViewModel : ViewModel() {

    private val _notification = MutableLiveData<List<Notification>>()
    val notification: MutableLiveData<List<Notification>>
        get() = _notification

    fun getUserNotification(userId: String,  gradeFieldId: Long, phoneNumber: String) {
        NotificationService.getInstance().getWebService()
            .userNotification(1, userId, phoneNumber, gradeFieldId)
            .enqueue(object : WebResponseCallback<List<Notification>>(App.getInstance()) {
                override fun onResponse(response: WebResponse<List<Notification>>?) {
                    // A response whose result is null changes nothing, so observers keep the
                    // previous value.
                    response?.result?.let { notifications -> _notification.value = notifications }
                }

                override fun onFailure() {
                    _notification.value = null
                }
            })
    }
}
