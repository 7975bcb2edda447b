/*
 * Loads book categories and book lists from the remote API into separate LiveData, and keeps a
 * show mode in SavedStateHandle. getBookLibraryTags fills bookCategory. getBooksByTags,
 * getAllBooks and getBooksBySeriesId all call the same getBooksByTags endpoint with different
 * series ids and tag lists. Each writes its own LiveData, so a screen observing one is not
 * triggered by the others. The callbacks use setValue, which must run on the main thread. A null
 * response leaves the current value unchanged, while a failure sets null.
 */
package ir.talneto.gajino.ui.bookcustomization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.bookcategory.BookCategory
import ir.talneto.gajino.model.data.entity.bookcategory.BookResultByCategory
import ir.talneto.gajino.model.remote.api.UserEducationApi
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryFragment.ShowMode
import retrofit2.Call

/**
 * The SavedStateHandle lets showMode outlive process recreation. It is supplied by the
 * ViewModelProvider factory rather than by callers.
 */
class BookCustomizationCategoryViewModel(private val savedStateHandle: SavedStateHandle) :
    ViewModel() {

    private var _bookCategory = MutableLiveData<ArrayList<BookCategory>>()
    val bookCategory: MutableLiveData<ArrayList<BookCategory>>
        get() {
            return _bookCategory
        }

    /**
     * Filled only by getBooksByTags.
     */
    private var _bookResultByCategory = MutableLiveData<ArrayList<BookResultByCategory>>()
    val bookResultByCategory: MutableLiveData<ArrayList<BookResultByCategory>>
        get() {
            return _bookResultByCategory
        }

    /**
     * Filled only by getAllBooks.
     */
    private var _allBookResult = MutableLiveData<ArrayList<BookResultByCategory>>()
    val allBookResult: MutableLiveData<ArrayList<BookResultByCategory>>
        get() {
            return _allBookResult
        }

    /**
     * Filled only by getBooksBySeriesId and observed by AllBookInSeriesFragment.
     */
    private var _allBookResultInSeries = MutableLiveData<ArrayList<BookResultByCategory>>()
    val allBookResultInSeries: MutableLiveData<ArrayList<BookResultByCategory>>
        get() {
            return _allBookResultInSeries
        }

    /**
     * Reads the same "showMode" key that setShowMode writes. It holds no value until that key has
     * been set.
     */
    private val _showMode: LiveData<ShowMode> =
        savedStateHandle.getLiveData("showMode")
    val showMode: LiveData<ShowMode>
        get() {
            return _showMode
        }

    fun getBookLibraryTags() {
        val webService: UserEducationApi =
            UserEducationService.getInstance().getWebService()
        val call: Call<WebResponse<ArrayList<BookCategory>>> =
            webService.getBookLibraryTags(1)

        call.enqueue(object : WebResponseCallback<ArrayList<BookCategory>>(App.getInstance()) {
            override fun onResponse(webResponse: WebResponse<ArrayList<BookCategory>>?) {
                if (webResponse != null) {
                    _bookCategory.setValue(webResponse.result)
                }
            }

            override fun onFailure() {
                _bookCategory.setValue(null)
            }
        })
    }

    /**
     * When no series id is passed, the default -1 is sent along with the selected category ids.
     */
    fun getBooksByTags(selectedCategoryIds: ArrayList<Int>, seriesId: Long = -1) {
        val webServiceTags: UserEducationApi =
            UserEducationService.getInstance().getWebService()
        val callTags: Call<WebResponse<ArrayList<BookResultByCategory>>> =
            webServiceTags.getBooksByTags(3, seriesId, selectedCategoryIds)

        callTags.enqueue(object :
            WebResponseCallback<ArrayList<BookResultByCategory>>(App.getInstance()) {
            override fun onResponse(webResponse: WebResponse<ArrayList<BookResultByCategory>>?) {
                if (webResponse != null) {
                    _bookResultByCategory.setValue(webResponse.result)
                }
            }

            override fun onFailure() {
                _bookResultByCategory.setValue(null)
            }
        })
    }

    /**
     * Sends the same request as getBooksByTags with a series id of -1 and an empty id list. The
     * result goes to a separate LiveData.
     */
    fun getAllBooks() {
        val webServiceTags: UserEducationApi =
            UserEducationService.getInstance().getWebService()
        val callTags: Call<WebResponse<ArrayList<BookResultByCategory>>> =
            webServiceTags.getBooksByTags(3, -1, ArrayList<Int>())

        callTags.enqueue(object :
            WebResponseCallback<ArrayList<BookResultByCategory>>(App.getInstance()) {
            override fun onResponse(webResponse: WebResponse<ArrayList<BookResultByCategory>>?) {
                if (webResponse != null) {
                    _allBookResult.setValue(webResponse.result)
                }
            }

            override fun onFailure() {
                _allBookResult.setValue(null)
            }
        })
    }

    /**
     * Sends the given series id with an empty category list. For example, id 5 calls
     * getBooksByTags(3, 5, []) and the result goes to allBookResultInSeries.
     */
    fun getBooksBySeriesId(id: Long) {
        val webServiceTags: UserEducationApi =
            UserEducationService.getInstance().getWebService()
        val callTags: Call<WebResponse<ArrayList<BookResultByCategory>>> =
            webServiceTags.getBooksByTags(3, id, ArrayList<Int>())

        callTags.enqueue(object :
            WebResponseCallback<ArrayList<BookResultByCategory>>(App.getInstance()) {
            override fun onResponse(webResponse: WebResponse<ArrayList<BookResultByCategory>>?) {
                if (webResponse != null) {
                    _allBookResultInSeries.setValue(webResponse.result)
                }
            }

            override fun onFailure() {
                _allBookResultInSeries.setValue(null)
            }
        })
    }

    fun setShowMode(showMode: ShowMode) {
        // The key must match the one read into _showMode. The value must be a type that
        // SavedStateHandle can keep in a Bundle.
        savedStateHandle.set("showMode", showMode)
    }
}
