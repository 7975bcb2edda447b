/*
 * Loads one item's chapters with their subjects by id and publishes the result as LiveData for the
 * screen to observe. On success the DeskBookModel is posted. On failure null is set, so observers
 * must treat null as an error.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicecategory.videoservicetypeonesublist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class VideoServiceCategoryTypeOneSubViewModel : ViewModel() {

    private val _videoServiceTypeOneSub = MutableLiveData<DeskBookModel>()
    val videoServiceTypeOneSub: MutableLiveData<DeskBookModel>
        get() = _videoServiceTypeOneSub

    /**
     * Each call starts a new request and earlier ones are not cancelled. Whichever response
     * arrives last decides the value.
     */
    fun getChapters(id:Int){
        UserEducationService.getInstance().webService
            .getChaptersWithSubjects(id)
            .enqueue(object : WebResponseCallback<DeskBookModel>(App.getInstance()) {
                override fun onResponse(response: WebResponse<DeskBookModel>) {
                    // postValue can be called from any thread. Success assumes the response
                    // carries a non-null result.
                    _videoServiceTypeOneSub.postValue(response.result!!)
                }

                override fun onFailure() {
                    // Assigning value directly must happen on the main thread.
                    _videoServiceTypeOneSub.value = null
                }

            })
    }

}
