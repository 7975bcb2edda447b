/*
 * Lists exams as RecyclerView cards showing the exam name, a labelled exam date and, when present,
 * a labelled lesson count. The labels come from string resources through the context passed in.
 * ListAdapter diffs lists with the nested DiffUtil callback, and onBindViewHolder sends each exam
 * to ViewHolder.bind. Taps deliver the exam at the holder's current position to onItemClick, and a
 * task posted after binding sets the card's margin depending on whether it is last.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicecategory

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.ItemVideoServiceCategoryType3Binding
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.util.UiUtil

class VideoServiceCategoryTypeThreeRecyclerAdapter(
    val context: Context,
    val onItemClick: ((Exam) -> Unit)
) :
    ListAdapter<Exam, VideoServiceCategoryTypeThreeRecyclerAdapter.ViewHolder>(DiffUtil()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemVideoServiceCategoryType3Binding.inflate(LayoutInflater.from(parent.context))

        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemVideoServiceCategoryType3Binding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Exam) {
            binding.txtTitle.text = item.name

            // The exam_date label is followed by a space and the already formatted date string.
            val description =
                context.getString(R.string.exam_date) + " ${item.formattedHappeningFromDate}"
            binding.txtDescription.text = description

            // A zero count clears txtMore.
            if (item.lessonsCount != 0) {
                // The label is followed by lessonsCountString rather than the raw number, so its
                // formatting comes from the model.
                val lessonCount =
                    context.getString(R.string.exam_lesson_count) + " ${item.lessonsCountString}"
                binding.txtMore.text = lessonCount
            } else {
                // Setting an empty string is needed because a recycled holder would otherwise keep
                // the previous exam's lesson text.
                binding.txtMore.text = ""
            }

            itemView.setOnClickListener {
                // The position is taken when tapped, not when bound, so the callback gets the exam
                // shown now; NO_POSITION taps are dropped.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val exam: Exam = getItem(position)
                onItemClick(exam)
            }

            // Extra bottom margin only for the last item
            itemView.post {
                // The post runs after layout; the else branch puts 0 back on recycled cards, so
                // with 4 exams only index 3 receives 120.
                if (adapterPosition == itemCount - 1) {
                    UiUtil.setMarginForLastItemOfRecyclerView(
                        itemView.findViewById<MaterialCardView>(R.id.cardView),
                        UiUtil.dpToPx(12),
                        120
                    )
                } else {
                    UiUtil.setMarginForLastItemOfRecyclerView(
                        itemView.findViewById<MaterialCardView>(R.id.cardView),
                        UiUtil.dpToPx(12),
                        0
                    )
                }
            }
        }
    }

    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<Exam>() {
        /**
         * Contents equality falls back to Exam's equals; the annotation suppresses the lint check
         * on that.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Exam, newItem: Exam) = oldItem == newItem
        /**
         * Exams with the same id count as the same row, so only their contents are rebound.
         */
        override fun areItemsTheSame(oldItem: Exam, newItem: Exam) = oldItem.id == newItem.id
    }
}
