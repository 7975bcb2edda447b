/*
 * Shows a fixed list of DeskEventSingle items in a RecyclerView, one item_desc_event row per
 * entry, and hands the tapped item to the supplied callback; binding writes no item data into the
 * row's views.
 */
package ir.talneto.gajino.ui.curriculum

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.DeskEventSingle

class EventsAdapter(
    private val list: List<DeskEventSingle>,
    private val onItemClick: ((item: DeskEventSingle) -> Unit)
) :
    RecyclerView.Adapter<EventsAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: EventsAdapter.ViewHolder, position: Int) {
        holder.onBind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_desc_event, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(item: DeskEventSingle) {
            itemView.run {
                // Each bind replaces the listener, so a recycled row reports the item it currently
                // shows.
                setOnClickListener {
                    onItemClick(item)
                }
            }
        }

    }

}
