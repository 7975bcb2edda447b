/*
 * Drives a video screen's server calls through trigger events, each mapped by switchMap to a
 * LiveData that starts an Rx request on the io scheduler and handles its result on the main
 * thread. init() asks whether the video has feedback. Either outcome of that request triggers the
 * package check, whose result starts the video, opens the package page or offers a retry, and then
 * triggers loading the note. The load and save paths share the note text and feedback-form state,
 * so videoItem must be set before init(). Each subscription sits in its own field, so a repeated
 * trigger cancels the previous request.
 */
package ir.talneto.gajino.ui.video

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ir.talneto.gajino.app.BaseViewModel
import ir.talneto.gajino.model.data.dto.Feedback
import ir.talneto.gajino.model.data.dto.Note
import ir.talneto.gajino.model.data.dto.NoteToSave
import ir.talneto.gajino.model.data.dto.VideoItem
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.rx.GeneralRxService
import ir.talneto.gajino.model.remote.rx.PackageRxService
import ir.talneto.gajino.util.InvokerLiveData
import ir.talneto.gajino.util.livedata.SingleLiveEvent

class VideoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Trigger-only events; the value carried is always null and only the emission matters, since
     * each one feeds a switchMap below.
     */
    private val sendSaveFeedbackRequest = SingleLiveEvent<Void>()
    internal val sendHasPackageRequest = SingleLiveEvent<Void>()
    private val sendHasFeedbackRequest = SingleLiveEvent<Void>()
    private val sendLoadFeedbackRequest = SingleLiveEvent<Void>()
    val sendLoadNoteRequest = SingleLiveEvent<Void>()
    val sendSaveNoteRequest = SingleLiveEvent<Void>()

    val noteText = MutableLiveData<String>()
    /**
     * Set by every noteText change and cleared after a load, so it stays true only for edits made
     * after the note was loaded.
     */
    var isNoteTextChanged = false
    /**
     * Index of the chosen emoji; -1 means none chosen, and the send path adds 1 to it to get the
     * rank.
     */
    val selectedEmojiLiveData: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = -1 }

    /**
     * Holds positions in the loaded feedback's answers list, not answer ids; the send path maps
     * them to ids.
     */
    val selectedAnswersLiveData: MutableLiveData<ArrayList<Int>> = MutableLiveData()
    val showToastEvent = SingleLiveEvent<String>()
    val changeFeedbackViewModeEvent = SingleLiveEvent<Int>()
    val changeFeedbackViewLoadingEvent = SingleLiveEvent<Boolean>()
    val showFeedbackButtonProgressEvent = SingleLiveEvent<Boolean>()

    val scrollRequestEvent = SingleLiveEvent<Float>()
    val showProgressEvent = SingleLiveEvent<Boolean>()
    val startVideoEvent = SingleLiveEvent<String>()
    val showPackagePageEvent = SingleLiveEvent<Void>()
    val showRetryCheckPackageProgress = SingleLiveEvent<Void>()
    val setCachedFeedbackData = SingleLiveEvent<Feedback>()
    var isFirstTime = true

    private var loadNoteDisposable: Disposable? = null
    private var saveNoteDisposable: Disposable? = null
    private var sendFeedbackDisposable: Disposable? = null
    private var hasPackageDisposable: Disposable? = null
    private var loadFeedbackDisposable: Disposable? = null
    private var hasFeedbackDisposable: Disposable? = null

    init {
        // Any change of the note text marks it as edited
        noteText.observeForever { isNoteTextChanged = true }
    }

    /**
     * Runs when sendLoadNoteRequest fires, which the package check does after either outcome.
     */
    val loadNoteLiveData: LiveData<Note> = Transformations.switchMap(sendLoadNoteRequest) {
        InvokerLiveData<Note> {
            // Disposes the previous subscription if it is still live, so only the latest request
            // can write noteText.
            if (loadNoteDisposable == null || !loadNoteDisposable!!.isDisposed) {
                loadNoteDisposable?.dispose()
            }
            loadNoteDisposable =
                GeneralRxService.instance.webService.getNoteText(
                    1,
                    videoItem!!.chapterId
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        noteText.value = result.result?.text ?: ""
                        isNoteTextChanged = false
                        setValue(result.result)
                    }
            loadNoteDisposable?.let {
                track(it)
            }
        }
    }

    val saveNoteTextLiveData: LiveData<Int> = Transformations.switchMap(sendSaveNoteRequest) {
        InvokerLiveData<Int> {
            if (saveNoteDisposable == null || !saveNoteDisposable!!.isDisposed) {
                saveNoteDisposable?.dispose()
            }
            val noteToSave = NoteToSave()
            // An id of 0 is sent when no note has been loaded, so the server receives a note with
            // no existing id.
            noteToSave.id = loadNoteLiveData.value?.id ?: 0
            noteToSave.noteText = noteText.value ?: ""
            noteToSave.chapterId = videoItem!!.chapterId

            saveNoteDisposable = GeneralRxService.instance.webService.addOrUpdateNote(
                1,
                noteToSave
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result.result == null)
                        // A null result shows an error toast and is passed on as -1, so observers
                        // get a value in both cases.
                        showToastEvent.postValue("خطا در ذخیره متن")
                    setValue(
                        result.result ?: (-1)
                    )
                }
            // Not disposed with the view model: a note sent as the user leaves by back, after
            // close() has cleared the view model, still reaches the server.
        }
    }

    /**
     * Must be non-null before init() and the save calls, because the request builders dereference
     * it with !!.
     */
    var videoItem: VideoItem? = null
    var title: String? = null

    val feedbackLiveData: LiveData<Feedback> = Transformations.switchMap(sendLoadFeedbackRequest) {
        InvokerLiveData<Feedback> {
            // Not triggered by init(); only onModeChange(3) loads it, and only when no feedback is
            // cached yet.
            if (loadFeedbackDisposable == null || !loadFeedbackDisposable!!.isDisposed) {
                loadFeedbackDisposable?.dispose()
            }
            loadFeedbackDisposable =
                GeneralRxService.instance.webService.getVideoFeedBackAnswers(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        setValue(it.result)
                    }
            loadFeedbackDisposable?.let {
                track(it)
            }
        }
    }

    override fun init() {
        // Resets the feedback view to mode -1 before the feedback and package checks report back.
        changeFeedbackViewModeEvent.postValue(-1)

        val item = videoItem
        sendHasFeedbackRequest.call()
        sendHasFeedbackRequest.value = null

        // A video is started at once only when a previous package check has already returned true;
        // otherwise a progress indicator waits for the chain below.
        if (hasPackageLiveData.value == null || hasPackageLiveData.value == false)
            showProgressEvent.postValue(true)
        else
            startVideoEvent.postValue(item?.videoUrl)
    }

    val hasFeedback: LiveData<Boolean> = Transformations.switchMap(sendHasFeedbackRequest) {
        InvokerLiveData<Boolean> {
            if (hasFeedbackDisposable == null || !hasFeedbackDisposable!!.isDisposed) {
                hasFeedbackDisposable?.dispose()
            }
            hasFeedbackDisposable = GeneralRxService.instance.webService.hasFeedBack(
                1,
                videoItem!!.id
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    sendHasPackageRequest.call()
                    setValue(it.result)
                }, {
                    sendHasPackageRequest.call()
                })

            hasFeedbackDisposable?.let {
                track(it)
            }
        }
    }

    val sendFeedbackLiveData: LiveData<Boolean> = Transformations.switchMap(sendSaveFeedbackRequest) {
        InvokerLiveData<Boolean> {


            if (sendFeedbackDisposable == null || !sendFeedbackDisposable!!.isDisposed) {
                sendFeedbackDisposable?.dispose()
            }

            // Copies the selection before converting it, so later changes to the LiveData do not
            // affect this request.
            val answerList = selectedAnswersLiveData.value?.toList() ?: emptyList()
            val answers = arrayListOf<Map<String, Long>>()

            for (answerId in answerList) {
                // Requires feedbackLiveData to be loaded; for a selection [0, 2] this sends the
                // ids of the first and third answers.
                val selectedAnswerItem =
                    feedbackLiveData.value?.answers?.get(answerId)!!
                val answer = HashMap<String, Long>()
                answer["answerId"] = selectedAnswerItem.id
                answers.add(answer)
            }

            val feedBackType = feedbackLiveData.value?.feedBack?.id ?: 0


            val feedback = HashMap<String, Any>()
            feedback["mediaId"] = videoItem!!.id
            // The type id is added only when a loaded feedback has a positive id; the default of 0
            // leaves the key out.
            if (feedBackType > 0)
                feedback["feedBackTypeId"] = feedBackType
            // Converts the 0-based emoji index to a rank: index 0 sends rankId 1, index 4 sends 5.
            feedback["rankId"] = selectedEmojiLiveData.value!!.toLong() + 1
            feedback["feedBackAnswers"] = answers



            sendFeedbackDisposable = GeneralRxService.instance.webService.saveVideoFeedback(
                1, PostRequest.getRequestBody(
                    feedback
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success needs both HTTP status 200 and a true result; anything else shows
                    // the failure toast. The button progress is cleared on every path.
                    if (it.status == 200 && it.result == true) {
                        showToastEvent.postValue("نظرت برای ما ارسال شد")
                        changeFeedbackViewModeEvent.postValue(-1)
                        showFeedbackButtonProgressEvent.postValue(false)
                    } else {
                        showToastEvent.postValue("مشکل در ارسال نظر")
                        showFeedbackButtonProgressEvent.postValue(false)
                    }
                }, {
                    showToastEvent.postValue("مشکل در ارسال نظر")
                    showFeedbackButtonProgressEvent.postValue(false)
                })

            sendFeedbackDisposable?.let {
                track(it)
            }

        }
    }

    fun onFeedbackButtonClicked() {
        showFeedbackButtonProgressEvent.postValue(true)
        // Sets the progress indicator first, then fires the send; setting value directly needs the
        // main thread.
        sendSaveFeedbackRequest.value = null
    }

    fun onModeChange(mode: Int) {
        // Mode 3 shows the feedback form: it loads the form from the server the first time and
        // reposts the cached form after that.
        if (mode == 3) {
            if (feedbackLiveData.value == null) {
                changeFeedbackViewLoadingEvent.postValue(true)
                sendLoadFeedbackRequest.call()
            } else
                setCachedFeedbackData.postValue(feedbackLiveData.value)
        }
        // Every mode change asks the view to scroll by the same fixed amount.
        scrollRequestEvent.postValue(500f)
    }

    val hasPackageLiveData: LiveData<Boolean> = Transformations.switchMap(sendHasPackageRequest) {
        InvokerLiveData<Boolean> {
            if (hasPackageDisposable == null || !hasPackageDisposable!!.isDisposed) {
                hasPackageDisposable?.dispose()
            }
            hasPackageDisposable =
                PackageRxService.instance.webService.hasPackage(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val hasPackage = it.result

                        // A null result is treated as unknown and offers a retry; false opens the
                        // package page; true starts the video.
                        if (hasPackage == null) {
                            showRetryCheckPackageProgress.call()
                        } else if (hasPackage == false) {
                            showPackagePageEvent.call()
                        } else {
                            startVideoEvent.postValue(videoItem?.videoUrl)
                        }

                        // Any non-200 status or a false result resets the feedback view to mode
                        // -1.
                        if (it.status != 200 || it.result == false)
                            changeFeedbackViewModeEvent.postValue(-1)
                        postValue(it.result)
                        // The note is loaded after every package check, including failed ones, so
                        // the note area fills whether or not the video plays.
                        sendLoadNoteRequest.call()
                    }, {
                        showRetryCheckPackageProgress.call()
                        sendLoadNoteRequest.call()
                    })

            hasPackageDisposable?.let {
                track(it)
            }
        }
    }

}
