/*
 * Fetches online-exam data for the current user from the online-exam web service and publishes it
 * through LiveData for the UI to observe. Each request reads the grade field id and user id from
 * app-wide helpers, builds a map body and enqueues a callback. On success the callback writes the
 * result into a private mutable field, which is exposed read-only. Status 454 clears hasPackage,
 * and other statuses write the server message to error. Past and future exam lists are paged by
 * counters that advance on every request. userNotRegistered reads the in-progress exam, so
 * getActiveExam must have delivered one first.
 */
package ir.talneto.gajino.ui.onlineexam.detailandbudget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.Auth
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.model.data.dto.OnlineExamMainPageSecondDTO
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.OnlineExamService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.util.CommonUtils

import java.util.ArrayList

class OnlineExamViewModel : ViewModel() {

    private var _inProgressExam: MutableLiveData<Exam> = MutableLiveData()
    private var _nextExam: MutableLiveData<Exam> = MutableLiveData()
    private var _previousExamList: MutableLiveData<List<Exam>> = MutableLiveData()
    private var _futureExamList: MutableLiveData<List<Exam>> = MutableLiveData()
    /**
     * These Boolean flags start as null so an observer can tell "no answer yet" apart from false,
     * and the onFailure handlers below put them back to null.
     */
    private var _registeredInExam: MutableLiveData<Boolean> = MutableLiveData(null)
    private var _registeredInTestExam: MutableLiveData<Boolean> = MutableLiveData(null)
    private var _hasPackage: MutableLiveData<Boolean> = MutableLiveData(null)
    private var _error: MutableLiveData<String> = MutableLiveData(null)
    private var _hasCandidateCode: MutableLiveData<Boolean> = MutableLiveData(null)
    private var _insertPercentage: MutableLiveData<Boolean> = MutableLiveData(null)


    /**
     * Page size sent as "take": with 50, page 0 skips 0, page 1 skips 50 and page 2 skips 100.
     */
    var takenPastExam = 50

    var takenFutureExam = 50

    /**
     * Zero-based page counters, post-incremented in the set*Offset methods so each call asks for
     * the next page; nothing in this class resets them.
     */
    var pagePastExam = 0
    var pageFutureExam = 0

    val inProgressExam: LiveData<Exam>
        get() = _inProgressExam

    val nextExam: LiveData<Exam>
        get() = _nextExam

    val previousExamList: LiveData<List<Exam>>
        get() = _previousExamList

    val futureExamList: LiveData<List<Exam>>
        get() = _futureExamList

    val registeredInExam: LiveData<Boolean>
        get() = _registeredInExam

    val registeredInTestExam: LiveData<Boolean>
        get() = _registeredInTestExam

    val hasPackage: LiveData<Boolean>
        get() = _hasPackage

    val hasCandidateCode: LiveData<Boolean>
        get() = _hasCandidateCode

    val error: LiveData<String>
        get() = _error

    fun enterExam(){
        // The user id must be positive, and the preference key is the constant with that id
        // appended, so each user has their own candidate-code flag.
        if(Auth.getInstance().id>0 && SettingHelper.getBoolean(App.getInstance(),SettingHelper.PREFS_HAS_CANDIDATE_CODE+ Auth.getInstance().id,false)){
          _hasCandidateCode.value = true
        }else{
            _hasCandidateCode.value = true
        }
    }

    val insertPercentage: LiveData<Boolean>
        get() = _insertPercentage

    fun getExamList() {
        // Both requests are sent at once and complete independently, in either order.
        setPastExamListOffset()
        setFutureExamListOffset()
    }

