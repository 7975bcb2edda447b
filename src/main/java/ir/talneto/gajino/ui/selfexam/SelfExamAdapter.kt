/*
 * Lists book chapters as numbered steps the user can toggle for a self exam. Tapping a row flips
 * the chapter's `checked` flag in place, updates its check view at once and passes the chapter to
 * `onItemClick`. Each bind parses `colorCode` through `UiUtil.formatColor` and paints the chapter
 * image's background with it. Only the last row gets `_lastItemPaddingHeight` as bottom padding.
 */
package ir.talneto.gajino.ui.selfexam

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
import ir.talneto.gajino.model.data.dto.BookChapter
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

class SelfExamAdapter(
    val selectedChapters: List<BookChapter>,
    val _lastItemPaddingHeight: Int,
    val colorCode: String,
    val onItemClick: (bookChapter: BookChapter) -> Unit
) : ListAdapter<BookChapter, SelfExamAdapter.ViewHolder>(
    DiffUtil()
) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_exam_chapters,
                parent,
                false
            )
        )
    }


    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<BookChapter>() {
        override fun areItemsTheSame(oldItem: BookChapter, newItem: BookChapter): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BookChapter, newItem: BookChapter): Boolean {
            // `&&` binds tighter than `||`, so this is true when both chapters have an attainment
            // with the same `subjectTitle`, or when both have none. The `checked` flag and the
            // title are not compared, so a change in only those is not redrawn by a diff.
            return oldItem.userAttainment != null && newItem.userAttainment != null &&
                    oldItem.userAttainment?.subjectTitle == newItem.userAttainment?.subjectTitle ||
                    oldItem.userAttainment == null && newItem.userAttainment == null

        }
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rootLayout = itemView.findViewById<FrameLayout>(R.id.root_layout)
        private val chapterNumberTextView = itemView.findViewById<TextView>(R.id.chapter_prefix)
        private val chapterTitleTextView =
            itemView.findViewById<TextView>(R.id.chapter_title_text_view)
        private val chapterImageView =
            itemView.findViewById<AppCompatImageView>(R.id.chapter_image_view)
        private val checkView = itemView.findViewById<View>(R.id.view)

        /**
         * Copied from the constructor argument so each holder reads the same padding value.
         */
        private val lastItemPaddingHeight = _lastItemPaddingHeight

        @SuppressLint("SetTextI18n")
        fun onBind(chapter: BookChapter) {

            val colorInt = UiUtil.formatColor(
                colorCode
            )

            checkView.isSelected = chapter.checked

            // The listener is replaced on each bind. It updates the check view directly instead of
            // calling `notifyItemChanged`, so the row is not rebound.
            itemView.setOnClickListener {
                chapter.checked = !chapter.checked
                UiUtil.hideKeyboard(rootLayout)
                checkView.isSelected = chapter.checked
                onItemClick.invoke(chapter)
            }

            // The step number is the adapter position plus one, so the row at position 0 reads as
            // step 1.
            chapterNumberTextView.text = "گام ${adapterPosition + 1}"
            chapterTitleTextView.text = chapter.title

            // A new `Shadow` is built on each bind: no elevation or padding, radius 8 on two
            // corners and 0 on the others, filled with the book colour.
            Shadow().setElevation(0).setPadding(0)
                .setCornerRadius(0, 8, 8, 0)
                .setBackgroundColor(colorInt).setAsBackgroundOf(chapterImageView)

            // Both branches set padding because a recycled view can still carry the last row's
            // padding. With five items, only position 4 gets the extra bottom space.
            if (adapterPosition == itemCount - 1) {
                rootLayout.setPadding(0, 0, 0, lastItemPaddingHeight)
            } else {
                rootLayout.setPadding(0, 0, 0, 0)
            }

        }


    }
}
