/*
 * Shows a saved exam's answer sheet and score chart for one planning setting, optionally narrowed
 * to one chapter. onViewCreated asks the view model for the answer sheet. Its observer filters the
 * rows, turns them into a Quiz and builds a tab bar: tab 0 is a one-page pager with the answer
 * sheet, and tab 1 swaps the pager for the chart layout and asks for chart data. The chart
 * observer fills the per-chapter list, the pie chart and the score text. settingId and chapterId
 * come from the arguments, and currentTab is read from SettingHelper and written back on every tab
 * choice, so the last tab opened is restored.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceexamreport

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.databinding.FragmentPlanningServiceExamReportBinding
import ir.talneto.gajino.model.data.dto.Question
import ir.talneto.gajino.model.data.dto.Quiz
import ir.talneto.gajino.model.data.dto.QuizReport
import ir.talneto.gajino.model.data.entity.planning.ExamAnswerSheetResult
import ir.talneto.gajino.model.data.entity.planning.ExamResultChart
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.ui.quiz.LessonReportFragment
import ir.talneto.gajino.ui.quiz.QuizFragment
import ir.talneto.gajino.ui.videoservice.PagerAdapter
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.PersianCalendar

/**
 * Both factories put SETTING_ID, so settingId is always present when built through them.
 * CHAPTER_ID is set only by the two-argument factory.
 */
class PlanningServiceExamReportFragment : Fragment() {

    private lateinit var binding: FragmentPlanningServiceExamReportBinding
    /**
     * Read from arguments in onCreateView. Every later request uses it with !!, so it must be set
     * before onViewCreated.
     */
    private var settingId: Long? = null
    lateinit var viewModel: PlanningServiceExamReportViewModel
    /**
     * Index of the tab to select once the answer sheet arrives. The listener in
     * setTabsAndViewPager only ever stores 0 or 1 here.
     */
    var currentTab = 0
    /**
     * When null, no chapter filter is applied and every row from the view model is kept. Otherwise
     * only rows whose chapterId equals it are kept.
     */
    private var chapterId: Int? = null

