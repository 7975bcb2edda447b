/*
 * Loads the data behind the curriculum screen and publishes it through LiveData: the books with
 * their chapters, each book's attainments, the desk events and the user's package state.
 * Attainments are written into the book objects already held by _books, and that same list is
 * emitted again. Events are flattened into one entry per child and sorted by showPriority. The
 * package check uses the stored grade field id if there is one; otherwise it first fetches the
 * user info, which supplies the id.
 */
package ir.talneto.gajino.ui.curriculum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.BookChapter
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.data.dto.DeskEvent
import ir.talneto.gajino.model.data.dto.DeskEventSingle
import ir.talneto.gajino.model.data.dto.Package
import ir.talneto.gajino.model.data.dto.User
import ir.talneto.gajino.model.data.dto.UserAttainment
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.AuthorizationApi
import ir.talneto.gajino.model.remote.api.AuthorizationService
import ir.talneto.gajino.model.remote.api.PackageApi
import ir.talneto.gajino.model.remote.api.PackageService
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.util.CommonUtils

class CurriculumViewModel : ViewModel() {
    /**
     * The fragment writes this selection. It outlives the fragment's view because it is held here.
     */
    var lastSelectedBook: DeskBookModel? = null
    private val _books = MutableLiveData<List<DeskBookModel>>()
    private val _item = MutableLiveData<List<BookChapter>>()
    private val _events = MutableLiveData<List<DeskEventSingle>>()
    private var _expiredPackage = MutableLiveData<Package>()
    private var _validPackage = MutableLiveData<Package>()
    private var _daysLeftPackage = MutableLiveData<Int>()

    val hasPackage = MutableLiveData<Boolean>()
    val books: LiveData<List<DeskBookModel>>
        get() = _books
    val item: LiveData<List<BookChapter>> get() = _item
    val events: LiveData<List<DeskEventSingle>> get() = _events
    var lastLearnBookSelectedId: Int?=null
    var lastBookChapterSelected: Long?=null
    var lastLearnVideoPlayedUrl: String?=null
    val expiredPackage: LiveData<Package> get() = _expiredPackage
    val validPackage: LiveData<Package> get() = _validPackage
    val daysLeftPackage: LiveData<Int> get() = _daysLeftPackage

    /**
     * Attainments are requested only when the flag is exactly false; true or null skips the
     * request. Once addAttainmentToBook sets the flag, repeated setBooks runs no longer refetch.
     */
    fun checkBookForUpdateAttainments(model: DeskBookModel?) {
        if (model != null && model.updatedUserAttainments == false) {
            getBookAttainment(model)
        }
    }

    fun getDeskBooksWithChapters() {
        UserEducationService.getInstance().webService
                .getDeskBooksWithChapters(1)
                .enqueue(object : WebResponseCallback<List<DeskBookModel>>(App.getInstance()) {
                    override fun onResponse(response: WebResponse<List<DeskBookModel>>) {
                        // A null result becomes an empty list, so the fragment shows its empty
                        // state rather than waiting.
                        if (response.result == null) {
                            response.result = ArrayList()
                        }
                        _books.postValue(response.result)
                    }

                    override fun onFailure() {
                        // Null tells the observing fragment the load failed; it shows the same
                        // empty state.
                        _books.setValue(null)
                    }
                })
    }

    fun getEventsForGradeField() {
        UserEducationService.getInstance().getWebService(WebBase.BASE_URL_DESK_EVENT)
                .getEventsForGradeField(1)
                .enqueue(object : WebResponseCallback<List<DeskEvent>>(App.getInstance()) {
                    override fun onResponse(response: WebResponse<List<DeskEvent>>) {
                        // Null is replaced so separateDeskEvent always gets a list to iterate.
                        if (response.result == null) {
                            response.result = ArrayList()
                        }
                        _events.setValue(separateDeskEvent(response.result))
                    }

                    override fun onFailure() {
                        _events.setValue(null)
                    }
                })
    }

    private fun addAttainmentToBook(model: DeskBookModel, userAttainments: List<UserAttainment>) {
        // The flag is set before the merge, so every later emission of this book skips the
        // request.
        model.updatedUserAttainments = true
        for (i in 0 until model.chapters.size) {
            // Each chapter first gets a blank attainment, so chapters the server did not report
            // show zero progress. For example, with chapters 10 and 11 and one attainment for
            // chapter 11, chapter 10 keeps the blank one. If several attainments share a
            // chapterId, the last one wins.
            model.chapters[i].userAttainment = UserAttainment(model.chapters[i].id, "", 0)
            if (userAttainments != null && userAttainments.isNotEmpty()) {
                for (userAttainment in userAttainments) {
                    if (model.chapters[i].id == userAttainment.chapterId) {
                        model.chapters[i].userAttainment = userAttainment
                    }
                }
            }
        }
        // The merged book is then pushed into the list that observers see.
        updateBooks(model)
    }

    private fun getBookAttainment(book: DeskBookModel) {
        UserEducationService.getInstance().webService
                .getUserAttainments(book.bookId.toLong())
                .enqueue(object : WebResponseCallback<List<UserAttainment>>(App.getInstance()) {
                    override fun onResponse(response: WebResponse<List<UserAttainment>>) {
                        // A null result leaves the flag false, so a later selection of this book
                        // retries the request. Failure is treated the same way.
                        if (response.result != null) {
                            addAttainmentToBook(book, response.result)
                        }
                    }

                    override fun onFailure() {}
                })
    }

