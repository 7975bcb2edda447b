/*
 * Renders a Persian (Jalali) calendar as a RecyclerView where each row is one week of seven date
 * cells, ordered Saturday to Friday. Binding a row fills its day numbers, attaches click
 * listeners, restyles the selected day and today, shows exam dots from the exam list, and greys
 * out cells that belong to neighbouring months. Selection state lives in the shared CalendarConfig
 * object. A click writes the chosen date into it and reports a formatted date string through
 * onSelectDayListener. It then either restyles only the tapped row (weekly mode) or re-binds every
 * row (other modes). The adapter-level days field holds the week most recently bound, and the
 * holder's today, selection and exam checks compare against it.
 */
package ir.talneto.gajino.ui.planningservice.planningservicecalendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.Exam
import java.util.Date
import saman.zamani.persiandate.PersianDate

/**
 * weeksList holds one seven-entry array per row. Each entry is either a date string that splits on
 * '/' into year, month and day, or an empty string for a blank cell. Every holder reads and
 * mutates config, so all rows share one selection state.
 */
class CalendarRecyclerAdapter(
    val context: Context,
    private val weeksList: Array<Array<String>>,
    private val examsList: ArrayList<Exam>,
    private val config: CalendarConfig,
    private val mode: CalendarMode,
    val onSelectDayListener: (String) -> Unit,
) : RecyclerView.Adapter<CalendarRecyclerAdapter.CalendarViewHolder>() {
    /**
     * Holds one inflated week row and looks up its seven day labels and seven exam dots by id on
     * each call instead of caching them.
     */
    inner class CalendarViewHolder(val binding: View) : RecyclerView.ViewHolder(binding) {
        /**
         * Shows only the day part of each date, so an entry year/7/5 shows 5, and an empty entry
         * clears the label to null. It then attaches the click listeners for this week's dates.
         * That has to come before any disabling, because attaching a click listener makes a view
         * clickable again.
         */
        fun bind(weekDays: Array<String>, position: Int) {
            binding.findViewById<AppCompatTextView>(R.id.saturday_txt).text =
                if (weekDays[0] != "") weekDays[0].split('/') [2] else null
            binding.findViewById<AppCompatTextView>(R.id.sunday_txt).text =
                if (weekDays[1] != "") weekDays[1].split('/') [2] else null
            binding.findViewById<AppCompatTextView>(R.id.monday_txt).text =
                if (weekDays[2] != "") weekDays[2].split('/') [2] else null
            binding.findViewById<AppCompatTextView>(R.id.tuesday_txt).text =
                if (weekDays[3] != "") weekDays[3].split('/') [2] else null
            binding.findViewById<AppCompatTextView>(R.id.wednesday_txt).text =
                if (weekDays[4] != "") weekDays[4].split('/') [2] else null
            binding.findViewById<AppCompatTextView>(R.id.thursday_txt).text =
                if (weekDays[5] != "") weekDays[5].split('/') [2] else null
            binding.findViewById<AppCompatTextView>(R.id.friday_txt).text =
                if (weekDays[6] != "") weekDays[6].split('/') [2] else null

            onClick(weekDays)
        }

        /**
         * Selecting paints the selected_date background with white text and also writes the
         * label's number back into config.selectedDay. Deselecting drops any background, including
         * the today marker from setCurrentDay, and resets the text colour to textPrimary, which
         * also undoes the grey of a disabled cell.
         */
        fun selected(view: AppCompatTextView, selected: Boolean) {
            when (selected) {
                true -> {
                    view.background =
                        ContextCompat.getDrawable(view.context, R.drawable.selected_date)
                    view.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.white
                        )
                    )

                    config.selectedDay = view.text.toString().toInt()
                }
                false -> {
                    view.background = null
                    view.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.textPrimary
                        )
                    )
                }
            }
        }

        /**
         * Only colour and clickability change. The label text and its click listener stay, so a
         * disabled cell still shows its number in textOptional and simply stops taking clicks.
         */
        fun enableDay(view: AppCompatTextView, enabled: Boolean) {
            when (enabled) {
                true -> {
                    view.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.textPrimary
                        )
                    )
                    view.isClickable = true
                }
                false -> {
                    view.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.textOptional
                        )
                    )
                    view.isClickable = false
                }
            }
        }

        /**
         * GONE rather than INVISIBLE, so a hidden dot takes no layout space.
         */
        fun hasExam(view: AppCompatImageView, hasExam: Boolean) {
            when (hasExam) {
                true -> {
                    view.visibility = View.VISIBLE
                }
                false -> {
                    view.visibility = View.GONE
                }
            }
        }

        /**
         * Takes an English weekday name, as returned by PersianDate.dayEnglishName, and gives the
         * matching label the current_date background. Any other string changes nothing.
         */
        private fun setCurrentDay(dayName: String) {
            when (dayName) {
                "Saturday" -> binding.findViewById<AppCompatTextView>(R.id.saturday_txt).background =
                    ContextCompat.getDrawable(context, R.drawable.current_date)
                "Sunday" -> binding.findViewById<AppCompatTextView>(R.id.sunday_txt).background =
                    ContextCompat.getDrawable(context, R.drawable.current_date)
                "Monday" -> binding.findViewById<AppCompatTextView>(R.id.monday_txt).background =
                    ContextCompat.getDrawable(context, R.drawable.current_date)
                "Tuesday" -> binding.findViewById<AppCompatTextView>(R.id.tuesday_txt).background =
                    ContextCompat.getDrawable(context, R.drawable.current_date)
                "Wednesday" -> binding.findViewById<AppCompatTextView>(R.id.wednesday_txt).background =
                    ContextCompat.getDrawable(context, R.drawable.current_date)
                "Thursday" -> binding.findViewById<AppCompatTextView>(R.id.thursday_txt).background =
                    ContextCompat.getDrawable(context, R.drawable.current_date)
                "Friday" -> binding.findViewById<AppCompatTextView>(R.id.friday_txt).background =
                    ContextCompat.getDrawable(context, R.drawable.current_date)
            }
        }

        /**
         * Hides all seven dots so that a recycled row does not keep dots from the week it showed
         * before. onBindViewHolder calls this just before setExams adds the dots for the current
         * week.
         */
        fun clearExamIcon() {
            hasExam(binding.findViewById(R.id.dot_exam_saturday), false)
            hasExam(binding.findViewById(R.id.dot_exam_sunday), false)
            hasExam(binding.findViewById(R.id.dot_exam_monday), false)
            hasExam(binding.findViewById(R.id.dot_exam_tuesday), false)
            hasExam(binding.findViewById(R.id.dot_exam_wednesday), false)
            hasExam(binding.findViewById(R.id.dot_exam_thursday), false)
            hasExam(binding.findViewById(R.id.dot_exam_friday), false)
        }

        /**
         * Greys out cells outside the month on the first row (weekNumber 0) and on the last row
         * (weekNumber equal to config.totalWeekIndex). Other rows and a null weekNumber are left
         * untouched, and this method never re-enables a cell.
         */
        fun disableDayOfAnotherMonth(weekNumber: Int?) {
            // First week of the month: days before the month's first day
            if (weekNumber != null && weekNumber == 0) {
                // Indexes run from 0 to firstDayIndex minus one. For example, a firstDayIndex of 3
                // disables Saturday, Sunday and Monday, and 0 disables nothing.
                for (index in 0 until config.firstDayIndex) {
                    when (index) {
                        0 -> enableDay(binding.findViewById(R.id.saturday_txt), false)
                        1 -> enableDay(binding.findViewById(R.id.sunday_txt), false)
                        2 -> enableDay(binding.findViewById(R.id.monday_txt), false)
                        3 -> enableDay(binding.findViewById(R.id.tuesday_txt), false)
                        4 -> enableDay(binding.findViewById(R.id.wednesday_txt), false)
                        5 -> enableDay(binding.findViewById(R.id.thursday_txt), false)
                        6 -> enableDay(binding.findViewById(R.id.friday_txt), false)
                    }
                }
            }

            // Last week of the month: days after the month's last day
            if (weekNumber != null && weekNumber == config.totalWeekIndex) {

                // Indexes run from lastDayIndex plus one up to 6. A lastDayIndex of 4 disables
                // Thursday and Friday, and 6 gives an empty range.
                for (index in (config.lastDayIndex + 1)..6) {
                    when (index) {
                        0 -> enableDay(binding.findViewById(R.id.saturday_txt), false)
                        1 -> enableDay(binding.findViewById(R.id.sunday_txt), false)
                        2 -> enableDay(binding.findViewById(R.id.monday_txt), false)
                        3 -> enableDay(binding.findViewById(R.id.tuesday_txt), false)
                        4 -> enableDay(binding.findViewById(R.id.wednesday_txt), false)
                        5 -> enableDay(binding.findViewById(R.id.thursday_txt), false)
                        6 -> enableDay(binding.findViewById(R.id.friday_txt), false)

                    }
                }
            }
        }

        /**
         * Restyles the row in three steps whose order matters. Clearing all seven cells first
         * removes old selection and today backgrounds, then the today marker goes on. The selected
         * style goes last, so it wins when today is also the selected day. The day argument is the
         * English weekday name of the cell to select.
         */
        fun selectCurrentDateAndMonth(day: String) {
            // Unselect all days
            selected(binding.findViewById(R.id.saturday_txt), false)
            selected(binding.findViewById(R.id.sunday_txt), false)
            selected(binding.findViewById(R.id.monday_txt), false)
            selected(binding.findViewById(R.id.tuesday_txt), false)
            selected(binding.findViewById(R.id.wednesday_txt), false)
            selected(binding.findViewById(R.id.thursday_txt), false)
            selected(binding.findViewById(R.id.friday_txt), false)

            // Today's date
            val persianDate = PersianDate()
            // Built from unpadded integers, so it only matches week entries written in the same
            // year/month/day form without leading zeros.
            val todayDate =
                "${persianDate.shYear}/${persianDate.shMonth}/${persianDate.shDay}"

            // Mark today if it falls in this week
            if (days.contains(todayDate)) {
                // Reached only when today's string is in days, the adapter-level week set by the
                // latest onBindViewHolder call.
                val dayOfWeek = persianDate.dayEnglishName()
                setCurrentDay(dayOfWeek)
            }

            // Set selected date
            if (days.contains("${config.selectedDate}")) {
                // Runs only when config.selectedDate, turned into a string, is one of the entries
                // in days. The cell is then picked by weekday name, not by searching for the date.
                when (day) {
                    "Saturday" -> selected(binding.findViewById(R.id.saturday_txt), true)
                    "Sunday" -> selected(binding.findViewById(R.id.sunday_txt), true)
                    "Monday" -> selected(binding.findViewById(R.id.monday_txt), true)
                    "Tuesday" -> selected(binding.findViewById(R.id.tuesday_txt), true)
                    "Wednesday" -> selected(binding.findViewById(R.id.wednesday_txt), true)
                    "Thursday" -> selected(binding.findViewById(R.id.thursday_txt), true)
                    "Friday" -> selected(binding.findViewById(R.id.friday_txt), true)
                }
            }
        }

        /**
         * For every exam, takes the part of happeningFromDate before 'T' and splits it on '-' into
         * Gregorian year, month and day. It converts that to a Jalali date and looks the result up
         * in days. A date outside the week gives index -1, which matches no branch, so no dot is
         * shown.
         */
        fun setExams() {
            for (exam in examsList) {

                // Get Persian date
                val dateExam = exam.happeningFromDate.split('T')[0].split('-')
                // toInt turns parts such as "05" into 5, and a part that is not a number throws
                // NumberFormatException.
                val examPersianDate =
                    PersianDate().gregorian_to_jalali(
                        dateExam[0].toInt(), dateExam[1].toInt(),
                        dateExam[2].toInt()
                    )
                val persianDateStr =
                    "${examPersianDate[0]}/${examPersianDate[1]}/${examPersianDate[2]}"
                // The position in the week maps straight to the cell: 0 is Saturday through 6 is
                // Friday.
                val index = days.indexOf(persianDateStr)
                when (index) {
                    0 -> hasExam(binding.findViewById(R.id.dot_exam_saturday), true)
                    1 -> hasExam(binding.findViewById(R.id.dot_exam_sunday), true)
                    2 -> hasExam(binding.findViewById(R.id.dot_exam_monday), true)
                    3 -> hasExam(binding.findViewById(R.id.dot_exam_tuesday), true)
                    4 -> hasExam(binding.findViewById(R.id.dot_exam_wednesday), true)
                    5 -> hasExam(binding.findViewById(R.id.dot_exam_thursday), true)
                    6 -> hasExam(binding.findViewById(R.id.dot_exam_friday), true)
                }
            }
        }

        /**
         * Attaches one listener per weekday cell, each capturing this row's days array. Each
         * listener writes the clicked cell's month, weekday index, day number, full date string
         * and English weekday name into config, then reports getSelectedDate() to
         * onSelectDayListener. It then refreshes the display. In weekly mode only this row is
         * restyled and its out-of-month cells greyed again; otherwise notifyDataSetChanged
         * re-binds every row from the updated config.
         */
        fun onClick(days: Array<String>) {
            binding.findViewById<AppCompatTextView>(R.id.saturday_txt).apply {
                setOnClickListener {
                    // The month is the second '/' part of the date, for example 7 for year/7/5.
                    // The day number is read back from the label text rather than parsed from the
                    // date.
                    config.selectedMonth = days[0].split('/') [1].toInt()
                    config.selectedDayOfweek = 0

                    // Set selected day
                    config.selectedDay =
                        binding.findViewById<AppCompatTextView>(R.id.saturday_txt).text.toString()
                            .toInt()

                    // Set selected date
                    config.selectedDate = days[0]
                    config.selectedDayOfTheWeekStr = "Saturday"
                    // Called only after config is fully updated, because getSelectedDate builds
                    // its string from those fields.
                    onSelectDayListener(getSelectedDate())
                    if (mode == CalendarMode.WEEKLY) {
                        selectCurrentDateAndMonth("Saturday")
                        // Must follow selectCurrentDateAndMonth, because deselecting resets every
                        // label to textPrimary and would otherwise leave out-of-month days looking
                        // enabled.
                        disableDayOfAnotherMonth(config.currentWeek)
                    } else
                        notifyDataSetChanged()
                }
            }

            binding.findViewById<AppCompatTextView>(R.id.sunday_txt).apply {
                setOnClickListener {
                    // Same steps as the Saturday cell, with index 1. Here the date is stored
                    // before the month, which makes no difference because neither is read in
                    // between.
                    config.selectedDate = days[1]
                    config.selectedMonth = days[1].split('/') [1].toInt()
                    config.selectedDayOfweek = 1

                    // Set selected day
                    config.selectedDay =
                        binding.findViewById<AppCompatTextView>(R.id.sunday_txt).text.toString()
                            .toInt()
                    config.selectedDayOfTheWeekStr = "Sunday"
                    onSelectDayListener(getSelectedDate())
                    if (mode == CalendarMode.WEEKLY) {
                        selectCurrentDateAndMonth("Sunday")
                        disableDayOfAnotherMonth(config.currentWeek)
                    } else
                        notifyDataSetChanged()
                }
            }

            binding.findViewById<AppCompatTextView>(R.id.monday_txt).apply {
                setOnClickListener {
                    // Monday cell, index 2. Its date, month and day feed the same config fields as
                    // the other cells.
                    config.selectedDate = days[2]
                    config.selectedMonth = days[2].split('/') [1].toInt()
                    config.selectedDayOfweek = 2
                    config.selectedDay =
                        binding.findViewById<AppCompatTextView>(R.id.monday_txt).text.toString()
                            .toInt()
                    config.selectedDayOfTheWeekStr = "Monday"
                    onSelectDayListener(getSelectedDate())
                    if (mode == CalendarMode.WEEKLY) {
                        selectCurrentDateAndMonth("Monday")
                        disableDayOfAnotherMonth(config.currentWeek)
                    } else
                        notifyDataSetChanged()
                }
            }

            binding.findViewById<AppCompatTextView>(R.id.tuesday_txt).apply {
                setOnClickListener {
                    config.selectedDate = days[3]
                    config.selectedMonth = days[3].split('/') [1].toInt()
                    config.selectedDayOfweek = 3

                    config.selectedDay =
                        binding.findViewById<AppCompatTextView>(R.id.tuesday_txt).text.toString()
                            .toInt()
                    config.selectedDayOfTheWeekStr = "Tuesday"
                    onSelectDayListener(getSelectedDate())
                    if (mode == CalendarMode.WEEKLY) {
                        selectCurrentDateAndMonth("Tuesday")
                        disableDayOfAnotherMonth(config.currentWeek)
                    } else
                        notifyDataSetChanged()
                }
            }

            binding.findViewById<AppCompatTextView>(R.id.wednesday_txt).apply {
                setOnClickListener {
                    config.selectedDate = days[4]
                    config.selectedMonth = days[4].split('/') [1].toInt()
                    config.selectedDayOfweek = 4
                    config.selectedDay =
                        binding.findViewById<AppCompatTextView>(R.id.wednesday_txt).text.toString()
                            .toInt()
                    config.selectedDayOfTheWeekStr = "Wednesday"
                    onSelectDayListener(getSelectedDate())
                    if (mode == CalendarMode.WEEKLY) {
                        selectCurrentDateAndMonth("Wednesday")
                        disableDayOfAnotherMonth(config.currentWeek)
                    } else
                        notifyDataSetChanged()
                }
            }

            binding.findViewById<AppCompatTextView>(R.id.thursday_txt).apply {
                setOnClickListener {
                    config.selectedDate = days[5]
                    config.selectedMonth = days[5].split('/') [1].toInt()
                    config.selectedDayOfweek = 5
                    config.selectedDay =
                        binding.findViewById<AppCompatTextView>(R.id.thursday_txt).text.toString()
                            .toInt()
                    config.selectedDayOfTheWeekStr = "Thursday"
                    onSelectDayListener(getSelectedDate())
                    if (mode == CalendarMode.WEEKLY) {
                        selectCurrentDateAndMonth("Thursday")
                        disableDayOfAnotherMonth(config.currentWeek)
                    } else
                        notifyDataSetChanged()
                }
            }

            binding.findViewById<AppCompatTextView>(R.id.friday_txt).apply {
                setOnClickListener {
                    config.selectedDate = days[6]
                    config.selectedMonth = days[6].split('/') [1].toInt()
                    config.selectedDayOfweek = 6
                    config.selectedDay =
                        binding.findViewById<AppCompatTextView>(R.id.friday_txt).text.toString()
                            .toInt()
                    config.selectedDayOfTheWeekStr = "Friday"
                    onSelectDayListener(getSelectedDate())
                    if (mode == CalendarMode.WEEKLY) {
                        selectCurrentDateAndMonth("Friday")
                        disableDayOfAnotherMonth(config.currentWeek)
                    } else
                        notifyDataSetChanged()
                }
            }
        }

        /**
         * Maps an English weekday name to its Persian name for display. Any unmatched name yields
         * an empty string.
         */
        fun getPersianDayName(dayName: String): String {
            when (dayName) {
                "Saturday" -> return "شنبه"
                "Sunday" -> return "یکشنبه"
                "Monday" -> return "دوشنبه"
                "Tuesday" -> return "سه شنبه"
                "Wednesday" -> return "چهارشنبه"
                "Thursday" -> return "پنجشنبه"
                "Friday" -> return "جمعه"
                else -> return ""
            }
        }

        /**
         * Builds the display text: Persian weekday, day number, config.selectedMonthStr, then a
         * dash and year/month/day. With selectedDay 5 and selectedMonth 7, the tail reads
         * -<currentYear>/7/5. The adapter's own getSelectedDate produces the same string through
         * getWeekStr.
         */
        fun getSelectedDate(): String {

            return "${getPersianDayName(config.selectedDayOfTheWeekStr)} ${config.selectedDay} ${config.selectedMonthStr} -${config.currentYear}/${config.selectedMonth}/${config.selectedDay}"
        }

        /**
         * Starts from the selected day, not the first day of the month.
         */
        fun getStartDateMonth(): String {
            return "${config.currentYear}/${config.selectedMonth}/${config.selectedDay}"
        }

        /**
         * Ends at config.daysInMonth within the selected month and current year, for example
         * year/7/30 when daysInMonth is 30.
         */
        fun getEndDateMonth(): String {
            return "${config.currentYear}/${config.selectedMonth}/${config.daysInMonth}"
        }
    }

    val d: Date = Date()
    private var exams: Array<Exam>? = null
    /**
     * Set at the start of every onBindViewHolder and read by the holder methods. Calling them
     * before any row is bound throws UninitializedPropertyAccessException.
     */
    private lateinit var days: Array<String>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.calendar_item, parent, false
        )
        return CalendarViewHolder(view)
    }

    /**
     * The order of steps matters. days is set before the methods that read it, listeners are
     * attached before disabling so clickable stays false, and dots are cleared before the current
     * week's dots are added.
     */
    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {

        days = weeksList[position]
        holder.bind(weeksList[position], position)
        // Reapplies the stored selection to this row by weekday name, so scrolling or re-binding
        // keeps the chosen cell highlighted.
        holder.selectCurrentDateAndMonth(config.selectedDayOfTheWeekStr)
        holder.clearExamIcon()
        holder.setExams()
        // In weekly mode the row is treated as week config.currentWeek, so first- and last-week
        // greying follows that number rather than the adapter position.
        if (mode == CalendarMode.WEEKLY)
            holder.disableDayOfAnotherMonth(config.currentWeek)

        // In monthly mode the adapter position is the week number, and only the first and last
        // rows can hold days of another month.
        if (mode == CalendarMode.MONTHLY && (position == 0 || position == config.totalWeekIndex))
            holder.disableDayOfAnotherMonth(position)
    }

    /**
     * Converts between English and Persian weekday names: English to Persian by default, and back
     * when toPersian is false. Unknown names give an empty string.
     */
    private fun getWeekStr(dayOfTheWeek: String, toPersian: Boolean = true): String {
        if (toPersian) {
            when (dayOfTheWeek) {
                "Saturday" -> return "شنبه"
                "Sunday" -> return "یکشنبه"
                "Monday" -> return "دوشنبه"
                "Tuesday" -> return "سه شنبه"
                "Wednesday" -> return "چهارشنبه"
                "Thursday" -> return "پنجشنبه"
                "Friday" -> return "جمعه"
                else -> return ""
            }
        } else {
            when (dayOfTheWeek) {
                "شنبه" -> return "Saturday"
                "یکشنبه" -> return "Sunday"
                "دوشنبه" -> return "Monday"
                "سه شنبه" -> return "Tuesday"
                "چهارشنبه" -> return "Wednesday"
                "پنجشنبه" -> return "Thursday"
                "جمعه" -> return "Friday"
                else -> return ""
            }
        }
    }

    /**
     * Reads the selected month and day from config, not the system clock, giving
     * currentYear/selectedMonth/selectedDay.
     */
    fun getCurrentDate(): String {
        return "${config.currentYear}/${config.selectedMonth}/${config.selectedDay}"
    }

    /**
     * Same format as the holder's getSelectedDate, for callers that have no row at hand.
     */
    fun getSelectedDate(): String {
        return "${getWeekStr(config.selectedDayOfTheWeekStr)} ${config.selectedDay} ${config.selectedMonthStr} -${config.currentYear}/${config.selectedMonth}/${config.selectedDay}"
    }

    /**
     * One row per week in weeksList.
     */
    override fun getItemCount(): Int {
        return weeksList.size
    }

}
