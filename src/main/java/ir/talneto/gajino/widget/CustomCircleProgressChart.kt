/*
 * Draws a ring chart: a grey full-circle track, with a gradient progress arc and a blurred
 * gradient copy of it drawn on top. Every onDraw rebuilds the paints in initPaints and then sizes
 * the strokes and the arc rectangle from the view width in setSpace. That order is required,
 * because setSpace writes to lateinit paints that only initPaints creates. The progress value is a
 * percentage of the full circle.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import ir.talneto.gajino.R

class CustomCircleProgressChart : View {

    /**
     * These three paints are lateinit and are created fresh on every draw, so reading them before
     * the first onDraw throws.
     */
    private lateinit var ringPaint: Paint
    /**
     * Each constructor creates trackPaint and arcRect itself, because these vals are not set by a
     * primary constructor; its 20f stroke width is later replaced in setSpace.
     */
    private val trackPaint: Paint
    private lateinit var ringMaskPaint: Paint
    private lateinit var shadowLayerPaint: Paint
    private var arcRect: RectF

    /**
     * A percentage from 0 to 100 of the circle.
     */
    var progress: Float = 0.5f

    var count = 0


    private var middleX = 0f
    private var middleY = 0f

    constructor(context: Context?) : super(context) {
        arcRect = RectF()
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(getContext(), R.color.grey)
            strokeWidth = 20f
            style = Paint.Style.STROKE
        }
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        arcRect = RectF()
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(getContext(), R.color.grey)
            strokeWidth = 20f
            style = Paint.Style.STROKE
        }
        initView(context)
    }

    private fun initView(context: Context?) {
    }


    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        arcRect = RectF()
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(getContext(), R.color.grey)
            strokeWidth = 20f
            style = Paint.Style.STROKE
        }
        initView(context)
    }


    /**
     * The two-argument saveLayer(RectF?, Paint?) used below needs API 21.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        initPaints()
        setSpace()

        // A progress of zero is written back as 0.5, which also sends drawing into the fixed-start
        // branch below.
        if (progress == 0f) {
            progress = 0.5f
        }

        // Three saveLayer calls are matched by the three restore calls at the end. The third layer
        // uses ringMaskPaint, so its contents are blended through OVERLAY when it is restored.
        canvas!!.saveLayer(null, null)

        canvas.drawArc(arcRect, 0f, 360f, false, trackPaint)

        canvas.saveLayer(null, null)

        canvas.saveLayer(null, ringMaskPaint)

        // 25 maps to 90 degrees, and 0.5 maps to 1.8 degrees, which shows as a short rounded dot.
        val sweepAngle = progress / 100 * 360

        if (progress == 0.5f) {
            // Canvas angles run clockwise from 3 o'clock, so 87 degrees is near the bottom.
            canvas.drawArc(arcRect, 87f, sweepAngle, false, ringPaint)
            canvas.drawArc(arcRect, 87f, sweepAngle, false, shadowLayerPaint)
        } else {
            // Center the arc around the bottom of the circle
            val startAngle = (270f / 3) - sweepAngle / 2
            // For progress 50, sweep is 180 and start is 0, so the arc spans 0..180 degrees,
            // centered on 90 degrees (the bottom).
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, ringPaint)
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, shadowLayerPaint)
        }

        // The layers are popped in reverse: the mask layer first, then the two plain layers.
        canvas.restore()

        canvas.restore()

        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        middleX = w / 2f
        middleY = h / 2f
    }

    private fun setSpace() {
        // Integer division happens before conversion, so a width of 201 gives a center of 100.
        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()

        // For a width of 240, radius is 100, the ring and track strokes are 240/10 - 5 = 19, and
        // the shadow stroke is 19 * 1.8 = 34.2; height does not affect these sizes.
        val radius = (width / 2.4).toFloat()
        ringPaint.strokeWidth = (width / 10).toFloat() - 5
        trackPaint.strokeWidth = (width / 10).toFloat() - 5
        shadowLayerPaint.strokeWidth = (ringPaint.strokeWidth * 1.8).toFloat()

        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
    }

    private fun initPaints() {

        // This paint is used only as the layer paint, and its OVERLAY xfermode blends the arc
        // layer onto what is beneath it.
        ringMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(getContext(), R.color.grey)
            xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
        }

        ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The gradient runs horizontally at mid-height from the right edge (color_two) to the
            // left (color_one), so the arc's color depends on x position, not angle.
            shader = LinearGradient(
                width.toFloat(),
                (height / 2).toFloat(),
                0f,
                (height / 2).toFloat(),
                ContextCompat.getColor(getContext(), R.color.planning_progress_bar_color_two),
                ContextCompat.getColor(getContext(), R.color.planning_progress_bar_color_one),
                Shader.TileMode.CLAMP
            )

            strokeCap = Paint.Cap.ROUND
            // This stroke width is replaced by setSpace before drawing.
            strokeWidth = 20f
            style = Paint.Style.STROKE
        }

        shadowLayerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            val shader = LinearGradient(
                width.toFloat(),
                (height / 2).toFloat(),
                0f,
                (height / 2).toFloat(),
                ContextCompat.getColor(getContext(), R.color.planning_progress_bar_shadow_color_two),
                ContextCompat.getColor(getContext(), R.color.planning_progress_bar_shadow_color_one),
                Shader.TileMode.CLAMP
            )

            set(ringPaint)

            // set(ringPaint) copies every ring setting, including its shader, so the shadow
            // gradient must be assigned after it.
            this.shader = shader

            // The blur softens the shadow's edges; the 40f stroke width is replaced in setSpace
            // with 1.8 times the ring stroke.
            maskFilter = BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 40f
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }
}
