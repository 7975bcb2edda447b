/*
 * A RecyclerView adapter that lists a chapter's exam attempts, one row each, showing the attempt's
 * creation date converted to the Jalali calendar, its total percentage and its counts of
 * unanswered, correct and wrong answers. One row at a time is highlighted as selected. Tapping a
 * row moves the highlight there and reports the index through onSelectItem. Tapping the
 * answer-sheet label opens the exam report fragment for that attempt through the hosting
 * MainActivity.
 */
package ir.talneto.gajino.ui.planningservice.planningservicedetailchapterexam

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.MainActivity

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.planning.ExamDetailByChapterResult
import ir.talneto.gajino.ui.planningservice.planningserviceexamreport.PlanningServiceExamReportFragment
import ir.talneto.gajino.util.PersianCalendar

/**
 * The context is used both to load drawables and as the MainActivity that opens the report, so it
 * must be that activity or the answer-sheet tap throws a ClassCastException.
 */
class PlanningExamDetailRecyclerAdapter(
    val context: Context, val items: List<ExamDetailByChapterResult>,
    val chapterId: Int
) :
    RecyclerView.Adapter<PlanningExamDetailRecyclerAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private var selectedItem: Int = 0
    var onSelectItem: (selectedIndex: Int) -> Unit = {}

    /**
     * Rebinds every row so the previously highlighted one gets its plain background back.
     */
    fun selected(position: Int) {
        selectedItem = position
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_planning_exam_detail,
            parent,
            false
        )
        return ViewHolder(
            view
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ExamDetailByChapterResult, position: Int) {

            // Date part of the creation date as month, day and year
            val gregorianDateParts = item.createDate.split(' ')[0].split('/')
            // createDate is read as "month/day/year" before the first space. The month is passed
            // zero-based, and fewer than three parts or non-numeric parts throw.
            val jalaliDate = PersianCalendar.gregorianToJalali(
                gregorianDateParts[2].toInt(),
                gregorianDateParts[0].toInt() - 1, gregorianDateParts[1].toInt()
            )

            // The converted month is zero-based, hence the +1 for display.
            itemView.findViewById<AppCompatTextView>(R.id.exam_date_txt).text =
                "${jalaliDate[0]}/${jalaliDate[1] + 1}/${jalaliDate[2]}"
            itemView.findViewById<AppCompatTextView>(R.id.percent_txt).text =
                "${item.examTotalPercentage}%"
            itemView.findViewById<AppCompatTextView>(R.id.no_answer_txt).text =
                "${item.countNoResponseAnswers}"
            itemView.findViewById<AppCompatTextView>(R.id.right_answer_txt).text =
                "${item.countTrueAnswers}"
            itemView.findViewById<AppCompatTextView>(R.id.mistake_answer_txt).text =
                "${item.countFalseAnswers}"


            // Both branches set the background because recycled holders keep the last row's
            // drawable.
            if (selectedItem == position) {
                itemView.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.planning_service_selected_box
                )
            } else {
                itemView.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.planning_service_box
                )
            }

            // Passes this attempt's settingId and the adapter's chapterId to the report screen.
            itemView.findViewById<AppCompatTextView>(R.id.show_answer_sheet_txt).setOnClickListener {

               (context as MainActivity).pushFullFragment(
                    PlanningServiceExamReportFragment.newInstance(item.settingId.toLong(),chapterId),
                    PlanningServiceExamReportFragment::class.java.simpleName
                )
            }

            itemView.findViewById<ConstraintLayout>(R.id.exam_layout).setOnClickListener {
                // Position is captured at bind time; selected() rebinds all rows, so it stays
                // current.
                selected(position)
                onSelectItem(position)
            }
        }
    }
}
