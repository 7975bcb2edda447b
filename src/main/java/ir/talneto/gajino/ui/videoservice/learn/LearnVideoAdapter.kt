/*
 * Lists book chapters as expandable cards, each holding a nested vertical list of its subjects
 * built by LearnItemAdapter. Expansion follows two shared positions: a card tap stores its
 * position in selectedItemPos and asks for rebinds, and onBindViewHolder turns the two positions
 * into open or close calls on the holders. Subject taps go out through onClick and chapter taps
 * through onClickChapter. As a full-screen listener, the adapter also hands rotation back to the
 * sensor on the hosting activity after a delay.
 */
package ir.talneto.gajino.ui.videoservice.learn

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.LearnDetailItemRecyclerBinding
import ir.talneto.gajino.model.data.dto.BookChapter
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

class LearnVideoAdapter(
    val title: String,
    val colorCode: String,
    val context: Context,
    var itemList: List<BookChapter>,
    val onClick: (String) -> Unit,
    val onClickChapter: (BookChapter) -> Unit,
) :
    RecyclerView.Adapter<LearnVideoAdapter.ViewHolder>(),
    Player.EventListener,
    ExoVideoFragment.OnFullScreenClickedListener {


    /**
     * Position of the card currently shown open; it is reset to NO_POSITION as soon as that card
     * is rebound closed.
     */
    var lastItemSelectedPos: Int = RecyclerView.NO_POSITION
    /**
     * Position most recently tapped; it is cleared when the tapped card was already open, so a
     * second tap collapses it.
     */
    var selectedItemPos: Int = RecyclerView.NO_POSITION


    inner class ViewHolder(internal val binding: LearnDetailItemRecyclerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("CheckResult")
        fun bind(
            item: BookChapter,
            onClick: (String) -> Unit,
            onClickChapter: (BookChapter) -> Unit
        ) {
            val backgroundColor = UiUtil.formatColor(colorCode)
            binding.data = item
            binding.title.text = title
            binding.chapters.text = item.title
            binding.subject.text = """تعداد مباحث: ${item.countSubject}"""

            // Paints the chapter image background with the adapter-wide colorCode, rounding only
            // two of its corners.
            Shadow()
                .setElevation(0)
                .setPadding(0)
                .setCornerRadius(0, 8, 8, 0)
                .setBackgroundColor(backgroundColor)
                .setAsBackgroundOf(binding.chapterImageView);

            // Each tap requests a rebind of both the previously open card and the tapped one;
            // onBindViewHolder decides from the two positions which one opens and which one
            // closes.
            binding.cardLearn.setOnClickListener {
                onClickChapter.invoke(item)
                selectedItemPos = adapterPosition
                if (lastItemSelectedPos != RecyclerView.NO_POSITION) notifyItemChanged(
                    lastItemSelectedPos
                )
                notifyItemChanged(selectedItemPos)
            }

            val subjectList = item.subjects
            val countSubject = item.countSubject
            // A new nested adapter is built on every bind, so the subject list always matches the
            // chapter just bound; its clicks forward the String to onClick.
            val adapter: RecyclerView.Adapter<LearnItemAdapter.ViewHolder> =
                LearnItemAdapter(subjectList, countSubject, context) {
                    onClick(it)
                }
            val layoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.subjectDetailVideoRecycler.adapter = adapter
            binding.subjectDetailVideoRecycler.layoutManager = layoutManager
            adapter.notifyDataSetChanged()
        }

        fun open() {
            binding.subject.visibility = View.GONE
            binding.subjectDetailVideoRecycler.visibility = View.VISIBLE
            binding.icon.setImageResource(R.drawable.ic_arrow_close)
        }

        fun close() {
            binding.subject.visibility = View.VISIBLE
            binding.subjectDetailVideoRecycler.visibility = View.GONE
            binding.icon.setImageResource(R.drawable.ic_arrow___left_2)

        }


    }

    fun getItem(position: Int): BookChapter {
        return itemList[position]
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The change runs 7000 ms later on the main thread; if the context is not a FragmentActivity,
     * activity is null and the orientation is left untouched.
     */
    override fun onFullScreenClicked() {
        val activity = context as? FragmentActivity
        // Switch back to full sensor rotation after a delay
        Handler(Looper.getMainLooper()).postDelayed({
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        },7000)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: card 2 is open (last=2) and card 5 is tapped (selected=5). Card 2 takes this
        // branch, closes and resets last, and card 5 takes the open branch, setting last=5.
        // Tapping card 5 again gives selected=5 and last=5, so this branch closes it and also
        // clears selected, leaving all cards closed.
        if (position == lastItemSelectedPos && lastItemSelectedPos > RecyclerView.NO_POSITION) {
            holder.close()
            lastItemSelectedPos = RecyclerView.NO_POSITION
            if (selectedItemPos == position) selectedItemPos = RecyclerView.NO_POSITION
        } else if (position == selectedItemPos) {
            holder.open()
            lastItemSelectedPos = selectedItemPos
        } else {
            holder.close()
        }
        // Expansion is set before bind, because bind only fills in content and never changes
        // visibility.
        holder.bind(itemList[position], onClick, onClickChapter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LearnDetailItemRecyclerBinding.inflate(inflater)
        return ViewHolder(binding)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

}
