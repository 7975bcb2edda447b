/*
 * Adapts a string array for a drop-down that has an extra header row at position 0, so every real
 * value sits one position later. getCount adds one, getItem subtracts one and isEnabled blocks row
 * 0. getView shows the chosen value in the closed control and records its position.
 * getDropDownView later reads that position to bold the matching row, so the bolding follows
 * whichever getView call came last.
 */
package ir.talneto.gajino.ui.planningservice.planningservicecalendar

import android.content.Context
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import ir.talneto.gajino.R

class CalendarModeAdapter(context: Context, var values: Array<String>) : ArrayAdapter<String>(context, 0, values) {

    val layoutInflater: LayoutInflater
    /**
     * Starts at 1, the first real row, until getView records another position.
     */
    private var selectedItem: Int

    init {
        layoutInflater = LayoutInflater.from(context)
        selectedItem = 1
    }

    private fun setItemForList(v: View, item: String, pos: Int) {
        val itemMode: AppCompatTextView = v.findViewById(R.id.item_mode)
        itemMode.text = item
        // Only position 1, the first real value, shows the arrow; the view is always freshly
        // inflated, so other rows keep the layout's default visibility.
        if (pos == 1)
            v.findViewById<AppCompatImageView>(R.id.arrow_content).visibility = View.VISIBLE

        if (pos == selectedItem)
            itemMode.setTypeface(itemMode.typeface, Typeface.BOLD)
    }

    private fun setItemForMode(v: View, item: String) {
        val modeTxt: AppCompatTextView = v.findViewById(R.id.txt_mode)
        modeTxt.text = item
    }

    // One extra row for the header at position 0
    override fun getCount(): Int {
        return super.getCount() + 1
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new view is inflated on every call and convertView is ignored, so visibility and bold
        // settings never carry over from another row.
        val view = layoutInflater.inflate(R.layout.list_item_drop_down_header, parent, false)
        if (position == 0) {
            view.findViewById<RelativeLayout>(R.id.header_layout).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.content_layout).visibility = View.GONE

            val arrow = view.findViewById<AppCompatImageView>(R.id.arrow)
            val arrowLayout = view.findViewById<RelativeLayout>(R.id.arrow_layout)

            // Tapping the header closes the drop-down by simulating a back press
            view.setOnClickListener {
                // A full down and up pair is sent to the root view, so the key is handled as a
                // complete back press.
                parent.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                parent.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }

            arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qrrow_up_calendar))
            arrowLayout.visibility = View.GONE

            // The header repeats values[0], which is also what row 1 shows, because getItem(1)
            // returns the underlying item 0.
            setItemForMode(view, values[0])
        } else {
            view.findViewById<RelativeLayout>(R.id.content_layout).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.header_layout).visibility = View.GONE

            val item = getItem(position)
            item?.let { setItemForList(view, item, position) }
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.list_item_drop_down_header, parent, false)
        // Stores the position shown in the closed control, which getDropDownView then bolds.
        selectedItem = position
        if (position == 0) {
            setItemForMode(view, values[0])
        } else {
            val item: String? = getItem(position)
            item?.let { setItemForMode(view, item) }
        }
        return view
    }

    // Position 0 is the header, so items are shifted by one
    override fun getItem(position: Int): String? {
        // For example, with two values the count is 3: getItem(0) is null, getItem(1) gives
        // values[0] and getItem(2) gives values[1].
        if (position == 0) return null
        return super.getItem(position - 1)
    }

    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }
}
