/*
 * A click wrapper that lets through one click per interval, using a flag that a delayed task on
 * the clicked view resets.
 */
package ir.talneto.gajino.ui

import android.view.View

import java.util.concurrent.atomic.AtomicBoolean

// Forwards a click and ignores further clicks until intervalMs has passed
class OnSingleClickListener(
    private val clickListener: View.OnClickListener,
    private val intervalMs: Long = 1000L
) : View.OnClickListener {
    private var canClick = AtomicBoolean(true)

    override fun onClick(v: View?) {
        // getAndSet tests and clears the flag in one atomic step, so only the first of two quick
        // clicks passes.
        if (canClick.getAndSet(false)) {
            if (v != null) {
                v.postDelayed({ canClick.set(true) }, intervalMs)
                clickListener.onClick(v)
            }
        }
    }
}
