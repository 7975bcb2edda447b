package ir.talneto.gajino.util

import androidx.lifecycle.MutableLiveData

/**
 * LiveData that runs its block (with itself as receiver) the first time it gets an active
 * observer; the block loads the data and posts it into this LiveData.
 */
class InvokerLiveData<T>(private val block: InvokerLiveData<T>.() -> Unit) : MutableLiveData<T>() {

    private var invoked = false

    override fun onActive() {
        super.onActive()
        if (!invoked) {
            invoked = true
            block()
        }
    }
}
