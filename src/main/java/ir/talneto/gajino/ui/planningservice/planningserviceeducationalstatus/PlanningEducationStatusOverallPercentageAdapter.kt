/*
 * Lists per-chapter exam results, one row per ExamChapterPercentResult. Each row shows the
 * selected book name with the chapter title, the percentage, and the counts of right, wrong and
 * unanswered answers. The owner assigns onShowDetail to learn which chapter row's detail link was
 * tapped.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.planning.ExamChapterPercentResult

class PlanningEducationStatusOverallPercentageAdapter(
    val context: Context,
    val items: ArrayList<ExamChapterPercentResult>,
    val selectedBookName: String
) : RecyclerView.Adapter<PlanningEducationStatusOverallPercentageAdapter.ViewHolder>() {

    /**
     * The callback receives the chapter title, the chapter id as a Long and the exam date. The
     * default does nothing, so taps are ignored until a handler is assigned.
     */
    var onShowDetail: (String, Long, String) -> Unit = { _, _, _ -> }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_planning_educational_status_overall_percentage,
                parent,
                false
            )
        )
    }

    inner class ViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

        fun bind(item: ExamChapterPercentResult) {
            itemView.findViewById<AppCompatTextView>(R.id.exam_book_txt).text =
                "$selectedBookName / ${item.chapterTitle}"

            itemView.findViewById<AppCompatTextView>(R.id.percent_txt).text =
                "${item.percentage}%"

            // Each count is followed by a fixed Persian label written as literal text, not as a
            // string resource.
            itemView.findViewById<AppCompatTextView>(R.id.right_answer_txt).text =
                "${item.trueAnswerCount}  درست "
            itemView.findViewById<AppCompatTextView>(R.id.mistake_answer_txt).text =
                "${item.falseAnswerCount} اشتباه "
            itemView.findViewById<AppCompatTextView>(R.id.no_answer_txt).text =
                "${item.noAnswerCount}  نزده "

            // The listener is replaced on every bind, so a recycled row reports the item it
            // currently shows. onShowDetail is read at click time, so a handler set after binding
            // still applies.
            itemView.findViewById<TextView>(R.id.show_detail_txt).setOnClickListener {
                onShowDetail(item.chapterTitle, item.chapterId.toLong(), item.examDate)
            }
        }

    }

}
