/*
 * Loads and saves the user's notification settings and fetches version data for the settings
 * screen, using enqueued web calls whose results are posted to LiveData. Switch changes are
 * collected by addSettingsChange, which keeps only the newest entry per settingId.
 * sendNotificationSettings sends them together, and the pending list is dropped only when the
 * server answers true.
 */
package ir.talneto.gajino.ui.profile.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ir.talneto.gajino.model.data.dto.NotificationSettingItem
import ir.talneto.gajino.model.data.dto.Version
import ir.talneto.gajino.model.remote.api.GeneralService
import ir.talneto.gajino.model.remote.api.NotificationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.util.ActionLiveData
import ir.talneto.gajino.util.CommonUtils

class SettingViewModel(application: Application) : AndroidViewModel(application) {
    var versionLiveData: ActionLiveData<Version> = ActionLiveData()
    private val notificationMutableLiveData: MutableLiveData<List<NotificationSettingItem>> =
        MutableLiveData()
    val notificationLiveData: LiveData<List<NotificationSettingItem>>? = notificationMutableLiveData
    private var notificationChangeList: MutableList<NotificationSettingItem>? = null


    fun getNotificationSettings() {
        NotificationService.getInstance()
            .webService
            .getNotificationSettings(1)
            .enqueue(object : WebResponseCallback<List<NotificationSettingItem>>(
                getApplication()
            ) {
                override fun onResponse(response: WebResponse<List<NotificationSettingItem>>) {
                    notificationMutableLiveData.postValue(response.result)
                }

                // A failed load posts null, so observers must treat a null list as a failure
                // rather than as an empty list.
                override fun onFailure() {
                    notificationMutableLiveData.postValue(null)
                }
            })
    }

    fun loadVersion() {
        GeneralService.getInstance().webService.getVersion(2, CommonUtils.getAppVersion(getApplication()))
            .enqueue(object : WebResponseCallback<Version>(
                getApplication()
            ) {
                override fun onResponse(response: WebResponse<Version>) {
                    // An empty successful response is replaced by a default Version, so observers
                    // receive null only from onFailure.
                    if (response.result == null) {
                        response.result = Version()
                    }
                    versionLiveData.postValue(response.result)
                }

                override fun onFailure() {
                    versionLiveData.postValue(null)
                }
            })
    }

    /**
     * For example, changes for ids 4, 7 and then 4 again leave [7, newest 4], with the latest
     * change for id 4 moved to the end.
     */
    fun addSettingsChange(newChange: NotificationSettingItem) {
        if (notificationChangeList == null) {
            notificationChangeList = ArrayList()
        } else {
            val iterator = notificationChangeList!!.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.settingId == newChange.settingId) {
                    iterator.remove()
                }
            }
        }
        notificationChangeList!!.add(newChange)
    }

    fun sendNotificationSettings() {
        // Nothing is sent when no switch has changed since the last successful save.
        if (notificationChangeList == null) return
        if (notificationChangeList!!.isEmpty()) return
        NotificationService.getInstance().webService
            .setNotificationSettings(1, notificationChangeList)
            .enqueue(object : WebResponseCallback<Boolean>(getApplication()) {
                override fun onResponse(response: WebResponse<Boolean>) {
                    // Only an explicit true clears the pending changes. A false or null result, or
                    // a failed call, keeps them, so a later call sends them again.
                    if (response.result == true) {
                        notificationChangeList = null
                    }
                }

                override fun onFailure() {

                }
            })
    }
}
