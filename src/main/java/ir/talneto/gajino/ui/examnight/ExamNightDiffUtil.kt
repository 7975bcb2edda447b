/*
 * Tells DiffUtil how two lists of exam videos differ, so that only the changed rows get updated.
 * Rows count as the same item when their examMediaId matches. They count as unchanged only when
 * the entities are equal by ==.
 */
package ir.talneto.gajino.ui.examnight

import androidx.recyclerview.widget.DiffUtil
import ir.talneto.gajino.model.data.entity.video.ExamVideoEntity

/**
 * The constructor takes the new list first, then the old one.
 */
class ExamNightDiffUtil(
    private val newList: ArrayList<ExamVideoEntity>,
    private val oldList: ArrayList<ExamVideoEntity>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil calls areContentsTheSame only for pairs that pass this check.
        return oldList[oldItemPosition].examMediaId == newList[newItemPosition].examMediaId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
