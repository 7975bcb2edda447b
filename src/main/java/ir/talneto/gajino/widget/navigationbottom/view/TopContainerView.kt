/*
 * Builds an image view that rises into place with a bounce when its item is selected and drops
 * back down when deselected. It starts 100 pixels below its resting spot. The select and deselect
 * animators each run a scale set and a vertical move set together. Each set keeps its own start
 * delay, so the bounce and the move overlap without starting at the same time.
 */
package ir.talneto.gajino.widget.navigationbottom.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ir.talneto.gajino.R
import ir.talneto.gajino.widget.navigationbottom.extension.interpolators
import ir.talneto.gajino.widget.navigationbottom.extension.scaleAnimator
import ir.talneto.gajino.widget.navigationbottom.extension.translationYAnimator

internal class TopContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), AnimatedView {

    init {
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_navigation_bottom_top))
        // Start hidden 100 px down; the move animators use this same 100F as their start or end
        // point.
        translationY = 100F
    }

    /**
     * Flips the inherited offset upward and shrinks it to a sixth; for example, an inherited value
     * of 60 gives -10.
     */
    override fun getItemTransitionYValue(context: Context) = super.getItemTransitionYValue(context) * -1 / 6

    private val selectScaleAnimator =
        AnimatorSet().apply {
            // The bounce runs 1.0 to 1.25 to 0.85 to 1.0 over 198 + 99 + 99 = 396 ms.
            playSequentially(
                scaleAnimator(this@TopContainerView, 1.0F, 1.25F, 198L, interpolators[1]),
                scaleAnimator(this@TopContainerView, 1.25F, 0.85F, 99L, interpolators[1]),
                scaleAnimator(this@TopContainerView, 0.85F, 1.0F, 99L, interpolators[1])
            )
            // This works out to 363 ms.
            startDelay = (330 * 1.1).toLong()
        }

    private val selectMoveAnimator =
        AnimatorSet().apply {
            play(
                translationYAnimator(
                    this@TopContainerView,
                    100F,
                    getItemTransitionYValue(context),
                    (231 * 1.0).toLong(),
                    interpolators[0]
                )
            )
            // Starts the rise 33 ms after the bounce begins; the rise then runs from 396 to 627
            // ms.
            startDelay = 396L
        }

    override val selectAnimator by lazy {
        AnimatorSet().apply {
            playTogether(selectScaleAnimator, selectMoveAnimator)
        }
    }

    private val deselectScaleAnimator =
        AnimatorSet().apply {
            // This reverses the bounce (1.0 to 0.85 to 1.25 to 1.0) over 429 ms, with no delay.
            playSequentially(
                scaleAnimator(this@TopContainerView, 1.0F, 0.85F, 99L, interpolators[1]),
                scaleAnimator(this@TopContainerView, 0.85F, 1.25F, 99L, interpolators[1]),
                scaleAnimator(this@TopContainerView, 1.25F, 1.0F, 231L, interpolators[1])
            )
        }

    private val deselectMoveAnimator =
        AnimatorSet().apply {
            play(
                translationYAnimator(
                    this@TopContainerView,
                    getItemTransitionYValue(context),
                    100F,
                    (330 * 1.0).toLong(),
                    interpolators[0]
                )
            )
            // A 264 ms delay, so the 330 ms drop runs from 264 to 594 ms.
            startDelay = 24L * 11
        }

    override val deselectAnimator by lazy {
        AnimatorSet().apply {
            playTogether(deselectScaleAnimator, deselectMoveAnimator)
        }
    }

}
