/*
 * Sends three enqueued web calls about a book's bookmarks and posts each outcome on its own
 * LiveData, which the screen observes. Every call passes the literal 1 as its first argument.
 * Failures go into the same streams as answers: 400 for the add and delete calls, and null for the
 * list. A failed add therefore posts the same value that a server status of 400 would.
 */
package ir.talneto.gajino.ui.bookmark.bookmarkchapter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.Bookmark
import ir.talneto.gajino.model.data.dto.BookmarkResult
import ir.talneto.gajino.model.remote.api.PackageService
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import java.net.HttpURLConnection

class BookmarkChapterViewModel: ViewModel() {
    /**
     * Holds the latest list result; null means either a failed call or a response without a
     * result.
     */
    val bookmarkList = MutableLiveData<BookmarkResult>()
    /**
     * Holds the raw HTTP status of the latest add attempt.
     */
    val addBookmarksLiveData = MutableLiveData<Int>()
    val deleteBookmarksLiveData = MutableLiveData<Int>()

    fun addBookmark(bookLibraryGradeFieldId: Int, pageNumber: Int, title: String) {
        // postValue is used because the callback may run off the main thread; several posts made
        // before the main thread dispatches collapse into the last one.
        PackageService.getInstance().webService.addBookmark(1, Bookmark(bookLibraryGradeFieldId, pageNumber, title)).enqueue(object : WebResponseCallback<Int>(App.getInstance()) {
            override fun onFailure() {
                addBookmarksLiveData.postValue(HttpURLConnection.HTTP_BAD_REQUEST)
            }

            override fun onResponse(response: WebResponse<Int>) {
                addBookmarksLiveData.postValue(response.status)
            }
        })
    }

    fun removeBookmark(bookmarkId: Int, position: Int) {
        PackageService.getInstance().webService.removeBookmark(1, bookmarkId).enqueue(object : WebResponseCallback<Int>(App.getInstance()) {
            override fun onFailure() {
                deleteBookmarksLiveData.postValue(HttpURLConnection.HTTP_BAD_REQUEST)
            }

            override fun onResponse(response: WebResponse<Int>) {
                // Success posts the caller's position, any other status posts -1, and a failed
                // call posts 400.
                if (response.status == 200) {
                    deleteBookmarksLiveData.postValue(position)
                }else {
                    deleteBookmarksLiveData.postValue(-1)
                }
            }
        })
    }

    fun getBookmarkList(bookLibraryGradeFieldId: Int) {
        UserEducationService.getInstance().webService.getBookmarks(1, bookLibraryGradeFieldId).enqueue(object : WebResponseCallback<BookmarkResult>(App.getInstance()) {
            override fun onFailure() {
                bookmarkList.postValue(null)
            }

            override fun onResponse(response: WebResponse<BookmarkResult>?) {
                // The response parameter is nullable here, so a null response also posts null,
                // just as a failure does.
                bookmarkList.postValue(response?.result)
            }
        })
    }

}
