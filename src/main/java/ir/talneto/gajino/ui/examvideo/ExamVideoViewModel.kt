/*
 * Loads an exam media group's videos and the grade banners through two LiveData built with
 * switchMap over SingleLiveEvent triggers. init() posts the stored group id to one trigger and
 * fires the other. Each load disposes the previous request before starting a new one and tracks
 * the new disposable. showProgress starts true, is set true when a video load starts and set false
 * when either load succeeds or fails. The current-video fields are written by the fragment when a
 * row is tapped.
 */
package ir.talneto.gajino.ui.examvideo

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
import ir.talneto.gajino.model.remote.api.ExamNightApi
import ir.talneto.gajino.model.remote.api.ExamNightService
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.util.InvokerLiveData
import ir.talneto.gajino.util.livedata.SingleLiveEvent

class ExamVideoViewModel(application: Application): BaseViewModel(application) {
    /**
     * Both start as CompositeDisposable, so the isDisposed check before the first request has an
     * object to test.
     */
    private var videoDisposable: Disposable = CompositeDisposable()
    private var bannerDisposable: Disposable = CompositeDisposable()
    var examMediaGroupId: Int? = null
    private val fetchVideos = SingleLiveEvent<Int>()
    private val fetchBanners = SingleLiveEvent<Void>()
    val showProgress = MutableLiveData<Boolean>().apply { value = true }

    var videoQualityUrls = MutableLiveData<List<String>>()

    var currentVideoTitle = MutableLiveData<String?>()

    var currentVideoDescription = MutableLiveData<String?>()

    var currentVideoFormattedDuration = MutableLiveData<String?>()

    var currentVideoUrl = MutableLiveData<String?>()

    /**
     * Each group id posted to fetchVideos requests getExamNightMediaGroupVideos(1, id) from the
     * exam-night base URL and posts the mapped result. On error only the progress flag is cleared
     * and no value is posted.
     */
    val videoLiveData: LiveData<ExamMediaGroupEntity> =
        Transformations.switchMap(fetchVideos) {
            InvokerLiveData<ExamMediaGroupEntity> {
                showProgress()

                if (!videoDisposable.isDisposed) videoDisposable.dispose()

                videoDisposable = ExamNightService.getInstance().getWebService(WebBase.BASE_URL_EXAM_NIGHT).getExamNightMediaGroupVideos(1, it!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postValue(map(it.result))
                            hideProgress()
                        }, {
                            hideProgress()
                        })
                videoDisposable.track()
            }
        }

    /**
     * Each fetchBanners call requests getBannersInGradeField(1) from BASE_URL and posts the raw
     * result list. An error only clears the progress flag.
     */
    val bannerLiveData: LiveData<List<CommonResponseModel>> =
        Transformations.switchMap(fetchBanners) {
            InvokerLiveData<List<CommonResponseModel>> {
                if (!bannerDisposable.isDisposed) {
                    bannerDisposable.dispose()
                }
                bannerDisposable = ExamNightService.getInstance()
                        .getWebService(WebBase.BASE_URL)
                        .getBannersInGradeField(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            hideProgress()
                            postValue(it.result)
                        }, {
                            hideProgress()
                        })
                bannerDisposable.track()
            }
        }

    private fun getVideos(examMediaGroupId: Int) {
        // The value -1 marks a missing id, so a null examMediaGroupId passed in as -1 skips the
        // video request.
        if (examMediaGroupId != -1)
        fetchVideos.postValue(examMediaGroupId)
    }

    fun getBanners() {
        fetchBanners.call()
    }

    private fun hideProgress() {
        showProgress.postValue(false)
    }

    private fun showProgress() {
        showProgress.value = true
    }

    /**
     * Both requests are triggered on every call, and the fragment calls this on each portrait
     * onResume.
     */
    override fun init() {
        getVideos(examMediaGroupId ?: -1)
        getBanners()
    }

}
