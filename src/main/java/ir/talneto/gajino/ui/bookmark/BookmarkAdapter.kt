/*
 * Lists bookmarked chapters through a ListAdapter, which diffs each submitted list using the
 * nested callback: a matching id means the same row, and equals decides whether that row needs
 * rebinding. Each row shows the chapter title and a colored, partly rounded background behind its
 * image. Tapping a row reports its current adapter position to onItemClick.
 */
package ir.talneto.gajino.ui.bookmark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.Chapter
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

/**
 * Receives a position rather than the Chapter, so the caller must look the item up in the current
 * list.
 */
class BookmarkAdapter(
    val onItemClick: (position: Int) -> Unit
) : ListAdapter<Chapter, BookmarkAdapter.ViewHolder>(
    DiffUtil()
) {
    override fun onBindViewHolder(holder: BookmarkAdapter.ViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bookmark, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rootLayout: FrameLayout = itemView.findViewById(R.id.root_layout)
        private val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
        private val txtDescription: TextView = itemView.findViewById(R.id.txtDescription)
        private val chapterImageView: AppCompatImageView = itemView.findViewById(R.id.chapter_image_view)


        fun onBind(chapter: Chapter) {

            // Parsed again on every bind and the same for every row.
            val color = UiUtil.formatColor("#EC0067")

            txtTitle.text = chapter.title
            itemView.setOnClickListener {
                // The position is read at click time, so it reflects moves made since binding.
                onItemClick(adapterPosition)
            }
            // Two corner radii are 8 and two are 0, with no elevation or padding.
            Shadow().setElevation(0)
                .setPadding(0)
                .setCornerRadius(0,8,8,0)
                .setBackgroundColor(color)
                .setAsBackgroundOf(chapterImageView)



        }

    }

    /**
     * The name DiffUtil shadows androidx's class inside this adapter, so the superclass must be
     * written with its full package name.
     */
    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<Chapter>() {
        override fun areItemsTheSame(oldItem: Chapter, newItem: Chapter): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Chapter, newItem: Chapter): Boolean {
            // Compares with equals, so a chapter whose id is unchanged but whose content differs
            // is rebound in place.
            return oldItem == newItem
        }
    }
}
