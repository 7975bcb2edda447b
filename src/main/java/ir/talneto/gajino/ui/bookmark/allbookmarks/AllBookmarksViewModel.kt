/*
 * Runs bookmark and user-library web requests and passes their outcomes to observers through its
 * LiveData fields. Each public method builds one asynchronous call on a service singleton and
 * enqueues it. Its callback then posts to exactly one LiveData. The methods share no other state
 * and may be called in any order. postValue is used throughout because the callbacks are not
 * assumed to run on the main thread.
 */
package ir.talneto.gajino.ui.bookmark.allbookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.Bookmark
import ir.talneto.gajino.model.data.dto.BookmarkResult
import ir.talneto.gajino.model.data.dto.LibraryBook
import ir.talneto.gajino.model.data.dto.LibraryBookListWithBookmarks
import ir.talneto.gajino.model.data.dto.LibraryBookWithBookmark
import ir.talneto.gajino.model.remote.api.PackageService
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllBookmarksViewModel : ViewModel() {

    val bookmarkList = MutableLiveData<BookmarkResult>()
    val allBookmarksList = MutableLiveData<LibraryBookListWithBookmarks>()
    /**
     * Receives the response status from addBookmark, or 400 when the request itself fails.
     */
    val addBookmarksLiveData = MutableLiveData<Int>()
    /**
     * Receives the removed item's adapter position on success, -1 for any non-200 status, and 400
     * when the request itself fails.
     */
    val deleteBookmarksLiveData = MutableLiveData<Int>()
    /**
     * Its result holds the item passed to removeBookFromLibrary, not data parsed from the server.
     */
    var deleteBookMutableLiveData = MutableLiveData<WebResponse<LibraryBook>>()

    fun addBookmark(bookLibraryGradeFieldId: Int, pageNumber: Int, title: String) {
        val bookmark = Bookmark(bookLibraryGradeFieldId, pageNumber, title)
        PackageService.getInstance().webService.addBookmark(1, bookmark).enqueue(
            object : WebResponseCallback<Int>(App.getInstance()) {
                override fun onFailure() {
                    addBookmarksLiveData.postValue(400)
                }

                override fun onResponse(response: WebResponse<Int>) {
                    addBookmarksLiveData.postValue(response.status)
                }
            })
    }

    fun removeBookFromLibrary(bookId: Int?, bookmark: LibraryBookWithBookmark?) {
        UserEducationService.getInstance().webService
            .removeBookFromUserBookLibrary(1, bookId).enqueue(object : Callback<WebResponse<Any?>> {
                override fun onFailure(call: Call<WebResponse<Any?>>, t: Throwable) {
                    TODO("Not yet implemented")
                }

                override fun onResponse(
                    call: Call<WebResponse<Any?>>,
                    response: Response<WebResponse<Any?>>
                ) {
                    // Replacing result with the caller's item lets the observer know which entry
                    // was removed. With an empty body, null is posted instead.
                    if (response.body() != null) response.body()!!.result = bookmark
                    // The cast is not checked at runtime because generic types are erased, so
                    // whatever object sits in result is delivered unchanged.
                    @Suppress("UNCHECKED_CAST")
                    deleteBookMutableLiveData.postValue(response.body() as WebResponse<LibraryBook>?)
                }
            })
    }

    fun getAllBookmarks() {
        UserEducationService.getInstance().webService.getUserLibraryWithBookmarks(
            1
        ).enqueue(object : WebResponseCallback<LibraryBookListWithBookmarks?>(App.getInstance()) {
            override fun onFailure() {
                // Observers must handle null, which arrives both here and when a successful
                // response carries no result.
                allBookmarksList.postValue(null)
            }

            override fun onResponse(response: WebResponse<LibraryBookListWithBookmarks?>) {
                allBookmarksList.postValue(response.result)
            }
        })

    }

    fun removeBookmark(bookmarkId: Int, position: Int) {
        PackageService.getInstance().webService.removeBookmark(1, bookmarkId).enqueue(
            object : WebResponseCallback<Int>(App.getInstance()) {
                override fun onFailure() {
                    deleteBookmarksLiveData.postValue(400)
                }

                override fun onResponse(response: WebResponse<Int>) {
                    // Only status 200 passes the position back. For example, removing the item at
                    // position 3 posts 3, while a status of 500 posts -1.
                    if (response.status == 200) {
                        deleteBookmarksLiveData.postValue(position)
                    } else {
                        deleteBookmarksLiveData.postValue(-1)
                    }
                }
            })
    }

    fun getBookmarkList(bookId: Int) {
        UserEducationService.getInstance().webService
            .getBookmarks(1, bookId)
            .enqueue(object : WebResponseCallback<BookmarkResult?>(App.getInstance()) {
                override fun onFailure() {
                    bookmarkList.postValue(null)
                }

                // The response itself may be null here, and in that case null is posted just as on
                // failure.
                override fun onResponse(response: WebResponse<BookmarkResult?>?) {
                    bookmarkList.postValue(response?.result)
                }
            })
    }

}
