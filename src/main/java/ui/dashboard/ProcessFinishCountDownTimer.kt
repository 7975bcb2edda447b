package ui.dashboard

import android.annotation.SuppressLint
import android.os.CountDownTimer
import kotlin.jvm.internal.Ref

/**
 * Metoda wczytująca kolejny egzamin w timerze gdy aktualny się zakończył
 */
class ProcessFinishCountDownTimer internal constructor(
    millisInFuture: Ref.LongRef,
    private val fragment: DashboardFragment
) : CountDownTimer(millisInFuture.element, (1000).toLong()){
    /**
     * Finish the timer and load the next exam
     */
    override fun onFinish() {
        // Callbacks may outlive the fragment, so reload only while it still has a context.
        if (fragment.context != null) {
            fragment.reload()
        }
    }

    /**
     * Set the exam timer dynamically during each run
     */
    @SuppressLint("DefaultLocale", "SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Runs about every 1000 ms with the remaining milliseconds.
        fragment.showNextExamTimer(millisUntilFinished)
    }
}
