package ir.talneto.gajino.app

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * ViewModel whose Rx subscriptions are handed in with track(…) or Disposable.track()
 * and all disposed together when the ViewModel is cleared.
 */
abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()

    /**
     * Starts the first loads; the screen calls it once its observers are in place.
     */
    abstract fun init()

    fun track(disposable: Disposable) {
        disposables.add(disposable)
    }

    @JvmName("trackExtension")
    fun Disposable.track() = track(this)

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
