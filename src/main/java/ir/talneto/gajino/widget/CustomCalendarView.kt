/*
 * A Persian-calendar widget that shows either one week or a whole Jalali month of a 6×7 day grid,
 * with a spinner to switch mode and next/previous buttons to move through time. calculateDaysMonth
 * walks a Gregorian Calendar cursor from the Saturday of the month's first week and converts each
 * day to a Jalali "y/m/d" string in daysOfMonth, recording layout indexes in the shared config.
 * The navigation methods change config.currentMonth, currentYear and currentWeek, rebuild the grid
 * when the month changes, then refresh the header text. setAdapter hands either the current week
 * row or the full grid, plus exams and config, to a new CalendarRecyclerAdapter; day taps and
 * navigation report dates through the public listener lambdas.
 */
package ir.talneto.gajino.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.ui.planningservice.planningservicecalendar.CalendarConfig
import ir.talneto.gajino.ui.planningservice.planningservicecalendar.CalendarMode
import ir.talneto.gajino.ui.planningservice.planningservicecalendar.CalendarModeAdapter
import ir.talneto.gajino.ui.planningservice.planningservicecalendar.CalendarRecyclerAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import saman.zamani.persiandate.PersianDate

class CustomCalendarView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Spinner labels; onItemSelected treats an exact match with index 0 as weekly mode and any
     * other item as monthly.
     */
    private val modes = arrayOf("هفتگی", "ماهانه")
    /**
     * Grid of Jalali "y/m/d" strings, six rows of Saturday-to-Friday; rows after
     * config.totalWeekIndex stay "" and are still passed to the adapter in monthly mode.
     */
    private var daysOfMonth = Array(6) { Array(7) { "" } }
    private var daysOfMonthCopy = Array(6) { Array(7) { "" } }
    /**
     * Copy of the row currently shown in weekly mode, refreshed by nextWeek and previousWeek.
     */
    private var days = ArrayList<String>()
    private var exams: ArrayList<Exam> = ArrayList()
    private var mode: CalendarMode = CalendarMode.WEEKLY
    var adapter: CalendarRecyclerAdapter? = null
    /**
     * Receives the adapter's selected date after every tap and after each next/previous press.
     */
    var onSelectDayListener: (currentDate: String) -> Unit = { }
    var onNextWeekListener: () -> Unit = { }
    var onPreviousWeekListener: () -> Unit = { }
    var onNextMonthListener: () -> Unit = { }
    var onPreviousMonthListener: () -> Unit = { }
    var onMonthlyMode: () -> Unit = { }

    /**
     * Shared state read and written by every method here and passed to each adapter that
     * setAdapter builds.
     */
    private var config = CalendarConfig(
        null, Calendar.getInstance(), null, null, null, null, null, null, null, null, null, "Saturday",
        null, null, null, null, "Saturday", false, 0, 0, 6, 6, 0, "", ""
    )

    init {
        // The layout must be inflated before initData, because initData looks up the spinner,
        // buttons, header and recycler by id.
        LayoutInflater.from(context).inflate(R.layout.custom_calendar, this, true)
        initData()
    }

    @SuppressLint("SimpleDateFormat")
    private fun calculateDaysMonth() {
        // Both grids are recreated so no cell from a previous month survives into the new one.
        daysOfMonth = Array(6) { Array(7) { "" } }
        daysOfMonthCopy = Array(6) { Array(7) { "" } }
        // pdate is reset and moved to day 1 of config.currentYear/currentMonth; initData reads its
        // own values from pdate before calling here, since this overwrites them.
        config.pdate = PersianDate()

        config.pdate!!.shYear = config.currentYear!!
        config.pdate!!.shMonth = config.currentMonth!!
        config.pdate!!.shDay = 1

        val endDayInMonth = config.pdate!!.monthDays
        val shamsi = PersianDate()
        // Gregorian year, month and day of the month's first day, used to place the cursor below.
        val current = shamsi.jalali_to_gregorian(
            config.pdate!!.shYear,
            config.pdate!!.shMonth,
            config.pdate!!.shDay
        )
        val pdate2 = PersianDate()
        val daysInMonth = pdate2.getMonthDays(config.pdate!!.shYear, config.pdate!!.shMonth)
        config.daysInMonth = daysInMonth

        val pdate3 = PersianDate()
        // Day count of the previous month, needed by the first-row skip test.
        val daysInPreviousMonth = pdate3.getMonthDays(config.pdate!!.shYear, config.pdate!!.shMonth - 1)

        config.cal[Calendar.WEEK_OF_MONTH] = -1
        config.cal[Calendar.YEAR] = current[0]
        config.cal[Calendar.MONTH] = current[1]
        config.cal[Calendar.DATE] = current[2]
        // Rows run Saturday to Friday: Saturday is made the first day of the week and the cursor
        // is set to Saturday before cells are filled.
        config.cal.setFirstDayOfWeek(Calendar.SATURDAY)
        config.cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)

        // Fill week rows until the row holding the last day of the month
        var isFinishedMonth = false
        var weekRow = 0
        // Runs one row per pass and stops after the row that holds the month's last day, so the
        // row count follows the month's layout.
        while (!isFinishedMonth) {
            for (j in 0 until 7) {
                // Format is MM/dd/yyyy, so after splitting, index 2 is the year, 0 the month and 1
                // the day.
                val dateFormat = SimpleDateFormat("MM/dd/yyyy")
                val dateText = dateFormat.format(config.cal.time)

                val pdate4 = PersianDate()
                val jalaliDate = pdate4.gregorian_to_jalali(
                    dateText.split(Const.AppConst.DATE_SEPARATOR).toTypedArray()[2].toInt(),
                    dateText.split(Const.AppConst.DATE_SEPARATOR).toTypedArray()[0].toInt(),
                    dateText.split(Const.AppConst.DATE_SEPARATOR).toTypedArray()[1].toInt()
                )

                // Skip a first row that would only hold days of the previous month
                if (weekRow == 0 && j == 0 && jalaliDate[1] == config.currentMonth!! - 1 && daysInPreviousMonth - jalaliDate[2] >= 6) {
                    config.cal.add(Calendar.WEEK_OF_MONTH, 1)
                }

                // Re-read after the possible skip so the cell uses the moved cursor.
                val cellDateText = dateFormat.format(config.cal.time)

                val cellDate = PersianDate()
                cellDate.grgYear = cellDateText.split(Const.AppConst.DATE_SEPARATOR).toTypedArray()[2].toInt()
                cellDate.grgMonth = cellDateText.split(Const.AppConst.DATE_SEPARATOR).toTypedArray()[0].toInt()
                cellDate.grgDay = cellDateText.split(Const.AppConst.DATE_SEPARATOR).toTypedArray()[1].toInt()

                // Overwritten on every cell, so after the loop it holds the month name of the
                // grid's last cell; callers that need the header month run setMonthStr afterwards.
                config.currentMonthStr = cellDate.monthName()

                // Stored without zero padding, for example "1402/7/5"; other methods split these
                // strings and take part 1 as the month.
                daysOfMonth[weekRow][j] = "${cellDate.shYear}/${cellDate.shMonth}/${cellDate.shDay}"

                // Month and year must both match, so a day with the same number in a neighbouring
                // month cannot end the loop. The rest of this row is still filled with next-month
                // days.
                if (config.currentMonth == cellDate.shMonth) {
                    if (config.currentYear == cellDate.shYear) {
                        // Example: a 31-day month starting on Tuesday has day 1 at column 3 and
                        // day 31 in row 4 at column 5 (Thursday), giving firstDayIndex 3,
                        // lastDayIndex 5 and totalWeekIndex 4.
                        if (cellDate.shDay == endDayInMonth) {
                            config.lastDayIndex = j
                            isFinishedMonth = true
                        }
                    }
                }

                // Checked only in row 0, where day 1 must fall.
                if (weekRow == 0 && cellDate.shDay == 1) {
                    config.firstDayIndex = j
                }

                // Set only when the current day lies in this grid; otherwise todayWeek keeps its
                // earlier value.
                if (config.currentDay == cellDate.shDay && config.currentMonth == cellDate.shMonth && config.currentYear == cellDate.shYear) {
                    config.todayWeek = weekRow
                }
                // Adding to DAY_OF_WEEK moves the cursor one calendar day, crossing month and year
                // ends.
                config.cal.add(Calendar.DAY_OF_WEEK, 1)
            }

            // Index of the last filled row, the upper bound nextWeek uses before rolling into the
            // next month.
            config.totalWeekIndex = weekRow
            weekRow += 1
        }
    }

    /**
     * Shows the marker when isExam is true; GONE also removes its space from the layout.
     */
    private fun hasExam(view: AppCompatImageView, isExam: Boolean) {
        if (isExam)
            view.visibility = VISIBLE
        else
            view.visibility = GONE
    }

    /**
     * Resets the widget to today, or to config.initDate when it is set, then rebuilds the grid,
     * adapter and listeners; runs at construction and from setDate.
     */
    private fun initData() {
        config.pdate = PersianDate()
        // A fresh cursor; calculateDaysMonth later moves it to the displayed month.
        config.cal = GregorianCalendar.getInstance()
        if (config.initDate != null && config.initDate!!.isNotEmpty()) {
            // Only the text after the first '-' is used; it must hold year, month and day split on
            // Const.AppConst.DATE_SEPARATOR, or the indexing or toInt throws.
            val date = config.initDate!!.split('-').toTypedArray()[1].split(Const.AppConst.DATE_SEPARATOR).toTypedArray()
            config.currentYear = date[0].toInt()
            config.currentMonth = date[1].toInt()
            config.currentDay = date[2].toInt()

            config.pdate!!.shDay = config.currentDay!!
            config.pdate!!.shMonth = config.currentMonth!!
            config.pdate!!.shYear = config.currentYear!!

            // Keeps the Gregorian cursor on the same day as the Jalali start date.
            config.cal.set(
                config.pdate!!.grgYear,
                config.pdate!!.grgMonth,
                config.pdate!!.grgDay
            )
        }

        // Current and selected dates both start at the same day, today or initDate.
        config.currentDate = "${config.pdate!!.shYear}/${config.pdate!!.shMonth}/${config.pdate!!.shDay}"
        config.selectedDate = "${config.pdate!!.shYear}/${config.pdate!!.shMonth}/${config.pdate!!.shDay}"

        config.selectedDayOfweek = config.pdate!!.dayOfWeek()
        config.currentYear = config.pdate!!.shYear
        config.currentMonth = config.pdate!!.shMonth
        config.selectedMonth = config.pdate!!.shMonth
        config.currentMonthStr = config.pdate!!.monthName()
        config.selectedMonthStr = config.pdate!!.monthName()
        config.currentDay = config.pdate!!.shDay
        config.selectedDay = config.pdate!!.shDay
        config.currentDayOfTheWeekStr = config.pdate!!.dayEnglishName()
        config.selectedDayOfTheWeekStr = config.pdate!!.dayEnglishName()

        // Unpadded first day, e.g. "1402/7/1"; after navigation it is replaced by the grid's
        // top-left cell instead.
        config.firstDayOfMonth = "${config.currentYear}/${config.currentMonth}/1"

        findViewById<Spinner>(R.id.dropdown_mode).adapter = CalendarModeAdapter(context, modes)

        // Runs before calculateDaysMonth, so the header text comes from the month-number table,
        // while config.currentMonthStr is afterwards overwritten by the grid loop.
        setMonthStr()
        calculateDaysMonth()

        // Weekly mode opens on the row that holds the start day.
        config.currentWeek = config.todayWeek
        setAdapter()
        // Listeners are reattached on each call; setOnClickListener and onItemSelectedListener
        // replace the earlier ones rather than adding more.
        onClick()
    }

    private fun nextMonth() {
        // Month 12 rolls to month 1 of the next year.
        if (config.currentMonth!! < 12) {
            config.currentMonth = config.currentMonth!! + 1
        } else {
            config.currentMonth = 1
            config.currentYear = config.currentYear!! + 1
        }

        config.selectedMonth = config.currentMonth
        // A new month always opens at its first row.
        config.currentWeek = 0;

        // A fresh cursor, since calculateDaysMonth positions it from scratch.
        config.cal = Calendar.getInstance()
        calculateDaysMonth()

        // The Saturday that starts the grid, which can fall in the previous month when day 1 is
        // not a Saturday.
        config.firstDayOfMonth = daysOfMonth[0][0]
        setMonthStr()
        onNextMonthListener()
    }

    private fun nextWeek() {
        // Moves within the grid until the last filled row, then rolls into the next month at row
        // 0.
        if (config.currentWeek!! < config.totalWeekIndex) {
            config.currentWeek = config.currentWeek!! + 1
        } else {
            if (config.currentMonth!! < 12) {
                config.currentMonth = config.currentMonth!! + 1
            } else {
                config.currentMonth = 1
                config.currentYear = config.currentYear!! + 1
            }
            config.cal = Calendar.getInstance()
            calculateDaysMonth()
            config.currentWeek = 0;
        }
        config.firstDayOfMonth = daysOfMonth[0][0]

        days = daysOfMonth[config.currentWeek!!].toCollection(ArrayList())

        // selectedDayOfweek is used as a column index, so it must be 0..6; the month is taken from
        // that weekday's cell in the shown row, which can differ from currentMonth in a row that
        // spans two months.
        config.selectedMonth =
            days[config.selectedDayOfweek!!].split(Const.AppConst.DATE_SEPARATOR)
                .toTypedArray()[1].toInt()
        config.firstDayOfWeek = days[0]
        setMonthStr()
        onNextWeekListener()
    }

    private fun onClick() {
        findViewById<Spinner>(R.id.dropdown_mode).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Rebuilds the adapter for the new mode; Android also calls this once when the spinner
            // first lays out its initial item.
            override fun onItemSelected(p0: AdapterView<*>, p1: View?, p2: Int, p3: Long) {
                p0.getItemAtPosition(p2)?.let {
                    mode = if (it == modes[0]) {
                        CalendarMode.WEEKLY
                    } else {
                        CalendarMode.MONTHLY
                    }

                    setAdapter()

                    if (mode == CalendarMode.MONTHLY)
                        onMonthlyMode()
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>) {
                Log.d("4", "onNothingSelected")
            }
        }

        findViewById<AppCompatImageView>(R.id.next_btn_calendar).setOnClickListener {
            if (mode == CalendarMode.MONTHLY) {
                nextMonth()
            } else {
                nextWeek()
            }

            // The adapter is rebuilt first, so selectedDate reads from the adapter showing the new
            // week or month.
            setAdapter()
            onSelectDayListener(selectedDate)
        }


        findViewById<AppCompatImageView>(R.id.previous_btn_calendar).setOnClickListener {
            if (mode == CalendarMode.MONTHLY) {
                previousMonth()
            } else {
                previousWeek()
            }
            setAdapter()
            onSelectDayListener(selectedDate)
        }
    }

    private fun previousMonth() {
        // Month 1 rolls back to month 12 of the previous year.
        if (config.currentMonth!! > 1) {
            config.currentMonth = config.currentMonth!! - 1
        } else {
            config.currentMonth = 12
            config.currentYear = config.currentYear!! - 1
        }

        config.selectedMonth = config.currentMonth
        config.currentWeek = 0;

        config.cal = Calendar.getInstance()
        calculateDaysMonth()

        config.firstDayOfMonth = daysOfMonth[0][0]
        setMonthStr()
        onPreviousMonthListener()
    }

    private fun previousWeek() {
        // At row 0 it rolls back a month and lands on that month's last filled row, the reverse of
        // nextWeek.
        if (config.currentWeek!! > 0) {
            config.currentWeek = config.currentWeek!! - 1
        } else {
            if (config.currentMonth!! > 1) {
                config.currentMonth = config.currentMonth!! - 1
            } else {
                config.currentMonth = 12
                config.currentYear = config.currentYear!! - 1
            }
            config.cal = Calendar.getInstance()
            calculateDaysMonth()
            config.currentWeek = config.totalWeekIndex;
        }
        config.firstDayOfMonth = daysOfMonth[0][0]

        days = daysOfMonth[config.currentWeek!!].toCollection(ArrayList())

        config.selectedMonth =
            days[config.selectedDayOfweek!!].split(Const.AppConst.DATE_SEPARATOR)
                .toTypedArray()[1].toInt()
        config.firstDayOfWeek = days[0]
        setMonthStr()
        onPreviousWeekListener()
    }

    /**
     * Null or empty input resets the view to today; otherwise the date is parsed as described in
     * initData.
     */
    fun setDate(date: String? = null) {
        config.initDate = date
        initData()
    }

    private fun setMonthStr() {
        // Maps month numbers 1 to 12 to their names; any other value leaves the previous string in
        // place.
        when (config.currentMonth) {
            1 -> {
                config.currentMonthStr = "فروردین"
            }
            2 -> {
                config.currentMonthStr = "اردیبهشت"
            }
            3 -> {
                config.currentMonthStr = "خرداد"
            }
            4 -> {
                config.currentMonthStr = "تیر"
            }
            5 -> {
                config.currentMonthStr = "مرداد"
            }
            6 -> {
                config.currentMonthStr = "شهریور"
            }
            7 -> {
                config.currentMonthStr = "مهر"
            }
            8 -> {
                config.currentMonthStr = "آبان"
            }
            9 -> {
                config.currentMonthStr = "آذر"
            }
            10 -> {
                config.currentMonthStr = "دی"
            }
            11 -> {
                config.currentMonthStr = "بهمن"
            }
            12 -> {
                config.currentMonthStr = "اسفند"
            }
        }

        // Same table for selectedMonth, which weekly navigation takes from a weekday cell and so
        // can differ from currentMonth.
        when (config.selectedMonth) {
            1 -> {
                config.selectedMonthStr = "فروردین"
            }
            2 -> {
                config.selectedMonthStr = "اردیبهشت"
            }
            3 -> {
                config.selectedMonthStr = "خرداد"
            }
            4 -> {
                config.selectedMonthStr = "تیر"
            }
            5 -> {
                config.selectedMonthStr = "مرداد"
            }
            6 -> {
                config.selectedMonthStr = "شهریور"
            }
            7 -> {
                config.selectedMonthStr = "مهر"
            }
            8 -> {
                config.selectedMonthStr = "آبان"
            }
            9 -> {
                config.selectedMonthStr = "آذر"
            }
            10 -> {
                config.selectedMonthStr = "دی"
            }
            11 -> {
                config.selectedMonthStr = "بهمن"
            }
            12 -> {
                config.selectedMonthStr = "اسفند"
            }
        }

        // The header always shows currentMonth and currentYear, not the selected month.
        findViewById<AppCompatTextView>(R.id.date_txt).text =
            "${config.currentMonthStr} ${config.currentYear}"

    }

    fun getCurrentDate(): String {
        // Throws if no adapter exists; setAdapter builds one during construction, so it is set
        // from then on.
        return adapter!!.getCurrentDate()
    }

    /**
     * Mixes three sources: currentYear, selectedMonth and the day count of currentMonth. Example:
     * year 1402, selected month 7 and 30 days gives "1402/7/30".
     */
    val endDateMonth get() =
        "${config.currentYear}/${config.selectedMonth}/${config.daysInMonth}"

    val firstDayOfMonth get() = config.firstDayOfMonth

    val firstDayOfWeek get() = config.firstDayOfWeek

    val selectedDate: String
        get() = adapter!!.getSelectedDate()

    /**
     * The list is kept and a new adapter is built so the markers show at once.
     */
    fun setExams(exams: ArrayList<Exam>) {
        this.exams = exams
        setAdapter()
    }

    private fun setAdapter() {
        // Weekly mode wraps one row in a one-row array; monthly mode passes the whole 6×7 grid.
        // Both forward day taps to onSelectDayListener.
        when (mode) {
            CalendarMode.WEEKLY -> {
                adapter = CalendarRecyclerAdapter(
                    context,
                    arrayOf(daysOfMonth[config.currentWeek!!]),
                    exams,
                    config,
                    mode
                ) {
                    onSelectDayListener(it)
                }
            }
            CalendarMode.MONTHLY -> {
               adapter = CalendarRecyclerAdapter(
                    context,
                    daysOfMonth,
                    exams,
                    config,
                    mode
                ) {
                    onSelectDayListener(it)
                }
            }
        }
        // A new vertical layout manager and adapter are set on every call, so the list is rebuilt
        // from the current config each time.
        findViewById<RecyclerView>(R.id.weeks_recycler).layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        findViewById<RecyclerView>(R.id.weeks_recycler).adapter = adapter
    }


}
