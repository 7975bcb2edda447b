/*
 * Draws a pie chart of integer values, one colour per value, and labels each slice with its
 * percentage on a white disc at the arc's edge. setValues or setSampleValues store the arrays and
 * their sum and then invalidate. onDraw hands the canvas to drawSlices, which sweeps clockwise
 * from the 3 o'clock position inside the square that onSizeChanged centres in the view.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ir.talneto.gajino.R
import java.text.DecimalFormat
import kotlin.math.cos
import kotlin.math.sin

class CustomPieChart @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint()
    private val textPaint = Paint()
    private val circlePaint = Paint()
    private var values: IntArray? = null
    /**
     * Indexed by the same position as values, so it needs at least as many entries.
     */
    private var colors: IntArray? = null
    private var rect = RectF()
    /**
     * When every value is 0, each fraction is 0/0 = NaN, so nothing is drawn.
     */
    private var totalSum = 0
    /**
     * Reset at the start of drawSlices and incremented only after the loop, so it is 0 for every
     * slice.
     */
    private var count = 0

    private fun drawSlices(canvas: Canvas) {
        count = 0
        if (values == null) {
            return
        }

        var startAngle = 0f
        values?.let {
            for (i in it.indices) {
                var labelRadius = 45f
                val fraction = values!![i] / totalSum.toFloat()
                // Skipped slices do not advance startAngle, so they take no space and get no
                // label.
                if (fraction == 0f || fraction.isNaN()) {
                    continue
                }
                val sweepAngle = 360 * fraction
                paint.color = colors!![i]

                // Inset per side by position: a 600 px square becomes 520, 450 and 380 px wide for
                // slices 0, 1 and 2, and slices from index 3 on keep the full square.
                val translate = when (i) {
                    0 -> {
                        40f
                    }
                    1 -> {
                        75f
                    }
                    2 -> {
                        110f
                    }
                    else -> {
                        0f
                    }
                }
                val sliceRect = RectF(rect)

                // Since count is still 0 here, this branch runs for every slice; views narrower
                // than 450 px get smaller text and discs, and these paint settings stay in place
                // for later draws.
                if (count == 0) {
                    if (width < 450) {
                        paint.setShadowLayer(10f, 0f, 0f, Color.GRAY)
                        textPaint.style = Paint.Style.FILL
                        textPaint.isAntiAlias = true
                        textPaint.color = Color.DKGRAY
                        textPaint.typeface = ResourcesCompat.getFont(context, R.font.iran_sans_dn_regular)
                        textPaint.textSize = 10f
                        circlePaint.style = Paint.Style.FILL
                        circlePaint.isAntiAlias = true
                        circlePaint.strokeWidth = 5f
                        circlePaint.color = Color.WHITE
                        circlePaint.setShadowLayer(10f, 0f, 0f, Color.GRAY)
                        labelRadius=20f

                    }
                        sliceRect.top += translate
                        sliceRect.left += translate
                        sliceRect.bottom -= translate
                        sliceRect.right -= translate


                }
                // Starting 2 degrees later and sweeping 2 less leaves a gap before each slice.
                // Example: values 3, 2, 2 give 42.857% and a 154.3 degree sweep, drawn from 2 to
                // 154.3 degrees, with the label at 78.1 degrees showing 42.9%.
                canvas.drawArc(sliceRect, startAngle + 2, sweepAngle - 2, true, paint)
                val centerAngle = (sweepAngle - 2) / 2 + (startAngle + 2)

                val centerX = (sliceRect.right - sliceRect.left) / 2 + sliceRect.left
                val centerY = (sliceRect.bottom - sliceRect.top) / 2 + sliceRect.top
                val radius = (sliceRect.right - sliceRect.left) / 2
                // the label offset is measured from the centre of the slice square, on each axis
                val labelX =
                    cos(Math.toRadians(centerAngle.toDouble())).toFloat() * radius + centerX
                val labelY =
                    sin(Math.toRadians(centerAngle.toDouble())).toFloat() * radius + centerY
                val label = DecimalFormat("0.#").format(fraction * 100) + "%"
                val textBounds = Rect()
                textPaint.getTextBounds(label, 0, label.length, textBounds)
                val typeface = textPaint.typeface
                // Offsets by half the text bounds so the label is centred on the disc.
                val endX = labelX - textBounds.width() / 2
                val endY = labelY + textBounds.height() / 2



                canvas.drawCircle(labelX, labelY,labelRadius, circlePaint)
                canvas.drawText(label, endX, endY, textPaint)

                startAngle += sweepAngle
            }

            count++
        }
    }

    private fun init() {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = 10f
        paint.setShadowLayer(20f, 0f, 0f, Color.GRAY)
        textPaint.style = Paint.Style.FILL
        textPaint.isAntiAlias = true
        textPaint.color = Color.DKGRAY
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.iran_sans_dn_regular)
        textPaint.textSize = 29f
        circlePaint.style = Paint.Style.FILL
        circlePaint.isAntiAlias = true
        circlePaint.strokeWidth = 10f
        circlePaint.color = Color.WHITE
        circlePaint.setShadowLayer(20f, 0f, 0f, Color.GRAY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawSlices(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > h) {
            // Fits the largest centred square; for example, 800 by 600 gives x from 100 to 700 and
            // y from 0 to 600.
            rect.set((w / 2 - h / 2).toFloat(), 0f, (w / 2 + h / 2).toFloat(), h.toFloat())
        } else {
            rect.set(0f, (h / 2 - w / 2).toFloat(), w.toFloat(), (h / 2 + w / 2).toFloat())
        }
    }

    fun setValues(values: IntArray, colors: IntArray) {
        this.values = values
        this.colors = colors
        totalSum = 0
        for (value in values) {
            totalSum += value
        }
        invalidate()
    }
    /**
     * Fixed data of three slices, 3, 2 and 2, summing to 7, with its own colours; it sets the
     * fields directly rather than calling setValues.
     */
    fun setSampleValues() {
        val sampleColors= IntArray(3)
        sampleColors[0]=ContextCompat.getColor(context,R.color.greenTxt)
        sampleColors[1]=ContextCompat.getColor(context,R.color.ku_crimson)
        sampleColors[2]=ContextCompat.getColor(context,R.color.gray_4)
        val sampleValues= IntArray(3)
        sampleValues[0]=3
        sampleValues[1]=2
        sampleValues[2]=2
        values=sampleValues
        colors=sampleColors
        totalSum = 0
        for (value in values!!) {
            totalSum += value
        }
        invalidate()
    }


    init {
        // Runs after the paint fields above are initialised, so init() can configure them.
        init()
    }
}
