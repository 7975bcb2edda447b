/*
 * Renders a book's chapters as RecyclerView rows, each showing a step label with its 1-based
 * position, the chapter title and an image whose background is filled with the adapter's color.
 * Submitted lists are diffed with the nested callback, keyed on chapter id. onCreateViewHolder
 * inflates a row, and onBindViewHolder hands the item at that position to ViewHolder.onBind.
 * Tapping a row hides the keyboard, then passes the chapter to the click callback.
 */
package ir.talneto.gajino.ui.note

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.BookChapter
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

/**
 * colorCode is parsed through UiUtil.formatColor on every bind, and onItemClick receives the
 * tapped chapter.
 */
class NoteAdapter(val colorCode: String, val onItemClick: (BookChapter) -> Unit) :
    ListAdapter<BookChapter, NoteAdapter.ViewHolder>(DiffUtil()) {

    private class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<BookChapter>() {
        override fun areItemsTheSame(oldItem: BookChapter, newItem: BookChapter): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Contents count as equal when both attainments are null, or when both are present with
         * the same subjectTitle. One null and one present counts as a change, so the row rebinds
         * when an attainment appears or disappears. No other field is compared.
         */
        override fun areContentsTheSame(oldItem: BookChapter, newItem: BookChapter): Boolean {
            return (
                    oldItem.userAttainment != null && newItem.userAttainment != null &&
                            oldItem.userAttainment?.subjectTitle == newItem.userAttainment?.subjectTitle
                    ) ||
                    (
                            oldItem.userAttainment == null && newItem.userAttainment == null
                            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_note_chapters, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBind(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val chapterTitleTextView: TextView = itemView.findViewById(R.id.chapter_title_text_view)
        private val chapterNumberTextView: TextView = itemView.findViewById(R.id.chapter_prefix)
        private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root_layout)
        private val chapterImageView: AppCompatImageView = itemView.findViewById(R.id.chapter_image_view)

        fun onBind(chapter: BookChapter) {

            val colorInt = UiUtil.formatColor(colorCode)
            itemView.setOnClickListener {
                // The keyboard is dismissed before the callback runs, using the row's root layout
                // as the view reference.
                UiUtil.hideKeyboard(rootLayout)
                this@NoteAdapter.onItemClick(chapter)
            }
            // Numbering comes from the row's current adapter position, not from the chapter, so
            // the first row gets 1 and the fifth gets 5.
            chapterNumberTextView.text = "گام ${adapterPosition + 1}"
            chapterTitleTextView.text =chapter.title
            // The background is rebuilt on every bind, so a recycled row always takes this
            // adapter's color.
            Shadow()
                .setElevation(0)
                .setPadding(0)
                .setCornerRadius(0, 8, 8, 0)
                .setBackgroundColor(colorInt)
                .setAsBackgroundOf(chapterImageView)
        }
    }
}
