/*
 * Draws a smoothed line chart of labelled points, with dashed drop lines, a baseline and a
 * gradient fill under the curve. setData stores the non-null points and labels, sets the two edge
 * flags and the Y maximum, then invalidates the view. onDraw rewrites each interior point's X from
 * its label and maps every point to pixels. It then builds one cubic Bézier path through them,
 * strokes it, draws labels and guides, and reuses the same path as the closed fill outline.
 */
package ir.talneto.gajino.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ir.talneto.gajino.R
import kotlin.math.pow
import kotlin.math.sqrt

class CustomSmoothLine : View {

    private val CIRCLE_SIZE = 12
    private val STROKE_SIZE = 2
    /**
     * Fraction of each segment's length used to push the Bézier control points along the local
     * tangent; 0 would give straight segments.
     */
    private val SMOOTHNESS = 0.3f

    private var mCircleSize = 0f
    private var mStrokeSize = 0f
    private var mMinY = 0f
    private var mMaxY = 0f
    /**
     * Inset, in pixels, from the view edges to the plotting area; it equals the scaled circle
     * size, for example 12 × 3.0 density = 36 px.
     */
    private var mBorder = 0f


    private var mPaint: Paint
    private var mPath: Path


    var mPoints = arrayListOf<PointF>()
    var mlabels = arrayListOf<String>()
    val points = mutableListOf<PointF>()
    /**
     * True when the first entry passed to setData had a point; that first point then keeps its own
     * X and gets no label or guide line.
     */
    var hasPreviousValue = false
    var hasNextValue = false
    /**
     * Called at the end of every onDraw, after the canvas layer is restored.
     */
    var onDrawLine : () -> Unit = {}

    @SuppressLint("DrawAllocation")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Returning here keeps the later points[0] access from failing when setData gave no
        // non-null points.
        if (mPoints.size == 0)
            return
        // Pairs with canvas.restore() at the end, so every drawing call between them lands in one
        // offscreen layer.
        canvas.saveLayer(null,null)

        // The x position of each point comes from the third part of its label
        for (pointIndex in (if (hasPreviousValue) 1 else 0) until (if (hasNextValue) mPoints.size - 1 else mPoints.size)) {
            // Takes the third '/'-separated field of the label as a number and triples it; a field
            // of "10" gives X = 30 on a 0..100 scale, and a label with fewer than three fields
            // throws.
            val day = mlabels[pointIndex].split('/')[2].toFloat() * 3
            mPoints[pointIndex].x = day
        }

        val size = mPoints.size
        val graphHeight = measuredHeight.toFloat() - 2 * mBorder
        val graphWidth = measuredWidth.toFloat() - 2 * mBorder

        // Divisor used when max equals min, so flat data does not divide by zero.
        var rangeY = 2f

        if (mMaxY - mMinY > 0)
            rangeY = (mMaxY - mMinY)

        mPath.reset()
        points.clear()

        for (pointF in mPoints) {

            // Maps X from 0..100 onto the plot width; with X = 30 and a width of 1000 px, x = 300,
            // then 336 after the border is added.
            var x = (pointF.x - 0) * graphWidth / (100)
            val y = mBorder  + graphHeight - (pointF.y - mMinY) * graphHeight / rangeY
            x += mBorder

            points.add(PointF(x, y))
        }

        mPath.moveTo(points[0].x, points[0].y)

        var ctrlPt1x: Float
        var ctrlPt1y: Float
        var ctrlPt2x: Float
        var ctrlPt2y: Float
        var dPrevX = 0f
        var dPrevY = 0f

        for (index in 1 until size) {

            val currPt = points[index]
            val prevPt = points[index - 1]
            val prevdx = dPrevX
            val prevdy = dPrevY

            // prevXY is the straight length of this segment and scales both control-point offsets.
            val prevXY = sqrt((currPt.x - prevPt.x).toDouble().pow(2.0) + (currPt.y - prevPt.y).toDouble().pow(2.0)).toFloat()

            // Clamping to the segment's X midpoint keeps the first control point in the left half,
            // so the curve cannot run backwards in X.
            ctrlPt1x = (prevPt.x + prevdx * prevXY).coerceAtMost((prevPt.x + currPt.x) / 2)
            ctrlPt1y = prevPt.y + prevdy * prevXY

            // The tangent at the current point runs from the previous point to the next one; the
            // last point uses itself as "next".
            val nextPt = points[if (index + 1 < size) index + 1 else index]
            val nextXY = sqrt((nextPt.x - prevPt.x).toDouble().pow(2.0) + (nextPt.y - prevPt.y).toDouble().pow(2.0)).toFloat()
            // dPrevX and dPrevY carry this tangent into the next iteration, where they become the
            // outgoing direction of that segment's first control point.
            dPrevX = (nextPt.x - prevPt.x) / nextXY * SMOOTHNESS
            dPrevY = (nextPt.y - prevPt.y) / nextXY * SMOOTHNESS

            ctrlPt2x = (currPt.x - dPrevX * prevXY).coerceAtLeast((prevPt.x + currPt.x) / 2)
            ctrlPt2y = currPt.y - dPrevY * prevXY

            val labelSize = 40

            // The second control point and the end point are raised by 40 and 30 px; the start
            // point set by moveTo is not raised.
            mPath.cubicTo(ctrlPt1x, ctrlPt1y, ctrlPt2x, ctrlPt2y - labelSize, currPt.x, currPt.y - labelSize * 0.75f)
        }

