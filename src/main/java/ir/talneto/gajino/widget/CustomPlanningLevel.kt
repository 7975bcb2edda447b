/*
 * Shows a planning level as a wave fill, a circular progress chart, a percentage text and a cup
 * image. All four are driven by one setProgress call that takes a percentage, and every
 * constructor inflates the layout and binds them.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.scwang.wave.MultiWaveHeader
import ir.talneto.gajino.R
import java.text.DecimalFormat

class CustomPlanningLevel : RelativeLayout {
    private lateinit var wave: MultiWaveHeader
    private lateinit var cupImg: AppCompatImageView
    lateinit var progressChart: CustomCircleProgressChart
    private lateinit var percentTxt: AppCompatTextView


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
        // Every constructor runs this, so the lateinit views are bound before setProgress can use
        // them.
        val view = LayoutInflater.from(context!!).inflate(R.layout.custom_planning_level, this, true)
        wave = view.findViewById(R.id.waveHeader)
        cupImg = view.findViewById(R.id.cup_img)
        progressChart = view.findViewById(R.id.progress_chart)
        percentTxt = view.findViewById(R.id.percent_txt)
    }

    fun setProgress(
        progress: Float
    ) {
        // A progress of 0 still gives the chart 0.5, while the text shows the real value.
        if (progress != 0f) {
            progressChart.progress = progress
        } else {
            progressChart.progress = 0.5f
        }
        progressChart.invalidate()
        val df = DecimalFormat("0.#")
        percentTxt.text = df.format(progress) + "%"
        // Only exactly 100 gives wave 1.1 and the gold cup; otherwise the wave gets progress / 100
        // and the cup is silver. For example, 42.5 gives text 42.5%, chart 42.5 and wave 0.425.
        if (progress == 100f) {
            wave.setProgress(1.1f)
        } else {
            wave.setProgress(progress / 100)
        }
        if (progress == 100f) {
            cupImg.setImageResource(R.drawable.ic_gold_cup)
        } else {
            cupImg.setImageResource(R.drawable.ic_silver_cup)
        }
    }
}
