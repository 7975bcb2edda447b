/*
 * Shows desk book entries as RecyclerView cards, each with a title, an image loaded by Picasso and
 * a chapter background tinted with the entry's colour. ListAdapter tracks changes with a DiffUtil
 * callback, and onBindViewHolder passes each item to ViewHolder.bind. Taps report the entry at the
 * holder's current position through onItemClick. A posted task then sets the last card's margin.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicecategory

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import ir.talneto.gajino.databinding.RecyclerLearnItemBinding
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

class VideoServiceCategoryTypeOneRecyclerAdapter(
    val onItemClick: ((DeskBookModel) -> Unit)
) :
    ListAdapter<DeskBookModel, VideoServiceCategoryTypeOneRecyclerAdapter.ViewHolder>(DiffUtil()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            RecyclerLearnItemBinding.inflate(LayoutInflater.from(parent.context))

        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: RecyclerLearnItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DeskBookModel) {
            // The model goes to the data-binding variable, and the title is also set directly on
            // its view.
            binding.setData(item)
            binding.title.text = item.title
            Picasso.get().load(item.imageUrl).into(binding.learnImage)
            Shadow().setElevation(0).setPadding(0)
                .setCornerRadius(0, 8, 8, 0).setBackgroundColor(UiUtil.formatColor(item.colorCode))
                .setAsBackgroundOf(binding.chapterImageView)

            itemView.setOnClickListener {
                // Reading adapterPosition at tap time returns the entry now shown; NO_POSITION
                // taps are ignored.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val model: DeskBookModel = getItem(position)
                onItemClick(model)
            }


            // Extra bottom margin only for the last item
            itemView.post {
                // Because holders are recycled, the else branch resets a card that was last before
                // to 0; with 3 items only index 2 gets 120.
                if (adapterPosition == itemCount - 1) {
                    UiUtil.setMarginForLastItemOfRecyclerView(itemView, 120)
                } else {
                    UiUtil.setMarginForLastItemOfRecyclerView(itemView, 0)
                }
            }
        }
    }
}
