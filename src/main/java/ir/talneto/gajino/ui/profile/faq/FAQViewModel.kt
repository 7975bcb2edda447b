/*
 * Keeps a local copy of the FAQ tree in step with a server and exposes it, along with
 * support-ticket creation, through LiveData. checkFAQs sends the stored FAQ version to the server.
 * When a newer, non-empty list comes back, it writes the items to the database, saves the new
 * version and calls loadFAQs(0) to publish the top level. loadFAQs and setSelectedFaqEntity read a
 * parent's children from the DAO, and the stored version serves as the flag that the database
 * holds data. sendTicket creates a ticket for the selected FAQ and then chains into insertMessage,
 * so insertTicket receives a value only after both requests end.
 */
package ir.talneto.gajino.ui.profile.faq

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import ir.talneto.gajino.app.App
import ir.talneto.gajino.db.GajinoDatabase
import ir.talneto.gajino.db.dao.FAQDao
import ir.talneto.gajino.db.model.FAQEntity
import ir.talneto.gajino.model.data.dto.ChatModel
import ir.talneto.gajino.model.data.dto.CreateMessage
import ir.talneto.gajino.model.data.dto.CreateTicket
import ir.talneto.gajino.model.data.dto.FAQ
import ir.talneto.gajino.model.data.dto.TicketModel
import ir.talneto.gajino.model.data.dto.TicketSubject
import ir.talneto.gajino.model.data.dto.toFAQEntity
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.DashboardApi
import ir.talneto.gajino.model.remote.api.DashboardService
import ir.talneto.gajino.model.remote.api.TicketApi
import ir.talneto.gajino.model.remote.api.TicketService
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.DateConverter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call

class FAQViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the rows for the parent loaded last; they are posted from background coroutines, so
     * observers get them on the main thread.
     */
    private val _faqs = MutableLiveData<List<FAQEntity?>?>()
    val faqs: LiveData<List<FAQEntity?>?> = _faqs

    /**
     * Set only when a fetch fails or returns nothing while no FAQ version is stored, so users with
     * cached data never see this error.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    /**
     * Receives the created ticket after both the ticket and its first message have been sent, or
     * null when either request fails.
     */
    private val _insertTicket = MutableLiveData<TicketModel?>()
    val insertTicket: LiveData<TicketModel?> = _insertTicket

    /**
     * Nullable, so every use is guarded: a null DAO makes inserts skip and loads post null.
     */
    private val faqDao: FAQDao?


    init {
        val db = GajinoDatabase.getInstance(getApplication())
        faqDao = db.faqDao()
    }

    fun checkFAQs() {
        val currentVersion: Int = SettingHelper.getInt(
            getApplication<Application?>(),
            SettingHelper.FAQ_LAST_VERSION,
            0
        )
        // The request carries the stored version, which is 0 until FAQs have been saved once.
        val call: Call<WebResponse<List<FAQ>>> =
            DashboardService.getInstance().getWebService().getFAQ(1, currentVersion)
        call.enqueue(object : WebResponseCallback<List<FAQ>>(getApplication<Application?>()) {

            override fun onResponse(response: WebResponse<List<FAQ>>) {
                if (response.result != null && !response.result!!.isEmpty()) {
                    val newVersion: Int = response.version.toInt()
                    // Example: with 3 stored and a reply reporting 5 with items, the items are
                    // inserted, 5 is saved and the top level reloads. A reply reporting 3 or less
                    // changes nothing.
                    if (newVersion > currentVersion) {
                        // Store the downloaded FAQs and remember their version; reset it if storing fails
                        viewModelScope.launch(Dispatchers.IO) {
                            runCatching {
                                val items: List<FAQ>? = response.result
                                if (items == null) return@runCatching
                                for (item in items) {
                                    if (this@FAQViewModel.faqDao == null) continue
                                    faqDao.insert(item.toFAQEntity())
                                }
                            }.onSuccess { v ->
                                SettingHelper.putInt(
                                    this@FAQViewModel.getApplication<Application?>(),
                                    SettingHelper.FAQ_LAST_VERSION,
                                    response.version.toInt()
                                )
                                // The version is saved only after every insert has finished, and
                                // the reload happens here so the list includes the new rows. A
                                // failed insert resets the version to 0, so the next check sends 0
                                // and loadFAQs stays idle.
                                this@FAQViewModel.loadFAQs(0)
                            }.onFailure { v ->
                                SettingHelper.putInt(
                                    this@FAQViewModel.getApplication<Application?>(),
                                    SettingHelper.FAQ_LAST_VERSION,
                                    0
                                )
                            }
                        }
                    } else {
                        // A stale or equal version is not an error when cached data exists; only a
                        // run with nothing stored reports it.
                        if (currentVersion == 0) {
                            _error.setValue(
                                response.message ?: "خطا در دریافت اطلاعات"
                            )
                        }
                    }
                } else {
                    if (currentVersion == 0) {
                        _error.setValue(
                            response.message ?: "خطا در دریافت اطلاعات"
                        )
                    }
                }
            }

            override fun onFailure() {
                if (currentVersion == 0) {
                    _error.setValue("خطا در دریافت اطلاعات")
                }
            }
        })
    }

    /**
     * The current node in the FAQ tree. Its rootId and title feed sendTicket, and its parentId
     * drives backward navigation in setSelectedFaqEntity.
     */
    var selectedFaqEntity: FAQEntity? = null

    fun insertMessage(ticket: TicketModel?, message: CreateMessage?) {
        val call: Call<WebResponse<ChatModel>> =
            TicketService.getInstance().getWebService(WebBase.BASE_URL_CONTACT_US)
                .insertMessage(1, message)
        call.enqueue(object : WebResponseCallback<ChatModel>(getApplication<Application?>()) {

            override fun onResponse(response: WebResponse<ChatModel>) {
                // Posts the ticket passed in, not the chat reply, so the observer gets the ticket
                // with the fields sendTicket filled in.
                _insertTicket.postValue(ticket)
            }

            override fun onFailure() {
                _insertTicket.postValue(null)
            }
        })
    }

    fun loadFAQs(parentId: Int) {
        val lastVersion: Int = SettingHelper.getInt(
            getApplication<Application?>(),
            SettingHelper.FAQ_LAST_VERSION,
            0
        )
        // A version of 0 or less means the database was never filled, so nothing is posted.
        if (lastVersion <= 0) return
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching swallows DAO errors and leaves faqs unchanged.
            runCatching { _faqs.postValue(faqDao?.getByParentId(parentId)) }
        }
    }

    fun sendTicket(issue: String) {
        // selectedFaqEntity must be set before this is called, because its rootId is sent with the
        // ticket.
        val userId: Int = CommonUtils.getUserId(getApplication()).toInt()
        val ticket = CreateTicket(
            0,
            userId,
            selectedFaqEntity!!.rootId,
            DateConverter.getCurrentDate()
        )
        val call: Call<WebResponse<TicketModel>> =
            TicketService.getInstance().getWebService(WebBase.BASE_URL_CONTACT_US)
                .insertTicket(1, ticket)
        call.enqueue(object : WebResponseCallback<TicketModel>(getApplication<Application?>()) {

            override fun onResponse(response: WebResponse<TicketModel>) {
                val id: Int = response.result!!.id
                val userId: Int = CommonUtils.getUserId(App.getInstance().applicationContext).toInt()
                val message = CreateMessage(
                    0,
                    id,
                    userId,
                    issue
                )
                val result = response.result
                // A missing subject is built from the selected FAQ, using id 0 when it has none,
                // so the ticket passed on still carries a subject.
                if (result != null && result.ticketSubject == null) {
                    result.ticketSubject =
                        TicketSubject(
                            if (selectedFaqEntity?.id != null) selectedFaqEntity?.id ?: 0 else 0,
                            selectedFaqEntity?.title
                        )
                }
                if (result != null && result.insertedDate == null) {
                    // When the server leaves insertedDate null, it falls back to
                    // operatorReadDateTime.
                    result.insertedDate = result.operatorReadDateTime
                }
                this@FAQViewModel.insertMessage(response.result, message)
            }

            override fun onFailure() {
                _insertTicket.postValue(null)
            }
        })
    }

    fun setSelectedFaqEntity(id: Int) {
        // First loads the list for the current selection's parent, with 0 meaning the top level,
        // so the screen steps back one level before id is looked up.
        loadFAQs(if (selectedFaqEntity?.parentId != null) selectedFaqEntity?.parentId ?: 0 else 0)
        // When the selection is already at the top level, stepping back clears it and id is
        // ignored.
        if (selectedFaqEntity != null && selectedFaqEntity?.parentId == 0) {
            selectedFaqEntity = null
            return
        }
        val previous = selectedFaqEntity
        viewModelScope.launch {
            runCatching {
                val entity = withContext(Dispatchers.IO) { faqDao?.getById(id) }
                // The looked-up row is applied only if no other call changed selectedFaqEntity in
                // the meantime, so a slower lookup cannot overwrite a newer choice.
                if (selectedFaqEntity === previous) selectedFaqEntity = entity
            }
        }
    }
}
