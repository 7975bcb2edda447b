/*
 * Lists problem-report options and lets the user pick one, like a radio group. The selection is
 * kept in two places: each item's isSelected flag and the adapter's lastSelectedItem index. A
 * click updates both, redraws every row and passes the clicked item to onSelectItem.
 */
package ir.talneto.gajino.ui.problemreport

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.ProblemReport.UserContentError

class ProblemItemsRecyclerAdapter(
    val items: List<UserContentError>,
    val onSelectItem: (item: UserContentError) -> Unit
) :
    RecyclerView.Adapter<ProblemItemsRecyclerAdapter.ViewHolder>() {
    /**
     * Index into items of the current selection, where -1 means nothing is selected yet.
     */
    private var lastSelectedItem = -1
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("NotifyDataSetChanged")
        private fun onclick(item: UserContentError, position: Int) {
            itemView.findViewById<LinearLayout>(R.id.item_layout).setOnClickListener {
                // Clears the old selection before moving the index. For example, if item 2 is
                // selected and item 5 is clicked, items[2] is cleared, lastSelectedItem becomes 5
                // and items[5] is set.
                if (lastSelectedItem != -1) {
                    items[lastSelectedItem].isSelected = false
                    lastSelectedItem = position
                } else {
                    lastSelectedItem = position
                }

                items[position].isSelected = true
                // The full refresh rebinds every row, so the old row hides its check mark and the
                // new row shows it.
                notifyDataSetChanged()

                onSelectItem(item)
            }
        }

        fun bind(item: UserContentError, position: Int) {
            // Only active items get a title, a check mark state and a click handler. Inactive rows
            // keep whatever the inflated or recycled view already shows.
            if (item.isActive) {
                itemView.findViewById<AppCompatTextView>(R.id.title_txt).text = item.title

                if (item.isSelected) {
                    itemView.findViewById<AppCompatImageView>(R.id.radio_check).visibility =
                        View.VISIBLE
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.radio_check).visibility =
                        View.GONE
                }

                onclick(item, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_problem_report, parent, false)
        )
    }


}
