/*
 * Lists scheduled live broadcasts, one item_live_video card per LiveChat, and runs a countdown on
 * each card until its broadcast starts. bind fills the texts, expands only the row at position 0
 * and switches the card by statusLive; for status 2 it starts a CountDownTimer whose ticks fill
 * days, hours, minutes and seconds and whose finish shows the join button. The adapter-wide
 * firstBoundAt map remembers when each item's countdown first began, so rebinding resumes it
 * instead of restarting. Each holder keeps one timer reference, cancels it on rebind and on
 * detach, and recreates it on reattach for status-2 items.
 */
package ir.talneto.gajino.ui.livevideo.livevideoschedule

import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.livechat.LiveChat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import saman.zamani.persiandate.PersianDate

class LiveVideoRecyclerAdapter(
    var items : List<LiveChat>,
    val onItemClicked: (item: LiveChat) -> Unit
) :
    RecyclerView.Adapter<LiveVideoRecyclerAdapter.ViewHolder>() {

    /**
     * Maps an item, by its equals and hashCode, to SystemClock.elapsedRealtime at the first
     * setTimer call for it; entries are only ever added. elapsedRealtime is monotonic, so changing
     * the device clock does not shift it.
     */
    private val firstBoundAt = HashMap<LiveChat, Long>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_live_video, parent, false)
        return ViewHolder(v)
    }

    /**
     * Inner so that it can reach firstBoundAt and onItemClicked.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var timer: CountDownTimer? = null

        /**
         * The item from the latest bind, kept so that a reattach can restart its countdown.
         */
        private var boundItem: LiveChat? = null

        init {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val live = boundItem
                    // The timer == null check skips a row whose bind already started a timer; only
                    // a detach clears the field.
                    if (live != null && live.statusLive == 2 && timer == null) setTimer(live)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    timer?.cancel()
                    timer = null
                }
            })
        }



        private fun collapse() {
            itemView.findViewById<AppCompatImageView>(R.id.arrow_down_img).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageView>(R.id.arrow_up_img).visibility = View.GONE

            itemView.findViewById<AppCompatTextView>(R.id.description_txt_min).visibility =
                View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.description_txt_full).visibility =
                View.GONE

        }

        /**
         * Both timestamps in setTimer go through here, so they are read in the same device time
         * zone, and their difference does not depend on it. A string that fails to parse falls
         * back to the current device time.
         */
        private fun convertStringToDate(dateInString: String): Date? {
            // Define the format in which the input string is
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

            // Convert the string to a java.util.Date
            var date: Date? = null
            try {
                date = formatter.parse(dateInString)
            } catch (e: ParseException) {
                date = getCurrentDate()
            }

            return date
        }

        private fun expand() {
            itemView.findViewById<AppCompatImageView>(R.id.arrow_down_img).visibility = View.GONE
            itemView.findViewById<AppCompatImageView>(R.id.arrow_up_img).visibility = View.VISIBLE

            itemView.findViewById<AppCompatTextView>(R.id.description_txt_min).visibility =
                View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.description_txt_full).visibility =
                View.VISIBLE

        }


        /**
         * Produces minute, hour, the Persian day, month name and year, with a trailing space. A
         * string that fails to parse throws here, because nothing catches the exception.
         */
        private fun generateDate(dateTime: String): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val date = sdf.parse(dateTime)
            val persianDate = PersianDate(date)
            val minute = String.format("%02d", persianDate.minute)
            val hour = String.format("%02d", persianDate.hour)
            return "$minute : $hour / ${persianDate.shDay} ${persianDate.monthName()} ${persianDate.shYear} "
        }

        /**
         * Formatting to seconds and parsing back drops the milliseconds; for example, 12:00:05.789
         * becomes 12:00:05.000.
         */
        private fun getCurrentDate(): Date? {
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("en", "US"))
            val cal: Calendar = Calendar.getInstance()
            val currentDate: String = dateFormat.format(cal.time)
            try {
                return dateFormat.parse(currentDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * The gap is measured against the server-sent currentDate, not the device clock.
         */
        private fun setTimer(live: LiveChat) {
            val broadcastDate = convertStringToDate(live.broadcastDateTime)
            val currentDate = convertStringToDate(live.currentDate)

            var millisUntilFinished = 0L
            if (currentDate != null) {
                // When the current time is after the broadcast, millisUntilFinished stays 0, so
                // the timer finishes at once and onFinish shows the join button.
                if (!currentDate.after(broadcastDate)) {

                    val diff = broadcastDate!!.time - currentDate.time
                    val boundAt = firstBoundAt.getOrPut(live) { SystemClock.elapsedRealtime() }
                    // For example, a diff of 60,000 ms first bound at elapsedRealtime 1,000,000
                    // and rebound at 1,020,000 gives 60,000 − 20,000 = 40,000 ms. Once more time
                    // has passed than diff, maxOf clamps the result to 0.
                    millisUntilFinished = maxOf(0L, diff - (SystemClock.elapsedRealtime() - boundAt))
                }
            }


            // Time passed since the item was first bound is taken off, so rebinding an item
            // continues its countdown.
            timer = object : CountDownTimer(millisUntilFinished, 1000) {
                // For example, 90,061,000 ms left shows 01 day (90,061,000 / 86,400,000), 01 hour
                // (25 % 24), 01 minute (1501 % 60) and 01 second (90,061 % 60).
                override fun onTick(millisUntilFinished: Long) {


                    itemView.findViewById<AppCompatTextView>(R.id.txt_remain_time_day).text =
                        String.format("%02d", millisUntilFinished / 86400000)
                    itemView.findViewById<AppCompatTextView>(R.id.txt_remain_time_hour).text =
                        String.format("%02d", millisUntilFinished / 3600000 % 24)

                    itemView.findViewById<AppCompatTextView>(R.id.txt_remain_time_minute).text =
                        String.format("%02d", millisUntilFinished / 60000 % 60)

                    itemView.findViewById<AppCompatTextView>(R.id.txt_remain_time_second).text =
                        String.format("%02d", millisUntilFinished / 1000 % 60)
                }

                // Also runs right away for a zero-length countdown, switching the card to its
                // joinable state.
                override fun onFinish() {
                    itemView.findViewById<AppCompatButton>(R.id.go_to_live_btn).visibility =
                        View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.remaining_time_layout).visibility =
                        View.GONE
                }
            }.start()
        }


        /**
         * The position is used only to pick the expanded or collapsed state.
         */
        fun bind(item: LiveChat, position: Int) = with(itemView) {

            // a recycled holder may still run the countdown of its previous item
            timer?.cancel()
            boundItem = item

            // Only the first row is expanded here. Other rows are collapsed.
            if (position == 0)
                expand()
            else
                collapse()


            // The listener is set again on each bind so that it captures the item now shown.
            itemView.findViewById<AppCompatButton>(R.id.go_to_live_btn).setOnClickListener { onItemClicked(item) }


            itemView.findViewById<AppCompatTextView>(R.id.live_title_txt).text = item.title
            itemView.findViewById<AppCompatTextView>(R.id.teacher_txt).text = item.masterName
            itemView.findViewById<AppCompatTextView>(R.id.date_txt).text =
                generateDate(item.broadcastDateTime)


            // When the description is null or empty the whole description block is hidden and its
            // texts keep their old values.
            if (item.description != null && item.description.isNotEmpty()) {
                itemView.findViewById<RelativeLayout>(R.id.description_layout).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.description_txt_min).text =
                    item.description
                itemView.findViewById<AppCompatTextView>(R.id.description_txt_full).text =
                    item.description
            } else {
                itemView.findViewById<RelativeLayout>(R.id.description_layout).visibility =
                    View.GONE
            }



            // 1: on air, 2: scheduled (countdown), 3: finished
            when (item.statusLive) {
                1 -> {
                    itemView.findViewById<AppCompatButton>(R.id.go_to_live_btn).visibility =
                        View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.remaining_time_layout).visibility =
                        View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.finished_txt).visibility =
                        View.GONE
                    itemView.findViewById<LinearLayoutCompat>(R.id.layout_remain_time).visibility =
                        View.GONE
                }
                2 -> {
                    // Runs after the timer?.cancel() at the top of bind, so the holder's previous
                    // countdown cannot keep writing into these views.
                    setTimer(item)
                    itemView.findViewById<RelativeLayout>(R.id.remaining_time_layout).visibility =
                        View.VISIBLE
                    itemView.findViewById<LinearLayoutCompat>(R.id.layout_remain_time).visibility =
                        View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.go_to_live_btn).visibility =
                        View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.finished_txt).visibility =
                        View.GONE
                }
                3 -> {
                    itemView.findViewById<RelativeLayout>(R.id.remaining_time_layout).visibility =
                        View.VISIBLE
                    itemView.findViewById<LinearLayoutCompat>(R.id.layout_remain_time).visibility =
                        View.GONE
                    itemView.findViewById<AppCompatButton>(R.id.go_to_live_btn).visibility =
                        View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.finished_txt).visibility =
                        View.VISIBLE
                }
            }


            // Expanded or collapsed state lives only in the views; the next bind resets it from
            // the position.
            itemView.findViewById<AppCompatImageView>(R.id.arrow_down_img).setOnClickListener {
                expand()
            }

            itemView.findViewById<AppCompatImageView>(R.id.arrow_up_img).setOnClickListener {
                collapse()
            }

            itemView.findViewById<AppCompatTextView>(R.id.description_txt_full).setOnClickListener {
                collapse()
            }
            itemView.findViewById<AppCompatTextView>(R.id.description_txt_min).setOnClickListener {
                expand()
            }

        }
    }
}
