/*
 * Turns a list of course categories into rows that show a title, a subtitle and a banner image.
 * Taps are reported as an adapter position through the constructor callback. As a ListAdapter, it
 * diffs each submitted list with the nested callback, matching rows by id and comparing whole
 * entities to detect changed contents. onBindViewHolder passes the item to the holder, which fills
 * the views, loads the banner with Picasso and gives the final row extra margin.
 */
package ir.talneto.gajino.ui.videoservicenew

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.video.CourseCategoryEntity
import ir.talneto.gajino.util.UiUtil

class VideoServiceRecyclerAdapter(val onItemClick: (Int) -> Unit) :
    ListAdapter<CourseCategoryEntity, VideoServiceRecyclerAdapter.ViewHolder>(
        DiffUtil()
    ) {

    /**
     * Items with equal ids count as the same row. The row is rebound only when the entities are no
     * longer equal.
     */
    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<CourseCategoryEntity>() {
        override fun areItemsTheSame(
            oldItem: CourseCategoryEntity, newItem: CourseCategoryEntity
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: CourseCategoryEntity, newItem: CourseCategoryEntity
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_video_service_category,
            parent,
            false
        )
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val categoryEntity = getItem(position)
        holder.onBind(categoryEntity)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
        private val txtMore: TextView = itemView.findViewById(R.id.txtTitle)
        private val txtDescription: TextView = itemView.findViewById(R.id.txtDescription)
        private val imgBackGround: AppCompatImageView = itemView.findViewById(R.id.imgBackGround)
        /**
         * The click listener reads adapterPosition when the tap happens, not when the row is
         * bound. This keeps the reported index matching the row's current place in the list.
         */
        fun onBind(categoryEntity: CourseCategoryEntity) {
            txtTitle.text = categoryEntity.title
            txtDescription.text = categoryEntity.subTitle
            itemView.setOnClickListener {
                onItemClick.invoke(adapterPosition)
            }
            // Use the default banner when the category has none
            if (categoryEntity.bannerImage.trim().isEmpty()) {
                // Trimming first means a banner value made only of whitespace also falls back to
                // the default image.
                Picasso.get()
                    .load("https://cdn.videoapp.example/VideoCourse/categoryBanner/default.jpg")
                    .into(imgBackGround)
            } else {
                Picasso.get()
                    .load(categoryEntity.bannerImage)
                    .into(imgBackGround)
            }
            // Holders are recycled, so the else branch resets the margin to 0. Without it, a view
            // once bound as the last row would keep its 220 margin at another position. With 5
            // items, only position 4 gets 220.
            if (adapterPosition == itemCount - 1) {
                UiUtil.setMarginForLastItemOfRecyclerView(itemView, 220)
            } else {
                UiUtil.setMarginForLastItemOfRecyclerView(itemView, 0)
            }

        }

    }

}
