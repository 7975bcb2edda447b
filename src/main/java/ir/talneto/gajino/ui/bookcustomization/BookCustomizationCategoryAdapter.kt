/*
 * Shows book categories as selectable cards and reports the current selection through
 * onItemClicked. Each bind fills the title, description and Picasso-loaded icon, then reapplies
 * the selection look from the item's isSelected flag. setSelectedState both styles the card and
 * keeps selectedItems in step with what is shown. A click toggles the look, flips the flag in
 * items, then passes selectedItems to the callback as the same list object, so later changes show
 * through to any held reference.
 */
package ir.talneto.gajino.ui.bookcustomization

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.bookcategory.BookCategory

class BookCustomizationCategoryAdapter(var items: ArrayList<BookCategory>) :
    RecyclerView.Adapter<BookCustomizationCategoryAdapter.ViewHolder>() {

    /**
     * Filled and emptied by setSelectedState, which runs on every bind as well as on every click.
     */
    private var selectedItems = ArrayList<BookCategory>()

    /**
     * Defaults to a no-op, so clicks before a listener is assigned do nothing.
     */
    var onItemClicked: (ArrayList<BookCategory>) -> Unit = {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(
        items[position], position
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_book_customization_category, parent, false
            )

        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: BookCategory, pos: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.category_title_txt).text = item.title
            itemView.findViewById<AppCompatTextView>(R.id.category_description_txt).text =
                item.description
            Picasso.get().load(item.iconUrl)
                .into(itemView.findViewById<AppCompatImageView>(R.id.category_img))

            // The stored flag is reapplied on every bind so a recycled view doesn't keep another
            // row's look. A selected item is added to selectedItems here only if not already held.
            if (item.isSelected) {
                setSelectedState(itemView, true, item)
            } else {
                setSelectedState(itemView, false, item)
            }

            itemView.findViewById<RelativeLayout>(R.id.category_layout)
                .setOnClickListener {
                    if (item.isSelected) {
                        setSelectedState(itemView, false, item)
                    } else {
                        setSelectedState(itemView, true, item)
                    }
                    // The flag flips only after setSelectedState, which read the old value. For an
                    // unselected item a click adds it to selectedItems, sets isSelected to true,
                    // and the callback then sees a list that includes it.
                    items[pos].isSelected = !item.isSelected
                    onItemClicked(selectedItems)
                }
        }

        fun setSelectedState(itemView: View, selected: Boolean, item: BookCategory) {
            if (selected) {
                itemView.findViewById<RelativeLayout>(R.id.category_layout)
                    .setBackgroundResource(R.drawable.book_customization_category_selected_bg)
                itemView.findViewById<AppCompatImageView>(R.id.check_img)
                    .setImageResource(R.drawable.ic_book_category_checked)
                // contains and remove go by BookCategory equality, so an equal item already held
                // is not added twice.
                if (!selectedItems.contains(item)) selectedItems.add(item)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.category_layout)
                    .setBackgroundResource(R.drawable.book_customization_category_bg)
                itemView.findViewById<AppCompatImageView>(R.id.check_img)
                    .setImageResource(R.drawable.ic_book_category_uncheck)
                // Removing an item that is not held leaves the list unchanged.
                selectedItems.remove(item)
            }
        }
    }
}
