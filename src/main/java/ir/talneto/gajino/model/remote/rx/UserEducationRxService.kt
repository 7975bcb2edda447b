/*
 * Gives one shared WebBase client for UserEducationRxApi, created on first use of instance and
 * returned on every call after that.
 */
package ir.talneto.gajino.model.remote.rx

import ir.talneto.gajino.model.remote.api.WebBase

class UserEducationRxService private constructor(c: Class<UserEducationRxApi>) : WebBase<UserEducationRxApi>(c) {
    init {
        if (mInstance != null) throw RuntimeException("Use getInstance() method to get the single instance of this class.")
    }

    companion object {
        @Volatile private var mInstance: UserEducationRxService? = null

        val instance: UserEducationRxService
            get() {
                // The @Volatile field and the second null check inside synchronized keep two first
                // callers from building two clients.
                if (mInstance == null) { synchronized(this) { if (mInstance == null) { mInstance = UserEducationRxService(UserEducationRxApi::class.java) } } }
                return mInstance!!
            }
    }
}