    private fun updateBooks(model: DeskBookModel) {
        val oldValue = _books.value
        // Only a positive bookId is looked up. The flag and chapters are copied onto the listed
        // book with the same bookId, in case it is a different object than model.
        if (model.bookId.toInt() > 0) {
            if (oldValue != null && oldValue.isNotEmpty()) {
                for (listedBook in oldValue) {
                    if (listedBook.bookId == model.bookId) {
                        listedBook.updatedUserAttainments = model.updatedUserAttainments
                        listedBook.chapters = model.chapters
                        break
                    }
                }
            }
        }
        // The same list instance is set again even if no book matched. This wakes the observers
        // without a new list, so the fragment keeps its adapter and only refreshes the chapters.
        _books.setValue(oldValue)
    }

    private fun separateDeskEvent(events: List<DeskEvent>): List<DeskEventSingle> {
        val singleEvents: MutableList<DeskEventSingle> = ArrayList()
        // Each parent event yields one entry per child. The parent's display fields are copied
        // into it, along with the child's link type, link and priority. For example, parents with
        // 2 and 1 children give 3 entries.
        for (i in events.indices) {
            val eventList = events[i].getEventsForGradeFieldOutputDTOChilds
            for (dtoChild in eventList) {
                val singleEvent = DeskEventSingle()
                singleEvent.eventHasEndTime = events[i].eventHasEndTime
                singleEvent.eventEndDateTime = events[i].eventEndDateTime
                singleEvent.description1 = events[i].description1
                singleEvent.description2 = events[i].description2
                singleEvent.iconUrl = events[i].iconUrl
                singleEvent.iconFullUrl = events[i].iconFullUrl
                singleEvent.colorCode = events[i].colorCode
                singleEvent.showTextAtEndTime = events[i].showTextAtEndTime
                singleEvent.textForEndTime = events[i].textForEndTime
                singleEvent.isRemovable = events[i].isRemovable
                singleEvent.currentDateTime = events[i].currentDateTime
                singleEvent.deskEventLinkType = dtoChild.deskEventLinkType
                singleEvent.deskEventLink = dtoChild.deskEventLink
                singleEvent.showPriority = dtoChild.showPriority
                singleEvents.add(singleEvent)
            }
        }
        // The sort is ascending by showPriority, and compareValues puts nulls first. sortWith is
        // stable, so equal priorities keep their flattened order.
        singleEvents.sortWith(Comparator { n1: DeskEventSingle, n2: DeskEventSingle -> compareValues(n1.showPriority, n2.showPriority) })
        return singleEvents
    }

    private fun getLastActivePackage(grandLevelId: Long) {
        (PackageService.getInstance().webService as PackageApi)
                .getLastActivePackage(grandLevelId)
                .enqueue(object : WebResponseCallback<Package>(App.getInstance()) {
                    override fun onResponse(response: WebResponse<Package>) {
                        val pakage = response.result
                        // Both stored images are cleared first. So a missing or invalid package
                        // leaves them null, and only a valid package sets them below.
                        SettingHelper.putString(App.getInstance().baseContext, SettingHelper.USER_PACKAGE_IMAGE, null)
                        SettingHelper.putString(App.getInstance().baseContext, SettingHelper.USER_LOGO_IMAGE, null)

                        if (pakage != null) {
                            if (pakage.isValid) {
                                _daysLeftPackage.postValue(pakage.daysLeft)
                                SettingHelper.putString(App.getInstance().baseContext, SettingHelper.USER_PACKAGE_IMAGE, pakage.imageUrl)
                                SettingHelper.putString(App.getInstance().baseContext, SettingHelper.USER_LOGO_IMAGE, pakage.logoUrl)
                                _validPackage.postValue(pakage)
                            } else {
                                // An expired package is announced once per package id through a
                                // per-id flag. For id 42, the key seen_expired_package_42 is set
                                // true, and later checks skip the emission.
                                if (!SettingHelper.getBoolean(App.getInstance().baseContext, "seen_expired_package_" + pakage.id, false)) {
                                    SettingHelper.putBoolean(App.getInstance().baseContext, "seen_expired_package_" + pakage.id, true)
                                    _expiredPackage.setValue(pakage)
                                }
                            }
                        }
                    }

                    override fun onFailure() {}
                })
    }

    private fun getUserInfo() {
        (AuthorizationService.getInstance().webService as AuthorizationApi)
                .getBaseUserInfo(1)
                .enqueue(object : WebResponseCallback<User?>(App.getInstance()) {
                    override fun onFailure() {}
                    override fun onResponse(response: WebResponse<User?>) {
                        // The returned user is saved before its grade field id is checked. A user
                        // without a positive gradeFieldId gets no package request.
                        CommonUtils.saveInfo(App.getInstance(), response.result)
                        val user = response.result
                        if (user != null && user.gradeFieldId > 0) {
                            getLastActivePackage(response.result!!.gradeFieldId)
                        }
                    }
                })
    }

    fun checkUserPackageInfo() {
        // A default of -1 means no grade field id is stored yet, so the user info is fetched
        // first. Its gradeFieldId then drives the same package request.
        val gradeFieldId = SettingHelper.getLong(App.getInstance(), SettingHelper.GRADE_FIELD_ID, -1)
        if (gradeFieldId != -1L) {
            getLastActivePackage(gradeFieldId)
        } else {
            getUserInfo()
        }
    }
}
