package ui.dashboard

import android.annotation.SuppressLint
import android.os.CountDownTimer
import kotlin.jvm.internal.Ref

/**
 * Metoda wyświetlająca aktualny egzamin i anulująca timer przypisujący kolejny
 */
class ProcessFinishTimerCancelling internal constructor(
    millisInFuture: Ref.LongRef,
    private val fragment: DashboardFragment
) : CountDownTimer(millisInFuture.element, (1000).toLong()){
    /**
     * Cancel the fragment's timer and reload
     */
    override fun onFinish() {
        // Skip everything once the fragment is detached and has no context.
        if (fragment.context != null) {
            if (fragment.getTimer() != null) {
                // Stop the fragment's countdown so it cannot tick or finish again after the
                // reload.
                fragment.getTimer()?.cancel()
            }
            fragment.reload()
        }
    }

    /**
     * Nothing happens on a tick
     */
    @SuppressLint("DefaultLocale", "SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
    }
}
