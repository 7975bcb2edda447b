/*
 * Holds the latest ForceUpdate in LiveData and fills it from a single asynchronous server request
 * per call. The request runs only when Auth has an instance with a non-null authorization;
 * otherwise nothing is posted and observers keep their current value.
 */
package ir.talneto.gajino.ui.forceupdate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.Auth
import ir.talneto.gajino.model.data.entity.forceupdate.ForceUpdate
import ir.talneto.gajino.model.remote.api.ForceUpdateService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class ForceUpdateViewModel : ViewModel() {
    private val _lastUpdate = MutableLiveData<ForceUpdate>()
    val lastUpdate: MutableLiveData<ForceUpdate>
        get() {
            return _lastUpdate
        }

    fun getSoftwareUpdateInfoLastVersion() {
        if (Auth.getInstance() != null && Auth.getInstance().authorization != null) {

            val call = ForceUpdateService.getInstance().webService.getSoftwareUpdateInfoLastVersion(1, 0)
            call.enqueue(object : WebResponseCallback<ForceUpdate>(App.getInstance()) {

                override fun onResponse(response: WebResponse<ForceUpdate>?) {
                    // A response whose result is null posts nothing. A failure posts null, which
                    // the fragment's observer ignores.
                    if (response!!.result != null) {
                        _lastUpdate.setValue(response.result)
                    }
                }

                override fun onFailure() {
                    _lastUpdate.setValue(null)
                }
            })
        }
    }

}
