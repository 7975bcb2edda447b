/*
 * Shows a list of exam videos, marks the item the user last picked with a "playing" label, and
 * emits each newly picked item on rootClickEvent. The list is replaced through submitList, which
 * diffs the old and new contents and dispatches the changes. The click handler and
 * onBindViewHolder share lastClickedItem and lastClickedItemPosition. A click updates both fields
 * and rebinds the old and new rows, so the label moves from one row to the other.
 */
package ir.talneto.gajino.ui.examnight

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.ItemVideoExamBinding
import ir.talneto.gajino.model.data.entity.video.ExamVideoEntity

class ExamNightRecyclerAdapter : RecyclerView.Adapter<ExamNightRecyclerAdapter.VideoViewHolder>() {

    private val onRootClickSubject = PublishSubject.create<ExamVideoEntity>()
    /**
     * Exposed only as an Observable so that callers can subscribe but cannot push click events
     * themselves.
     */
    val rootClickEvent: Observable<ExamVideoEntity> = onRootClickSubject

    val data: ArrayList<ExamVideoEntity>? = ArrayList()
    var lastClickedItem: ExamVideoEntity? = null
    var lastClickedItemPosition = -1

    fun getItem(position: Int): ExamVideoEntity? {
        return data?.get(position)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * The list must not be null. The old contents are copied before the backing list is cleared,
     * so the diff can compare old against new.
     */
    fun submitList(list: List<ExamVideoEntity>?) {
        val old = data?.toMutableList()
        data?.clear()
        data?.addAll(list!!)
        // Finds the clicked item again by equality in the new list, so the label follows the item
        // to its new index. It falls back to -1 if the item is gone. This runs before the diff is
        // dispatched, so rows rebound by the dispatch already see the new position.
        lastClickedItemPosition = lastClickedItem?.let { data?.indexOf(it) } ?: -1
        val callback = ExamNightDiffUtil(data!!, old as ArrayList<ExamVideoEntity>)
        val result = DiffUtil.calculateDiff(callback)
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(getItem(position))
        // Exactly one row shows the label, or none when the position is -1.
        if (lastClickedItemPosition != -1 && lastClickedItemPosition == position) {
            holder.binding.playingTv.visibility = View.VISIBLE
        } else
            holder.binding.playingTv.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = DataBindingUtil.inflate<ItemVideoExamBinding>(LayoutInflater.from(parent.context), R.layout.item_video_exam, parent, false)
        return VideoViewHolder(binding)
    }

    inner class VideoViewHolder(val binding: ItemVideoExamBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(entity: ExamVideoEntity?) {
            binding.entity = entity
            binding.root.setOnClickListener {
                val item = getItem(adapterPosition)
                // Fires only when a different item is clicked. Clicking the item that is already
                // marked again does nothing.
                if ((item != null && lastClickedItem == null) || lastClickedItem != item) {
                    onRootClickSubject.onNext(item!!)
                    lastClickedItem = item
                    val oldLastClickedItemPosition = lastClickedItemPosition
                    lastClickedItemPosition = adapterPosition
                    // Both rows are rebound. For example, if the label was on row 2 and row 5 is
                    // clicked, row 2 hides the label and row 5 shows it.
                    notifyItemChanged(oldLastClickedItemPosition)
                    notifyItemChanged(lastClickedItemPosition)
                }
            }
        }
    }
}
