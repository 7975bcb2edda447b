/*
 * Keeps one lazily created service for PackageRxApi. The getter locks on the companion object with
 * double-checked locking, and init throws if an instance already exists.
 */
package ir.talneto.gajino.model.remote.rx

import ir.talneto.gajino.model.remote.api.WebBase

class PackageRxService private constructor(c: Class<PackageRxApi>) : WebBase<PackageRxApi>(c) {
    init {
        if (mInstance != null) throw RuntimeException("Use getInstance() method to get the single instance of this class.")
    }

    companion object {
        @Volatile private var mInstance: PackageRxService? = null

        val instance: PackageRxService
            get() {
                if (mInstance == null) { synchronized(this) { if (mInstance == null) { mInstance = PackageRxService(PackageRxApi::class.java) } } }
                return mInstance!!
            }
    }
}
