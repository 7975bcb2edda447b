/*
 * Holds the self-exam setup state as LiveData and runs the ExamService calls behind it: it loads
 * desk books with chapters, checks for an exam in progress, and saves settings in two chained
 * requests. The chapter save posts the checked chapter ids. A non-null ExamSettings from it feeds
 * saveExamSettings, which posts the question count, types and difficulties and publishes the
 * resulting id, or -1, in saveSettingsLiveData. Chapter ids come from selectedBooks, which
 * updateSelectedBook builds, so selectedBooks must be set before saveExamChapterSettings runs.
 */
package ir.talneto.gajino.ui.selfexam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.data.dto.ExamSettings
import ir.talneto.gajino.model.remote.api.ExamService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class SelfExamViewModel : ViewModel() {

    /**
     * Walks every selected book and every chapter in that order and keeps the ids of checked
     * chapters; the !! throws if selectedBooks has never been set.
     */
    private fun getSelectedLessonIds(): List<Long> {
        val ret = ArrayList<Long>()
        selectedBooks.value!!.forEach {
            it.chapters.forEach { chapter ->
                if (chapter.checked) ret.add(chapter.id)
            }

        }
        return ret
    }


    /**
     * -1 stands for no saved exam or a failed save, and saveExamSettings replaces it with the
     * server's result.
     */
    private val _saveSettingsLiveData: MutableLiveData<Long> = MutableLiveData(-1L)
    val saveSettingsLiveData: LiveData<Long> get() = _saveSettingsLiveData

    /**
     * Starts at 5, which is also the floor that decreaseQuestions keeps.
     */
    private val _questionCount: MutableLiveData<Int> = MutableLiveData(5)
    val questionCount: LiveData<Int> get() = _questionCount

    private val _books: MutableLiveData<List<DeskBookModel>> = MutableLiveData()
    val books get() = _books

    fun getDeskBooksWithChapters() {
        ExamService.getInstance().webService.getDeskBooksWithChaptersForExam(1).enqueue(
                object : WebResponseCallback<List<DeskBookModel>>(App.getInstance()) {
                    override fun onFailure() {
                        // Null is published only on failure, so observers can tell a failed load
                        // from an empty one.
                        _books.value = null
                    }

                    override fun onResponse(response: WebResponse<List<DeskBookModel>>) {
                        // A null result becomes an empty list, so a successful call never
                        // publishes null.
                        if (response.result == null) response.result =  ArrayList()
                        // asReversed gives the server's list in reverse order, as a view over that
                        // list.
                        _books.value =  response.result!!.asReversed()
                    }

                }
        )
    }

    private val _activePackage: MutableLiveData<Long> = MutableLiveData(-1L)
    val activePackage: LiveData<Long> get() = _activePackage

    private val _inProgressExam: MutableLiveData<Long> = MutableLiveData()
    val inProgressExam: LiveData<Long> get() = _inProgressExam

    private val _selectedBooks: MutableLiveData<List<DeskBookModel>> = MutableLiveData()
    val selectedBooks: LiveData<List<DeskBookModel>> get() = _selectedBooks

    fun decreaseQuestions() {
        // At 6 the count goes to 5; at 5 nothing changes.
        if (_questionCount.value!! > 5) _questionCount.value = _questionCount.value!! - 1
    }

    fun getActiveExam() {
        ExamService.getInstance().webService.getActiveExam(1).enqueue(object : WebResponseCallback<Long?>(App.getInstance()) {
            override fun onFailure() {
                _inProgressExam.value = null
            }

            // A null result leaves the previous value in place, so observers hear only of an
            // actual id or a failure.
            override fun onResponse(response: WebResponse<Long?>?) {
                if (response?.result != null)
                    _inProgressExam.value = response.result
            }

        })
    }

    fun increaseQuestions() {
        // Because the test is <= 50, a count of 50 becomes 51, and 51 is the highest this path
        // reaches; updateQuestions bypasses both bounds.
        if (_questionCount.value!! <= 50) _questionCount.value = _questionCount.value!! + 1
    }

    /**
     * Unlike the planning variant, this does not reset saveSettingsLiveData to -1 before sending.
     */
    fun saveExamChapterSettings() {

        val map = HashMap<String, Any>()
        map["chapters"] = getSelectedLessonIds()



        ExamService.getInstance().webService.saveChapterSetting(1, PostRequest.getRequestBody(map)).enqueue(object : WebResponseCallback<ExamSettings?>(App.getInstance()) {
            override fun onFailure() {
                _saveSettingsLiveData.value = -1L
            }

            override fun onResponse(response: WebResponse<ExamSettings?>) {
                val res = response.result
                if (res != null) {
                    saveExamSettings(res)
                } else {
                    _saveSettingsLiveData.value = -1L
                }

            }

        })
    }

    /**
     * Same flow as saveExamChapterSettings, but it sends the given ids instead of the checked
     * chapters and adds examRoute. The last id is cleared first, so an observer added for this
     * save waits for its id.
     */
    fun saveExamChapterSettingsForPlanningService(chapterIds: ArrayList<Int>) {
        _saveSettingsLiveData.value = -1L

        val map = HashMap<String, Any>()
        map["chapters"] = chapterIds
        map["examRoute"] = 3


        ExamService.getInstance().webService.saveChapterSetting(1, PostRequest.getRequestBody(map)).enqueue(object : WebResponseCallback<ExamSettings?>(App.getInstance()) {
            override fun onFailure() {
                _saveSettingsLiveData.value = -1L
            }

            override fun onResponse(response: WebResponse<ExamSettings?>) {
                val res = response.result
                if (res != null) {
                    saveExamSettings(res)
                } else {
                    _saveSettingsLiveData.value = -1L
                }

            }

        })
    }

    /**
     * Builds one difficulty of 2 and one type of 10 per question, so a count of 5 gives two
     * five-entry lists; the count is read when this runs, not when the chapters were saved.
     */
    fun saveExamSettings(examSettings: ExamSettings) {

        val questionDifficulties = ArrayList<Int>()

        for (i in  0 until questionCount.value!!) {
            questionDifficulties.add(2)


        }
        val questionTypes = ArrayList<Int>()
        for (i in  0 until questionCount.value!!) {
            questionTypes.add(10)


        }


        val map = HashMap<String, Any>()
        map["settingId"] = examSettings.id
        map["questionCount"] = questionCount.value!!
        map["questionTypes"] = questionTypes
        map["questionDifficulties"] = questionDifficulties


        ExamService.getInstance().webService.saveExamSetting(1, PostRequest.getRequestBody(map)).enqueue(object : WebResponseCallback<Long?>(App.getInstance()) {
            override fun onFailure() {

                _saveSettingsLiveData.value = -1L
            }

            override fun onResponse(response: WebResponse<Long?>) {

                // A null result is published as null, which is distinct from the -1 used for
                // failures.
                _saveSettingsLiveData.value = response.result
            }

        })
    }

    fun updateQuestions(updatedCount: Int) {
        _questionCount.value = updatedCount
    }

    fun updateSelectedBook(book: DeskBookModel) {
        // The cast needs the stored list to be an ArrayList, because it is changed in place and
        // then set again.
        var tmpBooks = (_selectedBooks.value ?: ArrayList()) as ArrayList<DeskBookModel>
        if (book.isChecked) {
            // Adds only when no book with the same bookId is present, so checking a book twice
            // keeps one entry.
            val res = tmpBooks.filter { it -> it.bookId == book.bookId }
            if (res.isEmpty()) tmpBooks.add(book)

        } else {
            try {
                tmpBooks.forEachIndexed { index, deskBookModel ->
                    if (deskBookModel.bookId == book.bookId)
                        tmpBooks.removeAt(index)
                }
            } catch (e: Exception) {
                // removing while iterating may throw after the element is already gone
            }

        }
        // Setting the value again, even to the same list instance, is what notifies observers.
        _selectedBooks.value = tmpBooks

    }


}
