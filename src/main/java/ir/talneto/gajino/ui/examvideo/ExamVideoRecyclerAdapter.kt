/*
 * Shows exam video entities as item_video_exam rows and marks the last clicked row with its
 * playingTv label. A click emits the entity on a PublishSubject exposed as rootClickEvent, stores
 * it as lastClickedItem with its position, and refreshes the old and new rows. submitList replaces
 * the contents, runs ExamVideoDiffUtil against a copy of the old contents and finds the clicked
 * item again by equality.
 */
package ir.talneto.gajino.ui.examvideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.ItemVideoExamBinding
import ir.talneto.gajino.model.data.entity.video.ExamVideoEntity

class ExamVideoRecyclerAdapter: RecyclerView.Adapter<ExamVideoRecyclerAdapter.VideoViewHolder>() {
    /**
     * Stays in step with lastClickedItemPosition, where -1 means no row is marked.
     */
    var lastClickedItem: ExamVideoEntity? = null

    private val onRootClickSubject = PublishSubject.create<ExamVideoEntity>()

    /**
     * Exposes the subject only as an Observable, so subscribers can listen but cannot emit.
     */
    val rootClickEvent: Observable<ExamVideoEntity> = onRootClickSubject

    val data: ArrayList<ExamVideoEntity>? = arrayListOf()

    fun getItem(position: Int) = data?.get(position)

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_video_exam,
                parent,
                false
        )
        return VideoViewHolder(binding as ItemVideoExamBinding)
    }

    var lastClickedItemPosition = -1

    /**
     * The label is visible only on the row at lastClickedItemPosition; every other row hides it,
     * so recycled views do not keep a stale label.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(getItem(position))
        if (lastClickedItemPosition != -1 && lastClickedItemPosition == position) {
            holder.binding.playingTv.visibility = View.VISIBLE
        } else {
            holder.binding.playingTv.visibility = View.GONE
        }
    }

    /**
     * The old contents are copied before clearing so DiffUtil can compare them. The marked
     * position is then recomputed: if the clicked item moved from index 3 to 0, the label follows
     * to 0, and if it is gone the position becomes -1.
     */
    fun submitList(toBeAdded: List<ExamVideoEntity>?) {
        val oldList = this.data?.toMutableList()
        this.data?.clear()
        this.data?.addAll(toBeAdded!!)
        val diff = DiffUtil.calculateDiff(ExamVideoDiffUtil(data!!, oldList as ArrayList<ExamVideoEntity>))
        lastClickedItemPosition = lastClickedItem?.let { data?.indexOf(it) } ?: -1
        diff.dispatchUpdatesTo(this)
    }

    inner class VideoViewHolder(val binding: ItemVideoExamBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ExamVideoEntity?){
            binding.entity = item
            // Reads the item at the holder's current adapterPosition. After emitting, it notifies
            // both the previous and the new row, so the label moves from one to the other.
            binding.root.setOnClickListener {
                val clickedItem = getItem(adapterPosition)
                // Emit only when a different item than the current one is clicked
                if (clickedItem != null && lastClickedItem == null || lastClickedItem != clickedItem) {
                    onRootClickSubject.onNext(clickedItem!!)
                    lastClickedItem = clickedItem
                    val oldPosition = lastClickedItemPosition
                    lastClickedItemPosition = adapterPosition
                    notifyItemChanged(oldPosition)
                    notifyItemChanged(lastClickedItemPosition)
                }
            }
        }
    }
}
