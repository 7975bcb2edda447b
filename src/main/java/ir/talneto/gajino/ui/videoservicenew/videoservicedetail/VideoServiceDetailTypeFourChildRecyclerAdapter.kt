/*
 * Shows a list of ItemsChild rows in which at most one row is highlighted, tracked by
 * selectedItemPosition. Each bind styles the row as selected or unselected through
 * applySelectionStyle, fills the title and the length in minutes, and sets a fresh click listener.
 * A click highlights the tapped row at once and stores its position. When the position is new, it
 * passes the item to onItemClick and asks the adapter to rebind the previously selected row, which
 * then takes the unselected look. Items are matched by id and compared by equality when a new list
 * is submitted.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicedetail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.databinding.ItemVideoServiceDetailType4ChildBinding
import ir.talneto.gajino.model.data.dto.ItemsChild

class VideoServiceDetailTypeFourChildRecyclerAdapter(
    val context: Context,
    val onItemClick: (ItemsChild) -> Unit
) :
    ListAdapter<ItemsChild, VideoServiceDetailTypeFourChildRecyclerAdapter.ViewHolder>(
        DiffUtil()
    ) {

    /**
     * A value of -1 means no row is selected. Only the click handler changes this value, and
     * submitting a new list does not reset it.
     */
    var selectedItemPosition = -1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Both branches are needed because a recycled holder may still carry the style of the row
        // it showed before.
        if (selectedItemPosition != position)
            with(holder.binding) {
                applySelectionStyle(
                    false,
                    layoutSubject,
                    arrowImg,
                    txtTitleSubject,
                    videoTime,
                    context
                )
            }
        else
            with(holder.binding) {

                applySelectionStyle(
                    true,
                    layoutSubject,
                    arrowImg,
                    txtTitleSubject,
                    videoTime,
                    context
                )


            }


        // Binding replaces any earlier listener, so a listener always belongs to the holder's
        // current row.
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // The old position is saved before it is overwritten, so that row can be redrawn.
            // Example: with row 2 selected, a click on row 5 styles row 5, sets the field to 5,
            // reports item 5, and then rebinds row 2, which now falls into the unselected branch.
            val previousPosition = selectedItemPosition
            with(holder.binding) {

                applySelectionStyle(
                    true,
                    layoutSubject,
                    arrowImg,
                    txtTitleSubject,
                    videoTime,
                    context
                )


            }
            selectedItemPosition = position
            // Clicking the row that is already selected fires no callback and rebinds nothing.
            if (previousPosition != position) {
                onItemClick.invoke(getItem(position))
                notifyItemChanged(previousPosition)
            }


        }
        holder.bind(getItem(position), position)



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            ItemVideoServiceDetailType4ChildBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
        )

    /**
     * binding is public so that onBindViewHolder can pass the row's views to applySelectionStyle.
     */
    inner class ViewHolder(val binding: ItemVideoServiceDetailType4ChildBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ItemsChild, position: Int) {
            binding.apply {
                txtTitleSubject.text = item.title + " "

                // The duration is divided by 60 and followed by the Persian word for minutes.
                videoTime.text = item.duration?.div(60).toString() + " دقیقه "
            }


        }
    }


    /**
     * Two items are treated as the same row when their ids match. Contents are compared with
     * equals. The annotation silences lint's check on that comparison.
     */
    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<ItemsChild>() {
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ItemsChild, newItem: ItemsChild) =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: ItemsChild, newItem: ItemsChild) =
            oldItem.id == newItem.id
    }
}
