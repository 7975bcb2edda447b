/*
 * Shows label and value pairs as a horizontal RecyclerView of bars and relays the adapter's
 * percent taps to onPercentSelect. setItems stores the list by reference and builds a fresh
 * adapter each time; setCurrentPercent needs that adapter, so calling it before setItems throws
 * because the lateinit field is still unset.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.ui.planningservice.planningservicedetailchapterexam.VerticalBarChartRecyclerAdapter

class CustomVerticalBarChart : LinearLayout {
    private var itemArray = ArrayList<Pair<String, Float>>()
    private lateinit var rvBarChart: RecyclerView
    private lateinit var adapter: VerticalBarChartRecyclerAdapter

    var onPercentSelect: (percent: Int) -> Unit = {}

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

    private fun initRVBarChart() {
        adapter = VerticalBarChartRecyclerAdapter(context, itemArray)
        // The lambda reads onPercentSelect when a tap occurs, so a listener assigned after
        // setItems still receives taps.
        adapter.onPercentSelect = {
            onPercentSelect(it)
        }
        rvBarChart.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvBarChart.adapter = adapter
    }

    private fun initView(context: Context?) {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.custom_vertical_bar_chart, this, true)

        rvBarChart = layout.findViewById(R.id.rv_vertical_bar_chart)
    }

    fun setCurrentPercent(percent: Int) {
        adapter.setCurrentPercent(percent)
    }

    fun setItems(items: ArrayList<Pair<String, Float>>) {
        // Keeps the caller's list itself, not a copy, then rebuilds the adapter around it.
        itemArray = items
        initRVBarChart()
    }
}
