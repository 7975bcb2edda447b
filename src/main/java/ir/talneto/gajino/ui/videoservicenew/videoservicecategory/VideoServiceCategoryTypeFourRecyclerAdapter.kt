/*
 * Displays video service category items in a RecyclerView, where each card shows the item's title,
 * the full name of its instructor, that instructor's avatar and a coloured chapter background. The
 * instructor is found in mastersDetailResponse by matching masterId. ListAdapter takes the
 * submitted lists and works out changes with the nested DiffUtil callback. onCreateViewHolder
 * inflates the type-4 item binding, and onBindViewHolder passes the item at each position to
 * ViewHolder.bind. Clicks reach the caller through onItemClick, and after each bind a posted task
 * sets the card's margin depending on whether the holder is last.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicecategory

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.ItemVideoServiceCategoryType4Binding
import ir.talneto.gajino.model.data.dto.MastersDetailResponseModel
import ir.talneto.gajino.model.data.dto.VideoServiceCategoryItem
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

class VideoServiceCategoryTypeFourRecyclerAdapter(
    val context: Context,
    val mastersDetailResponse: List<MastersDetailResponseModel>?,
    val onItemClick: ((VideoServiceCategoryItem) -> Unit)
) :
    ListAdapter<VideoServiceCategoryItem, VideoServiceCategoryTypeFourRecyclerAdapter.ViewHolder>(
        DiffUtil()
    ) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemVideoServiceCategoryType4Binding.inflate(LayoutInflater.from(parent.context))

        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemVideoServiceCategoryType4Binding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VideoServiceCategoryItem) {
            // The item's master must be present in the list
            val instructor = mastersDetailResponse!!.first { it.id == item.masterId }
            binding.txtTitle.text = item.title

            val description = instructor.firstName + " " + instructor.lastName
            binding.txtDescription.text = description

            // INVISIBLE hides txtMore but keeps its space in the layout, unlike GONE.
            binding.txtMore.visibility = View.INVISIBLE


            itemView.setOnClickListener {
                // The position is read at click time rather than captured at bind, so the current
                // item is delivered after the list changes; NO_POSITION means the holder is no
                // longer tied to an adapter row.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item: VideoServiceCategoryItem = getItem(position)
                onItemClick(item)
            }

            // The avatar path is appended to a fixed base; the placeholder drawable shows while
            // the image loads.
            Picasso.get().load("https://cdn.app.example/Master/${instructor.avatarUrl}")
                .placeholder(R.drawable.avatar_img)
                .into(binding.imageView)

            Shadow().setElevation(0).setPadding(0)
                .setCornerRadius(0, 8, 8, 0).setBackgroundColor(UiUtil.formatColor(item.color))
                .setAsBackgroundOf(binding.chapterImageView)

            // Extra bottom margin only for the last item
            itemView.post {
                // The check runs after layout, and holders are recycled, so the else branch resets
                // a former last card back to 0; with 5 items only position 4 gets 120.
                if (adapterPosition == itemCount - 1) {
                    UiUtil.setMarginForLastItemOfRecyclerView(
                        itemView.findViewById<MaterialCardView>(R.id.cardView),
                        UiUtil.dpToPx(12),
                        120
                    )
                } else {
                    UiUtil.setMarginForLastItemOfRecyclerView(
                        itemView.findViewById<MaterialCardView>(R.id.cardView),
                        UiUtil.dpToPx(12),
                        0
                    )
                }
            }
        }
    }

    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<VideoServiceCategoryItem>() {
        /**
         * Contents are compared with the item type's equals; the annotation silences the lint
         * check about that comparison.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: VideoServiceCategoryItem,
            newItem: VideoServiceCategoryItem
        ) = oldItem == newItem

        /**
         * Identity is the id alone, so an item whose other fields change is rebound in place
         * rather than removed and re-inserted.
         */
        override fun areItemsTheSame(
            oldItem: VideoServiceCategoryItem,
            newItem: VideoServiceCategoryItem
        ) = oldItem.id == newItem.id
    }
}
