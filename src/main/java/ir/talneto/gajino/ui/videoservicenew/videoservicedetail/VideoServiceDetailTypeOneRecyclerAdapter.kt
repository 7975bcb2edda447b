/*
 * Lists book subjects as numbered rows and keeps one selected row styled apart.
 * selectedItemPosition records the last tapped row, and binding applies the selected style only
 * there. A tap on a new row restyles it at once, reports the item through onItemClick and rebinds
 * the previous row so it loses the style. Tapping the row that is already selected reports
 * nothing.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicedetail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.databinding.ItemVideoServiceDetailType1Binding
import ir.talneto.gajino.model.data.dto.BookSubject

class VideoServiceDetailTypeOneRecyclerAdapter(
    val context: Context,
    val onItemClick : (item : BookSubject) -> Unit ) :
    ListAdapter<BookSubject, VideoServiceDetailTypeOneRecyclerAdapter.ViewHolder>(
        DiffUtil()
    ){
    /**
     * Stays -1 until the first tap, so no row starts selected.
     */
    var selectedItemPosition = -1

    inner class ViewHolder(val binding : ItemVideoServiceDetailType1Binding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item : BookSubject, position: Int){
            // The title is a fixed label, the 1-based position and the subject title, so position
            // 0 shows number 1.
            binding.txtTitleSubject.text = "مبحث${position + (1)}: ${item.title}" + " "
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // applySelectionStyle is called with true only for the selected row.
        if (selectedItemPosition != position){

             applySelectionStyle(false,holder.binding.layoutSubject,
                  holder.binding.arrowImg,
                  holder.binding.txtTitleSubject,context)
        }
        else {

            applySelectionStyle(true,holder.binding.layoutSubject,
                holder.binding.arrowImg,
                holder.binding.txtTitleSubject,context)


        }
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // Saved before the update so the old row can be notified after the new one is styled.
            val oldSelectedItemPosition = selectedItemPosition
            applySelectionStyle(true,holder.binding.layoutSubject,
                holder.binding.arrowImg,
                holder.binding.txtTitleSubject,context)
            selectedItemPosition = position
            if (oldSelectedItemPosition != position){

                // Called before the old row is notified, and only when the selection changes.
                onItemClick(getItem(position))
                // Rebinds the old row, which then gets applySelectionStyle(false).
                notifyItemChanged(oldSelectedItemPosition)

            }



        }



        getItem(position).let {

            holder.bind(it, position)

        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            ItemVideoServiceDetailType1Binding.inflate(
                LayoutInflater.from(parent.context)
            )
        )

    }

    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<BookSubject>() {

        /**
         * Rows match by subject id, and contents are compared with equals on the whole item.
         */
        override fun areItemsTheSame(oldItem: BookSubject, newItem: BookSubject) =
            oldItem.id == newItem.id

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: BookSubject, newItem: BookSubject) =
            oldItem == newItem

    }

}
