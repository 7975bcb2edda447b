/*
 * Compound widget that inflates a layout holding a custom line chart, a horizontal progress bar
 * and a percent label, and keeps all three in step with one progress value. Every constructor
 * calls initView, which binds the three lateinit fields, so they exist before setProgress can be
 * called. setProgress writes the value to the chart and the bar, formats the label, redraws the
 * chart, and registers a chart callback that later moves the label to match the value.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import ir.talneto.gajino.R
import java.text.DecimalFormat

class CustomPlanningLineProgressChart : RelativeLayout {
    constructor(context: Context?) : super(context) {
        initView(context)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    lateinit var progressChart: CustomLineProgressChart
    private lateinit var progressBar: ProgressBar
    lateinit var percent_txt: AppCompatTextView

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * RelativeLayout and findViewById on the result finds them.
     */
    private fun initView(context: Context?) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.planning_custom_line_progress_chart, this, true)
        progressChart = view.findViewById(R.id.progress_line)
        progressBar = view.findViewById(R.id.hr_progress_bar)
        percent_txt = view.findViewById(R.id.percent_txt)
    }

    fun setProgress(value: Float) {
        // a zero progress is drawn as 1 so the line stays visible; the label keeps the real value
        var progress = value
        if (progress == 0.0f)
            progress = 1.0f
        progressChart.progress = progress
        // toInt truncates, so 37.8 shows as 37 on the bar while the chart keeps 37.8.
        progressBar.progress = progress.toInt()
        // The pattern "0.#" keeps at most one decimal and drops a trailing zero, so 12.5 gives
        // "12.5%" and 40.0 gives "40%".
        val df = DecimalFormat("0.#")
        percent_txt.text = df.format(value.toDouble()) + "%"
        progressChart.invalidate()

        // Each call replaces the previous listener. The margin uses the real value, not the
        // adjusted one: width 300, offset 10, value 50 gives 50*280/100+10 = 150.
        progressChart.onProgressChangedListener = {
            val width = progressChart.getWidth()
            val labelRightMargin = (value * (width - 2 * progressChart.offset)) / 100f + progressChart.offset
            val lp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(0, 0, labelRightMargin.toInt(), 0);
            percent_txt.setLayoutParams(lp);
        }
    }
}
