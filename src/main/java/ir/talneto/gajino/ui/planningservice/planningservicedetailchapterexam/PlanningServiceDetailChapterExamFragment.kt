/*
 * Shows one chapter's exams for a single Persian month as a bar chart and a list, with buttons
 * that step to the next or previous month. The Gregorian exam date from the arguments picks the
 * starting Persian month. Each month change turns the month into Gregorian start and end bounds
 * and asks the view model for exams in that range. The LiveData observer then rebuilds the chart
 * and the list, or shows the no-exam image. Picking a bar selects the matching row, and picking a
 * row highlights that bar on the chart.
 */
package ir.talneto.gajino.ui.planningservice.planningservicedetailchapterexam

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentPlanningServiceDetailChapterExamBinding
import ir.talneto.gajino.model.data.entity.planning.ExamDetailByChapterResult
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.PersianCalendar
import saman.zamani.persiandate.PersianDate
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class PlanningServiceDetailChapterExamFragment : Fragment() {

    companion object {
        /**
         * The id key is spelled "CHAPTER_Id" here and in onCreateView, so both places must change
         * together.
         */
        @JvmStatic
        fun newInstance(
            chapterTitle: String,
            chapterId: Int,
            examDate: String
        ) = PlanningServiceDetailChapterExamFragment().apply {
            arguments = Bundle().apply {
                putString("CHAPTER_TITLE", chapterTitle)
                putString("EXAM_DATE", examDate)
                putInt("CHAPTER_Id", chapterId)
            }
        }
    }

    private lateinit var chapterTitle: String
    private var chapterId = 0
    private lateinit var viewModel: PlanningServiceDetailChapterExamViewModel
    private lateinit var binding: FragmentPlanningServiceDetailChapterExamBinding
    /**
     * Replaced only by non-empty results, so an empty or failed load leaves the previous list
     * here.
     */
    private var examDetailsByChapterResult: List<ExamDetailByChapterResult>? = ArrayList()
    private lateinit var adapter: PlanningExamDetailRecyclerAdapter

    /**
     * Persian month (1–12) and year of the range on screen; the month buttons wrap them across
     * year ends.
     */
    private var currentMonth = 0
    private var currentYear = 0

    private lateinit var endDatePersian: PersianDate
    private lateinit var startDatePersian: PersianDate
    private lateinit var startDateGregorian: Calendar
    private lateinit var endDateGregorian: Calendar
    private lateinit var examDate: String

    @SuppressLint("SimpleDateFormat")
    val sdf = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss")


    /**
     * Needs initStartAndEndDate to have set both Calendar bounds first; the reply arrives later
     * through the view model's LiveData.
     */
    private fun getExamOfCurrentChapter() {
        val start = sdf.format(startDateGregorian.time)
        val end = sdf.format(endDateGregorian.time)
        viewModel.getExamsDetailByChapterId(chapterId, start, end)
    }

    private fun initCurrentDate() {
        // examDate is read as "yyyy-MM-dd ..." in Gregorian form; only the part before the first
        // space is used, and a missing or non-numeric part throws.
        val arr = examDate.split(" ")[0].split("-")
        // Only the Persian year and month are kept, so the screen opens on the whole month that
        // contains the exam.
        val day = PersianDate().initGrgDate(arr[0].toInt(), arr[1].toInt(), arr[2].toInt())

        currentYear = day.shYear
        currentMonth = day.shMonth
    }

    // Loads the exams from the first to the last day of the current Persian month.
    private fun initStartAndEndDate() {
        // getMonthDays gives the length of this Persian month, so the end is its last day, e.g.
        // day 30 of a 30-day month.
        val days = PersianDate().getMonthDays(currentYear, currentMonth)
        startDatePersian = PersianDate().initJalaliDate(currentYear, currentMonth, 1)
        endDatePersian = PersianDate().initJalaliDate(currentYear, currentMonth, days)
        requireView().findViewById<AppCompatTextView>(R.id.month_name_txt).text =
            startDatePersian.monthName()

        startDateGregorian = Calendar.getInstance()
        startDateGregorian.set(
            startDatePersian.grgYear,
            startDatePersian.grgMonth - 1,
            startDatePersian.grgDay, 0, 0, 0
        )
        endDateGregorian = Calendar.getInstance()
        // Ends at 23:59:59 of the last day so that exams on that day still fall inside the range.
        endDateGregorian.set(
            endDatePersian.grgYear,
            endDatePersian.grgMonth - 1,
            endDatePersian.grgDay, 23, 59, 59
        )

        getExamOfCurrentChapter()
    }

    private fun onClicks() {
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<AppCompatImageButton>(R.id.next_month).setOnClickListener {
            // Example: month 12 goes to month 1 of the next year; any other month just goes up by
            // one.
            if (currentMonth < 12) {
                currentMonth += 1
            } else {
                currentYear += 1
                currentMonth = 1
            }
            initStartAndEndDate()
        }
        requireView().findViewById<AppCompatImageButton>(R.id.previous_month).setOnClickListener {
            // Mirrors the next button: month 1 goes back to month 12 of the previous year.
            if (currentMonth > 1) {
                currentMonth -= 1
            } else {
                currentYear -= 1
                currentMonth = 12
            }
            initStartAndEndDate()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setDataForChart() {
        val items = arrayListOf<Pair<String, Float>>()
        examDetailsByChapterResult!!.forEach {
            // createDate is read as month/day/year: arr[2] is the year, arr[0] the month and
            // arr[1] the day, and the time after the space is ignored.
            val arr = it.createDate.split(" ")[0].split("/")
            val pDate = PersianCalendar.gregorianToJalali(
                arr[2].toInt(),
                arr[0].toInt() - 1,
                arr[1].toInt()
            )

            // The month is passed in as one less and shown as one more, so the label is a
            // one-based "year/month/day".
            val persianDate = "${pDate[0]}/${pDate[1] + 1}/${pDate[2]}"

            items.add(
                Pair(
                    persianDate, it.examTotalPercentage
                )
            )
        }
        binding.barChart.setItems(items)
        // The lambda reads adapter only when a bar is picked, so it works even though
        // setExamDetailRecycler builds the adapter right after this.
        binding.barChart.onPercentSelect = {
            adapter.selected(it)
        }
    }

    private fun setExamDetailRecycler() {

        val context = requireContext()
        // A new adapter holding the current list is built for every non-empty result.
        adapter = PlanningExamDetailRecyclerAdapter(
            context,
            examDetailsByChapterResult!!,
            chapterId
        )
        // Selecting a row marks its value on the chart and scrolls to the top over 1000 ms so that
        // the chart comes into view.
        adapter.onSelectItem = {
            binding.barChart.setCurrentPercent(it)
            binding.nestedScrollView.smoothScrollTo(0, 0, 1000)
        }

        binding.examDetailRecycler.adapter = adapter
        binding.examDetailRecycler.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
    }

    private fun setObservers() {
        viewModel.examsDetailByChapterId.observe(
            viewLifecycleOwner
        ) {
            // The null that the view model sets on failure and an empty list both lead to the
            // no-exam image.
            val notEmpty = !it.isNullOrEmpty()
            if (notEmpty) {
                binding.barChart.visibility = View.VISIBLE
                binding.examDetailRecycler.visibility = View.VISIBLE
                binding.noExamImg.visibility = View.GONE
                examDetailsByChapterResult = it
                setDataForChart()
                setExamDetailRecycler()
            } else {
                binding.barChart.visibility = View.GONE
                binding.examDetailRecycler.visibility = View.GONE
                binding.noExamImg.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // chapterTitle and examDate are set only when their arguments exist, and onViewCreated
        // reads both, so the fragment must be created through newInstance.
        arguments?.apply {
            getString("CHAPTER_TITLE")?.apply {
                chapterTitle = getString("CHAPTER_TITLE").toString()
            }
            getInt("CHAPTER_Id")
            chapterId = getInt("CHAPTER_Id")
            getString("EXAM_DATE")?.apply {
                examDate = getString("EXAM_DATE").toString()
            }
        }

        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_planning_service_detail_chapter_exam,
                container,
                false
            )


        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData outlive configuration
        // changes.
        viewModel =
            ViewModelProvider(this).get(PlanningServiceDetailChapterExamViewModel::class.java)
        CommonUtils.setCurrentAnalyticsScreen(
            "PlanningServiceDetailChapterExamFragment",
            PlanningServiceDetailChapterExamFragment::class.java
        )

        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text =
            "جزئیات آزمونهای $chapterTitle"
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).textSize = 12f
        // initCurrentDate must run first because it sets the year and month. The request goes out
        // before setObservers, and LiveData hands its latest value to the new observer.
        initCurrentDate()
        onClicks()
        initStartAndEndDate()
        setObservers()

    }

}
