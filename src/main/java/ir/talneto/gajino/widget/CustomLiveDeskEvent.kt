/*
 * Shows the first live session fetched from the live-chat service as a tappable banner that is
 * either running, counting down to its start, or hidden. The constructor inflates the layout,
 * starts the asynchronous fetch and wires the click handler. The response fills liveChatList, and
 * setContent picks the state from statusLive. For a pending live, setTimer anchors a countdown to
 * the elapsed-realtime clock in timerEnd, so cancelling it on detach and rebuilding it on
 * re-attach resumes the remaining time instead of restarting it.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.livechat.LiveChat
import ir.talneto.gajino.model.remote.api.LiveChatService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.ui.livevideo.livevideoschedule.LiveVideoScheduleFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CustomLiveDeskEvent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private lateinit var liveChatList: List<LiveChat>
    /**
     * First item of the last fetched list; it stays null until a non-empty response arrives, and
     * while null a click opens the schedule screen.
     */
    private var currentLive: LiveChat? = null
    /**
     * Non-null only once a countdown has been built, which is what tells onAttachedToWindow to
     * rebuild it.
     */
    private var timer: CountDownTimer? = null
    /**
     * Elapsed-realtime instant at which the countdown reaches zero; 0 means not yet anchored.
     */
    private var timerEnd = 0L

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (timer != null) setTimer()
    }

    override fun onDetachedFromWindow() {
        // The end instant in timerEnd is kept, so a later re-attach resumes from it.
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    init {
        // Inflation has to come before onClick, which looks up rl_container in the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.custom_live_desk_event, this,true)
        getLastLive()
        onClick()
    }

    /**
     * Both server times go through this same parser in the default zone, so the zone cancels out
     * in their difference; an unparseable string counts as the current time.
     */
    private fun convertStringToDate(dateInString: String?): Date? {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        var date: Date? = null
        try {
            date = formatter.parse(dateInString)
        } catch (e: ParseException) {
            date = getCurrentDate()
        }
        return date
    }

    /**
     * Formats now and parses it back, which drops the milliseconds; returns null only if that
     * parse fails.
     */
    private fun getCurrentDate(): Date? {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("en", "US"))
        val cal = Calendar.getInstance()
        val currentDate = dateFormat.format(cal.time)
        var date: Date? = null
        try {
            date = dateFormat.parse(currentDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    private fun getLastLive() {
        // Reset to empty first, so a response without a result still reaches setContent as the
        // no-live case.
        liveChatList = ArrayList()
        val callGetLiveChatList =
            LiveChatService.getInstance().webService.getLiveChatList(1)
        callGetLiveChatList.enqueue(object : WebResponseCallback<List<LiveChat>>(App.getInstance()) {
            // Leaves the inflated layout as it is; setContent is not called.
            override fun onFailure() {
                Toast.makeText(context, "خطا در دریافت لایو", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: WebResponse<List<LiveChat>>?) {
                if (response!!.result != null) {
                    liveChatList = response.result as List<LiveChat>
                }
                setContent()
            }
        })
    }

    private fun onClick() {
        findViewById<RelativeLayout>(R.id.rl_container).setOnClickListener {
            when {
                currentLive != null -> {
                    // Statuses 1 and 2 open the schedule screen, while 3 and any other value do
                    // nothing; the casts need the view's context to be a MainActivity.
                    when (currentLive!!.statusLive) {
                        1 -> {
                            (context as MainActivity).showFullFragment(
                                LiveVideoScheduleFragment(),
                                LiveVideoScheduleFragment::class.java.simpleName
                            )
                        }
                        2 -> {
                            (context as MainActivity).showFullFragment(
                                LiveVideoScheduleFragment(),
                                LiveVideoScheduleFragment::class.java.simpleName
                            )
                        }
                        3 -> {

                        }
                    }
                }
                else -> {
                    (context as MainActivity).showFullFragment(
                        LiveVideoScheduleFragment(),
                        LiveVideoScheduleFragment::class.java.simpleName
                    )
                }
            }
        }
    }

    // statusLive: 1 shows the live as running, 2 shows a countdown, 3 hides the widget
    private fun setContent() {
        when {
            liveChatList.isEmpty() -> {
                findViewById<AppCompatTextView>(R.id.txt_live_title).text="فعلا لایو وجود ندارد"
            }
            else -> {
                // Only the first item is shown, so the service's list order decides which live
                // that is.
                currentLive = liveChatList[0]
                when (currentLive!!.statusLive) {
                    1 -> {
                        findViewById<TextView>(R.id.txt_live_title).text = " لایو " + currentLive!!.title + " در حال برگزاری است "
                        findViewById<AppCompatTextView>(R.id.go_to_live_txt).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_remain_time).visibility = View.GONE
                    }
                    2 -> {
                        findViewById<TextView>(R.id.txt_live_title).text = currentLive!!.title
                        findViewById<AppCompatTextView>(R.id.go_to_live_txt).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_remain_time).visibility = View.VISIBLE
                        // Fresh data counts down from its own times.
                        timerEnd = 0L
                        setTimer()
                    }
                    3 -> {
                        // Hiding the container also removes the click target.
                        findViewById<RelativeLayout>(R.id.rl_container).visibility=View.GONE

                    }
                }
            }
        }
    }

    private fun setTimer(){
        timer?.cancel()
        val timeTs = convertStringToDate(currentLive!!.broadcastDateTime)
        val currentTs = convertStringToDate(currentLive!!.currentDate)

        // The gap comes from two server-supplied times, not the device clock. Example: broadcast
        // 12:00:00 and server time 11:58:30 give 90000 ms. If the server time is already past the
        // broadcast, the gap stays 0 and onFinish shows the running state at once.
        var difference = 0L
        if (currentTs != null && !currentTs.after(timeTs)) {
            difference = timeTs!!.time - currentTs.time
        }
        // Anchored once per fetch, so a re-attach 30 s later restarts the example above with 60000
        // ms; maxOf turns an expired end into 0.
        if (timerEnd == 0L) {
            timerEnd = SystemClock.elapsedRealtime() + difference
        }
        difference = maxOf(0L, timerEnd - SystemClock.elapsedRealtime())

        timer = object : CountDownTimer(difference, 1000) {
            // Switches to the same running state as status 1 in setContent.
            override fun onFinish() {
                findViewById<TextView>(R.id.txt_live_title).text = " لایو " + currentLive!!.title + " در حال برگزاری است "
                findViewById<AppCompatTextView>(R.id.go_to_live_txt).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_remain_time).visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                // Example: 90061000 ms gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and
                // 90061 % 60 = 1 second, shown as 01 01 01 01.
                findViewById<TextView>(R.id.txt_live_remain_time_day).text =
                    String.format("%02d", millisUntilFinished / 86400000)
                findViewById<TextView>(R.id.txt_live_remain_time_hour).text =
                    String.format("%02d", (millisUntilFinished / 3600000) % 24)
                findViewById<TextView>(R.id.txt_live_remain_time_minute).text =
                    String.format("%02d", (millisUntilFinished / 60000) % 60)
                findViewById<TextView>(R.id.txt_live_remain_time_second).text =
                    String.format("%02d", (millisUntilFinished / 1000) % 60)

            }
        }
        // While detached the timer is only built; onAttachedToWindow rebuilds and starts it.
        if (isAttachedToWindow) timer!!.start()
    }
}
