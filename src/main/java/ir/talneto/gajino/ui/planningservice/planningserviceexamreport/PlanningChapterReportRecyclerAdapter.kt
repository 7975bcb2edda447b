/*
 * Shows one row per exam chapter result, with the chapter title and its correct, wrong and
 * unanswered counts. The list is fixed when the adapter is built. onCreateViewHolder inflates
 * item_lesson_report, and bind fills the row's four text views from one item.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceexamreport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.planning.ExamResultChart

class PlanningChapterReportRecyclerAdapter(private val items:List<ExamResultChart>) :
    RecyclerView.Adapter<PlanningChapterReportRecyclerAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_lesson_report,parent,false)
            )
    }
    /**
     * Despite its name, binding holds the inflated row view, and bind looks up the four views on
     * every call.
     */
    inner class ViewHolder(val binding: View) : RecyclerView.ViewHolder(binding) {

        fun bind(item: ExamResultChart) {
            binding.findViewById<AppCompatTextView>(R.id.title).text = item.chapterTitle
            // Each count goes through toString because the text property takes a CharSequence.
            binding.findViewById<AppCompatTextView>(R.id.correct).text = item.trueAnswerCount.toString()
            binding.findViewById<AppCompatTextView>(R.id.wrong).text = item.falseAnswerCount.toString()
            binding.findViewById<AppCompatTextView>(R.id.not_answered).text = item.noAnswerCount.toString()
        }
    }
}
