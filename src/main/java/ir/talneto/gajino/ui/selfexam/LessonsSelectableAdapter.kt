/*
 * Lists desk books as cards that carry two separate flags each: `isChecked`, the check mark
 * toggled by the check view, and `isSelected`, the one highlighted row tracked by
 * `lastSelectedPosition`. Clicks change the model objects in `currentList` in place. They then
 * report to the caller through `onCheckedChange` or `onItemClick` and redraw the old and new rows
 * with `notifyItemChanged`. `hasSelectedChapter` and `hasNotSelectedChapter` let outside code set
 * the check mark by `bookId`. The diff callback treats rows as equal by `bookId` and compares only
 * the two flags.
 */
package ir.talneto.gajino.ui.selfexam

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
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.util.ImageLoader

class LessonsSelectableAdapter(
    val onCheckedChange: (bookDeskModel: DeskBookModel, position: Int) -> Unit,
    val onItemClick: (bookDeskModel: DeskBookModel, position: Int) -> Unit
) :
    ListAdapter<DeskBookModel, LessonsSelectableAdapter.ViewHolder>(DiffUtil()) {

    /**
     * Starts at 0, so the first row counts as the selected one before any click. Every click
     * handler calls `getItem` on this index, so it must stay a valid index.
     */
    var lastSelectedPosition = 0


    /**
     * Clears the check mark on every row whose `bookId` matches, not only the first, and redraws
     * each of those rows.
     */
    fun hasNotSelectedChapter(bookId: Int) {
        currentList.forEachIndexed { index, deskBookModel ->
            if (deskBookModel.bookId == bookId) {
                deskBookModel.isChecked = false
                notifyItemChanged(index)
            }
        }
    }


    /**
     * Sets the check mark on every row with a matching `bookId`, mirroring
     * `hasNotSelectedChapter`.
     */
    fun hasSelectedChapter(bookId: Int) {
        currentList.forEachIndexed { index, deskBookModel ->
            if (deskBookModel.bookId == bookId) {
                deskBookModel.isChecked = true
                notifyItemChanged(index)
            }
        }
    }


    /**
     * The holder reads its item through `adapterPosition` rather than the `position` argument.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_book_selectable,
                parent,
                false
            )
        )
    }


    private class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<DeskBookModel>() {
        override fun areItemsTheSame(oldItem: DeskBookModel, newItem: DeskBookModel): Boolean {
            return oldItem.bookId == newItem.bookId
        }


        override fun areContentsTheSame(oldItem: DeskBookModel, newItem: DeskBookModel): Boolean {
            // Only the two flags count as content, so a changed title or icon with unchanged flags
            // is not redrawn.
            return oldItem.isChecked == newItem.isChecked && oldItem.isSelected == newItem.isSelected
        }

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        private val bookTitle = itemView.findViewById<AppCompatTextView>(R.id.bookTitle)
        private val bookImageView =
            itemView.findViewById<AppCompatImageView>(R.id.bookImageView)
        private val checkView = itemView.findViewById<View>(R.id.check)


        fun onBind() {
            getItem(adapterPosition).run {
                bookTitle.text = title

                ImageLoader.load(this.iconURL, bookImageView, colorCode)

                // A new listener replaces the old one on each bind and captures this row's model.
                checkView.setOnClickListener {
                    isChecked = !isChecked
                    onCheckedChange.invoke(
                        this,
                        adapterPosition
                    )

                    // Checking a row also makes it the selected row. For example, with last = 0,
                    // tapping the check on row 2 flips row 2's check, sets row 2 selected and row
                    // 0 unselected, redraws rows 0 and 2, and sets last to 2. If the row is
                    // already selected, only the check mark flips.
                    if (lastSelectedPosition != adapterPosition) {
                        isSelected = true
                        getItem(lastSelectedPosition).isSelected =
                            false
                    }
                    // Both rows are redrawn even when the two positions are equal, so the flipped
                    // check mark still shows.
                    notifyItemChanged(lastSelectedPosition)
                    notifyItemChanged(adapterPosition)
                    lastSelectedPosition = adapterPosition
                }

                checkView.isSelected = isChecked

                // The selected row's title uses `textPrimary`, and every other row uses
                // `textDisable`.
                if (isSelected) {
                    bookTitle.setTextColor(
                        ContextCompat.getColor(
                            App.getInstance().baseContext,
                            R.color.textPrimary
                        )
                    )
                } else {
                    bookTitle.setTextColor(
                        ContextCompat.getColor(
                            App.getInstance().baseContext,
                            R.color.textDisable
                        )
                    )
                    // Only unselected rows get a row click. That click moves the selection here
                    // without touching `isChecked`, and `onItemClick` runs after this row is
                    // marked selected but before the previous row is cleared.
                    itemView.setOnClickListener {
                        if (lastSelectedPosition != adapterPosition) {
                            isSelected = true
                            onItemClick.invoke(
                                this,
                                adapterPosition
                            )
                            getItem(lastSelectedPosition).isSelected =
                                false

                            notifyItemChanged(lastSelectedPosition)
                            notifyItemChanged(adapterPosition)
                            lastSelectedPosition = adapterPosition
                        }
                    }
                }
            }
        }

    }
}
