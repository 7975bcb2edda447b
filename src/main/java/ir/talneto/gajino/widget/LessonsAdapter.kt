/*
 * Binds each DeskBookModel in books to an inflated row. The title gets the primary colour when the
 * book's bookId matches the selection and the disabled colour otherwise. The selection lives in
 * the mutable selected field, which every ViewHolder reads through isSelected. A click swaps the
 * selection, asks RecyclerView to rebind the old and new rows so only their colours change, then
 * reports the book through onSelect.
 */
package ir.talneto.gajino.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.util.ImageLoader

/**
 * A row of the user's books of which one is selected, matched by bookId. Tapping another book
 * selects it and passes it to onSelect; tapping the selected one does nothing.
 */
class LessonsAdapter(
    private var selected: DeskBookModel?,
    private val books: List<DeskBookModel>,
    private val onSelect: (DeskBookModel) -> Unit
) : RecyclerView.Adapter<LessonsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_book_selectable, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(books[position])
    }

    override fun getItemCount() = books.size

    /**
     * Compares bookId values rather than instances, so an equal book built elsewhere still counts
     * as selected. A null selection matches nothing and leaves every title disabled.
     */
    private fun isSelected(book: DeskBookModel) = selected?.bookId == book.bookId

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bookTitle = itemView.findViewById<AppCompatTextView>(R.id.bookTitle)
        private val bookImageView = itemView.findViewById<AppCompatImageView>(R.id.bookImageView)

        init {
            // Only one book is picked here, so the tick of the multi-select row is not used.
            itemView.findViewById<View>(R.id.check).visibility = View.GONE
        }

        fun bind(book: DeskBookModel) {
            bookTitle.text = book.title
            ImageLoader.load(book.iconURL, bookImageView, book.colorCode)
            bookTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (isSelected(book)) R.color.textPrimary else R.color.textDisable
                )
            )
            itemView.setOnClickListener {
                if (!isSelected(book)) {
                    // Looked up before selected changes, because afterwards isSelected would find
                    // the new book instead. It is -1 when no row was selected, so only the tapped
                    // row is redrawn.
                    val previous = books.indexOfFirst { isSelected(it) }
                    selected = book
                    if (previous >= 0) notifyItemChanged(previous)
                    notifyItemChanged(bindingAdapterPosition)
                    onSelect(book)
                }
            }
        }
    }
}
