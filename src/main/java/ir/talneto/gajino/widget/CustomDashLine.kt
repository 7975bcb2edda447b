/*
 * Draws a dotted line through the middle of the view, vertical or horizontal, by stamping filled
 * circles along it with a path dash effect. Only the two-argument constructor reads colour, gap,
 * dot size and orientation from XML attributes. init then builds the single paint that onDraw
 * uses.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import ir.talneto.gajino.R

class CustomDashLine : View {
    private var mPaint: Paint? = null
    private var gap = 0
    private var size = 0
    private var orientation = 0
    private var color = 0

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes are read by position in R.styleable.CustomDashLine: index 0 is the colour, 1
        // the gap, 2 the orientation and 3 the size, each defaulting to 0.
        val a = context!!.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomDashLine,
            0, 0
        )
        try {
            orientation = a.getInteger(2, 0)
            gap = a.getInteger(1, 0)
            size = a.getInteger(3, 0)
            color = a.getColor(0, 0)
        } finally {
            a.recycle()
        }
        // Called after reading the attributes because the paint takes colour, size and gap when it
        // is built.
        init()
    }

    /**
     * Leaves gap, size, orientation and colour at 0.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        mPaint = Paint()
        mPaint!!.color = color
        mPaint!!.style = Paint.Style.FILL
        mPaint!!.strokeWidth = 1f
        val p = Path()
        // The stamp is a circle of radius size centred on the path origin.
        p.addCircle(0F, 0F, size.toFloat(), Path.Direction.CW)
        // Places one stamp every gap pixels along the line, with phase 0; TRANSLATE moves each
        // stamp without rotating it.
        mPaint!!.pathEffect = PathDashPathEffect(
            p,
            gap.toFloat(), 0f,
            PathDashPathEffect.Style.TRANSLATE
        )

        // Draw in a software layer
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mPaint != null) {
            // Orientation 1 draws vertically through the horizontal centre; any other value draws
            // horizontally through the vertical centre.
            if (orientation == 1) {
                canvas.drawLine(
                    (width / 2).toFloat(), 0f, (width / 2).toFloat(),
                    height.toFloat(), mPaint!!
                )
            } else {
                canvas.drawLine(
                    0f, (height / 2).toFloat(), width.toFloat(),
                    (height / 2).toFloat(), mPaint!!
                )
            }
        }
    }
}
