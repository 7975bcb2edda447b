/*
 * Binds Notification items to expandable list rows. Each row shows the title, the message rendered
 * from HTML with images and clickable links, and a relative age computed from createDate. The
 * ViewHolder keeps its own expanded flag: bind resets it to collapsed, clicks on the subject area
 * toggle it, and setExpand matches the ExpandableLayout and the arrow icon to the flag. The list
 * is held by reference, not copied.
 */
package ir.talneto.gajino.ui.notification

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.notification.Notification

import java.util.concurrent.TimeUnit

import net.cachapa.expandablelayout.ExpandableLayout

import saman.zamani.persiandate.PersianDate

class NotificationItemRecyclerAdapter(
    val items: ArrayList<Notification>
) :
    RecyclerView.Adapter<NotificationItemRecyclerAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: Notification = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.notification_item, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Splits the timestamp at 'T', then at '-' and ':'. Seconds are never read. For the sample
         * above, date becomes 2022, 02, 05 and time becomes 11, 29. On the same calendar day it
         * returns minutes (under 60) or whole hours. Otherwise it returns whole days up to 3, or
         * else the date's shDay and month name.
         */
        private fun calculateTime(createDate: String): String {
            // 2022-02-05T11:29:48.377
            val date = createDate.split('T').first().split('-')
            val time = createDate.split('T')[1].split(':')

            val titleDate = PersianDate()
            titleDate.grgYear = date[0].toInt()
            titleDate.grgMonth = date[1].toInt()
            titleDate.grgDay = date[2].toInt()
            titleDate.hour = time[0].toInt()
            titleDate.minute = time[1].toInt()

            val today = PersianDate()

            return if (today.grgYear == titleDate.grgYear && today.grgMonth == titleDate.grgMonth && today.grgDay == titleDate.grgDay) {
                // Compares minutes since midnight. If it is now 13:05 and the item was created at
                // 11:29, this gives 785 - 689 = 96, shown as 96 / 60 = 1 hour.
                val diff = ((today.hour * 60 + today.minute) - (titleDate.hour * 60 + titleDate.minute))
                if (diff < 60) {
                    "$diff دقیقه پیش "
                } else {
                    "${diff / 60} ساعت پیش "
                }
            } else {
                // The millisecond gap is truncated to whole days, so a gap of 47 hours counts as 1
                // day.
                val diff = TimeUnit.DAYS.convert(
                    today.time - titleDate.time,
                    TimeUnit.MILLISECONDS
                )
                if (diff <= 3) {
                    "$diff روز پیش "
                } else {
                    "${titleDate.shDay} ${titleDate.monthName()}"
                }
            }
        }

        /**
         * The flag belongs to the holder, not to the item, so bind must reset it each time or a
         * recycled row would open expanded.
         */
        private var expanded = false

        private fun setExpand() {
            if (!expanded) {
                itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).collapse()
                itemView.findViewById<AppCompatImageView>(R.id.arrow_img)
                    .setImageResource(R.drawable.ic_baseline_arrow_down)
            } else {
                itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).expand()
                itemView.findViewById<AppCompatImageView>(R.id.arrow_img)
                    .setImageResource(R.drawable.ic_baseline__arrow_up)
            }
        }

        fun bind(item: Notification) {
            expanded = false
            setExpand()
            itemView.findViewById<AppCompatTextView>(R.id.txt_title_notification).text = item.title
            // Html.fromHtml loads <img> sources through the PicassoImageGetter tied to the message
            // view. Below API 24 (N) the two-argument overload is used, because the flags form
            // does not exist there.
            item.message?.let { message ->
                val htmlImagePicasso = PicassoImageGetter(itemView.findViewById(R.id.txt_message_notification))
                val html: Spannable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY,
                        htmlImagePicasso, null) as Spannable
                } else{
                    Html.fromHtml(message, htmlImagePicasso, null) as Spannable
                }

                itemView.findViewById<AppCompatTextView>(R.id.txt_message_notification).text = html;
                // Lets taps on links inside the rendered HTML be handled.
                itemView.findViewById<AppCompatTextView>(R.id.txt_message_notification).movementMethod = LinkMovementMethod.getInstance()
            }

            itemView.findViewById<AppCompatTextView>(R.id.txt_time_notification)
                .setText(calculateTime(item.createDate))

            // Changing only the flag and then calling setExpand keeps the icon and the layout in
            // step.
            itemView.findViewById<RelativeLayout>(R.id.layout_subject).setOnClickListener {
                expanded = !expanded
                setExpand()
            }
        }
    }
}
