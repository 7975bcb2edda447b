/*
 * Tells DiffUtil how two lists of exam videos differ: rows are the same item when examMediaId
 * matches, and unchanged when the entities are equal.
 */
package ir.talneto.gajino.ui.onlineexam.videos

import androidx.recyclerview.widget.DiffUtil

import ir.talneto.gajino.model.data.entity.video.OnlineExamVideoEntity

/**
 * Note the argument order: the new list comes first, the old list second.
 */
class ExamVideoDiffUtil(
    private val newList: ArrayList<OnlineExamVideoEntity>,
    private val oldList: ArrayList<OnlineExamVideoEntity>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].examMediaId == newList[newItemPosition].examMediaId

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
