/*
 * Drives a screen for changing the grade and field of a user's package. The view calls the click
 * and selection methods, which fire three private SingleLiveEvent triggers. Each trigger feeds a
 * Transformations.switchMap that starts an Rx request on an io thread and posts the outcome on the
 * main thread to gradesLiveData, fieldLiveData or changePackageResult. The selected grade and
 * field are held in MutableLiveData seeded by init() from userPackage, so userPackage must be set
 * before init() runs. Messages go out through toastMessage, and the change request is sent only
 * from onConfirmChangeClicked.
 */
package ir.talneto.gajino.ui.profile.changepackage

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ir.talneto.gajino.app.BaseViewModel
import ir.talneto.gajino.model.data.dto.ChangePackageRequestDTO
import ir.talneto.gajino.model.data.dto.CommonResponseModel
import ir.talneto.gajino.model.data.dto.Package
import ir.talneto.gajino.model.remote.rx.PackageRxService
import ir.talneto.gajino.model.remote.rx.UserEducationRxService
import ir.talneto.gajino.util.InvokerLiveData
import ir.talneto.gajino.util.livedata.SingleLiveEvent

import java.util.ArrayList

class ChangePackageViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The package being edited. Both init() and the change request dereference it with !!, so it
     * must be assigned before either of them runs.
     */
    var userPackage: Package? = null
    private var gradesDisposable: Disposable? = null
    private var fieldDisposable: Disposable? = null
    private var changePackageDisposable: Disposable? = null

    /**
     * Emitting on this trigger starts a grades request; the payload it carries is never read.
     */
    private val sendLoadGradesEvent: SingleLiveEvent<Void?> = SingleLiveEvent()
    /**
     * Carries the grade id whose fields are loaded; the switchMap body unwraps it with !!.
     */
    private val sendLoadFieldEvent: SingleLiveEvent<Long?> = SingleLiveEvent()
    private val sendChangePackageEvent: SingleLiveEvent<Long?> = SingleLiveEvent()
    val showConfirmChangeDialog: SingleLiveEvent<Void?> = SingleLiveEvent()
    val gradesLiveData: LiveData<ArrayList<CommonResponseModel>>
    val fieldLiveData: LiveData<ArrayList<CommonResponseModel>>
    val changePackageResult: LiveData<Boolean>

    var selectedGrade: MutableLiveData<CommonResponseModel> = MutableLiveData()
    var selectedField: MutableLiveData<CommonResponseModel> = MutableLiveData()

    var selectedGradeTitle: MutableLiveData<String> = MutableLiveData()
    var selectedFieldTitle: MutableLiveData<String> = MutableLiveData()

    init {
        // switchMap swaps in a fresh InvokerLiveData for each trigger, so observers of
        // gradesLiveData see only the result of the latest request.
        gradesLiveData = Transformations.switchMap(sendLoadGradesEvent) {
            InvokerLiveData<ArrayList<CommonResponseModel>> {
                if (gradesDisposable == null || !gradesDisposable!!.isDisposed) {
                    gradesDisposable?.dispose()
                }
                // A null result and a failed request both end in the same toast, and
                // gradesLiveData receives no value in either case.
                gradesDisposable = UserEducationRxService.instance.webService
                    .getGrades(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.result != null) {
                            postValue(response.result)
                        } else {
                            toastMessage.postValue("خطا در دریافت پایه تحصیلی")
                        }
                    }, {
                        toastMessage.postValue("خطا در دریافت پایه تحصیلی")
                    })

                gradesDisposable?.track()
            }
        }

        fieldLiveData = Transformations.switchMap(sendLoadFieldEvent) {
            InvokerLiveData<ArrayList<CommonResponseModel>> {
                if (fieldDisposable == null || !fieldDisposable!!.isDisposed) {
                    fieldDisposable?.dispose()
                }
                // The fields requested depend on the grade id carried by the trigger; for example,
                // choosing grade 10 posts 10 here.
                fieldDisposable = UserEducationRxService.instance.webService
                    .getFields(1, it!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.result != null) {
                            postValue(response.result)
                        } else {
                            toastMessage.postValue("خطا در دریافت رشته تحصیلی")
                        }
                    }, {
                        toastMessage.postValue("خطا در دریافت رشته تحصیلی")
                    })


                fieldDisposable?.track()
            }
        }

        // The request body reads userPackage, selectedGrade and selectedField when it is sent, so
        // it reflects the latest selections; each of them must be non-null at that point.
        changePackageResult = Transformations.switchMap(sendChangePackageEvent) {
            InvokerLiveData<Boolean> {
                if (changePackageDisposable == null || !changePackageDisposable!!.isDisposed) {
                    changePackageDisposable?.dispose()
                }
                changePackageDisposable = PackageRxService.instance.webService
                    .changePackageDetail(
                        1, ChangePackageRequestDTO(
                            userPackageId = userPackage!!.userPackageId,
                            gradeId = selectedGrade.value!!.id,
                            fieldId = selectedField.value!!.id
                        )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->

                        if (response.result == true) {
                            toastMessage.postValue("تغییر اشتراک با موفقیت انجام شد")
                        } else {
                            if (!response.message.isNullOrBlank()) {
                                toastMessage.postValue(response.message)
                            }
                        }

                        // Posted after any toast, whatever the result. A failed request instead
                        // posts false and shows no toast.
                        postValue(response.result)

                    }, {
                        postValue(false)
                    })

                changePackageDisposable?.track()
            }
        }

    }

    override fun init() {

        // A blank or missing field title is replaced by a prompt string.
        selectedGradeTitle.value = userPackage?.gradeTitle ?: ""

        selectedFieldTitle.value = if (userPackage?.fieldTitle.isNullOrBlank()) {
            "انتخاب کنید"
        } else userPackage!!.fieldTitle

        // Unlike the title lines above, these lines throw if userPackage is null.
        selectedGrade.value = CommonResponseModel(userPackage!!.gradeId, userPackage!!.gradeTitle)
        selectedField.value = CommonResponseModel(userPackage!!.fieldId, userPackage!!.fieldTitle)
    }

    /**
     * Set once a selection differs from the previous one. onChangePackageClicked refuses to go on
     * while both flags are false.
     */
    private var isGradeChanged = false
    private var isFieldChanged = false

    val toastMessage: SingleLiveEvent<String?> = SingleLiveEvent()

    fun onGradeClicked() {
        sendLoadGradesEvent.call()
    }

    fun onFieldClicked() {
        sendLoadFieldEvent.postValue(selectedGrade.value?.id)
    }


    /**
     * Choosing a different id marks the grade as changed; choosing the same id again leaves the
     * flag as it was.
     */
    fun onGradeSelectionChanged(newGrade: CommonResponseModel) {
        if (selectedGrade.value != null && selectedGrade.value!!.id != newGrade.id) {
            isGradeChanged = true
        }
        selectedGrade.value = newGrade
        selectedGradeTitle.value = newGrade.title
        // Grades with an id above 9 need a field. Id 10 resets the field to id 1, shows the prompt
        // title and loads the fields for 10. Id 9 or below also resets the field to id 1, but it
        // clears the title and loads nothing.
        if (newGrade.id > 9) {
            selectedField.value = CommonResponseModel(1, "عمومی")
            selectedFieldTitle.value = "انتخاب کنید"
            sendLoadFieldEvent.postValue(newGrade.id)
        } else {
            selectedField.value = CommonResponseModel(1, "عمومی")
            selectedFieldTitle.value = ""
        }
    }

    fun onFieldSelectionChanged(newField: CommonResponseModel) {
        if (selectedField.value != null && selectedField.value!!.id != newField.id) {
            isFieldChanged = true


        }

        selectedField.value = newField

        selectedFieldTitle.value = newField.title

    }

    /**
     * When neither selection has changed, the confirm dialog is skipped and a message is toasted
     * instead.
     */
    fun onChangePackageClicked() {

        if (isGradeChanged || isFieldChanged) {

            showConfirmChangeDialog.call()
        } else {
            toastMessage.value = "اشتراک مورد نظر یافت نشد"
        }
    }

    fun onConfirmChangeClicked() {

        // This catches the state that onGradeSelectionChanged leaves for grades above 9, where the
        // field is still id 1. The user must pick a real field before the request is sent.
        if (selectedGrade.value?.id != null && selectedGrade.value!!.id > 9 && selectedField.value?.id == 1L) {
            toastMessage.postValue("رشته را تعیین کنید")
            return
        }

        sendChangePackageEvent.call()
    }

}
