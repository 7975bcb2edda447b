/*
 * Tells a list adapter how to diff BookChapter lists: a matching id means the same item, and
 * equals decides whether it needs rebinding.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicecategory.videoservicetypeonesublist

import android.annotation.SuppressLint

import ir.talneto.gajino.model.data.dto.BookChapter

class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<BookChapter>() {

    override fun areItemsTheSame(oldItem: BookChapter, newItem: BookChapter) = oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BookChapter, newItem: BookChapter) = oldItem == newItem
}
