/*
 * Draws a row of labelled bars: values from 0 to 100 grow upward in one layout, and any other
 * value uses a second, lower layout that grows downward. Each ViewHolder picks a layout, fills the
 * label and value, and then sizes the bar in a post callback, since the guide views have no
 * position until layout runs. All holders share one index, selectedPercent, which chooses the
 * highlighted value label. A call to setCurrentPercent or a tap changes that index and redraws
 * every row.
 */
package ir.talneto.gajino.ui.planningservice.planningservicedetailchapterexam

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import android.widget.TextView

class VerticalBarChartRecyclerAdapter(
    val context: Context,
    private val barItems: ArrayList<Pair<String, Float>>
) : RecyclerView.Adapter<VerticalBarChartRecyclerAdapter.ViewHolder>() {
    /**
     * Holds a row position, not a percent. It starts at 0, so the first row is highlighted until a
     * selection is made.
     */
    private var selectedPercent = 0
    /**
     * Receives the tapped row's position after the rows are redrawn. The default does nothing.
     */
    var onPercentSelect = fun(percent: Int) {}
    override fun getItemCount(): Int {
        return barItems.size
    }

    /**
     * Moves the highlight without calling onPercentSelect, so only taps reach the callback.
     */
    fun setCurrentPercent(percent: Int) {
        selectedPercent = percent
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = barItems[position]
        holder.bind(
            item,
            position
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.vertical_bar_chart_item,
                parent,
                false
            )
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Rebinds every row so the old highlight is cleared, then reports the position.
         */
        private fun selectPercent(position: Int){
            selectedPercent = position
            notifyDataSetChanged()
            onPercentSelect(position)
        }
        fun bind(item: Pair<String, Float>, position: Int) {
            // Example: 45.678 becomes 45.68 and 50.0 becomes 50 before the percent sign is added.
            val df = DecimalFormat("0.##")
            // Both ends are included, so 0 and 100 use the upper bar. Rows are recycled, so each
            // bind sets the visibility of both layouts.
            if (item.second in 0f..100f) {
                itemView.findViewById<View>(R.id.right_answer_layout).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.mistake_answer_layout).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.date_txt).text = item.first
                itemView.findViewById<TextView>(R.id.right_percent_txt).text = df.format(item.second) + "%"
                val rightBarParams = itemView.findViewById<View>(R.id.right_bar_img).layoutParams
                val rightPercentParams = itemView.findViewById<TextView>(R.id.right_percent_txt).layoutParams as ViewGroup.MarginLayoutParams
                // Gives the posted lambda a mutable place to store the measured distance.
                val topDismount = Ref.IntRef()
                // guide positions are only known once the layout has been measured
                itemView.findViewById<View>(R.id.right_answer_layout).post {
                    itemView.findViewById<View>(R.id.right_answer_layout).width
                    val topGuide = itemView.findViewById<View>(R.id.right_guide_15).y
                    val bottomGuide = itemView.findViewById<View>(R.id.right_guide_70).y
                    topDismount.element = (bottomGuide - topGuide).toInt()
                    // Example: a 200 px gap between the guides and a value of 45.7 give 45 * 200 /
                    // 100 = 90 px. The value is truncated before scaling.
                    rightBarParams.height =
                        item.second.toInt() * topDismount.element / 100
                    val barHeight = rightBarParams.height
                    itemView.findViewById<View>(R.id.right_bar_img).layoutParams = rightBarParams
                    // Pushes the label down by the empty part of the area, here 200 - 90 = 110 px,
                    // so it sits on the bar's top.
                    rightPercentParams.topMargin = topDismount.element - barHeight
                    itemView.findViewById<TextView>(R.id.right_percent_txt).layoutParams = rightPercentParams
                }
                if (position == selectedPercent) {
                    itemView.findViewById<TextView>(R.id.right_percent_txt).background =
                        ContextCompat.getDrawable(context, R.drawable.ic_percent_box_chart)
                } else {
                    // Clearing the background removes a highlight left by the row this holder
                    // showed before.
                    itemView.findViewById<TextView>(R.id.right_percent_txt).background = null
                }
            } else {
                itemView.findViewById<View>(R.id.right_answer_layout).visibility = View.GONE
                itemView.findViewById<View>(R.id.mistake_answer_layout).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.date_txt).text = item.first
                itemView.findViewById<TextView>(R.id.mistake_percent_txt).text = df.format(item.second) + "%"
                val mistakeBarParams = itemView.findViewById<View>(R.id.mistake_bar_img).layoutParams as ViewGroup.MarginLayoutParams
                val downDismount = Ref.IntRef()
                itemView.findViewById<View>(R.id.mistake_answer_layout).post {
                    val topGuide = itemView.findViewById<View>(R.id.mistake_guide_70).y
                    val bottomGuide = itemView.findViewById<View>(R.id.guide_80).y
                    downDismount.element = (bottomGuide - topGuide).toInt()
                    // negative values are drawn downwards, scaled to the lower chart area
                    val newValue = item.second.toInt() * -1 * downDismount.element
                    // Example: a 100 px gap and a value of -20 give 20 * 100 = 2000, and 2000 /
                    // 33.33 gives 60 px.
                    mistakeBarParams.height = (newValue.toDouble() / 33.33).toInt()
                    itemView.findViewById<View>(R.id.mistake_bar_img).layoutParams = mistakeBarParams
                }
                if (position == selectedPercent) {
                    itemView.findViewById<TextView>(R.id.mistake_percent_txt).background =
                        ContextCompat.getDrawable(context, R.drawable.ic_percent_box_chart)
                } else {
                    itemView.findViewById<TextView>(R.id.mistake_percent_txt).background = null
                }
            }
            // The listeners are attached again on each bind, so each one captures the position of
            // the row it now shows.
            itemView.findViewById<TextView>(R.id.right_percent_txt).setOnClickListener { selectPercent(position) }
            itemView.findViewById<View>(R.id.right_bar_img).setOnClickListener { selectPercent(position) }
            itemView.findViewById<TextView>(R.id.mistake_percent_txt).setOnClickListener { selectPercent(position) }
            itemView.findViewById<View>(R.id.mistake_bar_img).setOnClickListener { selectPercent(position) }
        }
    }
}
