/*
 * Lists exam-night videos and highlights the row tapped last. Each bound row shows a title,
 * semester, formatted duration and thumbnail. Tapping a card passes the item's video URL to
 * onClick and stores the row's position in selectedItemPos. It then notifies the previous and the
 * new row, so onBindViewHolder redraws them with defaultBg or selectedBg. As a full-screen
 * listener, the adapter returns the activity to sensor orientation seven seconds after a
 * full-screen click. The given context must be a FragmentActivity, because both the holder and the
 * listener cast it.
 */
package ir.talneto.gajino.ui.videoservice.examnight

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.RecyclerExamNightItemsBinding
import ir.talneto.gajino.model.data.dto.ExamNightBeanItem
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment
import ir.talneto.gajino.util.ImageLoader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class ExamNightVideoAdapter(private val data: List<ExamNightBeanItem>, private val context: Context, private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<ExamNightVideoAdapter.ViewHolder>(), ExoVideoFragment.OnFullScreenClickedListener {

    /**
     * Assigned on each bind from the activity-scoped provider, so every row gets the same
     * ExamNightVideoViewModel instance.
     */
    private lateinit var viewModel : ExamNightVideoViewModel
    inner class ViewHolder(val binding: RecyclerExamNightItemsBinding,val context:Context)
        : RecyclerView.ViewHolder(binding.root) {
        @RequiresApi(Build.VERSION_CODES.O)
        fun bind(examNight: ExamNightBeanItem,onClick: (String) -> Unit) {
            // The cast throws ClassCastException if the holder was built with a context that is
            // not a FragmentActivity.
            viewModel = ViewModelProviders.of(context as FragmentActivity).get(ExamNightVideoViewModel::class.java)
            binding.setData(examNight)
            binding.lessonTitle.text = examNight.examMediaTitle
            binding.examDate.text = examNight.semester
            // Converts duration to whole seconds before getDuration formats it.
            binding.durationTime.text = getDuration(examNight.duration.toInt())
            ImageLoader.load(examNight.thumbnailPath,binding.videoImage)

            binding.cardLearn.setOnClickListener {
                onClick(examNight.videoUrl)
                // adapterPosition is the holder's current position in the adapter at the moment of
                // the tap.
                selectedItemPos = adapterPosition
                // On the first tap there is no earlier row to clear. After that, the previous row
                // is notified so it reverts to defaultBg; for example, tapping row 3 after row 1
                // redraws row 1 and then row 3.
                if (lastItemSelectedPos == -1)
                    lastItemSelectedPos = selectedItemPos
                else {
                    notifyItemChanged(lastItemSelectedPos)
                    lastItemSelectedPos = selectedItemPos
                }
                notifyItemChanged(selectedItemPos)
            }
        }

        @SuppressLint("ResourceAsColor")
        fun selectedBg() {
            binding.icon.setImageResource(R.drawable.ic_pause)
            val radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f, this.context.resources.displayMetrics
            )
            binding.cardLearn.setCardBackgroundColor(
                ContextCompat.getColor(
                    binding.cardLearn.context,
                    R.color.quiz_check_content
                )
            )
            binding.cardLearn.radius = radius
        }
        @SuppressLint("ResourceAsColor")
        fun defaultBg() {
            binding.icon.setImageResource(R.drawable.ic_play)
            binding.cardLearn.setCardBackgroundColor(
                ContextCompat.getColor(
                    binding.cardLearn.context,
                    R.color.white
                )
            )
            binding.cardLearn.radius = 15f
        }
    }

    /**
     * Parses text in the form yyyy-MM-dd'T'HH:mm:ss using the default locale and time zone. Text
     * that cannot be parsed yields the current time instead of throwing.
     */
    private fun convertStringToDate(date: String): Date {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        var convertedDate: Date
        convertedDate = try {
            format.parse(date)
        } catch (ex: ParseException) {
            getCurrentDate()
        }
        return convertedDate
    }

    private fun getCurrentDate(): Date {
        val currentTimeMillis = System.currentTimeMillis()
        return Date(currentTimeMillis)
    }

    /**
     * For example, 3725 seconds gives 3725/3600 = 1 hour, 125/60 = 2 minutes and 3725%60 = 5
     * seconds, so "01:02:05". Hours are not capped and can take more than two digits.
     */
    private fun getDuration(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, secs)
    }
    /**
     * Position of the highlighted row, or -1 when none is highlighted. lastItemSelectedPos keeps
     * the earlier highlighted row so it can be redrawn.
     */
    var selectedItemPos = -1
    var lastItemSelectedPos = -1

    override fun getItemCount() = data.size

    /**
     * Posting to the main looper runs the orientation change on the UI thread after 7000 ms. The
     * lambda keeps the activity referenced until then.
     */
    override fun onFullScreenClicked() {
        val activity = context as FragmentActivity
        // switch back to sensor-driven orientation after a delay
        Handler(Looper.getMainLooper()).postDelayed({
            activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }, 7000)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The background is chosen before bind so a recycled holder does not keep another row's
        // highlight. Only the row at selectedItemPos gets selectedBg.
        if (position == selectedItemPos) {
            holder.selectedBg()
        } else holder.defaultBg()
        holder.bind(data[position],onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RecyclerExamNightItemsBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding,context)
    }
}