        mPaint.color = ContextCompat.getColor(context ,R.color.planning_line_chart_color)
        mPaint.style = Paint.Style.STROKE
        canvas.drawPath(mPath, mPaint)

        points.forEachIndexed { index, point ->
            if ((index != 0 || !hasPreviousValue) && (index != points.size - 1 || !hasNextValue)) {
                mPaint.textSize = 40f
                mPaint.color = ContextCompat.getColor(context,R.color.textPrimary)
                mPaint.strokeWidth = STROKE_SIZE.toFloat()
                mPaint.pathEffect = null
                mPaint.style = Paint.Style.FILL
                mPaint.typeface = ResourcesCompat.getFont(context,R.font.iran_sans_dn_regular)
                // The label is placed 70 px left of the point and 40 px below the plot height.
                canvas.drawText(mlabels[index]  , point.x -70 , graphHeight + 40  , mPaint);

                //Vertical Line
                mPaint.strokeWidth = 2f
                mPaint.color = ContextCompat.getColor(context,R.color.planning_dash_chart_color)
                mPaint.pathEffect = DashPathEffect(floatArrayOf(5f, 4f), 0f)
                mPaint.style = Paint.Style.STROKE
                // A new Path per guide is needed so these dashes are not added to mPath, which is
                // filled later.
                Path().also { newPath ->
                    newPath.moveTo(point.x, point.y)
                    newPath.lineTo(point.x, graphHeight)
                    canvas.drawPath(newPath, mPaint)
                }
            }
        }

        mPaint.strokeWidth = 3f
        mPaint.pathEffect = null
        mPaint.color = ContextCompat.getColor(context,R.color.planning_underline_chart_color)
        mPaint.style = Paint.Style.STROKE
        // Baseline runs 50 px past the plot width, ignoring the border on the left.
        canvas.drawLine(0f , graphHeight , graphWidth + 50, graphHeight  , mPaint)

        if (size > 0) {

            val gradient = LinearGradient(
                0f,0f,0f,320f,
                ContextCompat.getColor(context , R.color.planning_line_chart_color_one),
                ContextCompat.getColor(context , R.color.planning_line_chart_color_two),
                Shader.TileMode.CLAMP
            )

            mPaint.style = Paint.Style.FILL
            mPaint.shader = gradient
            // Extends the already stroked curve down to the bottom and back to the first X,
            // closing it into the area filled with the gradient.
            mPath.lineTo(points[size - 1].x, graphHeight + mBorder)
            mPath.lineTo(points[0].x, graphHeight + mBorder)
            mPath.close()
            canvas.drawPath(mPath, mPaint)
            mPaint.shader = null
        }
        canvas.restore()

        onDrawLine.invoke()
    }

    fun setData(values: ArrayList<Pair<String, PointF?>>) {
        mPoints.clear()
        mlabels.clear()
        // values[0] throws on an empty list, so callers must pass at least one entry.
        hasPreviousValue = values[0].second != null
        hasNextValue = values[values.size - 1].second != null

        values.forEach {
            if (it.second != null) {

                mPoints.add(it.second!!)
                mlabels.add(it.first)

                if (values.isNotEmpty()) {

                    // mMaxY restarts at each new point and is then raised to the largest Y
                    // collected so far, so after the loop it holds the overall maximum.
                    mMaxY = it.second!!.y

                    for (i in mPoints.indices) {
                        val pointY = mPoints[i].y
                        if (pointY > mMaxY) {
                            mMaxY = pointY
                        }
                    }
                }
            }
        }

        // Adds 20 units of headroom above the highest point; with a top value of 100 the scale
        // reaches 120.
        mMaxY += 20

        invalidate()
    }

    constructor(context: Context?) : super(context) {
        val density = context!!.resources.displayMetrics.density
        mCircleSize = CIRCLE_SIZE * density
        mStrokeSize = STROKE_SIZE * density
        mBorder = mCircleSize
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = mStrokeSize
        mPath = Path()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val density = context!!.resources.displayMetrics.density
        mCircleSize = CIRCLE_SIZE * density
        mStrokeSize = STROKE_SIZE * density
        mBorder = mCircleSize
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = mStrokeSize
        mPath = Path()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val density = context!!.resources.displayMetrics.density
        mCircleSize = CIRCLE_SIZE * density
        mStrokeSize = STROKE_SIZE * density
        mBorder = mCircleSize
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = mStrokeSize
        mPath = Path()
    }
}
