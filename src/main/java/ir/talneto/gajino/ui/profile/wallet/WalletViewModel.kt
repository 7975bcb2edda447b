/*
 * Backs the wallet screen by exposing LiveData for rewards, top students, user scores, wallet
 * terms and reward redemption results, plus one-shot events for navigation, progress and toasts.
 * The scores and terms loads run through private trigger events fed into switchMap. Each trigger
 * swaps in a new InvokerLiveData that runs an Rx request, disposes a request still in flight and
 * passes the subscription to track. The other requests use enqueue callbacks that write results
 * straight into their LiveData. showProgress is shared: the scores and reward requests set it true
 * and their callbacks clear it.
 */
package ir.talneto.gajino.ui.profile.wallet

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ir.talneto.gajino.app.App
import ir.talneto.gajino.app.BaseViewModel
import ir.talneto.gajino.model.data.dto.Result
import ir.talneto.gajino.model.data.dto.SendRewardResponse
import ir.talneto.gajino.model.data.dto.TopStudentBean
import ir.talneto.gajino.model.data.dto.UserScoreModel
import ir.talneto.gajino.model.data.dto.WalletScoreDTO
import ir.talneto.gajino.model.data.dto.WalletTermsAndCondition
import ir.talneto.gajino.model.remote.api.PackageService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.model.remote.rx.GeneralRxService
import ir.talneto.gajino.util.InvokerLiveData
import ir.talneto.gajino.util.livedata.SingleLiveEvent

class WalletViewModel(application: Application) : BaseViewModel(application) {

    val showBuyPackage = SingleLiveEvent<Void>()
    val showInviteFriends = SingleLiveEvent<Void>()
    val closePageEvent = SingleLiveEvent<Void>()
    /**
     * Starts as false, so an observer that attaches before any request sees the indicator as
     * hidden rather than unset.
     */
    val showProgress = SingleLiveEvent<Boolean>().apply {
        value = false
    }

    val toastMessage = SingleLiveEvent<String>()

    val rewards = MutableLiveData<List<Result>>()
    val students = MutableLiveData<TopStudentBean>()
    val applyReward = MutableLiveData<SendRewardResponse>()

    val totalScore = MutableLiveData<String>()

    val userScore = MutableLiveData<UserScoreModel>()

    private val sendLoadScoresEvent = SingleLiveEvent<Void>()
    private var loadScoresDisposable: Disposable? = null

    private val sendLoadTermsConditionEvent = SingleLiveEvent<Void>()
    private var loadTermsConditionDisposable: Disposable? = null

