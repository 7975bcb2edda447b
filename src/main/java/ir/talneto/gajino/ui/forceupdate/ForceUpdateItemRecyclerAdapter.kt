/*
 * Shows each release-note line from a string array as one text row inflated from
 * item_force_update. Both ForceUpdateFragment and NewUpdateAlertDialog build it from ForceUpdate
 * content split on CRLF and show it in a vertical list.
 */
package ir.talneto.gajino.ui.forceupdate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R

class ForceUpdateItemRecyclerAdapter(
    var items: Array<String>
): RecyclerView.Adapter<ForceUpdateItemRecyclerAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_force_update, parent, false)
        return ViewHolder(inflatedView)
    }

    /**
     * The holder does not cache its text view; item_txt is looked up on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: String) {
            itemView.findViewById<AppCompatTextView>(R.id.item_txt).text = item
        }
    }

}
