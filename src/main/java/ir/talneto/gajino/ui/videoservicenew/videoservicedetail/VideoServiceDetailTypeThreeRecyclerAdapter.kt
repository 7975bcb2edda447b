/*
 * Shows a list of exam videos in a RecyclerView where one row at a time is highlighted as
 * selected. Rows are styled during binding by comparing their position with selectedItemPosition.
 * A click styles the tapped row at once, records its position, reports the item to onItemClick and
 * asks the adapter to rebind the old row so it loses its highlight. List updates go through
 * ListAdapter, which uses the nested DiffUtil to match items by examMediaId.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicedetail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.databinding.ItemVideoServiceDetailType3Binding
import ir.talneto.gajino.model.data.dto.OnlineExamVideoDTO

class VideoServiceDetailTypeThreeRecyclerAdapter(
    val context: Context,
    val onItemClick: (lessson: OnlineExamVideoDTO) -> Unit
) :
    ListAdapter<OnlineExamVideoDTO, VideoServiceDetailTypeThreeRecyclerAdapter.ViewHolder>(
        DiffUtil()
    ) {

    /**
     * Adapter position of the highlighted row; -1 means no row has been selected yet.
     */
    var selectedItemPosition = -1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every bind sets the style both ways, because recycled holders keep whatever style their
        // previous row had.
        if (selectedItemPosition != position) {
            applySelectionStyle(
                false,
                holder.binding.layoutSubject,
                holder.binding.arrowImg,
                holder.binding.txtTitleSubject,
                context
            )
        } else {
            applySelectionStyle(
                true,
                holder.binding.layoutSubject,
                holder.binding.arrowImg,
                holder.binding.txtTitleSubject,
                context
            )
        }

        // Highlight the clicked row and refresh the previously selected one
        holder.itemView.setOnClickListener {
            // Reads the position at click time rather than using the bound position, which can be
            // stale after the list changes.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // Kept so the old row can be refreshed after selectedItemPosition is overwritten.
            val lastItemPosition = selectedItemPosition

            // The tapped row is restyled directly instead of through notifyItemChanged, so it
            // highlights without a rebind.
            applySelectionStyle(
                true,
                holder.binding.layoutSubject,
                holder.binding.arrowImg,
                holder.binding.txtTitleSubject,
                context
            )

            selectedItemPosition = position
            // Tapping the row that is already selected neither calls onItemClick again nor
            // refreshes anything.
            if (lastItemPosition != position) {
                onItemClick(getItem(position))

                // Rebinding the old position makes onBindViewHolder see that it no longer matches
                // selectedItemPosition, so the old row loses its highlight.
                notifyItemChanged(lastItemPosition)
            }
        }

        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVideoServiceDetailType3Binding.inflate(
            LayoutInflater.from(parent.context)
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemVideoServiceDetailType3Binding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OnlineExamVideoDTO, position: Int) {
            binding.txtTitleSubject.text = item.examMediaTitle + " "

        }
    }

    /**
     * Rows are treated as the same row when examMediaId matches, and as unchanged only when the
     * whole objects are equal. A row with the same id but a changed title is therefore rebound in
     * place rather than removed and inserted.
     */
    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<OnlineExamVideoDTO>() {

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: OnlineExamVideoDTO,
            newItem: OnlineExamVideoDTO
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: OnlineExamVideoDTO,
            newItem: OnlineExamVideoDTO
        ): Boolean {
            return oldItem.examMediaId == newItem.examMediaId
        }
    }

}
