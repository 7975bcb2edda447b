/*
 * Shows dashboard entries as rows with a title and a loaded icon. A tap records the entry as the
 * adapter-wide selection, runs the callback, then redraws every row.
 */
package ir.talneto.gajino.ui.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.databinding.DashboardItemBinding
import ir.talneto.gajino.model.data.dto.DashBoardBeanItem
import ir.talneto.gajino.util.ImageLoader

class DashBoardAdapter(
    var selected: DashBoardBeanItem?,
    val items: List<DashBoardBeanItem>,
    val onItemClick: (DashBoardBeanItem) -> Unit
) : RecyclerView.Adapter<DashBoardAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Inflated with no parent view, so the RecyclerView gives the row its default layout
        // params.
        val binding: DashboardItemBinding =  DashboardItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)

    }

    inner class ViewHolder(val binding: DashboardItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(dashboardItem: DashBoardBeanItem) {

            binding.data = dashboardItem
            binding.iconText.text = dashboardItem.title
            binding.iconText.run {
                // Selecting the text lets a marquee run if the layout enables one, and horizontal
                // scrolling stops long titles from wrapping.
                isSelected = true
                setHorizontallyScrolling(true)
            }
            ImageLoader.load(dashboardItem.iconUrl,binding.icon)
            itemView.setOnClickListener {
                // `selected` is one field shared by all rows, and the full refresh rebinds every
                // row after the callback has run.
                selected = dashboardItem
                onItemClick(dashboardItem)
                notifyDataSetChanged()
            }
        }

    }
}
