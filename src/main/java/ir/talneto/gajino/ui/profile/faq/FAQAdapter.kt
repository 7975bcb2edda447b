/*
 * Shows FAQ entries in a RecyclerView, one row per entry showing its title, and passes the tapped
 * entry to the callback given to the constructor. The list is held as given, so item count and
 * binding read from it directly.
 */
package ir.talneto.gajino.ui.profile.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.db.model.FAQEntity

class FAQAdapter(private val list: List<FAQEntity>, private val onItemSelected: (temp: FAQEntity) -> Unit) : RecyclerView.Adapter<FAQAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Passing the parent with attachToRoot false applies its layout params while leaving
        // attachment to the RecyclerView.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_faq, parent, false)
        return ViewHolder(itemView)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var textViewTitle: TextView = view.findViewById(R.id.textViewTitle)

        fun onBind(item: FAQEntity) {
            textViewTitle.text = item.title
            // The listener is set again on every bind, so a recycled holder reports the item it
            // now shows.
            textViewTitle.setOnClickListener { onItemSelected(item) }
        }
    }
}