    /**
     * Each call on sendLoadScoresEvent makes switchMap drop the previous source and observe a
     * fresh InvokerLiveData. Results reach the UI through postValue on that instance, and
     * switchMap chains only run while the resulting LiveData has an active observer.
     */
    val scoresLiveData = Transformations
        .switchMap(sendLoadScoresEvent) {
            InvokerLiveData<ArrayList<WalletScoreDTO>> {
                // Drop a previous request that is still running
                if (loadScoresDisposable?.isDisposed != true)
                    loadScoresDisposable?.dispose()

                loadScoresDisposable = GeneralRxService.instance
                        .webService
                        .getUserScores(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t ->
                            t.result?.let { result ->
                                postValue(result)
                            }
                            // Progress is cleared once the request completes, with or without a result.
                            showProgress.postValue(false)
                        }, {
                            // On error no value is posted, so observers get only the progress
                            // change and no new scores.
                            showProgress.postValue(false)
                        })

                loadScoresDisposable?.apply {
                    // The subscription is handed to track, from BaseViewModel, in addition to
                    // being kept in loadScoresDisposable for cancelling on the next trigger.
                    track(this)
                }
            }
        }

    /**
     * Follows the same trigger and cancel pattern as scoresLiveData, but a null result and a
     * request error both post the same toast text instead of touching showProgress.
     */
    val walletTermsLiveData = Transformations
            .switchMap(sendLoadTermsConditionEvent) {
                InvokerLiveData<WalletTermsAndCondition> {
                    // Drop a previous request that is still running
                    if (loadTermsConditionDisposable?.isDisposed != true)
                        loadTermsConditionDisposable?.dispose()

                    loadTermsConditionDisposable = GeneralRxService.instance
                            .webService
                            .getWalletTermsAndConditions(1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ t ->
                                t.result?.let { result ->
                                    postValue(result)
                                } ?: toastMessage.postValue("خطا در دریافت قوانین و مقررات")
                            }, {
                                toastMessage.postValue("خطا در دریافت قوانین و مقررات")
                            })

                    loadTermsConditionDisposable?.apply {
                        track(this)
                    }
                }
            }

    /**
     * The success path asserts a non-null response with !! and publishes its result. Failure sets
     * rewards to null, so observers receive null on failure and must handle it.
     */
    fun getReward() {
        val call = PackageService.getInstance().webService.getUserReward(1)
        call.enqueue(object : WebResponseCallback<List<Result>>(App.getInstance()) {
            override fun onResponse(response: WebResponse<List<Result>>?) {
                this@WalletViewModel.rewards.value = response!!.result
            }

            override fun onFailure() {
                this@WalletViewModel.rewards.value = null
            }
        })
    }

    /**
     * Follows the same pattern as getReward, with students receiving the result or null on
     * failure.
     */
    fun getStudent() {
        val call = PackageService.getInstance().webService.getStudent(1, 3, 5)
        call.enqueue(object : WebResponseCallback<TopStudentBean>(App.getInstance()) {
            override fun onResponse(response: WebResponse<TopStudentBean>?) {
                this@WalletViewModel.students.value = response!!.result
            }

            override fun onFailure() {
                this@WalletViewModel.students.value = null
            }
        })
    }

    fun getUserScores() {
        showProgress.postValue(true)

        val call = PackageService.getInstance().webService.getUserScoresV2(2)
        call.enqueue(object : WebResponseCallback<UserScoreModel>(App.getInstance()) {
            override fun onResponse(response: WebResponse<UserScoreModel>?) {
                // The result is set synchronously with value, while progress is cleared with
                // postValue.
                this@WalletViewModel.userScore.value = response!!.result
                showProgress.postValue(false)
            }

            override fun onFailure() {
                this@WalletViewModel.rewards.value = null
                showProgress.postValue(false)

            }
        })
    }

    /**
     * Shows progress, then fires the scores trigger. Progress is cleared only by the
     * scoresLiveData subscription, so it stays on until that chain is observed and its request
     * finishes.
     */
    override fun init() {
        showProgress.postValue(true)
        sendLoadScoresEvent.call()
    }

    fun onBuyPackageClicked() {
        showBuyPackage.call()
    }

    fun onCloseClicked() {
        closePageEvent.call()
    }

    fun onInviteFriendsClicked() {
        showInviteFriends.call()
    }

    /**
     * Unlike the scores load, this shows no progress indicator, and failures surface only through
     * toastMessage.
     */
    fun onTermsClicked() {
        sendLoadTermsConditionEvent.call()
    }

    /**
     * Because score is typed Any, the check against -10 is an equality test on a boxed value, so
     * only an Int -10 matches. For example, a score of 50 overwrites voucherCode with 50, and a
     * score of -10 keeps the server's voucherCode. Either way the result is posted and progress is
     * cleared.
     */
    fun sendReward(id: Int, score: Any) {
        showProgress.postValue(true)
        val call = PackageService.getInstance().webService.sendRewardId(1, id)
        call.enqueue(object : WebResponseCallback<SendRewardResponse>(App.getInstance()) {
            override fun onResponse(response: WebResponse<SendRewardResponse>?) {
                if (score != -10)
                    response!!.result.voucherCode = score
                this@WalletViewModel.applyReward.postValue(response!!.result)
                showProgress.postValue(false)
            }

            override fun onFailure() {
                // Failure publishes null, so observers of applyReward must treat null as a failed
                // redemption.
                this@WalletViewModel.applyReward.value = null
                showProgress.postValue(false)
            }
        })
    }
}
