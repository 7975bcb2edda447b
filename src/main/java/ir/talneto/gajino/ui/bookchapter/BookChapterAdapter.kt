/*
 * Binds LibraryChapter items into rows of item_library_chapters and diffs each submitted list
 * through the nested callback. Each row shows the chapter title and paints a Shadow background in
 * one fixed color on the chapter image. On a tap, a row hides the keyboard before handing its
 * chapter to onItemClick.
 */
package ir.talneto.gajino.ui.bookchapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.LibraryChapter
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

class BookChapterAdapter(
    val onItemClick: (LibraryChapter) -> Unit,
) :
    ListAdapter<LibraryChapter, BookChapterAdapter.ViewHolder>(
        DiffUtil(),
    ) {

    /**
     * Rows are matched by bookLibraryId, so two chapters with the same id count as the same item.
     * A matched row is redrawn only when its title changed, and changes to other fields leave it
     * as it is.
     */
    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<LibraryChapter>() {

        override fun areItemsTheSame(oldItem: LibraryChapter, newItem: LibraryChapter): Boolean {
            return oldItem.bookLibraryId == newItem.bookLibraryId
        }

        override fun areContentsTheSame(oldItem: LibraryChapter, newItem: LibraryChapter): Boolean {
            return oldItem.title == newItem.title
        }


    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_library_chapters, parent, false)

        return ViewHolder(view)
    }

    // Holders
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rootLayout = itemView.findViewById<FrameLayout>(R.id.root_layout)
        private val txtTitle = itemView.findViewById<TextView>(R.id.txtTitle)
        private val txtDescription = itemView.findViewById<TextView>(R.id.txtDescription)
        private val chapterImageView = itemView.findViewById<AppCompatImageView>(R.id.chapter_image_view)

        @SuppressLint("SetTextI18n")
        fun onBind(chapter: LibraryChapter) {

            // The color is parsed again on every bind, although it is the same for every row.
            val color = UiUtil.formatColor("#EC0067")

            // The listener is set on every bind, so a recycled row always reports the chapter it
            // now shows.
            itemView.setOnClickListener {

                UiUtil.hideKeyboard(rootLayout)
                onItemClick(chapter)

            }

            txtTitle.text = chapter.title

            val shadow = Shadow()
            shadow.setElevation(0)
                .setPadding(0)
                .setCornerRadius(0,8,8,0)
                .setBackgroundColor(color)
                .setAsBackgroundOf(chapterImageView)

        }
    }
}
