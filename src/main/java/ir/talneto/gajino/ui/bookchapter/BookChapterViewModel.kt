/*
 * Fetches a book's chapter list and its info from the remote education API and exposes each result
 * through LiveData for a screen to observe. Each method gets the shared web service, builds one
 * call, enqueues it, and its callback posts the result with postValue, which delivers on the main
 * thread whatever thread the callback runs on. A failed request posts null, so observers must
 * accept null. The two requests are independent and may be made in any order.
 */
package ir.talneto.gajino.ui.bookchapter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.LibraryBookInfo
import ir.talneto.gajino.model.data.dto.LibraryChapter
import ir.talneto.gajino.model.remote.api.UserEducationApi
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import retrofit2.Call

class BookChapterViewModel : ViewModel() {
    /**
     * Holds null after a failure or when the response itself is null.
     */
    val chapterList = MutableLiveData<List<LibraryChapter>?>()
    private val _libraryBookInfo: MutableLiveData<LibraryBookInfo> =
        MutableLiveData<LibraryBookInfo>()
    val libraryBookInfo: MutableLiveData<LibraryBookInfo>
        get() {
            return _libraryBookInfo
        }


    fun getChapterList(bookId: Int) {
        val webService: UserEducationApi =
            UserEducationService.getInstance().getWebService()
        val call: Call<WebResponse<List<LibraryChapter>>> = webService.getBookChapters(1, bookId)

        call.enqueue(object : WebResponseCallback<List<LibraryChapter>>(App.getInstance()) {
            override fun onResponse(webResponse: WebResponse<List<LibraryChapter>>?) {
                // A null response posts null rather than leaving the previous list in place.
                chapterList.postValue(webResponse?.result)
            }

            override fun onFailure() {
                chapterList.postValue(null)
            }
        })
    }

    fun getLibraryBookInfo(bookId: Int) {
        val webService: UserEducationApi =
            UserEducationService.getInstance().getWebService()
        val call: Call<WebResponse<LibraryBookInfo>> = webService.getBookInfo(2, bookId)

        call.enqueue(object : WebResponseCallback<LibraryBookInfo>(App.getInstance()) {
            override fun onResponse(webResponse: WebResponse<LibraryBookInfo>?) {
                _libraryBookInfo.postValue(webResponse!!.result)
            }

            override fun onFailure() {
                _libraryBookInfo.postValue(null)
            }
        })
    }
}
