/*
 * Fetches the top menu from the web service and exposes it as read-only LiveData. isActive is
 * exposed the same way, and the activity observes it to rebuild its pager.
 */
package ir.talneto.gajino.ui.videoservice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.MenuBean
import ir.talneto.gajino.model.remote.api.GeneralService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

/*کلاس برای دریافت nav و صفحات ثانویه باید از بک اند دریافت و نمایش داده شود*/
class VideoServiceViewModelOld : ViewModel() {
    private val _menu = MutableLiveData<MenuBean>()
    private val _isActive = MutableLiveData<Boolean>()

    val menu: LiveData<MenuBean>
        get() = _menu

    fun getTopMenu() {
        // The request runs asynchronously, so menu changes only when the callback arrives.
        GeneralService.getInstance().webService.getTopMenu(1)
            .enqueue(object :
                WebResponseCallback<MenuBean>(App.getInstance()) {
                override fun onFailure() {
                    // On failure the menu is set to null, so observers must handle a null
                    // MenuBean.
                    _menu.postValue(null)
                }

                override fun onResponse(result: WebResponse<MenuBean>?) {
                    // A null result throws here. Any status other than 200 leaves the previous
                    // menu unchanged.
                    if (result!!.status == 200)
                        _menu.value = result.result
                }
            })
    }


    val isActive: LiveData<Boolean>
        get() = _isActive
}
