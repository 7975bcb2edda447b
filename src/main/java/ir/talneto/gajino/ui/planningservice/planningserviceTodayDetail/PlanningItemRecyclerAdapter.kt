/*
 * Shows a list of LessonPlaning entries as expandable rows, each with a title, a duration in
 * minutes, a short description and a check icon. Tapping a row flips the entry's expanded flag,
 * redraws the row and reports the position through onExpanded. Expanding a row builds a nested
 * PlanningDescriptionItemRecyclerAdapter, and its exam, video and book callbacks are forwarded to
 * this adapter's callback properties. Tapping the check icon of an editable entry toggles
 * isChecked, shows a progress bar, clears expanded on every entry and passes the position to
 * onDoneItemListener.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.planning.LessonPlaning
import ir.talneto.gajino.model.data.entity.planning.LessonPlaningItem

import java.util.ArrayList

import net.cachapa.expandablelayout.ExpandableLayout

class PlanningItemRecyclerAdapter(val context: Context, val items: ArrayList<LessonPlaning>, val onDoneItemListener: (Int) -> Unit) : RecyclerView.Adapter<PlanningItemRecyclerAdapter.ViewHolder>() {

    /**
     * Callbacks default to no-op lambdas so they can be assigned after construction. The
     * forwarding lambdas read these properties when an event fires, so a later reassignment still
     * takes effect.
     */
    var onExpanded: (Int) -> Unit = {}
    var onStartExam: (LessonPlaningItem) -> Unit = {}
    var onShowResultExam: (Long) -> Unit = {}
    var onShowVideo: (LessonPlaningItem) -> Unit = {}
    var onShowBook: (LessonPlaningItem) -> Unit = {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(this.items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.planning_item, parent, false))
    }

    /**
     * Inner, so each holder can reach the adapter's context, items and callback properties.
     */
    inner class ViewHolder(val binding: View) :
        RecyclerView.ViewHolder(binding) {

        /**
         * Sets every affected view in both branches because holders are recycled. A collapsed row
         * shows the one-line description and a down arrow and hides the divider. An expanded row
         * does the opposite and fills the nested list.
         */
        private fun expand(planing: LessonPlaning, binding: View) {
            if (!planing.expanded) {
                binding.findViewById<ExpandableLayout>(R.id.expand_layout).collapse()
                binding.findViewById<AppCompatTextView>(R.id.description_min_txt).visibility =
                    View.VISIBLE
                binding.findViewById<AppCompatImageView>(R.id.line).visibility = View.GONE
                binding.findViewById<AppCompatTextView>(R.id.detail).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_down,0,0,0)
            } else {
                binding.findViewById<ExpandableLayout>(R.id.expand_layout).expand()
                binding.findViewById<AppCompatTextView>(R.id.description_min_txt).visibility =
                    View.GONE
                binding.findViewById<AppCompatImageView>(R.id.line).visibility = View.VISIBLE
                binding.findViewById<AppCompatTextView>(R.id.detail).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline__arrow_up,0,0,0)
                // A fresh nested adapter is created on every expand, including each bind of an
                // entry that is already expanded.
                initRecycler(planing)
            }
        }

        private fun initRecycler (planing: LessonPlaning) {
            val adapter = PlanningDescriptionItemRecyclerAdapter(context,planing.lessonPlaningItem)
            adapter.onStartExam = {
                onStartExam(it)
            }
            adapter.onShowResultExam = {
                onShowResultExam(it)
            }
            adapter.onShowVideo = {
                onShowVideo(it)
            }
            adapter.onShowBook = {
                onShowBook(it)
            }
            // The layout manager is replaced along with the adapter each time the nested list is
            // rebuilt.
            binding.findViewById<RecyclerView>(R.id.planning_lesson_item_list).layoutManager = LinearLayoutManager(context)
            binding.findViewById<RecyclerView>(R.id.planning_lesson_item_list).adapter = adapter
        }

        private fun setCheckIcon(checked: Boolean) {
            if (checked)
                binding.findViewById<AppCompatImageView>(R.id.check_img)
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_red_selected_24dp))
            else
                binding.findViewById<AppCompatImageView>(R.id.check_img)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_planning_select_item_base
                        )
                    )
        }

        /**
         * Writes text, expansion state and check state from the entry itself, so a recycled holder
         * shows nothing left over from its previous entry.
         */
        fun bind(item: LessonPlaning, position: Int) {
            binding.findViewById<AppCompatTextView>(R.id.title_txt).text = item.bookTitle
            binding.findViewById<AppCompatTextView>(R.id.time_txt).text =
                item.doTime.toString() + " دقیقه "
            binding.findViewById<AppCompatTextView>(R.id.description_min_txt).text =
                item.description
            expand(item, binding)

            // The position is captured when the row is bound, and the lambda passes that value to
            // onExpanded.
            binding.findViewById<RelativeLayout>(R.id.layout_plan_item).setOnClickListener {
                item.expanded = !item.expanded
                expand(item, binding)
                onExpanded(position)
            }

            setCheckIcon(item.isChecked)
            // Hidden on every bind. After a check tap it stays visible until this row is bound
            // again.
            binding.findViewById<ProgressBar>(R.id.done_progress_bar).visibility = View.GONE

            if(!item.isEditable){
                binding.findViewById<AppCompatImageView>(R.id.check_img).visibility = View.GONE
            }else {
                binding.findViewById<AppCompatImageView>(R.id.check_img).visibility = View.VISIBLE
                binding.findViewById<AppCompatImageView>(R.id.check_img).setOnClickListener {
                    binding.findViewById<ProgressBar>(R.id.done_progress_bar).visibility =
                        View.VISIBLE
                    // The toggle mutates the shared entry directly. The listener gets only the
                    // position and must read the new state from items.
                    item.isChecked = !item.isChecked
                    setCheckIcon(item.isChecked)
                    // collapse every item before reporting the change
                    items.forEach {
                        // Only the model flags change here. Other rows keep showing their old
                        // expanded state until they are bound again.
                        it.expanded = false
                    }
                    onDoneItemListener(position)
                }
            }
        }
    }
}
