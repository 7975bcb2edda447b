/*
 * Holds one lazily created service for GeneralRxApi. The getter uses double-checked locking on a
 * volatile field, and init throws if an instance already exists, which blocks a second
 * construction.
 */
package ir.talneto.gajino.model.remote.rx

import ir.talneto.gajino.model.remote.api.WebBase

class GeneralRxService private constructor(c: Class<GeneralRxApi>) : WebBase<GeneralRxApi>(c) {
    init {
        if (mInstance != null) throw RuntimeException("Use getInstance() method to get the single instance of this class.")
    }

    companion object {
        @Volatile private var mInstance: GeneralRxService? = null

        val instance: GeneralRxService
            get() {
                if (mInstance == null) { synchronized(GeneralRxService::class.java) { if (mInstance == null) { mInstance = GeneralRxService(GeneralRxApi::class.java) } } }
                return mInstance!!
            }
    }
}
