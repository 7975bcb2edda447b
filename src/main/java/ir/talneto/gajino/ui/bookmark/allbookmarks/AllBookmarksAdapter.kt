/*
 * Shows bookmarked library books as cards in a RecyclerView and diffs each submitted list by book
 * id, so only changed cards are rebound. Each bind fills one card from a LibraryBookWithBookmark:
 * its texts, its cover image and its like/dislike widget. Taps on the menu icon and on the card
 * are forwarded to the SetOnItemClickListener passed to the constructor. Each callback receives
 * the holder's position at the moment of the tap.
 */
package ir.talneto.gajino.ui.bookmark.allbookmarks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.Document
import ir.talneto.gajino.model.data.dto.LibraryBookWithBookmark
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.ImageLoader
import ir.talneto.gajino.util.UiUtil
import ir.talneto.gajino.widget.CustomLikeDislike
import java.io.File

class AllBookmarksAdapter(
    var onItemClick: SetOnItemClickListener, var context: Context
) : ListAdapter<LibraryBookWithBookmark, AllBookmarksAdapter.ViewHolder>(
    DiffUtil()
) {

    /**
     * Copied from onItemClick right after each bind. The tap lambdas read it only when a tap
     * happens, and by then the bind has already assigned it.
     */
    lateinit var listener: SetOnItemClickListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_all_bookmarks, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.onBind(getItem(position))
        this.listener = onItemClick
    }

    /**
     * Looks for the book's PDF in the app's internal files directory. A grade field id of 0 maps
     * to "0.pdf", and any other id N maps to "store_N.pdf", so 15 gives "store_15.pdf".
     */
    private fun isBookDownloaded(book: LibraryBookWithBookmark): Boolean {
        val context = App.getInstance().baseContext
        val path = context.filesDir.absolutePath
        val bookTitle =
            if (book.bookLibraryGradeFieldId == 0) "" + book.bookLibraryGradeFieldId else "store_" + book.bookLibraryGradeFieldId
        val bookPath = "$bookTitle.pdf"
        val f = File(path, bookPath)
        return f.exists()
    }

    inner class ViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val txtBookType: TextView = itemView.findViewById(R.id.txt_book_type)
        private val txtBookName: TextView = itemView.findViewById(R.id.txt_book_name)
        private val txtBookAuthor: TextView = itemView.findViewById(R.id.txt_book_author)
        private val linearInterActive: LinearLayout = itemView.findViewById(R.id.linear_inter_active)
        private val imgBookCover: ImageView = itemView.findViewById(R.id.img_book_cover)
        private val imgDownload: ImageView = itemView.findViewById(R.id.imgDownload)
        private val icMenu: ImageView = itemView.findViewById(R.id.ic_menu)
        private val likeDislike: CustomLikeDislike = itemView.findViewById(R.id.like_dislike)
        /**
         * Runs again whenever a recycled holder is rebound, so every text, listener and layout
         * param set here overwrites the value left by the previous item.
         */
        fun onBind(book: LibraryBookWithBookmark) {
            likeDislike.initData(
                book.bookLibraryId, book.likeCount.toInt(), book.isUserLiked, book.isUserDisLiked
            )
            txtBookName.text = book.bookLibraryTitle
            txtBookType.text = book.serieTitle
            txtBookAuthor.text = book.bookPublisherTitle
            ImageLoader.load(CommonUtils.getImageUrl(book.iconUrl), imgBookCover,
                context.resources.getDimension(R.dimen._8sdp))

            // position is read when the tap happens, not at bind time, so the callback gets the
            // index the holder has at that moment.
            icMenu.setOnClickListener {
                listener.onMenuClickListener(position)
            }
            itemView.setOnClickListener {
                listener.onClickListener(position)
            }
            val document = Document(book.bookLibraryGradeFieldId.toLong(), book.bookLibraryTitle)
            document.documentType = 2
            val ascColor = UiUtil.formatColor("f1eff6")
            // The last item gets extra bottom space
            when {
                // With 5 items, only the holder at adapterPosition 4 matches itemCount - 1 and
                // gets the extra space.
                adapterPosition == itemCount - 1 -> {
                    val param = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // setMargins takes pixels, so 220 is not scaled by screen density. The new
                    // params also replace whatever params the inflated item carried.
                    param.setMargins(0, 0, 0, 220)
                    itemView.layoutParams = param
                }
                else -> {
                    val param = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Holders are recycled, so a holder that was last before must have its bottom
                    // margin cleared here.
                    param.setMargins(0, 0, 0, 0)
                    itemView.layoutParams = param
                }

            }
        }

    }

    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<LibraryBookWithBookmark>() {
        override fun areItemsTheSame(
            oldItem: LibraryBookWithBookmark, newItem: LibraryBookWithBookmark
        ): Boolean {
            // Items are matched by bookLibraryId alone, so an entry whose other fields changed
            // counts as the same item with changed contents.
            return oldItem.bookLibraryId == newItem.bookLibraryId
        }

        override fun areContentsTheSame(
            oldItem: LibraryBookWithBookmark, newItem: LibraryBookWithBookmark
        ): Boolean {
            // Relies on the equals of LibraryBookWithBookmark. When it reports a difference,
            // ListAdapter rebinds that card.
            return oldItem == newItem
        }
    }

    /**
     * Every callback receives an index into the submitted list. The receiver must look it up in
     * that same list to reach the right book.
     */
    interface SetOnItemClickListener {
        fun onClickListener(position: Int)
        fun onDownload(position: Int)
        fun onMenuClickListener(position: Int)
    }

}
