/*
 * Shows bookmarks as RecyclerView rows, each with its title and a page label, and forwards taps to
 * the caller. ListAdapter compares each newly submitted list with the previous one using the
 * nested DiffUtil callback. ViewHolder binds one BookmarkModel and wires up two click targets.
 * Both targets report the row's current position through the SetOnItemClickListener interface.
 */
package ir.talneto.gajino.ui.bookmark.bookmarkchapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.BookmarkList.BookmarkModel

class BookmarkChapterAdapter(val pageTitle: String, var onItemClick: SetOnItemClickListener) :
    ListAdapter<BookmarkModel, BookmarkChapterAdapter.ViewHolder>(BookmarkChapterAdapter.DiffUtil()) {
    /**
     * Copied from onItemClick on every bind, so a newly assigned onItemClick only takes effect
     * once a row is bound again. The click handlers read this field, and it is set before any row
     * can be tapped.
     */
    lateinit var listener: SetOnItemClickListener

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(getItem(position))
        listener = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            inflater.inflate(
                R.layout.item_bookmark_chapter,
                parent,
                false
            )
        )
    }

    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<BookmarkModel>() {
        override fun areItemsTheSame(oldItem: BookmarkModel, newItem: BookmarkModel): Boolean {
            // Rows are matched by id, so an edited bookmark keeps its row and is only rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BookmarkModel, newItem: BookmarkModel): Boolean {
            // Uses equals on the models to decide whether the row must be redrawn.
            return oldItem == newItem
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val txtTitle = itemView.findViewById<TextView>(R.id.txtTitle)
        private val imgBookMark = itemView.findViewById<ImageView>(R.id.imgBookMark)
        private val txtDescription = itemView.findViewById<TextView>(R.id.txtDescription)

        fun onBind(bookmark: BookmarkModel) {
            txtTitle.text = bookmark.title
            // For example, pageTitle "Page" and pageNumber 12 give "Page 12".
            txtDescription.text = "$pageTitle ${bookmark.pageNumber}"
            itemView.setOnClickListener {

                // The position is read when the row is tapped, not when it is bound, so it stays
                // correct after items move. Rows at NO_POSITION, such as ones being removed,
                // ignore the tap.
                if (adapterPosition != RecyclerView.NO_POSITION) listener.setOnItemClickListener(
                    adapterPosition
                )
            }
            // The bookmark icon reports through its own method, so the caller can tell an icon tap
            // from a row tap.
            imgBookMark.setOnClickListener {

                if (adapterPosition != RecyclerView.NO_POSITION) listener.setOnBookmarkClickListener(
                    adapterPosition
                )
            }
        }
    }

    /**
     * Both methods receive only the adapter position, not the BookmarkModel itself.
     */
    public interface SetOnItemClickListener {
        fun setOnBookmarkClickListener(position: Int)
        fun setOnItemClickListener(position: Int)
    }

}
