/*
 * Draws a marker image and a tappable percent label over each point of the inflated smooth line,
 * positioned by absolute margins inside the root layout. setData passes the values to the line and
 * sets its onDrawLine callback, which builds these views from the line's computed points; the
 * first or last point is left bare when the line reports a previous or next value. Tapping a
 * marker or its label goes to selectPoint, which moves the highlight to that label.
 */
package ir.talneto.gajino.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ir.talneto.gajino.R
import java.text.DecimalFormat

class CustomSmoothLineChart : RelativeLayout {


    private lateinit var smoothLine: CustomSmoothLine
    private lateinit var rootLayout: RelativeLayout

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

    private fun initView(context: Context?) {
        // Inflated with attachToRoot true, so the returned view is this chart itself and both
        // lookups search its children.
        val layout = LayoutInflater.from(context).inflate(R.layout.custom_smooth_line_chart, this, true)
        smoothLine = layout.findViewById(R.id.smooth_line)
        rootLayout = layout.findViewById(R.id.root_layout)
    }

    // Percent labels use their point index as view id
    private fun selectPoint(percentTxt: AppCompatTextView){

        // Clears the highlight on the labels whose ids run from 0 to size - 1 before the tapped
        // label gets it, so one highlighted label is the goal.
        for(i in smoothLine.points.indices) rootView.findViewById<AppCompatTextView>(i)?.setBackgroundResource(0)
        percentTxt.setBackgroundResource(R.drawable.ic_percent_box_chart)
    }
    @SuppressLint("ResourceAsColor")
    fun setData(values: ArrayList<Pair<String, PointF?>>) {
        smoothLine.setData(values)
        smoothLine.onDrawLine = {
            smoothLine.points.forEachIndexed { i, point ->

                if (i == 0 && smoothLine.hasPreviousValue) return@forEachIndexed

                // Mirrors the check above for the last index, so some ids in 0 until size may have
                // no label, which the ?. in selectPoint tolerates.
                if (i == smoothLine.points.size - 1 && smoothLine.hasNextValue) return@forEachIndexed

                val pointImage = AppCompatImageView(context)
                val param = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                // Offsets the marker 12 px left and 36 px up from the point, so a point at (200,
                // 150) puts its top-left corner at (188, 114).
                param.setMargins(point.x.toInt() - 12, point.y.toInt() - 36, 0, 0)
                pointImage.layoutParams = param
                pointImage.setImageResource(R.drawable.ic_point_chart)

                val percentTxt = AppCompatTextView(context)
                val textParam = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                textParam.setMargins(point.x.toInt() - 65, point.y.toInt() - 125, 0, 0)
                percentTxt.layoutParams = textParam
                percentTxt.setTextColor(ContextCompat.getColor(context,R.color.black))
                // Reads the value from mPoints at the same index i as the screen point, with at
                // most one decimal: 12.0 shows as 12% and 33.36 as 33.4%.
                percentTxt.text = DecimalFormat("0.#").format(smoothLine.mPoints[i]!!.y) + "%"
                percentTxt.textSize = 12f
                percentTxt.id = i
                percentTxt.setPadding(45, 15, 45, 40)
                percentTxt.typeface = ResourcesCompat.getFont(context, R.font.iran_sans_dn_regular)

                pointImage.setOnClickListener {
                    selectPoint(percentTxt)
                }
                percentTxt.setOnClickListener {
                    selectPoint(percentTxt)
                }

                rootLayout.addView(percentTxt)
                rootLayout.addView(pointImage)
            }
        }
    }

}
