package ir.talneto.gajino.ui.videoservicenew.videoservicecategory

import android.annotation.SuppressLint

import ir.talneto.gajino.model.data.dto.DeskBookModel

/**
 * Rows are matched by book id; a matched row rebinds only when equals reports a change.
 */
class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<DeskBookModel>() {

    override fun areItemsTheSame(oldItem: DeskBookModel, newItem: DeskBookModel) = oldItem.bookId == newItem.bookId

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: DeskBookModel, newItem: DeskBookModel) = oldItem == newItem
}
