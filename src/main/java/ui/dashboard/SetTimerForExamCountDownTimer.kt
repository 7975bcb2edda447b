package ui.dashboard

import android.os.CountDownTimer
import kotlin.jvm.internal.Ref

/**
 * Metoda ustawiająca timer i wczytująca następny egzamin gdy nowy się rozpoczyna
 */
class SetTimerForExamCountDownTimer internal constructor(
    millisInFuture: Ref.LongRef,
    private val fragment: DashboardFragment
) : CountDownTimer(millisInFuture.element, (1000).toLong()){
    /**
     * Przerywa timer i wczytuje następny egzamin
     */
    override fun onFinish() {
        // Reload only while the fragment still has a context, since the timer may finish after it
        // detaches.
        if (fragment.context != null) {
            fragment.reload()
        }
    }

    /**
     * Ustala na bieżąco timer egzaminu
     */
    override fun onTick(millisUntilFinished: Long) {
        // Receives the remaining milliseconds about once per second.
        fragment.showNextExamTimer(millisUntilFinished)
    }
}
