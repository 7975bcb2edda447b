/*
 * Shows exam videos in a RecyclerView and marks the last clicked row as playing. submitList
 * refills the backing list in place and dispatches a DiffUtil result, so only changed rows rebind.
 * A row click emits its entity on rootClickEvent and records it, and onBindViewHolder then moves
 * the playing label.
 */
package ir.talneto.gajino.ui.onlineexam.videos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.ItemOnlineexamVideoBinding
import ir.talneto.gajino.model.data.entity.video.OnlineExamVideoEntity

class ExamVideoRecyclerAdapter :
    RecyclerView.Adapter<ExamVideoRecyclerAdapter.VideoViewHolder>() {

    /**
     * Subscribers to rootClickEvent only receive clicks made after they subscribe.
     */
    private val onRootClickSubject: PublishSubject<OnlineExamVideoEntity> = PublishSubject.create()
    val rootClickEvent: Observable<OnlineExamVideoEntity> = onRootClickSubject
    val data: ArrayList<OnlineExamVideoEntity>? = ArrayList()
    /**
     * -1 means no row has been clicked yet.
     */
    var lastClickedItemPosition: Int = -1
    var lastClickedItem: OnlineExamVideoEntity? = null

    fun getItem(i: Int) =
        data?.let {
            it[i]
        }

    override fun getItemCount(): Int = data?.size ?: 0

    fun submitList(list: MutableList<OnlineExamVideoEntity>?) {
        // Snapshot of the current items, diffed against the new content
        val currentList = data?.toMutableList()
        data?.clear()
        data?.addAll(list!!)
        // For example, old [A,B] against new [B,C] yields a removal of A and an insertion of C,
        // matched by examMediaId.
        val diffResult = DiffUtil.calculateDiff(
            ExamVideoDiffUtil(
                data!!,
                currentList as ArrayList<OnlineExamVideoEntity>
            )
        )
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(getItem(position))
        // The label is also hidden explicitly on every other row, because recycled holders keep
        // their old visibility.
        if (lastClickedItemPosition != -1 && lastClickedItemPosition == position) {
            holder.binding.playingTv.visibility = View.VISIBLE
        } else holder.binding.playingTv.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_onlineexam_video,
            parent,
            false
        )
    )

    inner class VideoViewHolder(val binding: ItemOnlineexamVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(entity: OnlineExamVideoEntity?) {
            binding.entity = entity
            binding.root.setOnClickListener {
                getItem(adapterPosition)?.let {
                    // Clicking the already marked entity again does nothing, since entities are
                    // compared with ==.
                    if (lastClickedItem == null || lastClickedItem != it) {
                        onRootClickSubject.onNext(it)
                        lastClickedItem = it
                        // Both the previous and the new positions are rebound, so the label leaves
                        // the old row and appears on the new one.
                        val prePosition = lastClickedItemPosition
                        lastClickedItemPosition = adapterPosition
                        notifyItemChanged(prePosition)
                        notifyItemChanged(lastClickedItemPosition)
                    }
                }
            }

        }
    }
}
