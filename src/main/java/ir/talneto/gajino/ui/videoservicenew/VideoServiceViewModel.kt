/*
 * Fetches course categories for a grade from the web service and exposes them as LiveData for the
 * fragment to observe. getCourseCategories enqueues an asynchronous Retrofit call with a fixed
 * first argument of 1 and the given grade id. Observers get the result when the status is 200 and
 * get null on failure. Any other status leaves the current value unchanged.
 */
package ir.talneto.gajino.ui.videoservicenew

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.video.CourseCategoryEntity
import ir.talneto.gajino.model.remote.api.GeneralService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

import retrofit2.Call

class VideoServiceViewModel : ViewModel() {

    private val _categories = MutableLiveData<ArrayList<CourseCategoryEntity>>()

    fun getCourseCategories(gradeId: Int) {
        val courseCategories: Call<WebResponse<ArrayList<CourseCategoryEntity>>> =
            GeneralService.getInstance().getWebService().getCourseCategories(
                1,
                gradeId
            )
        courseCategories.enqueue(object :
            WebResponseCallback<ArrayList<CourseCategoryEntity>>(App.getInstance()) {
            override fun onFailure() {
                // Observers receive null here, which the fragment forwards to setCategories.
                _categories.postValue(null)
            }

            override fun onResponse(response: WebResponse<ArrayList<CourseCategoryEntity>>?) {
                if (response!!.status == 200) {
                    _categories.value = response.result
                }
            }

        })
    }

    /**
     * Returns the same mutable instance that the callbacks write to.
     */
    val categories: MutableLiveData<ArrayList<CourseCategoryEntity>>
        get() = _categories
}
