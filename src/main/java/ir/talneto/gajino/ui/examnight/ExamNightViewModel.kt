/*
 * Loads exam videos and banners from two remote services and exposes the results as LiveData along
 * with a progress flag. Each load is started by posting to a trigger LiveData. switchMap turns
 * every trigger into a new InvokerLiveData, which runs the request on the io scheduler and posts
 * the result on the main thread. init fires both triggers, but the video trigger fires only when
 * examMediaGroupId is set. The progress flag is shared by both loads: it is raised at the start of
 * a video load, and any success or error from either load clears it.
 */
package ir.talneto.gajino.ui.examnight

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ir.talneto.gajino.app.BaseViewModel
import ir.talneto.gajino.model.data.dto.CommonResponseModel
import ir.talneto.gajino.model.data.entity.video.ExamMediaGroupEntity
import ir.talneto.gajino.model.data.mappers.map
import ir.talneto.gajino.model.remote.api.ExamNightService
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.util.InvokerLiveData
import ir.talneto.gajino.util.livedata.SingleLiveEvent

class ExamNightViewModel (application: Application): BaseViewModel(application) {

    private var videoDisposable: Disposable? = CompositeDisposable()
    private var bannerDisposable: Disposable? = CompositeDisposable()
    /**
     * Carries the media group id to fetch.
     */
    private val fetchVideos : SingleLiveEvent<Int> = SingleLiveEvent()
    private val fetchBanners: SingleLiveEvent<Void> = SingleLiveEvent()
    /**
     * Starts as true, so the progress indicator shows before the first response arrives.
     */
    private val _showProgress:MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }
    val showProgress: MutableLiveData<Boolean> = _showProgress

    var videoQualityUrls: MutableLiveData<List<String>> = MutableLiveData()
    var currentVideoTitle: MutableLiveData<String> = MutableLiveData()
    var currentVideoDescription: MutableLiveData<String> = MutableLiveData()
    var currentVideoFormattedDuration: MutableLiveData<String> = MutableLiveData()
    var currentVideoUrl: MutableLiveData<String> = MutableLiveData()

    /**
     * Must be set before init. If it is null, it becomes -1, which skips the video fetch.
     */
    var examMediaGroupId: Int? = null

    val videoLiveData: LiveData<ExamMediaGroupEntity> = Transformations.switchMap(fetchVideos) {
        return@switchMap InvokerLiveData<ExamMediaGroupEntity> {
            showProgress()
            // Disposes the previous request when it is still active, so an older response cannot
            // post after a newer fetch has started.
            if (videoDisposable == null || !videoDisposable!!.isDisposed) {
                videoDisposable?.dispose()
            }
            val service = ExamNightService.getInstance().getWebService(WebBase.BASE_URL_EXAM_NIGHT)
            // The trigger's value, the media group id, is passed as the second argument.
            videoDisposable = service.getExamNightMediaGroupVideos(1, it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response ->
                                postValue(map(response.result))
                                // Progress is cleared on both success and error, so the indicator
                                // does not stay up after a failed call.
                                hideProgress()
                            },
                            { hideProgress() }
                            )
            // The new disposable is handed to track().
            videoDisposable?.track()
        }
    }

    val bannerLiveData: LiveData<List<CommonResponseModel>> = Transformations.switchMap(fetchBanners) {
        return@switchMap InvokerLiveData<List<CommonResponseModel>> {
            if (bannerDisposable == null || !bannerDisposable!!.isDisposed) {
                bannerDisposable?.dispose()
            }

            bannerDisposable = ExamNightService.getInstance().getWebService(WebBase.BASE_URL)
                    .getBannersInGradeField(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response ->
                                hideProgress()
                                // On success, the banners are posted as they came back from the
                                // server, without mapping.
                                postValue(response.result)
                            },
                            { hideProgress() }
                    )
            bannerDisposable?.track()
        }
    }

    private fun hideProgress() {
        // Uses postValue, so it can be called from any thread. The change is applied to the
        // LiveData asynchronously.
        _showProgress.postValue(false)
    }

    private fun showProgress() {
        // Uses setValue, which applies at once and must run on the main thread.
        _showProgress.value = true
    }

    private fun getVideos(examMediaGroupId: Int) {
        // -1 is the sentinel for "no group", and no request is made for it.
        if (examMediaGroupId != -1) {
            fetchVideos.postValue(examMediaGroupId)
        }
    }

    fun getBanners() {
        fetchBanners.call()
    }

    /**
     * Fires the video fetch first (only if an id is set), then the banner fetch.
     */
    override fun init() {
        getVideos(examMediaGroupId ?: -1)
        getBanners()
    }

}
