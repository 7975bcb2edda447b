/*
 * Binds each StarItem to an item_star row that shows its star count and reason as text. The
 * adapter holds the list it is given, the row count follows that list's size, and each holder
 * looks up its text views on every bind.
 */
package ir.talneto.gajino.ui.star

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.star.StarItem

/**
 * The list is shared with the caller, so any change to it must be followed by a notify call before
 * rows update.
 */
class StarItemRecyclerAdapter(
        val items: ArrayList<StarItem>

) : RecyclerView.Adapter<StarItemRecyclerAdapter.ViewHolder>() {


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {


        val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_star, parent, false)

        return ViewHolder(view)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: StarItem) {
            itemView.findViewById<AppCompatTextView>(R.id.star_count_txt).text = item.starCount.toString()
            itemView.findViewById<AppCompatTextView>(R.id.reason_txt).text = item.reason.toString()
        }


    }
}
