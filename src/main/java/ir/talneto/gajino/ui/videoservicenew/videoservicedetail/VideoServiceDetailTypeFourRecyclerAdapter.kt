/*
 * Lists groups as rows with a title and a collapsible section, and a tap fills that section with
 * the group's children sorted by order and toggles it. selectedItemPosition holds the one selected
 * row. Binding expands only that row, and a tap elsewhere moves the selection and calls
 * notifyItemChanged on the old row so that its rebind collapses it. Picking a child passes its
 * mediaUrl to onItemClick.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicedetail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.databinding.ItemVideoServiceDetailType4Binding
import ir.talneto.gajino.model.data.dto.ItemsParent
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

class VideoServiceDetailTypeFourRecyclerAdapter(
    val context: Context ,
    val videoColor : String ,
    val onItemClick : (String) -> Unit

    ) :  ListAdapter< ItemsParent, VideoServiceDetailTypeFourRecyclerAdapter.ViewHolder>(
    DiffUtil() )
{

    /**
     * Adapter position of the last clicked row; -1 means no row has been clicked yet.
     */
    var selectedItemPosition = -1
    inner class ViewHolder(val binding: ItemVideoServiceDetailType4Binding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ItemsParent, position: Int) {

            binding.txtTitleSubject.text = "${item.groupItemTitle}" + " "
            // Runs after the expand() call in onBindViewHolder, so the final state again follows
            // selectedItemPosition.
            binding.expandableLayout.setExpanded(selectedItemPosition == position)
            // Draws the strip beside the title in videoColor, run through UiUtil.formatColor, with
            // corner radii 0, 8, 8, 0 and no elevation or padding.
            Shadow()
                .setElevation(0)
                .setPadding(0)
                .setCornerRadius(0,8,8,0)
                .setBackgroundColor(UiUtil.formatColor(videoColor))
                .setAsBackgroundOf(binding.chapterImageViewColor)

        }

    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Local to this binding; a rebind starts expanded only for the selected row, so the first
        // tap on any other row expands it.
        var isExpanded = selectedItemPosition == position
        if (selectedItemPosition != position)
            expand(false, holder.binding.expandableLayout, holder.binding.arrowImg)
        else {
            expand(true, holder.binding.expandableLayout, holder.binding.arrowImg)
        }
        holder.itemView.setOnClickListener { view ->
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener

            // toggle this group and fill its child list, sorted by order
            isExpanded = isExpanded.not()

            // A new child adapter is built on each click, and child taps report only the media
            // URL.
            val videoServiceDetailTypeFourChildRecyclerAdapter =
                VideoServiceDetailTypeFourChildRecyclerAdapter(context) {
                    onItemClick(it.mediaUrl)

                }



            holder.binding.childRecyclerview.layoutManager =
                LinearLayoutManager(context)

            holder.binding.childRecyclerview.adapter =
                videoServiceDetailTypeFourChildRecyclerAdapter

        videoServiceDetailTypeFourChildRecyclerAdapter.submitList(

            getItem(position).items
                .sortedBy { it.order }

        )

            holder.binding.childRecyclerview.scheduleLayoutAnimation()

            // Example: row 2 is selected and row 5 is tapped, so row 5 expands, the selection
            // becomes 5, and row 2 rebinds collapsed. Tapping row 5 again flips its local flag and
            // collapses it with no notify, because the selection has not moved.
            val oldSelectedItemPosition = selectedItemPosition
            expand(isExpanded, holder.binding.expandableLayout, holder.binding.arrowImg)
            selectedItemPosition = position
            if (oldSelectedItemPosition != position) {
                notifyItemChanged(oldSelectedItemPosition)
            }


        }

        getItem(position).let { masaelNazariyeVideoServices ->

            holder.bind(masaelNazariyeVideoServices, position)

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(

            ItemVideoServiceDetailType4Binding.inflate(

                LayoutInflater.from(parent.context)

            )

        )

    }

    class DiffUtil :
        androidx.recyclerview.widget.DiffUtil.ItemCallback<ItemsParent>() {

        /**
         * A group's identity is the id of its first child, so items must hold at least one entry.
         */
        override fun areItemsTheSame(
            oldItem: ItemsParent,
            newItem: ItemsParent
        ) = oldItem.items[0].id == newItem.items[0].id

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: ItemsParent,
            newItem: ItemsParent
        ) = oldItem == newItem

    }

}
