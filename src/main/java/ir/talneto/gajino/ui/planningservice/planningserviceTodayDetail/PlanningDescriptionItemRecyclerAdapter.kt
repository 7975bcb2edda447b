/*
 * Shows lesson planning items as rows with a description, an optional title and one action control
 * picked by the item's type, and passes taps to four callback properties the owner assigns.
 * onBindViewHolder hands each item to ViewHolder.bind, which fills the texts, sets which of the
 * book, video, start-exam and result-exam controls are visible, and attaches click listeners. The
 * callbacks default to empty lambdas, so taps do nothing until they are set, and each listener
 * reads the property when tapped, so a later assignment still takes effect.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.planning.LessonPlaningItem

import java.util.ArrayList

/**
 * The given list is read directly by getItemCount and onBindViewHolder, so edits to it show only
 * after the RecyclerView is notified.
 */
class PlanningDescriptionItemRecyclerAdapter(val context: Context, val items: ArrayList<LessonPlaningItem>) : RecyclerView.Adapter<PlanningDescriptionItemRecyclerAdapter.ViewHolder>() {
    var onStartExam: (LessonPlaningItem) -> Unit = {}
    /**
     * Receives the item's settingId rather than the whole item.
     */
    var onShowResultExam: (Long) -> Unit = {}
    var onShowVideo: (LessonPlaningItem) -> Unit = {}
    var onShowBook: (LessonPlaningItem) -> Unit = {}


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.planning_description_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The inflated row is named binding, and each control is looked up with findViewById on every
     * bind.
     */
    inner class ViewHolder(val binding: View) : RecyclerView.ViewHolder(binding) {

        fun bind(item: LessonPlaningItem, position: Int) {
            binding.findViewById<AppCompatTextView>(R.id.description_txt).text = item.description
            binding.findViewById<AppCompatTextView>(R.id.title_txt).text = item.title
            // A null or empty title hides the title view entirely, so no blank line is left above
            // the description.
            if (item.title.isNullOrEmpty())
                binding.findViewById<AppCompatTextView>(R.id.title_txt).visibility = View.GONE
            else
                binding.findViewById<AppCompatTextView>(R.id.title_txt).visibility = View.VISIBLE
            // Every branch sets all four controls because holders are recycled, so a row that
            // showed a video button must hide it when it gets a book item. Types 1 and 2 behave
            // the same, and any other value matches no branch, leaving visibility as it was.
            when (item.itemType) {
                1 -> {
                    showBook(true)
                    showVideo(false)
                    showStartExam(false)
                    showResultExam(false)
                }
                2 -> {
                    showBook(true)
                    showVideo(false)
                    showStartExam(false)
                    showResultExam(false)
                }
                3 -> {
                    showBook(false)
                    showVideo(true)
                    showStartExam(false)
                    showResultExam(false)
                }
                4 -> {
                    showBook(false)
                    showVideo(false)
                    // For type 4 exactly one exam button shows: the result button once hasResult
                    // is true, else the start button.
                    if (item.hasResult) {
                        showStartExam(false)
                        showResultExam(true)
                    } else {
                        showStartExam(true)
                        showResultExam(false)
                    }
                }
            }

            // Listeners are replaced on each bind so a recycled row reports the item it shows now.
            binding.findViewById<RelativeLayout>(R.id.show_Book_btn).setOnClickListener {
                onShowBook(item)
            }
            binding.findViewById<RelativeLayout>(R.id.show_video_btn).setOnClickListener {
                onShowVideo(item)
            }

            binding.findViewById<AppCompatButton>(R.id.start_exam_btn).setOnClickListener {
                onStartExam(item)
            }

            binding.findViewById<AppCompatButton>(R.id.show_result_exam_btn).setOnClickListener {
                onShowResultExam(item.settingId)
            }
        }

        /**
         * True maps to VISIBLE and false to GONE, so hidden controls take no layout space.
         */
        private fun showBook(showBook: Boolean) {
            if (showBook)
                binding.findViewById<RelativeLayout>(R.id.show_Book_btn).visibility = View.VISIBLE
            else
                binding.findViewById<RelativeLayout>(R.id.show_Book_btn).visibility = View.GONE
        }

        private fun showVideo(showVideo: Boolean) {
            if (showVideo)
                binding.findViewById<RelativeLayout>(R.id.show_video_btn).visibility = View.VISIBLE
            else
                binding.findViewById<RelativeLayout>(R.id.show_video_btn).visibility = View.GONE
        }

        private fun showStartExam(showStartExam: Boolean) {
            if (showStartExam)
                binding.findViewById<AppCompatButton>(R.id.start_exam_btn).visibility = View.VISIBLE
            else
                binding.findViewById<AppCompatButton>(R.id.start_exam_btn).visibility = View.GONE
        }

        private fun showResultExam(showResultExam: Boolean) {
            if (showResultExam)
                binding.findViewById<AppCompatButton>(R.id.show_result_exam_btn).visibility = View.VISIBLE
            else
                binding.findViewById<AppCompatButton>(R.id.show_result_exam_btn).visibility = View.GONE
        }
    }
}
