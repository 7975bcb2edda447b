/*
 * Lists book subjects as tappable rows and highlights at most one selected row at a time. The
 * adapter holds selectedItemPos and lastItemSelectedPos. A tap in a ViewHolder updates both, asks
 * the old and new positions to rebind, and passes the subject's videoUrl to onClick. On rebind,
 * onBindViewHolder compares the position with selectedItemPos and calls selectedBg or defaultBg,
 * which set the background color, the icon and the text weight.
 */
package ir.talneto.gajino.ui.videoservice.learn

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.BookSubject

class LearnItemAdapter(
    val items: Array<BookSubject>,
    val count: Int,
    val context: Context,
    val onClick: (chapter: String) -> Unit
) :
    RecyclerView.Adapter<LearnItemAdapter.ViewHolder>() {
    /**
     * -1 means nothing is selected. Only a row tap changes this value.
     */
    var selectedItemPos = -1
    /**
     * Row that was highlighted before the latest tap, kept so it can be redrawn in the default
     * style. It stays -1 until the first tap.
     */
    var lastItemSelectedPos = -1


    override fun getItemCount(): Int = items.size

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Both branches restyle the row because holders are recycled. Without defaultBg, a reused
        // holder would keep an earlier row's bold highlight.
        if (position==selectedItemPos)
            holder.selectedBg()
        else
            holder.defaultBg()


        holder.bind(items[position], onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.subject_detail_items, parent, false)
        )

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val chapterTextView: TextView = itemView.findViewById(R.id.subjectTitle)
        private val chapterTitle: TextView = itemView.findViewById(R.id.subject)
        private val icon :ImageView=itemView.findViewById(R.id.icon)

        private val layout :RelativeLayout=itemView.findViewById(R.id.root)
        fun bind(bookSubject: BookSubject, onClick: (chapter: String) -> Unit) {
            chapterTextView.text = bookSubject.title
            chapterTitle.setText(" مبحث:")

             itemView.setOnClickListener {
                 // Example: tapping row 2 and then row 5 sets selectedItemPos to 5, rebinds row 2
                 // (now default) and row 5 (now selected), and leaves lastItemSelectedPos at 5.
                 selectedItemPos=adapterPosition;
                 if(lastItemSelectedPos==-1)
                     lastItemSelectedPos=selectedItemPos
                 else{
                     notifyItemChanged(lastItemSelectedPos)
                     lastItemSelectedPos=selectedItemPos
                 }
                 notifyItemChanged(selectedItemPos)
                 onClick(bookSubject.videoUrl)
             }



        }

        fun defaultBg(){
            // Each call creates its own rounded white rectangle, so rows do not share one
            // drawable.
            val shape=GradientDrawable();
            shape.shape=GradientDrawable.RECTANGLE
            shape.setColor(ContextCompat.getColor(layout.context, R.color.white))
            shape.cornerRadius=35F
            icon.setImageResource(R.drawable.ic_arrow_right_regular)
            layout.setBackgroundDrawable(shape)
            // Creating a NORMAL face from the current typeface removes the bold style that
            // selectedBg may have set on this recycled view.
            chapterTextView.setTypeface(Typeface.create(chapterTextView.typeface,Typeface.NORMAL))
            chapterTitle.setTypeface(Typeface.create(chapterTitle.typeface,Typeface.NORMAL))
        }

        @RequiresApi(Build.VERSION_CODES.N)
        fun selectedBg(){
            val shape=GradientDrawable();
            shape.shape=GradientDrawable.RECTANGLE
            shape.setColor(ContextCompat.getColor(layout.context, R.color.quiz_check_content))
            shape.cornerRadius=35F
            icon.setImageResource(R.drawable.ic_right_bold)
            layout.setBackgroundDrawable(shape)
            chapterTextView.setTypeface(chapterTextView.typeface,Typeface.BOLD)
            chapterTitle.setTypeface(chapterTitle.typeface,Typeface.BOLD)
        }
    }
}
