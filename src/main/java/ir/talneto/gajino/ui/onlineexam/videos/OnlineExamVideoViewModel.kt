/*
 * Loads one online exam media group and a banner list from two web endpoints and exposes each as
 * LiveData for the screen. init() starts both loads: it sends the media group id into one trigger
 * and fires a second trigger for banners. Each trigger is switch-mapped to an InvokerLiveData
 * whose block starts an Rx request on the IO scheduler and posts the result on the main thread.
 * The showProgress flag starts true and is set false when either request succeeds or fails. Each
 * request keeps its own Disposable, so a repeated trigger cancels the earlier call.
 */
package ir.talneto.gajino.ui.onlineexam.videos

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
import ir.talneto.gajino.model.data.dto.OnlineExamMediaGroupDTO
import ir.talneto.gajino.model.data.entity.video.OnlineExamMediaGroupEntity
import ir.talneto.gajino.model.data.mappers.map
import ir.talneto.gajino.model.remote.api.ExamNightApi
import ir.talneto.gajino.model.remote.api.ExamNightService
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.util.InvokerLiveData
import ir.talneto.gajino.util.livedata.SingleLiveEvent

class OnlineExamVideoViewModel(application: Application) : BaseViewModel(application) {
    var examMediaGroupId: Int? = null
    /**
     * Starts as an empty, undisposed CompositeDisposable, so the first request disposes that empty
     * container. After that it holds the live video subscription.
     */
    private var videoDisposable: Disposable? = CompositeDisposable()
    private var bannerDisposable: Disposable? = CompositeDisposable()
    /**
     * Carries the media group id into videoLiveData's switchMap, and each new value replaces the
     * previous InvokerLiveData.
     */
    private val fetchVideos = SingleLiveEvent<Int>()
    private val fetchBanners = SingleLiveEvent<Void>()
    /**
     * Starts true so the loading state shows before any request has begun.
     */
    val showProgress = MutableLiveData<Boolean>().apply { value = true }
    var videoQualityUrls: MutableLiveData<List<String>> = MutableLiveData()
    var currentVideoTitle = MutableLiveData<String>()
    var currentVideoDescription = MutableLiveData<String>()
    var currentVideoFormattedDuration = MutableLiveData<String>()
    var currentVideoUrl = MutableLiveData<String>() //url of currently playing video clip

    /**
     * switchMap observes fetchVideos only while this LiveData has an active observer, so no video
     * request starts until the screen observes it.
     */
    val videoLiveData: LiveData<OnlineExamMediaGroupEntity?> =
        Transformations.switchMap(fetchVideos) {
            InvokerLiveData<OnlineExamMediaGroupEntity> {
                showProgress()
                // When the field is null, isDisposed is null, the check passes, and the safe call
                // skips dispose(). Otherwise a still-running earlier request is cancelled before
                // its replacement is stored.
                if (videoDisposable?.isDisposed != true) videoDisposable?.dispose()
                videoDisposable = ExamNightService.getInstance()
                    .getWebService(WebBase.BASE_URL_EXAM_NIGHT)
                    .getOnlineExamMediaGroupVideos(1, it!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The response's result is cast to the DTO and converted to the entity by
                        // the map mapper before it is posted.
                        postValue(
                            map(
                                it.result as OnlineExamMediaGroupDTO
                            )
                        )
                        hideProgress()
                    }, {
                        hideProgress()
                    })
                    .apply {
                        track(this)
                    }
            }
        }

    val bannerLiveData: LiveData<List<CommonResponseModel>?> =
        Transformations.switchMap(fetchBanners) {
            InvokerLiveData<List<CommonResponseModel>> {
                // Uses the same cancellation rule as the video request, applied to the banner
                // subscription.
                if (bannerDisposable?.isDisposed != true) bannerDisposable?.dispose()
                bannerDisposable = ExamNightService.getInstance()
                    .getWebService(WebBase.BASE_URL)
                    .getBannersInGradeField(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Clears the same flag as the video request, so whichever request finishes
                        // first hides the progress state.
                        hideProgress()
                        @Suppress("UNCHECKED_CAST")
                        postValue(it.result as List<CommonResponseModel>)
                    }, {
                        hideProgress()
                    }).apply {
                        track(this)
                    }
            }
        }

    /**
     * Checks for the -1 that init() passes when examMediaGroupId is null. In that case nothing is
     * posted, and videoLiveData never receives a value.
     */
    private fun getVideos(examMediaGroupId: Int) {
        if (examMediaGroupId != -1) fetchVideos.postValue(examMediaGroupId)
    }

    private fun hideProgress() {
        showProgress.postValue(false)
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread. hideProgress uses postValue,
     * so it can be called from any thread.
     */
    private fun showProgress() {
        showProgress.value = true
    }

    fun getBanners() {
        fetchBanners.call()
    }

    /**
     * examMediaGroupId must be assigned before this runs. If it is still null, it becomes -1 and
     * only the banners are requested.
     */
    override fun init() {
        getVideos(examMediaGroupId ?: -1)
        getBanners()
    }
}
