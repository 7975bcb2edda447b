/*
 * Shows a list of BookChapter rows for one category. The adapter-wide title and colorCode are the
 * same on every row, while each chapter supplies its own description text and subject count. Each
 * bind rebuilds the row's colored background, sets a click listener that returns the chapter, and
 * after the frame sets the card's bottom margin depending on whether the row is last.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicecategory.videoservicetypeonesublist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.ItemVideoServiceCategoryType1SubBinding
import ir.talneto.gajino.model.data.dto.BookChapter
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

/**
 * title and colorCode are shared by all rows. onItemClick receives the BookChapter behind the
 * clicked row.
 */
class VideoServiceCategoryTypeOneSubRecyclerAdapter(
    val context: Context,
    val title: String,
    val colorCode: String,
    val onItemClick: (BookChapter) -> Unit
) :
    ListAdapter<BookChapter, VideoServiceCategoryTypeOneSubRecyclerAdapter.ViewHolder>(
        DiffUtil()
    ) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemVideoServiceCategoryType1SubBinding.inflate(LayoutInflater.from(parent.context)))

    inner class ViewHolder(private val binding: ItemVideoServiceCategoryType1SubBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BookChapter) {
            // The heading is the adapter's title for every row. The chapter's own title goes into
            // the description line.
            binding.txtTitle.text = title
            binding.txtDescription.text = item.title

            "${context.getString(R.string.title_count)} ${item.countSubject}".let { binding.txtMore.text = it }

            // The background is rebuilt on every bind, so a recycled row always takes this
            // adapter's colorCode.
            Shadow()
                .setElevation(0)
                .setPadding(0)
                .setCornerRadius(0, 8, 8, 0)
                .setBackgroundColor(UiUtil.formatColor(colorCode))
                .setAsBackgroundOf(binding.chapterImageView)

            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so a row
                // that has moved since binding still reports the right chapter. NO_POSITION
                // appears while the holder is being removed or the list update is pending.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick(getItem(position))
            }

            // The last item gets extra bottom space so it isn't hidden at the end of the list
            itemView.post {
                // The check runs inside post, after the holder has settled into its place, and
                // compares against the current itemCount.
                if (adapterPosition == itemCount - 1) {
                    UiUtil.setMarginForLastItemOfRecyclerView(
                        itemView.findViewById<MaterialCardView>(R.id.cardView),
                        UiUtil.dpToPx(12),
                        120
                    )
                } else {
                    // The margin is reset here because holders are recycled. Without this, a view
                    // that was once the last row would keep its extra bottom space in the middle
                    // of the list.
                    UiUtil.setMarginForLastItemOfRecyclerView(
                        itemView.findViewById<MaterialCardView>(R.id.cardView),
                        UiUtil.dpToPx(12),
                        0
                    )
                }
            }
        }
    }
}
