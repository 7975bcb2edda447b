/*
 * Shows a student's educational status: a horizontal list of books, a summary of the last exam,
 * and per-chapter percentages for the selected book, shown either as a bar chart or as a list
 * depending on which of two tabs is selected. onViewCreated restores any earlier selection,
 * requests books and the last exam summary, then wires observers, tabs and clicks. The books
 * observer calls setBooks, which marks one book and requests its chapter percentages; that
 * observer fills examChapterPercentList and calls setDataForChart and setOverallPercentages. The
 * tab listener and both fill methods read the same list and the selected tab position to decide
 * which layout is visible.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.MainActivity

import com.google.android.material.tabs.TabLayout

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentPlanningServiceEducationalStatusBinding
import ir.talneto.gajino.model.data.dto.Book
import ir.talneto.gajino.model.data.entity.planning.ExamChapterPercentResult
import ir.talneto.gajino.model.data.entity.planning.LastExamResult
import ir.talneto.gajino.ui.planningservice.planningservicedetailchapterexam.PlanningServiceDetailChapterExamFragment
import ir.talneto.gajino.ui.planningservice.planningserviceexamreport.PlanningServiceExamReportFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.PersianCalendar

class PlanningServiceEducationalStatusFragment : Fragment() {
    private lateinit var binding: FragmentPlanningServiceEducationalStatusBinding
    private lateinit var bookAdapter: PlanningLessonSelectableAdapter
    private lateinit var overallPercentageAdapter: PlanningEducationStatusOverallPercentageAdapter
    /**
     * Set in setBooks and when a book is tapped; read by setOverallPercentages for the adapter, so
     * it must be set before chapter data arrives.
     */
    private lateinit var selectedBookName: String
    /**
     * Zero means no book chosen yet; setBooks then falls back to the first book.
     */
    private var selectedBookId: Int = 0
    /**
     * Reset to empty on every chapter-data update, so the tab listener leaves layouts untouched
     * while a book has no exam data.
     */
    private var examChapterPercentList: ArrayList<ExamChapterPercentResult> = ArrayList()
    /**
     * Only 0 or 1 (the two tabs built in setTabs); showLastState sets it before setTabs reads it.
     */
    private var currentTab: Int = 0
    /**
     * Filled by the lastExamResult observer; the "show detail" click reads it, so that click
     * relies on a non-null result having arrived first.
     */
    private lateinit var lastExamResultSummary: LastExamResult
    private lateinit var viewModel: PlanningServiceEducationalStatusViewModel


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_planning_service_educational_status, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment through ViewModelProvider(this).
        viewModel = ViewModelProvider(this)[PlanningServiceEducationalStatusViewModel::class.java]
        // Must run before setTabs and before books arrive, since both the initial tab and the
        // initial book position read the state it restores.
        showLastState()
        CommonUtils.setCurrentAnalyticsScreen(
            "PlanningServiceEducationalStatusFragment",
            PlanningServiceEducationalStatusFragment::class.java
        )
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text =
            "وضعیت تحصیلی"
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Requests are issued before observers are attached; the observers still receive the
        // latest LiveData values once they subscribe.
        viewModel.getDeskBooks()
        viewModel.getLastExamResultSummery()
        setObservers()
        setTabs()
        onClicks()
    }

    private fun onClicks() {
        // Opens the exam report for the settingId of the last exam summary.
        binding.showDetailLastExam.setOnClickListener {
            (context as MainActivity)
                .pushFullFragment(
                    PlanningServiceExamReportFragment.newInstance(lastExamResultSummary.settingId),
                    PlanningServiceExamReportFragment::class.java.simpleName
                )
        }
    }

    private fun setBooks(books: List<Book>) {
        // A non-zero id must exist in the list, because first throws if no book matches. Example:
        // ids 5, 8, 12 with selectedBookId 8 give position 1. An empty list never reaches here,
        // because the observer filters it out.
        val selectedPosition =
            if (selectedBookId != 0) books.indexOf(books.first { it.id == selectedBookId.toLong() })
            else 0

        // The default first-book pick leaves selectedBookId unchanged, so it stays 0 until the
        // user taps a book.
        books[selectedPosition].selected = true
        viewModel.getExamChapterPercentForChart(books[selectedPosition].id)
        selectedBookName = books[selectedPosition].title
        // The first callback does nothing; the second runs on selection. It shows the data loader,
        // hides the chart, the list and the no-exam view, then requests chapter data for the
        // tapped book and records its title and id.
        bookAdapter = PlanningLessonSelectableAdapter({ _: Book, _: Int ->
        }, { book: Book, i: Int ->
            binding.dataProgressBar.visibility = View.VISIBLE
            binding.noExamImg.visibility = View.GONE
            binding.overallPercentageLayout.visibility = View.GONE
            binding.chartLayout.visibility = View.GONE
            binding.noExamImg.visibility = View.GONE
            viewModel.getExamChapterPercentForChart(book.id)
            selectedBookName = book.title
            selectedBookId = book.id.toInt()
        })
        binding.booksRecyclerView.adapter = bookAdapter
        binding.booksRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.booksRecyclerView.isNestedScrollingEnabled = false
        // Set before submitList so the adapter already knows which row is highlighted when it
        // binds the items.
        bookAdapter.lastSelectedPosition = selectedPosition
        binding.booksRecyclerView.layoutManager!!.scrollToPosition(selectedPosition)
        bookAdapter.submitList(books)
    }

    private fun setDataForChart() {
        // Each chapter becomes a label and value pair, for example a percentage of 75 becomes
        // 75.0f under its chapterSummery.
        val listData = ArrayList<Pair<String, Float>>()
        examChapterPercentList.forEach {
            listData.add(Pair(it.chapterSummery, it.percentage.toFloat()))
        }
        binding.barChart.setItems(listData)
        requireView().findViewById<LinearLayout>(R.id.no_exam_img).visibility = View.GONE
        // Only the layout for the current tab is made visible. The other is not hidden here; it
        // was already hidden by the book tap handler, or stays as the tab listener left it.
        if (requireView().findViewById<TabLayout>(R.id.tabLayout_service).selectedTabPosition == 0) {
            requireView().findViewById<ConstraintLayout>(R.id.chart_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.overall_percentage_layout).visibility = View.VISIBLE
        }
    }

    @SuppressLint("")
    private fun setObservers() {
        viewModel.books.observe(viewLifecycleOwner) {
            // Null or empty lists are ignored, so the books progress bar stays visible in that
            // case.
            if (it == null || it.isEmpty()) {
                return@observe
            }
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.booksRecyclerView).visibility =
                View.VISIBLE
            setBooks(it)
        }
        viewModel.lastExamResult.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.lastExamLayout.visibility = View.VISIBLE
                lastExamResultSummary = it
                binding.lastExamNameTxt.text = "${it.bookTitle}"
                // examDate is expected as a date, a space, then the rest; only the part before the
                // first space is split on '-' into year, month and day, and a different shape
                // makes toInt or the index access throw.
                val gregorianDate = it.examDate.split(' ')[0]
                val gregorianDateParts =
                    gregorianDate.split('-')
                // The month is passed minus one, and the returned month is shown plus one.
                val shamsi = PersianCalendar.gregorianToJalali(
                    gregorianDateParts[0].toInt(),
                    gregorianDateParts[1].toInt() - 1,
                    gregorianDateParts[2].toInt()
                )
                binding.lastExamDateTxt.text =
                    "${shamsi[0]}/${shamsi[1] + 1}/${shamsi[2]}"
                binding.lastExamPercentTxt.text = "${it.percentage}%"
                binding.rightAnswerTxt.text = "${it.trueAnswerCount}"
                // Only the wrong-answer count carries a text label; the other counts are bare
                // numbers.
                binding.mistakeAnswerTxt.text = "${it.falseAnswerCount} اشتباه "
                binding.noAnswerTxt.text = "${it.noAnswerCount}"
            } else {
                binding.lastExamLayout.visibility = View.GONE
            }
        }
        viewModel.examChapterPercent.observe(viewLifecycleOwner) {
            // Cleared first so a book without data leaves the list empty, which the tab listener
            // checks.
            examChapterPercentList = ArrayList()
            // A null value throws here. The cast below also requires the delivered list to be an
            // ArrayList.
            if (it!!.isNotEmpty()) {
                requireView().findViewById<ProgressBar>(R.id.data_progress_bar).visibility =
                    View.GONE
                examChapterPercentList = it as ArrayList<ExamChapterPercentResult>
                setDataForChart()
                setOverallPercentages()
            } else {
                requireView().findViewById<ProgressBar>(R.id.data_progress_bar).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.no_exam_img).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.chart_layout).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.overall_percentage_layout).visibility =
                    View.GONE
            }
        }
    }

    private fun setOverallPercentages() {
        // A new adapter is built on every data update from the current list and the title of the
        // selected book.
        overallPercentageAdapter = PlanningEducationStatusOverallPercentageAdapter(
            requireContext(),
            examChapterPercentList,
            selectedBookName
        )
        // Opens the chapter detail screen, converting the chapter id to Int, then passes the
        // current selectedBookId to the view model's setQuery.
        overallPercentageAdapter.onShowDetail = { chapterTitle, chapterId, examDate ->
            (context as MainActivity)
                .pushFullFragment(
                    PlanningServiceDetailChapterExamFragment
                        .newInstance(chapterTitle, chapterId.toInt(), examDate),
                    PlanningServiceDetailChapterExamFragment::class.java.simpleName
                )
            viewModel.setQuery(selectedBookId)
        }
        binding.overallPercentageRecycler.adapter = overallPercentageAdapter
        binding.overallPercentageRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<LinearLayout>(R.id.no_exam_img).visibility =
            View.GONE
        // Same rule as in setDataForChart: only the layout matching the selected tab is shown.
        if (requireView().findViewById<TabLayout>(R.id.tabLayout_service)
                .selectedTabPosition == 0
        ) {
            requireView().findViewById<ConstraintLayout>(R.id.chart_layout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.overall_percentage_layout).visibility =
                View.VISIBLE
        }
    }

    /**
     * Adds the chart tab at index 0 and the percentage tab at index 1; these indices are what
     * currentTab and every position check rely on.
     */
    private fun setTabs() {
        requireView().findViewById<TabLayout>(R.id.tabLayout_service)
            .addTab(
                requireView().findViewById<TabLayout>(R.id.tabLayout_service)
                    .newTab().setText("نمودار کلی"), 0
            )
        requireView().findViewById<TabLayout>(R.id.tabLayout_service)
            .addTab(
                requireView().findViewById<TabLayout>(R.id.tabLayout_service)
                    .newTab().setText("درصد کلی"), 1
            )
        // Each tab view is taken as a child of the TabLayout's first child and gets 15-pixel
        // margins on the left, top and right, in raw pixels rather than dp.
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.tabLayout_service).tabCount) {
            val tab: View =
                (requireView().findViewById<TabLayout>(R.id.tabLayout_service)
                    .getChildAt(0) as ViewGroup)
                    .getChildAt(i)
            val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(15, 15, 15, 0)
            tab.requestLayout()
        }
        // The restored tab is selected before the listener is added, so this initial selection
        // does not run the listener; the fill methods read selectedTabPosition instead.
        requireView().findViewById<TabLayout>(R.id.tabLayout_service)
            .getTabAt(currentTab)!!.select()
        requireView().findViewById<TabLayout>(R.id.tabLayout_service)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Switches between the chart and the list, but only when chapter data exists; with
                // an empty list the no-exam state is kept.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.position == 0) {
                        if (examChapterPercentList.size != 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.chart_layout).visibility =
                                View.VISIBLE
                            requireView().findViewById<ConstraintLayout>(R.id.overall_percentage_layout).visibility =
                                View.GONE
                            requireView().findViewById<LinearLayout>(R.id.no_exam_img).visibility =
                                View.GONE
                        }
                    } else if (tab.position == 1) {
                        if (examChapterPercentList.size != 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.chart_layout).visibility =
                                View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.overall_percentage_layout).visibility =
                                View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.no_exam_img).visibility =
                                View.GONE
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                // Reselecting a tab applies the same visibility rules as selecting it.
                override fun onTabReselected(tab: TabLayout.Tab) {
                    if (tab.position == 0) {
                        if (examChapterPercentList.size != 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.chart_layout).visibility =
                                View.VISIBLE
                            requireView().findViewById<ConstraintLayout>(R.id.overall_percentage_layout).visibility =
                                View.GONE
                            requireView().findViewById<LinearLayout>(R.id.no_exam_img).visibility =
                                View.GONE
                        }
                    } else if (tab.position == 1) {
                        if (examChapterPercentList.size != 0) {
                            requireView().findViewById<ConstraintLayout>(R.id.chart_layout).visibility =
                                View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.overall_percentage_layout).visibility =
                                View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.no_exam_img).visibility =
                                View.GONE
                        }
                    }
                }
            })
    }

    /**
     * A non-null book id in the view model switches the screen to the percentage tab and restores
     * that book as the selection.
     */
    private fun showLastState() {
        if (viewModel.selectedBookId.value != null) {
            currentTab = 1
            selectedBookId = viewModel.selectedBookId.value!!
        }
    }
}
