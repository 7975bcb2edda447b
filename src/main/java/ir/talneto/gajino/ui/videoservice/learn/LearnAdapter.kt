/*
 * Shows a list of DeskBookModel entries as rows, each bound to its title, its image and a
 * background colored from the item's color code. Tapping a row records that item as selectedItem,
 * passes it to onItemClick and asks the whole list to redraw.
 */
package ir.talneto.gajino.ui.videoservice.learn

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.databinding.RecyclerLearnItemBinding
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.util.ImageLoader
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

class LearnAdapter(
    var selectedItem: DeskBookModel?,
    private var learnresult: List<DeskBookModel>,
    val onItemClick: (DeskBookModel) -> Unit

    ) : RecyclerView.Adapter<LearnAdapter.ViewHolder> () {


    override fun getItemCount(): Int {
        return learnresult.size
    }

    /**
     * Called from each row's click listener. It stores the item before running the callback, so
     * the callback already sees the updated selectedItem, and then redraws every row.
     */
    fun selectBookInView(item: DeskBookModel, id: Long?) {
        selectedItem = item
        onItemClick(item)
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(learnresult[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflated = RecyclerLearnItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(inflated)
    }

    // Every position gets its own view type
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(private val binding :RecyclerLearnItemBinding ) :RecyclerView.ViewHolder(binding.root){

        fun bind(item:DeskBookModel){
            binding.data = item
            binding.title.setText(item.title)
            ImageLoader.load(item.imageUrl, binding.learnImage)
            // Built again on every bind, so a recycled row takes the color of the item it now
            // shows and not the color of the previous item.
            val shadow = Shadow()
                .setElevation(0)
                .setPadding(0)
                .setCornerRadius(0,8,8,0)
                .setBackgroundColor(UiUtil.formatColor(item.colorCode))
            shadow.setAsBackgroundOf(binding.chapterImageView)

            itemView.setOnClickListener {
                selectBookInView(item,0L)

            }
        }
    }
}
