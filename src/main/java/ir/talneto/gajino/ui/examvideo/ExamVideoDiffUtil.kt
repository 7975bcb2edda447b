/*
 * Tells DiffUtil which exam video entries are the same item, by examMediaId, and which are
 * unchanged, by full equality.
 */
package ir.talneto.gajino.ui.examvideo

import androidx.recyclerview.widget.DiffUtil

import ir.talneto.gajino.model.data.entity.video.ExamVideoEntity

/**
 * The new list comes first and the old list second, the reverse of DiffUtil's usual order;
 * ExamVideoRecyclerAdapter.submitList passes them in this order, so swapping them would invert
 * every update.
 */
class ExamVideoDiffUtil(
        private val newList: ArrayList<ExamVideoEntity>,
        private val oldList: ArrayList<ExamVideoEntity>
): DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].examMediaId == newList[newItemPosition].examMediaId
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
