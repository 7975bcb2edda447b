/*
 * Binds a list of book chapters into cards for a RecyclerView, and calls back with the tapped
 * chapter. ListAdapter diffs submitted lists with the nested callback, matching rows by id and
 * treating them as unchanged while their attainment subject title matches. Each bind sets the step
 * label, the title and a colored corner-rounded background. It also chooses between the
 * last-attainment label and a progress bar, and picks star images from the score, with a staggered
 * pop-in animation.
 */
package ir.talneto.gajino.ui.curriculum

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.BookChapter
import ir.talneto.gajino.model.data.dto.UserAttainmentTypeEnum
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

/**
 * colorCode is parsed again on every bind; onItemClick receives the bound item after the keyboard
 * is hidden.
 */
class ChapterAdapter(val colorCode: String, val onItemClick: (bookChapter: BookChapter) -> Unit) : ListAdapter<BookChapter, ChapterAdapter.ViewHolder>(DiffUtil()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_desk_chapters, parent, false))
    }

    /**
     * This class shares the androidx name, so the superclass must be fully qualified; the adapter
     * constructor passes an instance of it.
     */
    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<BookChapter>() {
        override fun areItemsTheSame(oldItem: BookChapter, newItem: BookChapter): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Because && binds tighter than ||, rows are equal when both attainments exist with the
         * same subjectTitle, or when both are null. Title and score are not compared. For example,
         * a chapter whose score goes from 1 to 2 under the same attainment is not rebound.
         */
        override fun areContentsTheSame(oldItem: BookChapter, newItem: BookChapter): Boolean {
            return oldItem.userAttainment != null && newItem.userAttainment != null && oldItem.userAttainment?.subjectTitle == newItem.userAttainment?.subjectTitle ||
                    (oldItem.userAttainment == null && newItem.userAttainment == null)
        }
    }

    /**
     * The holder is inner so it can read colorCode and onItemClick from the adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootLayout: FrameLayout = itemView.findViewById(R.id.root_layout)
        private val chapterNumberTextView: TextView = itemView.findViewById(R.id.chapter_prefix)
        private val chapterTitleTextView: TextView = itemView.findViewById(R.id.chapter_title_text_view)
        private val chapterImageView: AppCompatImageView = itemView.findViewById(R.id.chapter_image_view)
        private val star1ImageView: ImageView = itemView.findViewById(R.id.star_1_image_view)
        private val star2ImageView: ImageView = itemView.findViewById(R.id.star_2_image_view)
        private val star3ImageView: ImageView = itemView.findViewById(R.id.star_3_image_view)

        private val lastChapterTextView: TextView = itemView.findViewById(R.id.last_chapter_text_view)
        private val lastChapterProgressBar: ProgressBar = itemView.findViewById(R.id.last_chapter_progress_bar)

        @SuppressLint("SetTextI18n")
        fun onBind(item: BookChapter) {

            val colorInt = UiUtil.formatColor(colorCode)

            // The listener is set on every bind, so a recycled holder calls back with its current
            // item rather than an earlier one.
            itemView.setOnClickListener {
                UiUtil.hideKeyboard(rootLayout)
                onItemClick.invoke(item)
            }

            chapterNumberTextView.text = "گام ${item.chapterNumber}"
            chapterTitleTextView.text = item.title

            Shadow()
                .setElevation(0)
                .setPadding(0)
                .setCornerRadius(0, 8, 8, 0)
                .setBackgroundColor(colorInt)
                .setAsBackgroundOf(chapterImageView)

            // Scale is reset to zero on each bind so recycled rows replay the pop-in. The 500, 700
            // and 1000 ms delays make the stars appear one after another.
            star1ImageView.scaleX = 0F
            star1ImageView.scaleY = 0F
            star2ImageView.scaleX = 0F
            star2ImageView.scaleY = 0F
            star3ImageView.scaleX = 0F
            star3ImageView.scaleY = 0F

            star1ImageView.animate().scaleX(1F).scaleY(1F).setInterpolator(OvershootInterpolator()).setStartDelay(500).start()
            star2ImageView.animate().scaleX(1F).scaleY(1F).setInterpolator(OvershootInterpolator()).setStartDelay(700).start()
            star3ImageView.animate().scaleX(1F).scaleY(1F).setInterpolator(OvershootInterpolator()).setStartDelay(1000).start()

            // The label shown comes from the row position, not chapterNumber; position 0 gives the
            // prefix followed by 1.
            chapterNumberTextView.text = "گام ${adapterPosition + 1}"
            chapterTitleTextView.text = item.title
            // With no attainment, the progress bar shows and the text is hidden. With an
            // attainment, the bar is hidden and the text is shown only for a non-empty
            // subjectTitle, with the journeyTypeId icon at its right. INVISIBLE keeps the text's
            // layout space.
            item.userAttainment?.let { userAttainment ->
                lastChapterProgressBar.visibility = View.GONE
                lastChapterTextView.visibility = View.VISIBLE
                userAttainment.subjectTitle?.let { subjectTitle ->
                    if (subjectTitle.isNotEmpty()) {
                        lastChapterTextView.visibility = View.VISIBLE
                        lastChapterTextView.text = subjectTitle
                        lastChapterTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, UserAttainmentTypeEnum.getResIdOf(userAttainment.journeyTypeId), 0)
                    } else {
                        lastChapterTextView.visibility = View.INVISIBLE
                    }
                } ?: let {
                    lastChapterTextView.visibility = View.INVISIBLE
                }
            } ?: let {
                lastChapterProgressBar.visibility = View.VISIBLE
                lastChapterTextView.visibility = View.INVISIBLE
            }

            // A score outside 0..3 sets no image, so a recycled holder keeps the stars of the row
            // it showed before.
            when (item.score) {
                0 -> {
                    star1ImageView.setImageResource(R.drawable.star_blank_new)
                    star2ImageView.setImageResource(R.drawable.star_blank_new)
                    star3ImageView.setImageResource(R.drawable.star_blank_new)
                }

                1 -> {
                    star1ImageView.setImageResource(R.drawable.star_filled_new)
                    star2ImageView.setImageResource(R.drawable.star_blank_new)
                    star3ImageView.setImageResource(R.drawable.star_blank_new)
                }

                2 -> {
                    star1ImageView.setImageResource(R.drawable.star_filled_new)
                    star2ImageView.setImageResource(R.drawable.star_filled_new)
                    star3ImageView.setImageResource(R.drawable.star_blank_new)
                }

                3 -> {
                    star1ImageView.setImageResource(R.drawable.star_filled_new)
                    star2ImageView.setImageResource(R.drawable.star_filled_new)
                    star3ImageView.setImageResource(R.drawable.star_filled_new)
                }
            }
        }
    }
}
