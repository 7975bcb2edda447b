/*
 * Shows one row per category result, each with a series title, a "see all" link and a horizontal
 * nested list of that category's books built by BookStoreRecyclerAdapter. The host assigns
 * onSeeAllBookInSeries and onClickBook; until then both are no-op lambdas. onCreateViewHolder
 * stores the parent's context, which each row reads when it builds its nested list, so holders
 * must be created before they are bound, as RecyclerView does.
 */
package ir.talneto.gajino.ui.bookcustomization

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.LibraryBook
import ir.talneto.gajino.model.data.entity.bookcategory.BookResultByCategory
import ir.talneto.gajino.ui.bookstore.BookStoreRecyclerAdapter
import android.widget.TextView

import java.util.ArrayList

class BookCustomizationListAdapter(val items: ArrayList<BookResultByCategory>) :
    RecyclerView.Adapter<BookCustomizationListAdapter.ViewHolder>() {
    /**
     * Set in onCreateViewHolder; because it is lateinit, reading it before any holder is created
     * throws.
     */
    private lateinit var context: Context
    var onSeeAllBookInSeries:((Long)->Unit)={}
    /**
     * Takes no argument, so the handler is not told which book was tapped.
     */
    var onClickBook:(()->Unit)={}

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(
            items[position]
        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_book_customization_list, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Because onSingleTapUp returns true, onTouchEvent reports true on the up event of a
            // plain tap but not during scrolls or flings.
            val tapDetector = GestureDetector(itemView.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean = true
            })
            itemView.findViewById<RecyclerView>(R.id.book_rv).addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Fires only when the tap lands on a book view, not on empty space. Returning
                    // false leaves the event with the nested list, so scrolling and the book
                    // items' own handlers still work.
                    if (tapDetector.onTouchEvent(e) && rv.findChildViewUnder(e.x, e.y) != null) onClickBook()
                    return false
                }
            })
        }

        private fun initBookRV(list:ArrayList<LibraryBook>) {
            // A fresh adapter and layout manager are set on every bind, so a recycled row drops
            // the previous category's books.
            itemView.findViewById<RecyclerView>(R.id.book_rv).adapter = BookStoreRecyclerAdapter(context, list)
            itemView.findViewById<RecyclerView>(R.id.book_rv).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        fun bind(item: BookResultByCategory) {
            itemView.findViewById<TextView>(R.id.category_title_txt).text=item.seriesTitle
            itemView.findViewById<View>(R.id.see_all_of_series_txt).setOnClickListener {
                // The series id is converted to Long before it is passed to the callback.
                onSeeAllBookInSeries(item.seriesId.toLong())
            }
            initBookRV(item.booksList)
        }
    }
}
