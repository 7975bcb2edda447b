/*
 * Shows a list of books as cards, where a tap moves the highlighted selection from the previously
 * highlighted row to the tapped one. Items are Book objects whose isSelected and isChecked flags
 * are changed in place, and rows are rebound with notifyItemChanged rather than by submitting a
 * new list. lastSelectedPosition tracks the highlighted row between taps. It starts at 0, so the
 * first row is treated as selected until another is tapped.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.Book
import ir.talneto.gajino.util.ImageLoader

class PlanningLessonSelectableAdapter(
        val onCheckedChange: (Book, Int) -> Unit, val onItemClick: (Book, Int) -> Unit
) : ListAdapter<Book, PlanningLessonSelectableAdapter.ViewHolder>(DiffUtil()) {

    /**
     * This must match the row whose Book has isSelected set, since a tap clears isSelected on the
     * book at this position.
     */
    var lastSelectedPosition: Int = 0

    /**
     * Clears isChecked on every book with the given id and rebinds those rows. The Int id is
     * widened to Long to compare with Book.id, and if nothing matches, nothing changes.
     */
    fun hasNotSelectedChapter(bookId: Int) {
        currentList.forEachIndexed { index, book ->
            if (book.id == bookId.toLong()) {
                book.isChecked = false
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Works like hasNotSelectedChapter but sets isChecked to true on the matching books.
     */
    fun hasSelectedChapter(bookId: Int) {
        currentList.forEachIndexed { index, book ->
            if (book.id == bookId.toLong()) {
                book.isChecked = true
                notifyItemChanged(index)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.planning_item_book_selectable, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val cardView: MaterialCardView = itemView.findViewById(R.id.cardView)

        private val bookTitle: AppCompatTextView = itemView.findViewById(R.id.bookTitle)

        private val bookImageView: AppCompatImageView = itemView.findViewById(R.id.bookImageView)


        fun onBind() {
            // The book is looked up by adapterPosition rather than by the position passed to
            // onBindViewHolder.
            val book = getItem(adapterPosition)
            bookTitle.text = book.title
            val iconURL = book.iconURL
            ImageLoader.load(iconURL, bookImageView, "#A09CAD")
            // Elevation, text color and image are reset on each bind so that a recycled card does
            // not keep the highlighted look of another book.
            cardView.cardElevation = 0f

            if (book.isSelected) {
                bookTitle.setTextColor(ContextCompat.getColor(App.getInstance().baseContext, R.color.textPrimary))
                ImageLoader.load(iconURL, bookImageView, "#FC9797")
                cardView.cardElevation = 15f
            } else {
                bookTitle.setTextColor(ContextCompat.getColor(App.getInstance().baseContext, R.color.textDisable))
                // Only rows that are not selected at bind time get a click listener.
                itemView.setOnClickListener {
                    // For example, with lastSelectedPosition 0, tapping row 2 marks book 2
                    // selected, calls onItemClick with position 2, clears book 0, rebinds rows 0
                    // and 2, and stores 2. Tapping row 2 again does nothing.
                    if (lastSelectedPosition != adapterPosition) /*old != new*/ {
                        book.isSelected = true
                        onItemClick(book, adapterPosition)
                        getItem(lastSelectedPosition).isSelected = false
                        notifyItemChanged(lastSelectedPosition)
                        notifyItemChanged(adapterPosition)
                        lastSelectedPosition = adapterPosition
                    }
                }
            }
        }
    }

    private class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<Book>() {
        /**
         * Rows are matched by id, and contents count as equal when both flags match. A change to
         * another field alone, such as the title, is therefore not reported as a content change.
         */
        override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
            return oldItem.isChecked == newItem.isChecked && oldItem.isSelected == newItem.isSelected
        }
    }
}