    fun getActiveExam() {
        val api = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM)
        // The grade field id falls back to -1 when it was never stored.
        api.getMainExamPage(
            2, SettingHelper.getLong(
                App.getInstance(),
                SettingHelper.GRADE_FIELD_ID,
                -1
            ), CommonUtils.getUserId(App.getInstance())
        )
            .enqueue(object : WebResponseCallback<OnlineExamMainPageSecondDTO>(App.getInstance()) {
                override fun onResponse(response: WebResponse<OnlineExamMainPageSecondDTO>?) {
                    // A null response gives a null status, which falls to the else branch and
                    // posts a null error.
                    when (response?.status) {
                        200 -> {
                            // A null result publishes null for both exams.
                            _inProgressExam.value = response.result?.getInProgressStatus()
                            _nextExam.value = response.result?.getNextStatus()
                        }
                        454 -> {
                            _hasPackage.value = false
                        }
                        else -> {
                            _error.value = response?.message
                        }
                    }
                }

                // A failure leaves every LiveData unchanged.
                override fun onFailure() {
                }
            })
    }

    fun userNotRegistered() {
        // registerInExam dereferences the in-progress exam with !!, so calling this before
        // getActiveExam has delivered one throws NullPointerException.
        registerInExam()
    }



    fun setPastExamListOffset() {
        // The product uses the counter before the increment: with pagePastExam 2 and take 50 the
        // request skips 100, and the counter becomes 3.
        getPastExamList(pagePastExam++ * takenPastExam)
    }

    fun setFutureExamListOffset() {
        getFutureExamList(pageFutureExam++ * takenFutureExam)
    }

    /**
     * Each response replaces previousExamList with just the page received, while the future list
     * accumulates pages.
     */
    private fun getPastExamList(skip: Int) {
        val map = hashMapOf<String, Any?>()
        map["take"] = takenPastExam
        map["skip"] = skip
        map["gradeFieldId"] =
            SettingHelper.getLong(App.getInstance(), SettingHelper.GRADE_FIELD_ID, -1)
        // This is the only field that differs from the future-list request, which sends 3.
        map["examDateStatus"] = 0
        map["customerId"] = CommonUtils.getUserId(App.getInstance())

        OnlineExamService.getInstance()
            .getWebService(WebBase.BASE_URL_ONLINE_EXAM).getExam(
            1,
            PostRequest.getRequestBody(
                map
            )
        ).enqueue(object : WebResponseCallback<List<Exam>>(App.getInstance()) {
            override fun onResponse(response: WebResponse<List<Exam>>) {
                _previousExamList.value = response.result
            }

            override fun onFailure() {
                // On failure the list becomes null, so observers must handle a null value.
                _previousExamList.value = null
            }
        })
    }

    private fun getFutureExamList(skip: Int) {
        val map = hashMapOf<String, Any?>()
        map["take"] = takenFutureExam
        map["skip"] = skip
        map["gradeFieldId"] =
            SettingHelper.getLong(App.getInstance(), SettingHelper.GRADE_FIELD_ID, -1)
        map["examDateStatus"] = 3
        map["customerId"] = CommonUtils.getUserId(App.getInstance())

        OnlineExamService.getInstance()
            .getWebService(WebBase.BASE_URL_ONLINE_EXAM).getExam(
            1,
            PostRequest.getRequestBody(
                map
            )
        ).enqueue(object : WebResponseCallback<List<Exam>>(App.getInstance()) {
            override fun onResponse(response: WebResponse<List<Exam>>) {
                val temp: ArrayList<Exam> = ArrayList()

                // A null result is turned into an empty list, so the append below adds nothing but
                // the list is still republished.
                if (response.result == null) {
                    response.result = ArrayList()
                }

                // append the new page to the exams already loaded
                if (!(_futureExamList.value.isNullOrEmpty())) {
                    temp.addAll(_futureExamList.value!!)
                }

                temp.addAll(response.result!!)

                _futureExamList.value = temp
            }

            override fun onFailure() {

                // A failure discards every accumulated page, while pageFutureExam has already
                // advanced, so the next success publishes only that later page.
                _futureExamList.value = null
            }
        })
    }

    private fun registerInExam() {
        val map = hashMapOf<String, Any?>()
        map["customerId"] = CommonUtils.getUserId(App.getInstance())
        // Both ids come from the exam published by getActiveExam.
        map["vendorId"] = _inProgressExam.value!!.vendorId
        map["examId"] = _inProgressExam.value!!.id

        OnlineExamService.getInstance()
            .getWebService(WebBase.BASE_URL_ONLINE_EXAM).registerInExam(
            1,
            PostRequest.getRequestBody(
                map
            )
        ).enqueue(object : WebResponseCallback<Boolean>(App.getInstance()) {
            override fun onResponse(response: WebResponse<Boolean>?) {
                when(response?.status){
                    200->{
                        _registeredInExam.value=response.result
                    }
                    454->{
                        _hasPackage.value = false
                    }
                    else ->{
                        _error.value = response?.message
                    }
                }
            }

            // Only statuses 406 and 402 reach error, as the bare number in text; other failure
            // statuses are ignored here.
            override fun onFailure(status: Int) {
                if (status == 406 || status == 402) {
                    _error.value = "$status"
                }
            }

            override fun onFailure() {
                _registeredInExam.value = null
            }
        })
    }

    /**
     * Uses the same endpoint as registerInExam, but the ids are passed in and the answer goes to
     * registeredInTestExam, so the two registrations never overwrite each other's flag.
     */
    fun registerInTestExam(examId: Int, vendorId: Int) {
        val map = hashMapOf<String, Any?>()
        map["customerId"] = CommonUtils.getUserId(App.getInstance())
        map["vendorId"] = vendorId
        map["examId"] = examId

        OnlineExamService.getInstance()
            .getWebService(WebBase.BASE_URL_ONLINE_EXAM).registerInExam(
            1,
            PostRequest.getRequestBody(
                map
            )
        ).enqueue(object : WebResponseCallback<Boolean>(App.getInstance()) {
            override fun onResponse(response: WebResponse<Boolean>?) {
                when(response?.status){
                    200->{
                        _registeredInTestExam.value=response.result
                    }
                    454->{
                        _hasPackage.value = false
                    }
                    else ->{
                        _error.value = response?.message
                    }
                }
            }

            override fun onFailure(status: Int) {
                if (status == 406 || status == 402) {
                    _error.value = "$status"
                }
            }

            override fun onFailure() {
                _registeredInTestExam.value = null
            }
        })
    }

    fun insertExamPercentage(examId: Long, percentage: Int) {
        val map = hashMapOf<String, Any?>()
        // The keys here are capitalised, unlike those in the other request bodies.
        map["ExamId"] = examId
        map["CustomerId"] = CommonUtils.getUserId(App.getInstance())
        map["Percentage"] = percentage

        OnlineExamService.getInstance()
            .getWebService(WebBase.BASE_URL_ONLINE_EXAM).insertExamPercentage(
            1,
            PostRequest.getRequestBody(
                map
            )
        ).enqueue(object : WebResponseCallback<Any>(App.getInstance()) {
            override fun onResponse(response: WebResponse<Any>?) {
                // The untyped result is cast to Boolean?; a non-Boolean value would throw
                // ClassCastException, and a null response throws through !!.
                _insertPercentage.value = response!!.result as Boolean?
            }

            override fun onFailure() {
                _insertPercentage.value = null
            }
        })
    }


    /**
     * Requests the next future page, which is appended to the loaded list.
     */
    fun getNext() {
        setFutureExamListOffset()
    }

    /**
     * Requests the next past page, which replaces the list currently shown.
     */
    fun getPast() {
        setPastExamListOffset()
    }
}
