/*
 * Shows one day's study plan. The day string comes from the arguments or from the view model's
 * saved state. It is converted to a Gregorian midnight timestamp and used to request the plan,
 * whose LiveData fills a progress chart and a RecyclerView of lesson items. Item callbacks open
 * books, exams, videos or exam reports. Type-1 books and exams first go through hasPackage and
 * videos through checkPayment, and the observers then open the content or show
 * BuyPackageDialogFragment. Checking or unchecking an item inserts or deletes it, and the insert
 * and delete observers reload the day and post true to refreshPlanLevel.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.databinding.FragmentPlanningServiceTodayDetailBinding
import ir.talneto.gajino.model.data.dto.Document
import ir.talneto.gajino.model.data.entity.planning.BookResult
import ir.talneto.gajino.model.data.entity.planning.LessonPlaningItem
import ir.talneto.gajino.model.data.entity.planning.Plan
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment
import ir.talneto.gajino.ui.pdf.ChunkBooksPdfFragment
import ir.talneto.gajino.ui.pdf.PdfNewFragment
import ir.talneto.gajino.ui.planningservice.planningserviceexamreport.PlanningServiceExamReportFragment
import ir.talneto.gajino.ui.quiz.QuizFragment
import ir.talneto.gajino.ui.selfexam.SelfExamViewModel
import ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailViewModel
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.UiUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import saman.zamani.persiandate.PersianDate

class PlanningServiceTodayDetailFragment : Fragment() {

    /**
     * Raw day string in the form "label-Y/M/D". It is lateinit, so it must be set by onCreateView
     * or showLastState before getPlanning runs.
     */
    private lateinit var selectedDay: String
    /**
     * Index into plan.lessonPlaning of the item to show expanded; -1 means none. It is restored
     * from the view model and cleared whenever an item's check state is toggled.
     */
    private var selectedItem: Int = -1
    private lateinit var viewModel: PlanningServiceTodayDetailViewModel
    private lateinit var selfExamViewModel: SelfExamViewModel
    private lateinit var videoServiceViewModel: VideoServiceDetailViewModel
    private lateinit var binding: FragmentPlanningServiceTodayDetailBinding

    /**
     * Item whose button was pressed last. The observers, showBook, startExam and showVideoDialog
     * read it later, so each callback must assign it before triggering them.
     */
    private lateinit var lessonPlanningItem: LessonPlaningItem

    /**
     * Formats the request timestamp as "yyyy-MM-dd HH:mm:ss". Because the calendar is set to
     * midnight, the time part of every formatted value is 00:00:00.
     */
    @SuppressLint("SimpleDateFormat")
    val sdf = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss")


    /**
     * Parses the day string, requests that day's plan and shows the label. For "X-Y/M/D", dayLabel
     * is "X", the Jalali date is Y, M, D and the heading becomes "X" + "Y" with no separator.
     */
    private fun getPlanning(planning: String) {
        val dateArray = planning.split('-')
        val dayLabel: String = dateArray[0]

        // Year, month and day come from the part after the first '-'. A missing part or a
        // non-numeric part throws.
        val dateParts: List<String> = dateArray[1].split('/')
        val year: String = dateArray[1].split('/')[0]

        // convert the Jalali date to Gregorian (year, month, day)
        val gregorianDate = PersianDate().jalali_to_gregorian(dateParts[0].toInt(), dateParts[1].toInt(), dateParts[2].toInt());


        val calendar: Calendar = Calendar.getInstance()
        // Calendar months are zero-based, so the 1-based month from the conversion is reduced by
        // one. Hours, minutes and seconds are set to zero.
        calendar.set(gregorianDate[0], gregorianDate[1] - 1, gregorianDate[2], 0, 0, 0)


        // Grade and user id default to 0 when not stored, and both are narrowed to Int for the
        // request.
        val grade = SettingHelper.getLong(context, SettingHelper.GRADE_FIELD_ID, 0)
        val userId = SettingHelper.getLong(context, SettingHelper.USER_ID, 0)
        val selectedDate = sdf.format(calendar.getTime())
        viewModel.getPlanning(userId.toInt(), grade.toInt(), selectedDate)

        val planningDateText = dayLabel + year
        binding.planningDateTxt.text = planningDateText
    }

    /**
     * Opens the package purchase dialog only while an activity is attached and not finishing.
     * Otherwise it does nothing.
     */
    private fun gotoPackage() {
        activity?.let { it ->
            if (!it.isFinishing) {
                val buyPackageDialog = BuyPackageDialogFragment()
                buyPackageDialog.show(
                    it.supportFragmentManager,
                    "BuyPackageDialogFragment"
                )
            }
        }
    }


    /**
     * Builds a new adapter from the plan each time the plan LiveData emits. After any insert or
     * delete reload, the list is rebuilt from fresh data.
     */
    private fun initRecycler(plan: Plan) {

        val userId = SettingHelper.getLong(context, SettingHelper.USER_ID, 0)
        // Reapplies the restored expansion before the adapter is created, so the previously opened
        // item appears expanded.
        if (selectedItem != -1) {
            plan.lessonPlaning[selectedItem].expanded = true
        }


        // The trailing lambda runs when an item's check state changes. It reads isChecked after
        // the toggle: unchecked deletes the item from the plan and checked inserts it.
        val planningItemsAdapter = PlanningItemRecyclerAdapter(
            requireContext(),
            plan.lessonPlaning,

            ) { i: Int ->
            selectedItem = -1
            val planningItem = plan.lessonPlaning[i]
            val checked = planningItem.isChecked

            if (!checked) {
                viewModel.deleteLessonPlaning(userId.toInt(), planningItem.lessonPlaningId)
            } else {
                viewModel.insertLessonPlaning(userId.toInt(), planningItem.lessonPlaningId)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.planning_lesson_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Stores the expanded index in the view model, so showLastState can restore it when the
        // view is recreated.
        planningItemsAdapter.onExpanded = {
            viewModel.setSelectedItem(it)
        }
        // Type 1 books need a package check first, and the hasPackage observer then calls
        // showBook. Type 2 books open directly. Afterwards the plan backing LiveData is replaced
        // with a new empty instance.
        planningItemsAdapter.onShowBook = {
            lessonPlanningItem = it
            when (it.itemType) {
                1 -> {
                    viewModel.hasPackage()
                }
                2 -> {
                    showBook()
                }
            }

            viewModel._plan = MutableLiveData()
        }
        planningItemsAdapter.onStartExam = {
            lessonPlanningItem = it
            viewModel.hasPackage()
        }
        // Pushes the exam report for the item and saves selectedDay as the state to return to. It
        // then swaps in empty instances of both LiveData backing fields.
        planningItemsAdapter.onShowResultExam = {
            val activity = context as MainActivity?
            activity!!.pushFullFragmentWithoutAnimation(
                PlanningServiceExamReportFragment.newInstance(
                    it
                ), PlanningServiceExamReportFragment::class.java.simpleName
            )
            viewModel.setQueryForSaveState(selectedDay)

            viewModel._hasPackageLiveData = MutableLiveData()
            videoServiceViewModel._paymentRequired = MutableLiveData()

        }
        // The video id is parsed from the URL's last segment, so a URL ending in "/57" gives 57. A
        // non-numeric segment throws. The result arrives through the paymentRequired observer.
        planningItemsAdapter.onShowVideo = {
            lessonPlanningItem = it
            // the video id is the last segment of the media url
            val vId = lessonPlanningItem.mediaUrl.split('/')
            val vlId = vId[vId.size - 1].toInt()
            videoServiceViewModel.checkPayment(vlId)
        }


        requireView().findViewById<RecyclerView>(R.id.planning_lesson_list).apply {
            adapter = planningItemsAdapter
        }


    }


    /**
     * Checks the app's files directory for a cached PDF. Id 0 maps to "0.pdf" and any other id,
     * such as 12, maps to "store_12.pdf".
     */
    private fun isBookDownloaded(id: Int): Boolean {
        val rootPath =
            App.getInstance().baseContext.filesDir.absolutePath
        var name: String = if (id == 0) {
            "" + id
        } else {
            "store_$id"
        }
        name += ".pdf"
        val file = File(rootPath, name)
        return file.exists()

    }


    /**
     * Observers are registered on viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again on each onViewCreated.
     */
    private fun setObservers() {
        viewModel.plan.observe(
            viewLifecycleOwner
        ) { plan ->
            binding.progressBar.visibility = View.GONE
            // Hides the loader and sets the chart to the plan's percentDoing before rebuilding the
            // list.
            binding.chart.setProgress(plan!!.percentDoing.toFloat())
            initRecycler(plan)
        }
        videoServiceViewModel.paymentRequired.observe(
            viewLifecycleOwner
        ) {
            // Only an explicit true opens the purchase dialog. False and null both show the video.
            if (it == true) {
                gotoPackage()
            } else {
                showVideoDialog()
            }
        }

        viewModel.hasPackageLiveData.observe(
            viewLifecycleOwner
        ) {
            // True routes by the last pressed item's type: 1 opens the book and 4 starts the exam.
            // Other types do nothing. False opens the purchase dialog.
            if (it!!) {

                when (lessonPlanningItem.itemType) {

                    1 -> {
                        /* plan item book*/
                        showBook()
                    }

                    4 -> {
                        /* plan item exam*/
                        startExam()
                    }
                }
            } else if (!it) {
                /* go to payment fragment */
                gotoPackage()
            }

        }


        viewModel.insert.observe(
            viewLifecycleOwner
        ) {
            /* reload */
            getPlanning(selectedDay)
            // After the reload is requested, true is posted to the shared companion LiveData.
            refreshPlanLevel.value = true
        }

        viewModel.delete.observe(
            viewLifecycleOwner
        ) {
            /* reload */
            getPlanning(selectedDay)
            refreshPlanLevel.value = true
        }
    }


    /**
     * Opens the PDF for lessonPlanningItem. Type 1 opens a store book by its id. Type 2 first asks
     * the server which document holds the start page. Both LiveData backing fields are then reset.
     */
    private fun showBook() {

        /* the pdf view needs a documentId, so this api is called to get the documentId and start page */

        when (lessonPlanningItem.itemType) {
            1 -> {
                // Store books use the book id as the document id, with documentType 2.
                val bookDocument =
                    Document(lessonPlanningItem.bookId.toLong(), lessonPlanningItem.title)
                bookDocument.documentType = 2
                val colorInFormat = UiUtil.formatColor("f1eff6")
                /*check if store book downloaded*/

                if (isBookDownloaded(lessonPlanningItem.bookId)) {
                    val activity = context as MainActivity?
                    activity!!.pushFullFragmentWithoutAnimation(
                        PdfNewFragment.newInstance(
                            bookDocument, lessonPlanningItem.title, colorInFormat,
                            lessonPlanningItem.bookId, 0, "", lessonPlanningItem.startPage
                        ), PdfNewFragment::class.java.simpleName
                    )

                } else {
                    val activity = context as MainActivity?
                    activity!!.pushFullFragmentWithoutAnimation(
                        ChunkBooksPdfFragment.newInstance(
                            bookDocument, lessonPlanningItem.title, colorInFormat,
                            lessonPlanningItem.startPage, 0, "", lessonPlanningItem.bookId
                        ), ChunkBooksPdfFragment::class.java.simpleName
                    )

                }
            }
            2 -> {
                val userEducationService = UserEducationService.getInstance().webService
                // Requests the document that contains startPage of the book. Only the first result
                // is used. A failed call does nothing and no screen opens.
                userEducationService.getDocumentIdByBookAndPageNo(
                    1, lessonPlanningItem.bookId.toLong(),
                    lessonPlanningItem.startPage.toLong()
                )
                    .enqueue(object :
                        WebResponseCallback<ArrayList<BookResult>?>(App.getInstance()) {
                        override fun onResponse(response: WebResponse<ArrayList<BookResult>?>?) {
                            val data = response!!.result!!
                            val bookDocument =
                                Document(data[0].Id, lessonPlanningItem.title)

                            val fromPage =
                                data[0].FromPageInBook
                            // Converts the book page into a page inside the returned document.
                            // With startPage 120 and FromPageInBook 101, the page is 20.
                            val page: Long =
                                lessonPlanningItem.startPage.toLong() -
                                        fromPage + 1

                            bookDocument.documentType = 1
                            bookDocument.fromPage = page.toInt()
                            // The document URL is the item's pdfUrl base with the document id
                            // appended.
                            bookDocument.url = lessonPlanningItem.pdfUrl + bookDocument.id

                            // Removes a fixed literal from the title, trims it and appends the
                            // item description after a space to form the viewer name.
                            val title =
                                lessonPlanningItem.title.replace(
                                    "(\u0631\u0627\u06cc\u06af\u0627\u0646)",
                                    ""
                                ).trim()
                            val name =
                                "$title " + lessonPlanningItem.description

                            val colorInFormat = UiUtil.formatColor("f1eff6")
                            // Uses the fragment's context, because `this` inside the callback
                            // refers to the anonymous callback object.
                            val activity = this@PlanningServiceTodayDetailFragment.context as MainActivity?
                            activity!!.pushFullFragmentWithoutAnimation(
                                PdfNewFragment.newInstance(
                                    bookDocument, name, colorInFormat, 0, 0, null,
                                    0, fromPage.toInt()
                                ), PdfNewFragment::class.java.simpleName
                            )
                        }

                        override fun onFailure() {}
                    })

            }
        }

        viewModel._hasPackageLiveData = MutableLiveData()
        videoServiceViewModel._paymentRequired = MutableLiveData()
    }

    /**
     * Values kept in the view model override the day taken from arguments and the default item
     * index, so returning from a pushed screen restores the same day and expansion.
     */
    private fun showLastState() {
        /* restore the last selected day and item */
        if (viewModel.getSelectedDay().value != null) {
            selectedDay = viewModel.getSelectedDay().value!!
        }
        if (viewModel.getSelectedItem().value != null) {
            selectedItem = viewModel.getSelectedItem().value!!
        }
    }


    private fun showVideoDialog() {
        val fragmentManager =
            (context as FragmentActivity?)!!.supportFragmentManager
        // mediaStartTime must have the form "H:M:S". For "01:02:03" this gives 3600 + 120 + 3 =
        // 3723 seconds, or 3723000 ms for the dialog.
        val time = lessonPlanningItem.mediaStartTime.split(':')
        val startTime =
            time[0].toInt() * 60 * 60 + time[1].toInt() * 60 + time[2].toInt()
        val startTimeMil = startTime * 1000L
        val dialog = PlanningServiceVideoAlertDialog(
            lessonPlanningItem.mediaUrl, lessonPlanningItem.title,
            startTimeMil
        )
        dialog.show(fragmentManager, "PlanningServiceVideoAlertDialog")

    }

    /**
     * Saves the exam settings for the item's question count and chapters, then waits for the
     * settings id. A positive id is linked to the plan item and opens the quiz for selectedDay.
     */
    private  fun startExam() {
        val userId = SettingHelper.getLong(context, SettingHelper.USER_ID, 0)

        /* before on back from quiz fragment show same selected date and its detail */
        viewModel.setQueryForSaveState(selectedDay)

        selfExamViewModel.updateQuestions(lessonPlanningItem.questionCount)
        selfExamViewModel.saveExamChapterSettingsForPlanningService(lessonPlanningItem.chapterIds)

        selfExamViewModel.saveSettingsLiveData.observe(viewLifecycleOwner){
            if (it > 0) {
                /* set setting Id for selected plan item */
                viewModel.setSettingIdForLessonItem(userId, it, lessonPlanningItem.id)
                val activity = requireActivity() as MainActivity?
                activity!!.pushFullFragment(
                    QuizFragment.newExamInstanceForPlanningService(
                        it, false, selectedDay
                    ), QuizFragment::class.java.simpleName
                )
            }
        }

        viewModel._hasPackageLiveData = MutableLiveData()
        videoServiceViewModel._paymentRequired = MutableLiveData()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The day argument is set only when present. Without it, selectedDay must come from
        // showLastState.
        if (requireArguments().getSerializable("SELECTED_DAY") != null) {
            selectedDay = requireArguments().getString("SELECTED_DAY").toString()
        }
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_planning_service_today_detail,
            container,
            false
        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view models are scoped to this fragment and must exist before showLastState reads
        // saved values.
        viewModel =
            ViewModelProvider(this)[PlanningServiceTodayDetailViewModel::class.java]
        selfExamViewModel = ViewModelProvider(this)[SelfExamViewModel::class.java]
        videoServiceViewModel = ViewModelProvider(this)[VideoServiceDetailViewModel::class.java]
        CommonUtils.setCurrentAnalyticsScreen(
            "PlanningServiceTodayDetailFragment",
            PlanningServiceTodayDetailFragment::class.java
        )
        // Restores state before getPlanning, so the request uses the restored day.
        showLastState()
        // Sets the toolbar title to a fixed string literal.
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text =
            "\u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0637\u0627\u0644\u0639\u0627\u062a\u06cc \u0627\u0645\u0631\u0648\u0632"

        requireView().findViewById<AppCompatImageView>(R.id.img_close)
            .setOnClickListener { requireActivity().onBackPressed() }

        binding.progressBar.visibility = View.VISIBLE
        // The plan request starts before the observers are attached. The plan LiveData delivers
        // its current value once observed.
        getPlanning(selectedDay)
        setObservers()
    }


    companion object {
        /**
         * Process-wide LiveData shared by all instances. This fragment only writes true to it
         * after each insert or delete.
         */
        var refreshPlanLevel: MutableLiveData<Boolean> = MutableLiveData()

        /**
         * Creates the fragment with the day string stored under "SELECTED_DAY", the key that
         * onCreateView reads.
         */
        @JvmStatic
        fun newInstance(selectedDay: String) =
            PlanningServiceTodayDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("SELECTED_DAY", selectedDay)
                }
            }
    }


}
