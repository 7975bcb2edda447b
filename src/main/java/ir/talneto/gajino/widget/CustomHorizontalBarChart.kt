/*
 * Shows a list of labelled float values as horizontal bars, drawn by a RecyclerView inside an
 * inflated layout. All three constructors inflate the same layout and look up the list and the
 * zero line. Nothing is drawn until setItems is called, which stores the list and attaches a new
 * layout manager and adapter to the RecyclerView.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus.HorizontalBarChartRecyclerAdapter

class CustomHorizontalBarChart : LinearLayout {

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private lateinit var rvBarChart: RecyclerView
    private lateinit var zeroLine: View

    /**
     * This list is handed to the adapter by reference. setItems replaces the field instead of
     * copying, so the adapter shows the caller's own list.
     */
    private var itemArray  = ArrayList<Pair<String, Float>>()

    private fun initRVBarChart() {
        val adapter =  HorizontalBarChartRecyclerAdapter(context, itemArray)
        rvBarChart.layoutManager = LinearLayoutManager(context)
        rvBarChart.adapter = adapter
    }

    private fun initView(context: Context?) {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_horizontal_bar_chart, this, true)
        rvBarChart = view.findViewById(R.id.rv_bar_chart)
        zeroLine = view.findViewById(R.id.zero_line)
        zeroLine.left
    }

    /**
     * Every call builds a fresh adapter and layout manager, so calling it again fully replaces the
     * chart data.
     */
    fun setItems(items: ArrayList<Pair<String, Float>>) {
        itemArray = items
        initRVBarChart()
    }
}
