/*
 * Shows a fixed list of question reports, one row each. `onCreateViewHolder` inflates
 * `item_lesson_report`, and `onBindViewHolder` hands the report at that index to
 * `ViewHolder.bind`, which writes the title and the correct, wrong and not-answered counts as
 * text. The list is passed in once and never changes here, so the row count is just its size.
 */
package ir.talneto.gajino.ui.quiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.QuestionReport

class LessonReportItemAdapter(private val item: List<QuestionReport>) :
    RecyclerView.Adapter<LessonReportItemAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: View) : RecyclerView.ViewHolder(binding) {

        fun bind(report: QuestionReport) {
            // The four text views are looked up again on every bind rather than cached in the
            // holder.
            binding.apply {
                findViewById<AppCompatTextView>(R.id.title).text = report.title
                findViewById<AppCompatTextView>(R.id.correct).text = report.correctAnsweredCount.toString()
                findViewById<AppCompatTextView>(R.id.wrong).text = report.wrongAnsweredCount.toString()
                findViewById<AppCompatTextView>(R.id.not_answered).text = report.notAnsweredCount.toString()
            }

        }
    }

    override fun getItemCount(): Int {
        return item.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(item[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_lesson_report, parent, false)
        return ViewHolder(view)
    }
}
