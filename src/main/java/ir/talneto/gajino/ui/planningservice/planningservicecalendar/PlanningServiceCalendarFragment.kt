/*
 * Shows a Jalali (Persian) calendar of exams, a card for the next exam, and study-plan progress
 * for the chosen day. Calendar callbacks convert Jalali dates to Gregorian "yyyy-MM-dd HH:mm:ss"
 * strings and ask the ViewModel for exams or planning info. Observers then write the results into
 * the calendar, the upcoming-exam card and the progress donut. `selectedDay` is shared by day
 * selection, the detail-screen click and `refresh()`. `onViewCreated` restores it before the
 * calendar is positioned and sends the first requests before the observers are attached.
 */
package ir.talneto.gajino.ui.planningservice.planningservicecalendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentPlanningServiceCalendarBinding
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.ui.onlineexam.detailandbudget.ExamDetailAndBudgetFragment
import ir.talneto.gajino.ui.planningservice.onboarding.PlanningOnboardingFragment
import ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail.PlanningServiceTodayDetailFragment
import ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus.PlanningServiceEducationalStatusFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.widget.CustomCalendarView
import saman.zamani.persiandate.PersianDate
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class PlanningServiceCalendarFragment : Fragment() {
    private lateinit var binding: FragmentPlanningServiceCalendarBinding
    private lateinit var viewModel: PlanningServiceCalendarViewModel

    /**
     * Replaced by every `exams` emission from the ViewModel; `setUpcomingExam` scans it in list
     * order.
     */
    private var exams: ArrayList<Exam>? = ArrayList()
    private var upcomingExam: Exam? = null
    /**
     * Holds the calendar's day string as "dayName-yyyy/M/d" in Jalali; `getPlanningInfo` splits on
     * '-' and then on '/'.
     */
    private var selectedDay: String? = null

    @SuppressLint("SimpleDateFormat")
    val sdf = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss")

    /**
     * `startDate` is a Jalali "y/m/d" string. The range always ends at the calendar's
     * `endDateMonth`, whether week or month navigation called this.
     */
    private fun getAllExamsForCalendar(startDate: String) {
        val level = SettingHelper.getLong(context, SettingHelper.GRADE_FIELD_ID, 0L)

        val jalaliStartDate = startDate.split('/')
        val gregorianStartDate = PersianDate().jalali_to_gregorian(
            jalaliStartDate[0].toInt(), jalaliStartDate[1].toInt(),
            jalaliStartDate[2].toInt()
        )
        val jalaliEndDate: List<String> = requireView().findViewById<CustomCalendarView>(R.id.calendar).endDateMonth.split('/')
        val gregorianEndDate = PersianDate().jalali_to_gregorian(
            jalaliEndDate[0].toInt(), jalaliEndDate[1].toInt(),
            jalaliEndDate[2].toInt()
        )
        // `Calendar.set(y, m, d)` changes only the date, so both ends keep the current time of day
        // from `getInstance()`.
        val startCalendar = Calendar.getInstance()
        // `Calendar` months start at 0, so the converted month is lowered by one, e.g. 10 becomes
        // 9 (October).
        startCalendar.set(gregorianStartDate[0],
                gregorianStartDate[1] - 1, gregorianStartDate[2])
        val endCalendar = Calendar.getInstance()
        endCalendar.set(gregorianEndDate[0],
                gregorianEndDate[1] - 1, gregorianEndDate[2])

        // The grade id defaults to 0 when nothing is stored and is narrowed to `Int` for the
        // request.
        viewModel.getExamForCalendar(level.toInt(),
            sdf.format(startCalendar.time),
            sdf.format(endCalendar.time),
        )
    }

    private fun getPlanningInfo(day: String?) {
        // Throws if `day` is null. A dayName that itself contains '-' would shift the date into
        // the wrong part.
        val parts = day!!.split('-')
        val dayName =
            parts[0]
        val date = parts[1]
        val dateParts = date.split('/')
        val gregorianDate = PersianDate().jalali_to_gregorian(dateParts[0].toInt(),
            dateParts[1].toInt(),
            dateParts[2].toInt())
        val searchDate = Calendar.getInstance()
        // Six-argument `set(year, month, date, hour, minute, second)`, so the search instant is
        // that day at 00:00:00.
        searchDate[gregorianDate[0],
                gregorianDate[1] - 1,
                gregorianDate[2], 0, 0] = 0
        val level =
            SettingHelper.getLong(context, SettingHelper.GRADE_FIELD_ID, 0L)
        val userId =
            SettingHelper.getLong(context, SettingHelper.USER_ID, 0L)
        viewModel.getPlanningInfo(userId.toInt(), level.toInt(), sdf.format(searchDate.time))
        // The heading shows the weekday name taken from the first part of the day string.
        binding.planningInfoDateTxt.text = "برنامه مطالعاتی روز (${dayName}) "
    }

    private fun setObservers() {
        // Shared LiveData on the detail fragment; a true value re-fetches planning info for the
        // current `selectedDay`.
        PlanningServiceTodayDetailFragment.refreshPlanLevel.observe(viewLifecycleOwner) {
            if (it == true)
                refresh()
        }
        viewModel.exams.observe(viewLifecycleOwner) {
            exams = it
            // An empty list only hides the upcoming-exam card; `setExams` is not called for it.
            if (exams!!.size == 0) {
                requireView().findViewById<LinearLayout>(R.id.upcoming_exam_layout).visibility = View.GONE
            } else {
                binding.calendar.setExams(exams!!)
                setUpcomingExam()
            }
        }

        viewModel.planningInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                // Throws if `percentDoing` is null. `invalidate()` makes the donut redraw with the
                // new value.
                binding.donutView.progress = it.percentDoing!!.toFloat()
                binding.donutView.invalidate()
                binding.progressTxt.text = "${it.percentDoing!!}%"
                binding.planingProgressStatusTitle.text = it.planingProgresStatusTitle
                binding.planningProgressStatusSubTitle.text = it.planingProgresStatusSubTitle
                requireView().findViewById<LinearLayout>(R.id.planning_selected_day).visibility = View.VISIBLE
            } else
                requireView().findViewById<LinearLayout>(R.id.planning_selected_day).visibility = View.GONE
        }
    }

    // Shows the first exam that has not started yet
    private fun setUpcomingExam() {
        // Keeps only the first future exam in list order, not the earliest by date. The loop still
        // parses every remaining item.
        var anyIsNext: Boolean = false
        for (item in exams!!) {
            val examStart: Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.happeningFromDate)
            // Example: with starts [yesterday, next week, tomorrow], the "next week" exam is
            // shown.
            if (System.currentTimeMillis() < examStart.time && !anyIsNext) {
                upcomingExam = item
                val examTitleTxt = requireView().findViewById<AppCompatTextView>(R.id.exam_title_txt)
                examTitleTxt.text = upcomingExam!!.name
                requireView().findViewById<LinearLayout>(R.id.upcoming_exam_layout).visibility = View.VISIBLE

                anyIsNext = true
            }
        }
        if (!anyIsNext) {
            requireView().findViewById<LinearLayout>(R.id.upcoming_exam_layout).visibility = View.GONE
        }
    }

    /**
     * Storing the flag keeps `onViewCreated` from opening the guide automatically again.
     */
    private fun showGuide() {
        PlanningOnboardingFragment().show(parentFragmentManager, null)
        SettingHelper.putBoolean(context, SettingHelper.SHOW_PLANNING_INTRO, true)
    }
    /**
     * Restores a day kept in the ViewModel so that `onViewCreated` can move the calendar back to
     * it.
     */
    private fun showLastState() {
        if (viewModel.selectedDay.value != null)
            selectedDay = viewModel.selectedDay.value
    }

    fun setClickListeners() {
        requireView().findViewById<AppCompatButton>(R.id.guide_btn).setOnClickListener {
            showGuide()
        }

        // Relies on `upcomingExam` being set; the card is hidden when no future exam was found.
        requireView().findViewById<AppCompatTextView>(R.id.exam_detail_txt).setOnClickListener {
            (activity as MainActivity).pushFullFragment(
                ExamDetailAndBudgetFragment.newInstanceJustBudgeting(upcomingExam!!),
                ExamDetailAndBudgetFragment::class.java.simpleName)
        }
        // Opens the day's detail screen and passes the same day to the ViewModel; throws if no day
        // is selected.
        requireView().findViewById<RelativeLayout>(R.id.planning_service).setOnClickListener {
            (requireActivity() as MainActivity).showFullFragment(
                PlanningServiceTodayDetailFragment.newInstance(selectedDay!!),
                PlanningServiceTodayDetailFragment::class.java.simpleName)
            viewModel.setQueryForSaveState(selectedDay!!)
        }
        requireView().findViewById<LinearLayout>(R.id.planning_educational_status).setOnClickListener {
            (requireActivity() as MainActivity).pushFullFragment(
                PlanningServiceEducationalStatusFragment(),
                PlanningServiceEducationalStatusFragment::class.java.simpleName)
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(): PlanningServiceCalendarFragment {
            return PlanningServiceCalendarFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_planning_service_calendar,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated( view , savedInstanceState )
        // The ViewModel is scoped to this fragment, so it keeps its values while the fragment
        // exists.
        viewModel = ViewModelProvider(this).get(PlanningServiceCalendarViewModel::class.java)
        CommonUtils.setCurrentAnalyticsScreen(
            "PlanningServiceCalendarFragment" ,
            PlanningServiceCalendarFragment::class.java
        )

        // This must run before the calendar setup below, which decides between the restored day
        // and the calendar default.
        showLastState()

        setClickListeners()
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text = "برنامه مطالعاتی امروز"

        requireView().findViewById<AppCompatImageView>(R.id.img_close)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }

        binding.calendar.onSelectDayListener = { day ->
            selectedDay = day
            getPlanningInfo(day)
        }
        // Week navigation starts the range at the first day of the shown week; month navigation
        // starts it at the first day of the month.
        binding.calendar.onPreviousWeekListener = {
            getAllExamsForCalendar(requireView().findViewById<CustomCalendarView>(R.id.calendar).firstDayOfWeek)
        }

        binding.calendar.onNextWeekListener = {
            getAllExamsForCalendar(requireView().findViewById<CustomCalendarView>(R.id.calendar).firstDayOfWeek)
        }

        binding.calendar.onNextMonthListener = {
            getAllExamsForCalendar(requireView().findViewById<CustomCalendarView>(R.id.calendar).firstDayOfMonth)
        }

        binding.calendar.onPreviousMonthListener = {
            getAllExamsForCalendar(requireView().findViewById<CustomCalendarView>(R.id.calendar).firstDayOfMonth)
        }

        binding.calendar.onMonthlyMode = {
            getAllExamsForCalendar(requireView().findViewById<CustomCalendarView>(R.id.calendar).firstDayOfMonth)
        }

        // The initial load covers the whole shown month.
        getAllExamsForCalendar(requireView().findViewById<CustomCalendarView>(R.id.calendar).firstDayOfMonth)
        // With no restored day, the calendar's own selection is used; otherwise the calendar is
        // moved to the restored day.
        if (selectedDay.isNullOrEmpty())
            selectedDay = requireView().findViewById<CustomCalendarView>(R.id.calendar).selectedDate
        else
            requireView().findViewById<CustomCalendarView>(R.id.calendar).setDate(selectedDay!!)
        getPlanningInfo(selectedDay)

        // Attached after the first requests; LiveData delivers its latest value once the observer
        // is active.
        setObservers()

        // The guide appears automatically only until `showGuide` stores the flag.
        if(!SettingHelper.getBoolean ( context , SettingHelper.SHOW_PLANNING_INTRO , false )){
            showGuide()
        }
    }

    /**
     * Called when the detail screen signals a change; it re-requests planning info for the same
     * day.
     */
    fun refresh(){
        getPlanningInfo(selectedDay)
    }

}
