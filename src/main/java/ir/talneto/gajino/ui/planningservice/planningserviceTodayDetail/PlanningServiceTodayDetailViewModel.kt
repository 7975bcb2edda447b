/*
 * Holds the state and network calls for one day's planning detail. Each request builds a key map,
 * turns it into a body with PostRequest.getRequestBody and enqueues it on the PlanningService or
 * PackageService web service. Its callback then writes the outcome into a MutableLiveData of its
 * own, which the screen observes. The selected day and item are kept in SavedStateHandle and read
 * back through LiveData bound to the same keys, so the setters feed those streams and the values
 * survive process recreation. The calls share no state and can run in any order.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.planning.Plan
import ir.talneto.gajino.model.data.entity.planning.PlanningInfo
import ir.talneto.gajino.model.remote.api.PackageService
import ir.talneto.gajino.model.remote.api.PlanningService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlanningServiceTodayDetailViewModel (private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Writes under "selectedDay", the same key _selectedDay observes, so getSelectedDay() emits
     * the new value.
     */
    fun setQueryForSaveState(selectedDay: String) {
        savedStateHandle["selectedDay"] = selectedDay
    }

    /**
     * Stored under "selectedItem", which _selectedItem watches through getSelectedItem().
     */
    fun setSelectedItem(selectedItem: Int) {
        savedStateHandle.set("selectedItem", selectedItem)
    }

    private val _planningInfo = MutableLiveData<PlanningInfo>()
    val planningInfo: MutableLiveData<PlanningInfo>
        get() = _planningInfo
    var _plan = MutableLiveData<Plan>()
    val plan: MutableLiveData<Plan>
        get() = _plan
    /**
     * Results arrive asynchronously in plan. A failed call or a null wrapped response posts null,
     * so observers must treat null as "no plan".
     */
    fun getPlanning(userId: Int, gradeFieldId: Int, planingDate: String){

        // The map keys are sent exactly as written, so their spelling and case must match what the
        // endpoint reads. The lesson calls below use capitalized keys.
        var postParams:HashMap<String,Any> = HashMap()
        postParams.put("userId", userId)
        postParams.put("planingDate", planingDate)
        postParams.put("gradeFieldId",gradeFieldId)
        PlanningService.getInstance().getWebService()
            .getPlaning(1, PostRequest.getRequestBody(postParams))
            .enqueue(object : WebResponseCallback<Plan>(App.getInstance()) {
                override fun onFailure() {
                    // Setting .value directly means the callback is expected on the main thread,
                    // which LiveData requires for setValue.
                    plan.value = null
                }
                override fun onResponse(response: WebResponse<Plan>?) {
                    if(response!=null){
                        // result may itself be null inside a non-null response, and it is passed
                        // straight through.
                        plan.value=response.result
                    }
                    else{
                        plan.value = null
                    }
                }
            })

    }


    private val _insert = MutableLiveData<Boolean>()
    val insert: MutableLiveData<Boolean>
        get() = _insert
    /**
     * Only two outcomes are posted: true when the response has a body, false when the call fails.
     * A response without a body leaves insert unchanged.
     */
    fun insertLessonPlaning(userId:Int, lessonPlaningId:Int){
        var params:HashMap<String,Any> = HashMap()
        params.put("UserId", userId)
        params.put("LessonPlaningId", lessonPlaningId)
        PlanningService.getInstance().getWebService().insertLessonPlaning(1,PostRequest.getRequestBody(params))
            .enqueue(object : Callback<WebResponse<Any>> {
                override fun onFailure(call: Call<WebResponse<Any>>, t: Throwable) {
                    _insert.value=false
                }

                override fun onResponse(call: Call<WebResponse<Any>>, response: Response<WebResponse<Any>>) {
                    if(response.body() != null){
                        _insert.value=true
                    }
                }
            })
    }
    private val _delete = MutableLiveData<Boolean>()
    val delete: MutableLiveData<Boolean>
        get() = _delete
    /**
     * Mirrors insertLessonPlaning with the same keys. Its outcome goes to delete, so an observer
     * can tell removal apart from insertion.
     */
    fun deleteLessonPlaning(userId:Int, lessonPlaningId:Int){
        var params:HashMap<String,Any> = HashMap()
        params.put("UserId", userId)
        params.put("LessonPlaningId", lessonPlaningId)
        PlanningService.getInstance().getWebService().deleteLessonPlaning(1,PostRequest.getRequestBody(params))
            .enqueue(object : Callback<WebResponse<Any>> {
                override fun onFailure(call: Call<WebResponse<Any>>, t: Throwable) {
                    _delete.value=false
                }

                override fun onResponse(call: Call<WebResponse<Any>>, response: Response<WebResponse<Any>>) {
                    if(response.body() != null){
                        _delete.value=true
                    }
                }
            })
    }
    /**
     * The ids are Long while the item id is Int. Each value is added to the map unchanged, so the
     * body carries the type it was given.
     */
    fun setSettingIdForLessonItem(userId:Long, settingId:Long,lessonPlaningItemId:Int){
        val postParams:HashMap<String,Any> = HashMap()
        postParams.put("UserId", userId)
        postParams.put("SettingId",settingId)
        postParams.put("LessonPlaningItemId", lessonPlaningItemId)
        PlanningService.getInstance().getWebService().setSettingIdForLessonItem(1,PostRequest.getRequestBody(postParams))
            .enqueue(object : Callback<WebResponse<Any>> {
                override fun onFailure(call: Call<WebResponse<Any>>, t: Throwable) {
                    _setSettingIdForLessonItem.value=false
                }

                override fun onResponse(call: Call<WebResponse<Any>>, response: Response<WebResponse<Any>>) {
                    if(response.body() != null){
                        _setSettingIdForLessonItem.value=true
                    }
                }
            })
    }
    /**
     * This is declared after the method that writes it, but property initializers run at
     * construction. It therefore already exists when any callback fires.
     */
    private val _setSettingIdForLessonItem = MutableLiveData<Boolean>()
    val setSettingIdForLessonItem: MutableLiveData<Boolean>
        get() = _setSettingIdForLessonItem
    /**
     * getLiveData returns LiveData tied to the key. It holds any value restored from saved state
     * and updates on each later set with that key.
     */
    private val _selectedDay: LiveData<String> = savedStateHandle.getLiveData("selectedDay")
    fun getSelectedDay(): LiveData<String> {
        return _selectedDay
    }
    private val _selectedItem: LiveData<Int> = savedStateHandle.getLiveData("selectedItem")
    fun getSelectedItem(): LiveData<Int> {
        return _selectedItem
    }
    var _hasPackageLiveData = MutableLiveData<Boolean>()
    val hasPackageLiveData: MutableLiveData<Boolean>
        get() = _hasPackageLiveData
    /**
     * Failure posts null, and a non-null response posts its result. A null response posts nothing,
     * so the previous value stays.
     */
    fun hasPackage(){
        PackageService.getInstance().getWebService()
            .hasPackage(1)
            .enqueue(object : WebResponseCallback<Boolean>(App.getInstance()) {
                override fun onFailure() {
                    _hasPackageLiveData.value = null
                }
                override fun onResponse(response: WebResponse<Boolean>?) {
                    if(response!=null){
                        _hasPackageLiveData.value=response.result
                    }
                }
            })
    }


}
