/*
 * Shows a list of exam videos as rows, highlights at most one tapped row, and reports the tapped
 * row's video URL to the caller. Two adapter fields hold the selection, and every view holder
 * shares them. A click stores the new position and asks the RecyclerView to redraw the old and new
 * rows. onBindViewHolder then picks selected or default styling by comparing each position with
 * the stored one.
 */
package ir.talneto.gajino.ui.videoservice.solveExam

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.OnlineExamVideoDTO

class SolveExamItemAdapter(
        val items: List<OnlineExamVideoDTO>,
        val context: Context,
        val onClick: (String) -> Unit
) : RecyclerView.Adapter<SolveExamItemAdapter.ViewHolder>() {
    /**
     * Position of the highlighted row, or -1 while nothing has been tapped; onBindViewHolder
     * compares each position against it.
     */
    var selectedItemPos = -1
    /**
     * Row that was highlighted before the latest tap, kept so that row can be redrawn in default
     * style; -1 until the first tap.
     */
    var lastItemSelectedPos = -1

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // Styling is reapplied on every bind because recycled views keep whatever look their
        // previous position gave them.
        if (i == selectedItemPos) {
            holder.selectedBg()

        } else {
            holder.defaultBg()
        }
        items[i].let { holder.bind(it, onClick) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.solve_exam_detail_items, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon = itemView.findViewById<ImageView>(R.id.icon)
        private val layout = itemView.findViewById<RelativeLayout>(R.id.root)
        fun bind(
                examVideo: OnlineExamVideoDTO,
                onClick: (String) -> Unit
        ) {
            itemView.findViewById<TextView>(R.id.solve_subject).text = examVideo.examMediaTitle
            // Example: with row 2 highlighted, tapping row 5 sets selected to 5 and redraws row 2,
            // which is now default because 2 != 5. It then records 5 as last and redraws row 5 as
            // selected.
            itemView.setOnClickListener {
                selectedItemPos = adapterPosition
                if (lastItemSelectedPos == -1)
                    lastItemSelectedPos = selectedItemPos
                else {
                    // refresh the previously selected row so it returns to the default look
                    notifyItemChanged(lastItemSelectedPos)
                    lastItemSelectedPos = selectedItemPos
                }
                notifyItemChanged(selectedItemPos)
                onClick(examVideo.videoUrl)


            }
        }
        fun defaultBg(){
            icon.setImageResource(R.drawable.ic_arrow_right_regular)
            var shape = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ContextCompat.getColor(layout.context!!,R.color.white))
                cornerRadius = 35f
            }
            layout.setBackgroundDrawable(shape)
            // Rebuilding the typeface with NORMAL style removes the bold set by selectedBg when a
            // recycled view was previously selected.
            itemView.findViewById<TextView>(R.id.solve_subject).setTypeface(Typeface.create(itemView.findViewById<TextView>(R.id.solve_subject).typeface, Typeface.NORMAL))
        }
        fun selectedBg(){
            icon.setImageResource(R.drawable.ic_right_bold)
            var shape = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ContextCompat.getColor(layout.context!!,R.color.quiz_check_content))
                cornerRadius = 35f
            }
            layout.setBackgroundDrawable(shape)
            itemView.findViewById<TextView>(R.id.solve_subject).setTypeface(itemView.findViewById<TextView>(R.id.solve_subject).typeface, Typeface.BOLD)
        }
    }

}
