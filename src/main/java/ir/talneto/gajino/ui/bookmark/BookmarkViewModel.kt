/*
 * Fetches the bookmark result for a grade field from the web service and publishes it through
 * LiveData, which the fragment observes.
 */
package ir.talneto.gajino.ui.bookmark

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.BookmarkResult
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class BookmarkViewModel : ViewModel() {

    /**
     * Holds the latest result, and null marks a failure or a response without a result.
     */
    val bookmarkList = MutableLiveData<BookmarkResult>()

    fun getBookmarkList(bookLibraryGradeFieldId: Int) {
        // The callback posts with postValue, which can be called from any thread.
        UserEducationService.getInstance().webService.getBookmarks(1, bookLibraryGradeFieldId).enqueue(object : WebResponseCallback<BookmarkResult>(App.getInstance()) {
            override fun onFailure() {
                bookmarkList.postValue(null)
            }

            override fun onResponse(response: WebResponse<BookmarkResult>?) {
                bookmarkList.postValue(response?.result)
            }
        })
    }
}
