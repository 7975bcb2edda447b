/*
 * Loads the active packages from the remote package service and exposes them as LiveData, with
 * one-shot events for progress and for an empty result. init() shows progress and fires the
 * trigger event, and switchMap answers with a new InvokerLiveData whose block disposes any earlier
 * request, fetches on the io scheduler and delivers on the main thread. On success progress is
 * hidden and either the empty event fires or the list is posted; on error progress is only hidden.
 */
package ir.talneto.gajino.ui.profile.changepackage

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ir.talneto.gajino.app.BaseViewModel
import ir.talneto.gajino.model.data.dto.Package
import ir.talneto.gajino.model.remote.rx.PackageRxService
import ir.talneto.gajino.util.InvokerLiveData
import ir.talneto.gajino.util.livedata.SingleLiveEvent

class PackageListViewModel(application: Application) : BaseViewModel(application) {

    private val sendLoadActivePackagesEvent = SingleLiveEvent<Void>()

    val activePackagedLiveData: LiveData<ArrayList<Package>> = Transformations.switchMap(sendLoadActivePackagesEvent) { invoker ->
        InvokerLiveData<ArrayList<Package>> {
            // An earlier request still running is disposed first; a null reference makes this a
            // no-op.
            if (loadActivePackagesDisposable?.isDisposed != true)
                loadActivePackagesDisposable?.dispose()

            loadActivePackagesDisposable = PackageRxService.instance.webService.getActivePackages(1).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showProgress.postValue(false)
                    // A null or empty result posts nothing, so observers of the list keep any
                    // earlier value and get only the empty event.
                    if (it.result.isNullOrEmpty())
                        noPackageIsAvailable.call()
                    else
                        postValue(it.result)
                }, {
                    showProgress.postValue(false)
                })
                .apply {
                    track(this)
                }
        }
    }

    val showProgress = SingleLiveEvent<Boolean>()

    val noPackageIsAvailable = SingleLiveEvent<Void>()

    private var loadActivePackagesDisposable: Disposable? = null

    override fun init() {
        showProgress.postValue(true)
        sendLoadActivePackagesEvent.call()
    }
}
