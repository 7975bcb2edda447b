/*
 * Draws a semicircular progress gauge: a grey half ring as the track and, over it, a gradient arc
 * whose sweep is progress as a share of maxProgress. Callers set maxProgress and progress through
 * the setters, which only store values that the next onDraw reads. Each onDraw rebuilds the paints
 * and the arc bounds from the current view size, so the geometry follows width and height. Drawing
 * happens inside three nested saved layers, and the innermost layer is composited with an OVERLAY
 * mask paint when it is restored.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import ir.talneto.gajino.R

class CustomCounterFreemium : View {
    /**
     * Created in initPaints, so it must not be read before the first onDraw has run.
     */
    private lateinit var ringPaint: Paint
    /**
     * Built in every constructor; after that, only its stroke width changes, in setSpace.
     */
    private val trackPaint: Paint
    private lateinit var ringMaskPaint: Paint
    private var progress: Float = 0f
    private var middleX: Float = 0f
    private var middleY: Float = 0f
    private var maxProgress: Float = 0f
    /**
     * Square bounding box shared by the track and the progress arc, refilled by setSpace on every
     * draw.
     */
    private var arcRect = RectF()
    private var strokeWidth = DEFAULT_RING_WIDTH
    private var count: Int = 0

    constructor(context: Context?) : super(context) {
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        trackPaint.color = ContextCompat.getColor(this.context, R.color.grey)
        trackPaint.strokeWidth = trackPaint.strokeWidth
        trackPaint.strokeJoin = Paint.Join.BEVEL
        trackPaint.pathEffect = CornerPathEffect(10f)
        trackPaint.style = Paint.Style.STROKE
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        trackPaint.color = ContextCompat.getColor(this.context, R.color.grey)
        trackPaint.strokeWidth = trackPaint.strokeWidth
        trackPaint.strokeJoin = Paint.Join.BEVEL
        trackPaint.pathEffect = CornerPathEffect(10f)
        trackPaint.style = Paint.Style.STROKE
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        trackPaint.color = ContextCompat.getColor(this.context, R.color.grey)
        trackPaint.strokeWidth = trackPaint.strokeWidth
        trackPaint.strokeJoin = Paint.Join.BEVEL
        trackPaint.pathEffect = CornerPathEffect(10f)
        trackPaint.style = Paint.Style.STROKE
    }

    /**
     * Runs on every draw because the gradient endpoints depend on the current width and height.
     */
    private fun initPaints() {
        val r = floatArrayOf(280f, 80f, 80f, 80f, 80f, 80f, 80f, 80f)

        val p = Path()
        p.addRoundRect(arcRect, r, Path.Direction.CW)

        ringMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        ringMaskPaint.color = ContextCompat.getColor(context, R.color.grey)
        ringMaskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)


        ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The gradient runs horizontally from the right edge (freemium_counter_1) to one third of
        // the width (freemium_counter_2), and CLAMP holds the second colour to the left of that
        // point; for width 300 it spans x 300 to 100.
        ringPaint.shader = LinearGradient(
            width.toFloat(), (height / 2).toFloat(), (width / 3).toFloat(), (height / 2).toFloat(),
            ContextCompat.getColor(context, R.color.freemium_counter_1),
            ContextCompat.getColor(context, R.color.freemium_counter_2),
            Shader.TileMode.CLAMP
        )

        ringPaint.strokeWidth = ringPaint.strokeWidth
        ringPaint.style = Paint.Style.STROKE
    }

    /**
     * Example: width 240 gives r = 100, a stroke of 240/7 = 34 by integer division, and a 200-wide
     * square centred at (120, height/2).
     */
    private fun setSpace() {
        val x = (width / 2).toFloat()
        val y = (height / 2).toFloat()
        val r = width / 2.4

        ringPaint.strokeWidth = (width / 7).toFloat()
        trackPaint.strokeWidth = (width / 7).toFloat()
        // This indexed assignment calls RectF.set(left, top, right, bottom).
        arcRect[x - r.toFloat(), y - r.toFloat(), x + r.toFloat()] = y + r.toFloat()
    }

    @RequiresApi(21)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Must come before setSpace, which writes ringPaint's stroke width and would fail on the
        // uninitialised lateinit during the first draw.
        initPaints()
        setSpace()
        // Each of the three saveLayer calls is matched by one restore at the end.
        canvas.saveLayer(null, null)
        // background half ring
        canvas.drawArc(arcRect, 0.toFloat(), -180.0f, false, trackPaint)
        canvas.saveLayer(null, null)
        canvas.saveLayer(null, ringMaskPaint)
        // Example: progress 30 of maxProgress 60 gives 90 degrees; a negative sweep from 0 goes
        // counterclockwise from three o'clock, so the arc fills the upper half toward twelve
        // o'clock.
        val arc = progress / maxProgress * 180.0f

        if (progress == 0.0f) {
            canvas.drawArc(arcRect, 0.toFloat(), -arc, false, ringPaint)
        } else {
            canvas.drawArc(arcRect, 0.toFloat(), -arc, false, ringPaint)
        }

        // Restoring the innermost layer blends it through ringMaskPaint's OVERLAY mode.
        canvas.restore()
        canvas.restore()
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        middleX = w / 2.0f
        middleY = h / 2.0f
    }


    companion object {
        private const val DEFAULT_RING_WIDTH: Float = 10.0f
    }

    fun getMaxProgress(): Float {
        return this.maxProgress
    }

    /**
     * Only stores the value; the gauge shows it at the next onDraw.
     */
    fun setMaxProgress(maxProgress: Float) {
        this.maxProgress = maxProgress
    }

    fun getProgress(): Float {
        return this.progress
    }

    fun setProgress(progress: Float) {
        this.progress = progress
    }

    fun getCount(): Int {
        return this.count
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun getStrokeWidth(): Float {
        return this.strokeWidth
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
    }
}
