/*
 * Supplies a RecyclerView with card views inflated from CourseAdapterItemBinding, creating one
 * ViewHolder per inflated card. The number of rows comes from getItemCount alone, not from any
 * data list.
 */
package ir.talneto.gajino.ui.videoservice.course

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.databinding.CourseAdapterItemBinding

class CourseAdapter(private val context: Context,private val onClick:() -> Unit): RecyclerView.Adapter<CourseAdapter.ViewHolder>(){
    inner class ViewHolder(private val binding: CourseAdapterItemBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(){
            binding.cardLearn.setOnClickListener {
                   //on item Clicked
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CourseAdapterItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    /**
     * Reports two items, so the two-column grid in CourseFragment fills exactly one row.
     */
    override fun getItemCount() = 2

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }
}
