/*
 * A horizontal progress bar that draws a blurred, gradient-filled rounded line from the right edge
 * toward the left. Its length is set by progress, a percentage. onDraw rebuilds the paint on every
 * pass and calls onProgressChangedListener after each draw.
 */
package ir.talneto.gajino.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import ir.talneto.gajino.R

class CustomLineProgressChart : View {

    private lateinit var shadowLayerPaint: Paint
    var progress = 0f
    /**
     * Inset in pixels kept at both ends of the line so that the round caps and blur stay inside
     * the view.
     */
    var offset = 15f
    var onProgressChangedListener: () -> Unit = {}

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context?) {}

    @SuppressLint("DrawAllocation")
    @RequiresApi(21)
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas!!.saveLayer(null, null)
        // The line runs from width - offset leftward to width - progressWidth + offset. For
        // example, with width 200, offset 15 and progress 50, progressWidth is 100 and the line
        // spans x from 185 to 115.
        val progressWidth: Float = progress * width / 100f
        shadowLayerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The gradient spans the offset-inset width instead of the full width. In the same
            // example it ends at 200 - 50*170/100 + 15 = 130, and CLAMP holds the end color beyond
            // that point.
            this.shader = LinearGradient(
                width - offset,
                (height / 2).toFloat(),
                width - ((progress * (width - (2 * offset)) / 100f)) + offset,
                (height / 2).toFloat(),
                ContextCompat.getColor(context, R.color.planning_progress_bar_shadow_color_one),
                ContextCompat.getColor(context, R.color.planning_progress_bar_shadow_color_two),
                Shader.TileMode.CLAMP
            )
            this.maskFilter = BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL)
            this.strokeCap = Paint.Cap.ROUND
            // The stroke is as thick as the view, so with round caps the line fills the full
            // height at the vertical center.
            this.strokeWidth = height.toFloat()
            style = Paint.Style.FILL_AND_STROKE
            pathEffect = CornerPathEffect(strokeWidth)
        }
        // Nothing is drawn at 1 percent or below, so the bar is empty for those values.
        if (progress > 1) {
            canvas.drawLine(
                width - offset,
                (height / 2).toFloat(),
                width - progressWidth + offset,
                (height / 2).toFloat(),
                shadowLayerPaint
            )
        }
        canvas.restore()
        // Called after every draw, whether or not progress has changed.
        onProgressChangedListener.invoke()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

}
