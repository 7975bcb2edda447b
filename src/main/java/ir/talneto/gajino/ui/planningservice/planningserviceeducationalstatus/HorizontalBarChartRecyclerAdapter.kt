/*
 * Draws one horizontal bar per label/value pair in a RecyclerView list. Each bound row shows one
 * of two sub-layouts: values from 0 to 100 use the "right" layout, with a bar growing between two
 * guidelines, and every other value uses the "mistake" layout, with a bar sized from the value's
 * magnitude. Bar widths and the percent label's end margin are set inside a posted callback,
 * because they depend on measured widths and guideline positions.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import java.text.DecimalFormat

/**
 * Each pair holds a row label and the value that picks the branch and sets the bar length.
 */
class HorizontalBarChartRecyclerAdapter(
    val context: Context,
    private val barItems: ArrayList<Pair<String, Float>>
) :
    RecyclerView.Adapter<HorizontalBarChartRecyclerAdapter.ViewHolder>() {

    override fun getItemCount() = barItems.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(barItems[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.horizontal_bar_chart_item, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Pair<String, Float>, position: Int) {
            // The pattern "0.##" keeps at most two fraction digits and drops trailing zeros, so
            // 12.5 shows as 12.5% and 40.0 shows as 40%.
            val decimalFormat = DecimalFormat("0.##")
            // The range is inclusive, so 0 and 100 take this branch, while negative values and
            // values above 100 go to the else branch. Both branches set both layouts' visibility
            // because a recycled holder may still be showing the other layout.
            if (item.second in 0.0..100.0) {
                // Percentage positive values
                itemView.findViewById<ConstraintLayout>(R.id.right_answer_layout).visibility =
                    View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.mistake_answer_layout).visibility =
                    View.GONE

                itemView.findViewById<AppCompatTextView>(R.id.right_label_txt).text =
                    item.first

                itemView.findViewById<AppCompatTextView>(R.id.right_percent_txt).text =
                    decimalFormat.format(item.second) + "%"

                val barImgLayoutParams =
                    itemView.findViewById<AppCompatImageView>(R.id.right_bar_img).layoutParams

                val percentTxtLayoutParams = itemView.findViewById<AppCompatTextView>(
                    R.id.right_percent_txt
                ).layoutParams
                val percentTxtParams = percentTxtLayoutParams as ViewGroup.MarginLayoutParams

                // The work is deferred with post so that the layout width and guideline x
                // positions are read after layout. Before the first layout pass they can still be
                // zero.
                itemView.findViewById<ConstraintLayout>(R.id.right_answer_layout).post {
                    val layoutWidth =
                        itemView.findViewById<ConstraintLayout>(R.id.right_answer_layout).width
                    val guideline90Start =
                        itemView.findViewById<Guideline>(R.id.right_guide_90).x
                    val guideline40Start =
                        itemView.findViewById<Guideline>(R.id.right_guide_40).x
                    val totalWidth = (guideline90Start - guideline40Start).toInt()

                    // The value is truncated to Int and the product uses integer division, then 1
                    // is added so a zero value still gets a one-pixel bar. For example, totalWidth
                    // 400 and value 50.7 give 400*50/105 = 190, plus 1 = 191.
                    barImgLayoutParams.width =
                        ((totalWidth *  item.second.toInt()) / 105) + 1
                    itemView.findViewById<AppCompatImageView>(R.id.right_bar_img).layoutParams =
                        barImgLayoutParams

                    // The end margin places the percent text relative to where the bar ends: the
                    // layout width minus the start guideline x, the bar width and a fixed 120
                    // pixels. For example, 1000 - (300 + 191 + 120) = 389.
                    val percentTxtMarginEnd = (layoutWidth - (guideline40Start + barImgLayoutParams.width + 120))
                    percentTxtParams.marginEnd = percentTxtMarginEnd.toInt()
                    itemView.findViewById<AppCompatTextView>(
                        R.id.right_percent_txt
                    ).layoutParams =
                        percentTxtParams
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.right_answer_layout).visibility =
                    View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.mistake_answer_layout).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.mistake_label_txt).text =
                    item.first
                itemView.findViewById<AppCompatTextView>(R.id.mistake_percent_txt).text =
                    decimalFormat.format(item.second) + "%"

                val layoutParams =
                    itemView.findViewById<AppCompatImageView>(R.id.mistake_bar_img).layoutParams

                itemView.findViewById<ConstraintLayout>(R.id.mistake_answer_layout).post {
                    val guideline40Start =
                        itemView.findViewById<Guideline>(R.id.mistake_guide_40).x
                    val guideline17Start =
                        itemView.findViewById<Guideline>(R.id.mistake_guide_17).x

                    val totalWidth = (guideline40Start - guideline17Start).toInt()
                    // The value is negated to get its magnitude before scaling. For example, value
                    // -10 and totalWidth 300 give 300*10 = 3000, which divided by 33.33 is about
                    // 90.009 and is truncated to 90.
                    layoutParams.width = ((totalWidth * (item.second.toInt() * -1)) / 33.33).toInt()
                    itemView.findViewById<AppCompatImageView>(R.id.mistake_bar_img).layoutParams =
                        layoutParams
                }
            }
        }

    }
}
