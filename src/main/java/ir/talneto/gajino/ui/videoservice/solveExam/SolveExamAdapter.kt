/*
 * Lists exam items as collapsible rows, with at most one row expanded to show a nested list of
 * videos. A card click reports the item through onClick, stores its position in selectedItemPos
 * and refreshes both the previously opened row and the newly chosen one. onBindViewHolder then
 * opens the matching row and closes the rest. Every row shares one video list, which updateAdapter
 * replaces and then rebinds all rows.
 */
package ir.talneto.gajino.ui.videoservice.solveExam

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.SolveExamItemBinding
import ir.talneto.gajino.model.data.dto.OnlineExamVideoDTO
import ir.talneto.gajino.model.data.dto.SolveExamBeanItem
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment
import ir.talneto.gajino.util.CommonUtils

class SolveExamAdapter(private val item: List<SolveExamBeanItem>, private val context: Context, private val onClick: (SolveExamBeanItem) -> Unit, private val onVideoClick: (String) -> Unit) : RecyclerView.Adapter<SolveExamAdapter.ViewHolder>(), ExoVideoFragment.OnFullScreenClickedListener {

    /**
     * Position of the row last bound as open, or -1 before any row has opened. A click rebinds
     * this row so that it closes.
     */
    var lastItemSelectedPos: Int = -1
    /**
     * Position from the latest card click, or -1 when there is none. Clicking the row that is
     * already open keeps it open, because both refreshes target the same position.
     */
    var selectedItemPos: Int = -1
    private var videos: List<OnlineExamVideoDTO>

    /**
     * The shared list starts empty, so rows bound before the first updateAdapter call get an empty
     * nested list.
     */
    init {
        videos = ArrayList()
    }

    override fun getItemCount(): Int = item.size

    fun updateAdapter(item: List<OnlineExamVideoDTO>) {
        videos = item
        notifyDataSetChanged()
    }

    override fun onFullScreenClicked() {}

    /**
     * The open or closed look is set before bind. Binding the selected row also records it in
     * lastItemSelectedPos. For example, after a click on row 2 and then row 5, row 2 is rebound
     * closed and row 5 opens.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == selectedItemPos) {
            holder.open()
            lastItemSelectedPos = selectedItemPos
        } else {
            holder.close()
        }
        holder.bind(item[position], onClick, onVideoClick)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: SolveExamItemBinding = SolveExamItemBinding.inflate(inflater)
        return ViewHolder(binding, context, videoItem = videos)
    }


    inner class ViewHolder(val binding: SolveExamItemBinding, val context: Context, var videoItem: List<OnlineExamVideoDTO>) : RecyclerView.ViewHolder(binding.root) {

        fun bind(solveExam: SolveExamBeanItem, onClick: (SolveExamBeanItem) -> Unit, onVideoClick: (String) -> Unit) {
            binding.setData(solveExam)

            binding.title.text = solveExam.name

            binding.subject.text = "تعداد دروس: ${solveExam.getLessonCount()}"

            binding.date.text = "تاریخ: ${CommonUtils.getPersianDate(solveExam.happeningFromDate)}"

            binding.cardLearn.setOnClickListener {
                onClick(solveExam)
                selectedItemPos = adapterPosition
                if (lastItemSelectedPos != -1) {
                    notifyItemChanged(lastItemSelectedPos)
                }
                notifyItemChanged(selectedItemPos)
            }

            // This reads the adapter's current videos, not the holder's videoItem captured at
            // creation. Rows bound after updateAdapter therefore show the latest videos.
            val adapter = SolveExamItemAdapter(videos, context, onVideoClick)

            // A new nested adapter and layout manager are created on every bind, so recycled rows
            // never keep an older video list.
            val linear = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            binding.subjectRecycler.adapter = adapter

            binding.subjectRecycler.layoutManager = linear

            adapter.notifyDataSetChanged()
        }

        /**
         * In the collapsed look the lesson count is visible and the nested list is hidden. open
         * reverses this and swaps the arrow icon.
         */
        fun close() {
            binding.subject.visibility = View.VISIBLE
            binding.subjectRecycler.visibility = View.GONE
            binding.icon.setImageResource(R.drawable.ic_arrow___left_2)
        }

        fun open() {
            binding.subject.visibility = View.GONE
            binding.subjectRecycler.visibility = View.VISIBLE
            binding.icon.setImageResource(R.drawable.ic_arrow_close)

        }
    }
}
