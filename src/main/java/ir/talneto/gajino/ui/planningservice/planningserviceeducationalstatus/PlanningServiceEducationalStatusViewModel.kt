/*
 * Keeps the data for the educational status screen: the book list, per-chapter percentages for a
 * chart, the last exam summary and the selected book id. Each get method enqueues a web call whose
 * callback writes into a private MutableLiveData, which is exposed through a getter. A failed call
 * sets its value to null. The selected book id lives in the SavedStateHandle, so setQuery and
 * selectedBookId share one stored value.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.Book
import ir.talneto.gajino.model.data.dto.Quiz
import ir.talneto.gajino.model.data.entity.planning.ExamChapterPercentResult
import ir.talneto.gajino.model.data.entity.planning.LastExamResult
import ir.talneto.gajino.model.remote.api.PlanningService
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

import java.util.ArrayList

class PlanningServiceEducationalStatusViewModel(private val savedStateHandle: SavedStateHandle) :
    ViewModel() {


    private val _books = MutableLiveData<List<Book>?>()
    val books: MutableLiveData<List<Book>?>
        get() = _books


    private val _examChapterPercent = MutableLiveData<List<ExamChapterPercentResult>?>()
    val examChapterPercent: MutableLiveData<List<ExamChapterPercentResult>?>
        get() = _examChapterPercent


    /**
     * Requests the book list with the constant argument 1 and publishes it in reverse order.
     */
    fun getDeskBooks() {
        val call = UserEducationService.getInstance()
            .webService.getBooks(1)
        call.enqueue(object : WebResponseCallback<List<Book>>(App.getInstance()) {
            override fun onFailure() {
                _books.setValue(null)
            }

            override fun onResponse(response: WebResponse<List<Book>>) {
                // A missing result becomes an empty list, so asReversed has a list to work on and
                // null is left to mean failure.
                if (response.result == null) response.result = ArrayList()
                // asReversed gives a reversed view of the list, so [A, B, C] is observed as [C, B,
                // A].
                _books.value = response.result.asReversed()
            }
        })

    }

    /**
     * Passes the server result for bookId through unchanged, so observers can receive null on
     * success as well as on failure.
     */
    fun getExamChapterPercentForChart(bookId: Long) {
        val call = PlanningService.getInstance()
                    .webService.getExamChapterPercentForChart(1,bookId)
        call.enqueue(object : WebResponseCallback<List<ExamChapterPercentResult>>(App.getInstance()) {
            override fun onFailure() {
                _examChapterPercent.value=null
            }

            override fun onResponse(response: WebResponse<List<ExamChapterPercentResult>>) {
                _examChapterPercent.value=response.result
            }
        })
    }

    private val _lastExamResult = MutableLiveData<LastExamResult?>()
    val lastExamResult: MutableLiveData<LastExamResult?>
        get() = _lastExamResult

    fun getLastExamResultSummery() {
        val call = PlanningService.getInstance()
                    .webService.getLastExamResultSummery(1)
        call.enqueue(object : WebResponseCallback<LastExamResult>(App.getInstance()) {
            override fun onFailure() {
                _lastExamResult.value=null
            }

            // When the response itself is null, the LiveData keeps its previous value.
            override fun onResponse(response: WebResponse<LastExamResult>?) {
                if(response!=null)
                    _lastExamResult.value=response.result
            }
        })
    }


    private val _quiz = MutableLiveData<Quiz?>()
    val quiz: MutableLiveData<Quiz?>
        get() = _quiz


    /**
     * Reads the "selectedBookId" key, which setQuery writes, so each setQuery call reaches
     * observers of selectedBookId.
     */
    private val _selectedBookId = savedStateHandle.getLiveData<Int>("selectedBookId")
    val selectedBookId: LiveData<Int>
        get() = _selectedBookId

    fun setQuery(query: Int) {

        savedStateHandle["selectedBookId"] = query
    }
}