    companion object {
        @JvmStatic
        fun newInstance(settingId: Long, chapterId: Int): PlanningServiceExamReportFragment {
            val fragment = PlanningServiceExamReportFragment()
            val args = Bundle()
            args.putLong("SETTING_ID", settingId)
            args.putInt("CHAPTER_ID", chapterId)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(settingId: Long): PlanningServiceExamReportFragment {
            val fragment = PlanningServiceExamReportFragment()
            val args = Bundle()
            args.putLong("SETTING_ID", settingId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getSerializable returns the boxed value only if the key was put, so this check tells a
        // missing key apart from a stored 0, which getLong would also return.
        if (requireArguments().getSerializable("SETTING_ID") != null) {
            settingId = requireArguments().getLong("SETTING_ID")
        }

        if (requireArguments().getSerializable("CHAPTER_ID") != null) {
            chapterId = requireArguments().getInt("CHAPTER_ID")
        }

        // Read before the view exists and used only at the end of the answer-sheet observer, after
        // the tabs have been built.
        currentTab = SettingHelper.getInt(context, SettingHelper.SELECTED_TAB_PLANNING_REPORT, 0)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_planning_service_exam_report,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(PlanningServiceExamReportViewModel::class.java)
        CommonUtils.setCurrentAnalyticsScreen(
            "PlanningServiceExamReportFragment",
            PlanningServiceExamReportFragment::class.java
        )
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text = "نمودار و پاسخنامه"
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The request is sent before the observers are attached. The observers receive whatever
        // the LiveData already holds when they attach.
        viewModel.getExamAnswerSheetBySettingId(settingId!!.toInt())
        setObservers()
    }

    /**
     * Maps server rows to a Quiz for the answer-sheet page, then builds the tabs from it.
     * Questions are numbered 1, 2, 3… in list order. Answer ids are the answer's 1-based position
     * inside its question, not an id from the server.
     */
    private fun convertResultToQuizModel(questions: List<ExamAnswerSheetResult>) {
        val quiz = Quiz()
        quiz.answers = ArrayList()
        quiz.questions = ArrayList()
        quiz.settingId = settingId!!

        var questionIndex = 0
        for (question in questions) {
            questionIndex++
            val model = Question()
            model.answers = mutableListOf()
            // 0 means "nothing selected"; it stays 0 if no answer has userAnswerForQuestion equal
            // to 1.
            model.selectedAnswerId = 0
            model.questionNumber = questionIndex
            model.questionId = question.questionId
            model.bookName = question.bookTitle
            model.chapterTitle = question.chapterTitle
            model.question = question.questionText
            model.answerText = question.answerText
            model.isLtr = question.isLtr

            var answerIndex = 0
            for (answer in question.ans) {
                answerIndex++
                val answerModule = ir.talneto.gajino.model.data.dto.Answer()
                answerModule.questionId = answer.questionId
                answerModule.answers = answer.questionAnswerText
                answerModule.answerIsTrue = answer.isTrue
                // Example: four answers where the second is true and the user picked the third
                // give answerId 2 and selectedAnswerId 3. If several answers match, the last one
                // wins.
                answerModule.answerId = answerIndex.toLong()
                model.answers.add(answerModule)
                // quiz.answers is one flat list over all questions, so the same answerId values
                // repeat across questions and only questionId tells them apart.
                quiz.answers.add(answerModule)

                if (answer.isTrue) {
                    model.answerId = answerIndex.toLong()
                }

                if (answer.userAnswerForQuestion == 1) {
                    model.selectedAnswerId = answerIndex.toLong()
                }
            }

            quiz.questions.add(model)
        }
        setTabsAndViewPager(quiz)
    }

    /**
     * Builds the tab bar. Tab 0 is created by setupWithViewPager from the adapter's single title.
     * Tab 1 is inserted by hand and has no pager page; choosing it only toggles visibility between
     * the pager and chartTabLayout.
     */
    private fun setTabsAndViewPager(quiz: Quiz) {
        binding.viewPagerAnswerSheet.offscreenPageLimit = 2
        binding.viewPagerAnswerSheet.clipToPadding = false

        val pagerAdapter = PagerAdapter(childFragmentManager)
        binding.viewPagerAnswerSheet.adapter = pagerAdapter
        pagerAdapter.addTitle("پاسخنامه آزمون")
        pagerAdapter.addFragment(
            QuizFragment.newAnswerSheetInstance(quiz)
        )
        pagerAdapter.notifyDataSetChanged()
        binding.tabLayoutService.setupWithViewPager(binding.viewPagerAnswerSheet)
        // The second tab is inserted at index 1, after the tabs made from the adapter, so the
        // indexes 0 and 1 tested in the listener match the answer sheet and the report.
        binding.tabLayoutService.addTab(binding.tabLayoutService.newTab().setText("کارنامه آزمون"), 1)

        val tabs = binding.tabLayoutService.tabCount
        for (i in 0 until tabs) {
            // The TabLayout's first child holds one view per tab, so child i here is the view of
            // tab i.
            val vg = binding.tabLayoutService.getChildAt(0) as ViewGroup
            val vgTab = vg.getChildAt(i)
            val layoutParams = vgTab.layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes pixels: 15 on the left, top and right and none at the bottom, so
            // the spacing varies with screen density.
            layoutParams.setMargins(15, 15, 15, 0)
            vgTab.requestLayout()
        }

        // Starts in answer-sheet mode. The real starting tab is chosen later when setObservers
        // selects currentTab.
        binding.viewPagerAnswerSheet.visibility = View.VISIBLE
        binding.chartTabLayout.visibility = View.GONE

        requireView().findViewById<TabLayout>(R.id.tabLayout_service)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // TabLayout reports a select() on the tab that is already selected as a
                // reselection. So this repeats onTabSelected, letting the restored currentTab
                // apply even when it is the tab already selected by setupWithViewPager.
                override fun onTabReselected(tab: TabLayout.Tab) {
                    if (tab.position == 0) {
                        binding.viewPagerAnswerSheet.visibility = View.VISIBLE
                        binding.chartTabLayout.visibility = View.GONE
                        SettingHelper.putInt(
                            App.getInstance().applicationContext,
                            SettingHelper.SELECTED_TAB_PLANNING_REPORT,
                            0
                        )
                    } else if (tab.position == 1) {
                        binding.viewPagerAnswerSheet.visibility = View.GONE
                        binding.chartTabLayout.visibility = View.VISIBLE
                        // Chart data is fetched again each time the report tab is chosen or chosen
                        // again, and the chart observer rebuilds everything from the new list.
                        getDataForChart()
                        SettingHelper.putInt(
                            App.getInstance().applicationContext,
                            SettingHelper.SELECTED_TAB_PLANNING_REPORT,
                            1
                        )
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.position == 0) {
                        binding.viewPagerAnswerSheet.visibility = View.VISIBLE
                        binding.chartTabLayout.visibility = View.GONE
                        SettingHelper.putInt(
                                App.getInstance().applicationContext,
                            SettingHelper.SELECTED_TAB_PLANNING_REPORT,
                            0
                        )
                    } else if (tab.position == 1) {
                        binding.viewPagerAnswerSheet.visibility = View.GONE
                        binding.chartTabLayout.visibility = View.VISIBLE
                        getDataForChart()
                        SettingHelper.putInt(
                                App.getInstance().applicationContext,
                            SettingHelper.SELECTED_TAB_PLANNING_REPORT,
                            1
                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }
            })
    }

    private class PagerItemAdapter : FragmentStatePagerAdapter {

        val quiz: Quiz

        constructor(fm: FragmentManager?, quiz: Quiz) : super(fm!!) {
            this.quiz = quiz
        }

        override fun getCount(): Int {
            return QuizReport(quiz).bookReports.size
        }

        override fun getItem(position: Int): Fragment {
            val quizReport = QuizReport(quiz)

            return LessonReportFragment.newInstance(
                quizReport.bookReports[position], quizReport.chapterReports[position]
            )
        }
    }

    /**
     * Requests by setting only. The chapter filter is applied afterwards in the chart observer.
     */
    private fun getDataForChart() {
        viewModel.getExamResultByChapterAndSetting(settingId!!.toInt())
    }

    /**
     * Attaches both observers to viewLifecycleOwner so they stop when the view is destroyed. The
     * answer-sheet observer ends by selecting a tab, which can trigger the chart request through
     * the tab listener.
     */
    private fun setObservers() {
        viewModel.examAnswerSheet.observe(
            viewLifecycleOwner,
            { response ->
                binding.progressBar.visibility = View.GONE
                binding.examInfoLayout.visibility = View.VISIBLE
                var filteredByChapterResultList: ArrayList<ExamAnswerSheetResult>
                if (chapterId == null) {
                    filteredByChapterResultList = ArrayList(response.orEmpty())
                } else {
                    filteredByChapterResultList = ArrayList()
                    for (res in response.orEmpty()) {
                        if (res.chapterId == chapterId) {
                            filteredByChapterResultList.add(res)
                        }
                    }
                }
                // Called before the empty check, so the tabs and the answer-sheet page are built
                // even when no rows remain after filtering.
                convertResultToQuizModel(filteredByChapterResultList)
                if (filteredByChapterResultList.isNotEmpty()) {
                    binding.examTitleTxt.text = filteredByChapterResultList?.first()?.bookTitle + " "
                    // Takes the date part before the first space of createDate and splits it on
                    // '-'. The pieces at positions 2, 0 and 1 are passed in that order, with one
                    // subtracted from piece 0. The second value of the result is shown with one
                    // added.
                    val yearMonthDay = filteredByChapterResultList.first().createDate.split(' ')[0].split('-')
                    val jalalyArray = PersianCalendar.gregorianToJalali(yearMonthDay[2].toInt(), yearMonthDay[0].toInt() - 1, yearMonthDay[1].toInt())
                    binding.examDateTxt.text = jalalyArray[0].toString() + "/" + (jalalyArray[1] + 1).toString() + "/" + jalalyArray[2].toString()
                }
                // The tabs exist because setTabsAndViewPager ran just above. currentTab must be 0
                // or 1, or the !! throws.
                val tab: TabLayout.Tab = binding.tabLayoutService.getTabAt(currentTab)!!
                tab.select()
            }
        )
        viewModel.examResultChart.observe(
            viewLifecycleOwner, Observer {
                var filteredByChapterResultList: ArrayList<ExamResultChart>
                if (chapterId == null) {
                    filteredByChapterResultList = ArrayList(it.orEmpty())
                } else {
                    filteredByChapterResultList = ArrayList()
                    for (res in it.orEmpty()) {
                        if (res.chapterId == chapterId) {
                            filteredByChapterResultList.add(res)
                        }
                    }
                }
                var correctAnswerCount = 0
                var incorrectAnswerCount = 0
                var noSelectionCount = 0

                // The three sums add up the per-chapter counts across all kept rows. These totals
                // drive both the pie chart and the score.
                for (res in filteredByChapterResultList) {
                    correctAnswerCount += res.trueAnswerCount
                }
                for (res in filteredByChapterResultList) {
                    incorrectAnswerCount += res.falseAnswerCount
                }
                for (res in filteredByChapterResultList) {
                    noSelectionCount += res.noAnswerCount
                }
                // The list shows one row per kept ExamResultChart, in server order.
                val adapter =
                    PlanningChapterReportRecyclerAdapter(
                        filteredByChapterResultList
                    )
                val linearLayoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                binding.chapterResultRecycler.adapter = adapter
                binding.chapterResultRecycler.layoutManager = linearLayoutManager
                val pieChart = binding.chart


                // Forces software rendering for the chart view only.
                pieChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                // post defers the code until after layout, when the chart's width is known. The
                // centre text is then made a square a quarter of that width, e.g. 800 px wide
                // gives 200 × 200.
                pieChart.post {
                    val width = pieChart.width
                    if (width > 0) {
                        val layoutParams = binding.chartText.layoutParams
                        layoutParams.height = (width * 0.25f).toInt()
                        layoutParams.width = layoutParams.height
                        binding.chartText.layoutParams = layoutParams
                    }
                }


                val countTotalQuizAnswer = correctAnswerCount + incorrectAnswerCount + noSelectionCount
                val colors = intArrayOf(
                    ContextCompat.getColor(requireContext(), R.color.greenAnswer),
                    ContextCompat.getColor(requireContext(), R.color.redAnswer),
                    ContextCompat.getColor(requireContext(), R.color.gray_4)
                )

                // Values and colours are matched by position: correct is green, incorrect is red,
                // unanswered is gray.
                pieChart.setValues(
                    intArrayOf(
                        correctAnswerCount,
                        incorrectAnswerCount,
                        noSelectionCount
                    ), colors
                )

                // Three points per correct answer, minus one per wrong answer, as a percentage
                val answerMark = correctAnswerCount * 3 - incorrectAnswerCount
                // Example: 6 correct, 3 incorrect and 1 unanswered give answerMark 18 − 3 = 15 and
                // totalMark 30, so percent is 50 and "50٪" is shown in green. With no answers at
                // all, 0 / 0f is NaN and toInt() gives 0.
                val totalMark = countTotalQuizAnswer * 3
                val percent = (answerMark / totalMark.toFloat()) * 100
                // The sign is added by hand before the absolute value. toInt() truncates toward
                // zero, so for example −0.5 shows as "0٪" without a minus and takes the neutral
                // colour.
                binding.chartText.text = (if (percent.toInt() < 0) "-" else "") + Math.abs(percent.toInt()).toString() + "٪"
                if (percent.toInt() > 0) {
                    binding.chartText.setTextColor(
                        (ResourcesCompat.getColor(
                            resources,
                            R.color.greenAnswer,
                            null
                        ))
                    )
                } else if (percent.toInt() < 0) {
                    binding.chartText.setTextColor(
                        (ResourcesCompat.getColor(
                            resources,
                            R.color.redAnswer,
                            null
                        ))
                    )
                } else {
                    binding.chartText.setTextColor(
                        (ResourcesCompat.getColor(
                            resources,
                            R.color.cadet,
                            null
                        ))
                    )
                }

                // In the update listener, correct and incorrect are scaled by animatedValue/1000
                // with integer division, and unanswered takes the rest, so the three slices always
                // add up to countTotalQuizAnswer. For example, 500 with 6 correct and 3 incorrect
                // of 10 gives 3, 1 and 6.
                val animator = ValueAnimator.ofInt(1000)
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.addUpdateListener { valueAnimator: ValueAnimator ->
                    val animatedValue =
                        valueAnimator.animatedValue as Int
                    val newCorrect =
                        correctAnswerCount * animatedValue / 1000
                    val newIncorrect =
                        incorrectAnswerCount * animatedValue / 1000
                    pieChart.setValues(
                        intArrayOf(
                            newCorrect,
                            newIncorrect,
                            countTotalQuizAnswer - newCorrect - newIncorrect
                        ), colors
                    )
                }
                animator.setDuration(5000)
            }
        )
    }
}
