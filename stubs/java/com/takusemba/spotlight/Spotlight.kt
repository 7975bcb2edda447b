// Stand-in for takusemba's Spotlight (not served here): only the members the app calls. start() lays a plain overlay
// over the container: the background colour with every target's shape cut out of it and the targets' overlay views
// on top, faded in; finish() takes it away.
package com.takusemba.spotlight

import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

class Spotlight private constructor(
    private val container: ViewGroup,
    private val view: SpotlightView,
    private val duration: Long,
    private val interpolator: TimeInterpolator
) {

    fun start() {
        if (view.parent == null) {
            container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start()
    }

    fun finish() {
        view.animate().cancel()
        // The overlay is removed at once, unlike the library, which first fades it out with the
        // spotlight's duration and interpolator.
        container.removeView(view)
    }

    class Builder(private val activity: Activity) {
        private var targets: List<Target> = emptyList()
        private var backgroundColor = Color.argb(0xCC, 0, 0, 0)
        private var duration = 1000L
        private var interpolator: TimeInterpolator = DecelerateInterpolator(2f)
        private var container: ViewGroup? = null

        fun setTargets(vararg targets: Target): Builder = apply { this.targets = targets.toList() }

        fun setBackgroundColor(color: Int): Builder = apply { backgroundColor = color }

        fun setDuration(duration: Long): Builder = apply { this.duration = duration }

        fun setAnimation(interpolator: TimeInterpolator): Builder = apply { this.interpolator = interpolator }

        fun setContainer(container: ViewGroup): Builder = apply { this.container = container }

        fun build(): Spotlight {
            val parent = container ?: activity.window.decorView as ViewGroup
            return Spotlight(parent, SpotlightView(activity, parent, backgroundColor, targets), duration, interpolator)
        }
    }

    private class SpotlightView(
        context: Context,
        private val container: ViewGroup,
        private val backgroundColor: Int,
        private val targets: List<Target>
    ) : FrameLayout(context) {
        private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            setWillNotDraw(false)
            // Touches stop here instead of reaching the screen below.
            isClickable = true
            for (target in targets) {
                val overlay = target.overlay ?: continue
                (overlay.parent as? ViewGroup)?.removeView(overlay)
                addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(backgroundColor)
            // Every target's hole is cut here at once and drawn fully open (value 1f), unlike the
            // library, which shows one target at a time, moves on with next(), and opens each hole
            // over its shape's own duration and interpolator.
            for (target in targets) {
                target.shape.draw(canvas, anchorCentre(target.anchor), 1f, holePaint)
            }
            canvas.restoreToCount(layer)
        }

        private fun anchorCentre(anchor: View?): PointF {
            if (anchor == null) return PointF(width / 2f, height / 2f)
            val anchorAt = IntArray(2)
            val containerAt = IntArray(2)
            anchor.getLocationInWindow(anchorAt)
            container.getLocationInWindow(containerAt)
            return PointF(
                anchorAt[0] - containerAt[0] + anchor.width / 2f,
                anchorAt[1] - containerAt[1] + anchor.height / 2f
            )
        }
    }
}
