/*
 * Builds the home dashboard and sends the user from it to the app's other screens. onCreateView
 * creates six fragment-scoped view models. onViewCreated registers LiveData observers on them and
 * then starts the loads, so the UI changes only as results arrive. The results drive an
 * auto-scrolling event carousel, countdowns to the next or running online exam, a
 * planning-progress card, a grid of dynamic tiles, and dialogs for packages, updates, freemium use
 * and rating. Exam countdowns start from the view model's relative time, then restart from the
 * time delivered to processFinish after App.getDateTime(this). Tile taps go through
 * handleDynamicAdapter, and internal links are resolved to fragments or activities by checkUrl.
 */
package ui.dashboard

import android.animation.ArgbEvaluator
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.databinding.FragmentDashboardBinding
import ir.talneto.gajino.interfaces.AsyncResponse
import ir.talneto.gajino.model.data.dto.Auth
import ir.talneto.gajino.model.data.dto.DashBoardBean
import ir.talneto.gajino.model.data.dto.DashBoardBeanItem
import ir.talneto.gajino.model.data.dto.DeskEventSingle
import ir.talneto.gajino.model.data.dto.Document
import ir.talneto.gajino.model.data.dto.RateValue
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.PackageAlertDialog
import ir.talneto.gajino.ui.PackageThreeDaysLeftAlertDialog
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment
import ir.talneto.gajino.ui.bookstore.BookStoreFragment
import ir.talneto.gajino.ui.curriculum.CurriculumFragment
import ir.talneto.gajino.ui.curriculum.CurriculumViewModel
import ir.talneto.gajino.ui.dashboard.DashBoardAdapter
import ir.talneto.gajino.ui.dashboard.DashBoardViewModel
import ir.talneto.gajino.ui.dashboard.DescEventDashboardAdapter
import ir.talneto.gajino.ui.dashboard.WebActivity
import ir.talneto.gajino.ui.dashboard.WebViewActivity
import ir.talneto.gajino.ui.dashboard.WebViewNoTitleActivity
import ir.talneto.gajino.ui.forceupdate.ForceUpdateViewModel
import ir.talneto.gajino.ui.forceupdate.NewUpdateAlertDialog
import ir.talneto.gajino.ui.freemium.FreemiumAlertDialog
import ir.talneto.gajino.ui.journey.JourneyFragment
import ir.talneto.gajino.ui.note.NoteFragment
import ir.talneto.gajino.ui.onlineexam.OnlineExamFragment
import ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel
import ir.talneto.gajino.ui.onlineexam.enter.EnterOnlineExamFragment
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamQuizFragment
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoFragment
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment
import ir.talneto.gajino.ui.pdf.ChunkBooksPdfFragment
import ir.talneto.gajino.ui.pdf.PdfNewFragment
import ir.talneto.gajino.ui.pdf.PdfRecentManager
import ir.talneto.gajino.ui.planningservice.PlanningServiceFragment
import ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail.PlanningServiceTodayDetailFragment
import ir.talneto.gajino.ui.planningservice.planningservicecalendar.PlanningServiceCalendarFragment
import ir.talneto.gajino.ui.planningservice.planningservicecalendar.PlanningServiceCalendarViewModel
import ir.talneto.gajino.ui.profile.editprofile.EditProfileViewModel
import ir.talneto.gajino.ui.profile.invitefriends.InviteFriendsFragment
import ir.talneto.gajino.ui.profile.setting.SettingFragment
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment
import ir.talneto.gajino.ui.selfexam.SelfExamFragment
import ir.talneto.gajino.ui.singlebook.SingleBookFragment
import ir.talneto.gajino.ui.videoservicenew.VideoServiceFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.CustomScaleTransformer
import ir.talneto.gajino.util.FailureDialog
import ir.talneto.gajino.util.ImageLoader
import ir.talneto.gajino.util.MetrixGeneralData
import ir.talneto.gajino.util.UiUtil
import ir.talneto.gajino.util.VersionUtil
import ir.talneto.gajino.widget.CustomCalendarView
import ir.metrix.Metrix
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic
import saman.zamani.persiandate.PersianDate
import ui.profile.editprofile.EditProfileFragment

/**
 * Implements AsyncResponse so that App.getDateTime(this) can hand the current time back through
 * processFinish, which restarts the exam countdowns from it.
 */
class DashboardFragment : BaseFragment(), AsyncResponse {
    /**
     * Holds the online-exam state read across this fragment: nextExam, inProgressExam, hasPackage,
     * hasCandidateCode and registeredInExam. It is also bound to the layout as viewModelDashboard.
     */
    private lateinit var dashboardViewModel: OnlineExamViewModel
    private lateinit var binding: FragmentDashboardBinding
    /**
     * Filled by the getWebViewVideoCourseUrl observer and passed to WebActivity for the
     * "videocourse" link. It stays null until that observer has fired.
     */
    private var url: String? = null
    /**
     * Taken from the Auth singleton when the fragment is built and replaceable through setUser.
     * handleDynamicAdapter reads its jwtToken and imei to fill link placeholders.
     */
    private var user: Auth = Auth.getInstance()
    private lateinit var viewModel: DashBoardViewModel
    private lateinit var eventViewModel: CurriculumViewModel
    private lateinit var planningViewModel: PlanningServiceCalendarViewModel
    /**
     * Index the carousel runnable last scrolled to. It goes up by one each step and wraps to 0
     * from the last index.
     */
    private var eventRecyclerViewPosition: Int = 0
    /**
     * Cards the scroll listeners look up by adapter position. It is replaced on every initEventRv
     * call, so listeners added only once still read the current list.
     */
    private var eventCards: List<DeskEventSingle?> = emptyList()
    /**
     * Reset in onDestroyView so that the carousel of a recreated view gets its own listeners
     * again.
     */
    private var eventsListenersAdded = false
    /**
     * Runs the carousel's self-reposting runnable on the looper of the thread that built the
     * fragment. All its callbacks are cleared in initEventRv and onDestroyView.
     */
    private val eventsHandler = Handler()
    /**
     * Shared evaluator used by interpolate to blend card colours while the carousel scrolls.
     */
    private val mEvaluator: ArgbEvaluator = ArgbEvaluator()
    /**
     * Countdown to the next exam's start. Every code path here cancels the previous instance
     * before assigning a new one, so only one of them ticks.
     */
    private var timer: CountDownTimer? = null
    /**
     * Countdown to the end of the running exam. It is restarted only from processFinish.
     */
    private var inProgressTimer: CountDownTimer? = null
    private lateinit var editProfileViewModel: EditProfileViewModel
    private lateinit var forceUpdateViewModel: ForceUpdateViewModel

    /**
     * Limits the expired-package dialog to one showing per fragment instance. The value is not
     * persisted, so a new fragment can show the dialog again.
     */
    private var isShowPackageDialog = false

    /**
     * Assigned only inside integrateInApp's success branch, right before it is used.
     */
    private lateinit var reviewInfo: ReviewInfo
    private lateinit var manager: ReviewManager


    /**
     * Reports the user type to the backend for as long as the stored flag is false. The flag is
     * set only in the userTypeForMarket observer, after the view model reports success, so failed
     * attempts are retried on the next view creation.
     */
    private fun addUserTypeForGooglePlay() {
        if (!SettingHelper.getBoolean(
                requireActivity(),
                SettingHelper.ADD_USER_TYPE_FOR_GOOGLEPLAY,
                false
            )
        ) {
            editProfileViewModel.addUserToMarket(1)
        }

    }


    /**
     * Resolves an internal link string to a destination. A null link or an unknown string does
     * nothing. Most branches remove this fragment and replace the container (the id of this view's
     * parent) with the target fragment, on the back stack so that Back returns here. Some branches
     * also call setActivateMenuID to highlight a bottom-menu item: 0 for the bookshelf, 1 for
     * online exams, 3 for self exam, 4 for the curriculum. requireView() means this must run while
     * the view exists.
     */
    private fun checkUrl(deskEventSingle: DeskEventSingle) {
        if (deskEventSingle.deskEventLink == null) {
            return
        }

        when (deskEventSingle.deskEventLink) {

            "ebooklibrary/booklibrary" -> {

                val bookShelfFragment = BookShelfFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        bookShelfFragment,
                        "BookShelfFragment"
                    )
                    .addToBackStack(null)
                    .commit()
                (activity as MainActivity).setActivateMenuID(0)
            }

            "library/desk" -> {
                val curriculumFragment = CurriculumFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        curriculumFragment,
                        "CurriculumFragment"
                    )
                    .addToBackStack(null)
                    .commit()
                (activity as MainActivity).setActivateMenuID(4)
            }

            "journey" -> {
                val journeyFragment = JourneyFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        journeyFragment,
                        "JourneyFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            "ebooklibrary/bookstore" -> {

                val bookStoreFragment = BookStoreFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        bookStoreFragment,
                        "BookStoreFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            "profile/setting/update" -> {
                val settingFragment = SettingFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        settingFragment,
                        "SettingFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            "selfexam/selectbook" -> {
                val selfExamFragment = SelfExamFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        selfExamFragment,
                        "SelfExamFragment"
                    )
                    .addToBackStack(null)
                    .commit()
                (activity as MainActivity).setActivateMenuID(3)
            }

            "profile/package" -> {
                // Shown as a dialog over the dashboard; unlike most branches, it does not replace
                // this fragment.
                val buyPackageDialogFragment = BuyPackageDialogFragment()
                buyPackageDialogFragment.show(requireActivity().supportFragmentManager, "BuyPackageDialogFragment")
            }

            "contactus" -> {

                // Both "contactus" and "profile/contactus" lead to TicketsFragment.
                val contactUsFragment = TicketsFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        contactUsFragment,
                        "TicketsFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            "onlineexam" -> {
                val onlineExamFragment = OnlineExamFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        onlineExamFragment,
                        "OnlineExamFragment"
                    )
                    .addToBackStack(null)
                    .commit()
                (activity as MainActivity).setActivateMenuID(1)
            }

            "profile/customerreference" -> {
                val inviteFriendsFragment = InviteFriendsFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        inviteFriendsFragment,
                        "InviteFriendsFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            "examnight" -> {
                val onlineExamVideoFragment = OnlineExamVideoFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        onlineExamVideoFragment,
                        "OnlineExamVideoFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            "profile/editprofile" -> {

                val editProfileFragment = EditProfileFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        editProfileFragment,
                        "EditProfileFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            "profile/contactus" -> {

                val contactUsFragment = TicketsFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        contactUsFragment,
                        "TicketsFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            "videocourse" -> {
                // Passes the URL cached from getWebViewVideoCourseUrl, which is null if that
                // response has not arrived yet.
                startActivity(
                    Intent(
                        context,
                        WebActivity::class.java
                    ).putExtra("videoUrl", url)
                )
            }

            "notebook" -> {
                val noteFragment = NoteFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        noteFragment,
                        "NoteFragment"
                    ).addToBackStack(null)
                    .commit()
            }

            "ebooklibrary/bookdetail" -> {

                val singleBookFragment = SingleBookFragment()
                val fragmentManager: FragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().remove(this@DashboardFragment)
                    .replace(
                        (requireView().parent as ViewGroup).id,
                        singleBookFragment,
                        "SingleBookFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * Runs on every return to the screen. It records the analytics screen, re-evaluates the
     * package banner and re-fetches the active exam, whose result reaches the nextExam and
     * inProgressExam observers.
     */
    override fun onResume() {
        super.onResume()
        CommonUtils.setCurrentAnalyticsScreen(
            "Dashboard",
            OnlineExamFragment::class.java
        )

        showAlertPackage()

        dashboardViewModel.getActiveExam()
    }

    private fun showGuide() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through data binding so the layout can bind to the view model set below. The
        // view is attached later by the fragment manager, not here.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_dashboard,
            container,
            false
        )

        // ViewModelProvider(this) scopes every model to this fragment, so each survives
        // configuration changes together with it.
        dashboardViewModel =
            ViewModelProvider(this).get(OnlineExamViewModel::class.java)

        viewModel = ViewModelProvider(this).get(DashBoardViewModel::class.java)
        eventViewModel = ViewModelProvider(this).get(CurriculumViewModel::class.java)
        planningViewModel = ViewModelProvider(this).get(PlanningServiceCalendarViewModel::class.java)
        editProfileViewModel = ViewModelProvider(this).get(EditProfileViewModel::class.java)
        forceUpdateViewModel = ViewModelProvider(this).get(ForceUpdateViewModel::class.java)

        // Setting lifecycleOwner lets LiveData expressions in the layout update automatically
        // while the view is alive.
        binding.viewModelDashboard = dashboardViewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Wires clicks, registers every observer and then triggers the loads whose results those
     * observers render. It finishes with the freemium check.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showGuide()

        // Selecting these text views and enabling horizontal scrolling lets long text scroll
        // inside them when the layout asks for marquee ellipsizing.
        requireView().findViewById<TextView>(R.id.text_exam_online).isSelected = true
        requireView().findViewById<TextView>(R.id.text_exam_online).setHorizontallyScrolling(true)

        requireView().findViewById<TextView>(R.id.service_text).isSelected = true
        requireView().findViewById<TextView>(R.id.service_text).setHorizontallyScrolling(true)

        // Global AppCompat switch that allows vector drawables to be loaded from resources in
        // places such as compound drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        onClick()

        // Shared LiveData on PlanningServiceTodayDetailFragment. When it emits true, refresh()
        // re-requests today's planning info.
        PlanningServiceTodayDetailFragment.refreshPlanLevel.observe(viewLifecycleOwner) {
            if (it == true) {
                refresh()
            }
        }

        // A null or empty list hides both the carousel and its timer container. Otherwise both are
        // shown and initEventRv rebuilds the carousel for the new list.
        eventViewModel.events.observe(viewLifecycleOwner) { events ->

            val isHide = events.isNullOrEmpty()
            if (isHide) {
                binding.eventsRecyclerView.visibility = View.GONE
                binding.relativeTimer.visibility = View.GONE
            } else {
                binding.eventsRecyclerView.visibility = View.VISIBLE
                binding.relativeTimer.visibility = View.VISIBLE
                initEventRv(events)
            }
        }

        // The last opened book's cover is shown only if both its title and image address are
        // stored. The same image goes into three views, and the continue label is set; otherwise
        // the layout keeps its defaults.
        val pdfRecentManager = PdfRecentManager()
        val recentWatchedBook = pdfRecentManager.getRecentWatchedBook(requireContext())
        if (recentWatchedBook.bookTitle != null && recentWatchedBook.imgAddress != null) {
            ImageLoader.load(
                CommonUtils.getImageUrl(recentWatchedBook.imgAddress),
                requireView().findViewById(R.id.imgBookRight),
                resources.getDimension(R.dimen._8sdp)
            )
            ImageLoader.load(
                CommonUtils.getImageUrl(recentWatchedBook.imgAddress),
                requireView().findViewById(R.id.imgBookLeft),
                resources.getDimension(R.dimen._8sdp)
            )
            ImageLoader.load(
                CommonUtils.getImageUrl(recentWatchedBook.imgAddress),
                requireView().findViewById(R.id.image1),
                resources.getDimension(R.dimen._8sdp)
            )
            requireView().findViewById<ImageView>(R.id.imgBookLeft).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imgBookRight).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.continue_text1)
                .text = getString(R.string.continue_reading)
        }


        // Non-null values open the expired-package dialog once per fragment instance. Its buy
        // button checks that the activity still exists and is not finishing before it opens the
        // purchase dialog.
        eventViewModel.expiredPackage.observe(viewLifecycleOwner) { expiredPackage ->
            expiredPackage?.let {

                if (!isShowPackageDialog) {
                    PackageAlertDialog(
                        title = "اشتراک ${expiredPackage.packageTitle} شما به پایان رسید!",
                        subtitle = "هنوز 5000 کتاب خوانده نشده، 2000 ویدیو آموزشی دیده نشده و کلی آزمون آنلاین پیش روت داری!",
                        lottiFileName = "sad_star.json",
                        buttonText = "خرید اشتراک",
                        onPositiveButtonClickListener = {
                            if (activity != null && !requireActivity().isFinishing) {
                                BuyPackageDialogFragment().show(
                                    parentFragmentManager,
                                    "BuyPackageDialogFragment"
                                )
                            }

                        },
                        showCancelButton = true

                    ).show(parentFragmentManager, "PackageAlertDialog")
                    isShowPackageDialog = true
                }
            }
        }

        // A null exam hides the countdown. An exam with a start date shows it and starts a local
        // countdown from timeToStartExam. A non-null exam without a start date leaves the
        // visibility as it was. On every emission, the time is requested again so that
        // processFinish can restart the countdown from the delivered time.
        dashboardViewModel.nextExam.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.happeningFromDate != null) {
                    binding.timerLayout.visibility = View.VISIBLE
                    setTimerForExam()
                }
            } else {
                binding.timerLayout.visibility = View.GONE
            }
            App.getInstance().getDateTime(this)
        }

        // Only an explicit false opens the purchase dialog, on App's current activity rather than
        // this fragment's host. Nothing happens if that activity is absent or finishing.
        dashboardViewModel.hasPackage.observe(viewLifecycleOwner) {
            if (it == false) {
                val currentActivity = App.getInstance().currentActivity
                if (currentActivity != null) {
                    val buyPackage = BuyPackageDialogFragment()
                    if (!currentActivity.isFinishing) {
                        buyPackage.show(currentActivity.supportFragmentManager, "BuyPackageDialogFragment")
                    }
                }
            }
        }
        dashboardViewModel.hasCandidateCode.observe(viewLifecycleOwner) {
            it?.let {
                checkUserCodeAndTerms(it)
            }
        }
        // true re-runs the code and terms check with whatever hasCandidateCode holds now; null
        // there leads to the failure dialog. false reports the non-registration to the view model,
        // and null does nothing.
        dashboardViewModel.registeredInExam.observe(viewLifecycleOwner) {
            if (it == true) {
                checkUserCodeAndTerms(dashboardViewModel.hasCandidateCode.value)
            } else if (it == false) {
                dashboardViewModel.userNotRegistered()
            }
        }

        // The rating dialog needs two signals: the enabling flag, then isHasRate, both true. Only
        // after the first is true is the second observed.
        viewModel.isEnableRateShow().observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.isHasRate().observe(viewLifecycleOwner) { rate ->
                    if (rate == true) {
                        rateMarket()
                    }
                }
            }
        }

        viewModel.getWebViewVideoCourseUrl().observe(viewLifecycleOwner) { response ->
            url = response
        }

        // Each non-null dashboard rebuilds the tile grid from scratch.
        viewModel.getDashboard().observe(viewLifecycleOwner) { it ->
            it?.let {
                dynamicAdapter(it)
            }
        }

        // Starts the loads; their results reach the observers registered above.
        eventViewModel.checkUserPackageInfo()
        dashboardViewModel.getExamList()
        viewModel.setDynamicDashboard()
        viewModel.getAppSettings()
        eventViewModel.getEventsForGradeField()
        // This may run before the observer below is registered. That is harmless, because LiveData
        // delivers its latest value to a new observer.
        addUserTypeForGooglePlay()
        // On success, the flag is stored so the report is not sent again, and the events for the
        // grade field are reloaded.
        editProfileViewModel.userTypeForMarket.observe(viewLifecycleOwner) {
            if (it) {
                SettingHelper.putBoolean(
                    requireContext(),
                    SettingHelper.ADD_USER_TYPE_FOR_GOOGLEPLAY,
                    true
                )
                eventViewModel.getEventsForGradeField()
            }
        }

        // A non-null result shows the planning card with its percentage and status texts.
        // invalidate() requests a redraw of the chart after its progress changes; null hides the
        // card.
        getPlanningInfo()
        planningViewModel.planningInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                requireView().findViewById<ConstraintLayout>(R.id.planning_service).visibility =
                    View.VISIBLE
                binding.progressLevel.setProgress(it.percentDoing.toFloat())
                binding.progressLevel.progressChart.invalidate()
                binding.planingProgressStatusTitle.text = it.planingProgresStatusTitle
                binding.planingProgresStatusSubTitle.text = it.planingProgresStatusSubTitle
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.planning_service).visibility =
                    View.GONE
            }
        }

        // A newer version shows the update dialog, sets HAS_UPDATE and clears NEW_UPDATE_DETAIL.
        // Otherwise HAS_UPDATE is cleared, and the dialog is still shown whenever
        // NEW_UPDATE_DETAIL reads false, including its default. This file only ever writes false
        // to that key.
        forceUpdateViewModel.getSoftwareUpdateInfoLastVersion()
        forceUpdateViewModel.lastUpdate.observe(viewLifecycleOwner) {
            if (it != null) {
                if (VersionUtil.hasNewUpdate(it.version)) {
                    NewUpdateAlertDialog(it).show(
                        parentFragmentManager,
                        "NewUpdateAlertDialog"
                    )
                    SettingHelper.putBoolean(
                        requireActivity(),
                        SettingHelper.HAS_UPDATE,
                        true
                    )
                    SettingHelper.putBoolean(
                        requireActivity(),
                        SettingHelper.NEW_UPDATE_DETAIL,
                        false
                    )
                } else {
                    SettingHelper.putBoolean(
                        requireActivity(),
                        SettingHelper.HAS_UPDATE,
                        false
                    )
                    if (!SettingHelper.getBoolean(
                            requireActivity(),
                            SettingHelper.NEW_UPDATE_DETAIL,
                            false
                        )
                    ) {
                        NewUpdateAlertDialog(it).show(
                            parentFragmentManager,
                            "NewUpdateAlertDialog"
                        )
                    }
                }
            }
        }

        showFreemiumUserModel()
    }

    /**
     * Returns at once when FREEMIUM_USER_MODAL is stored as true; this file only reads that key.
     * Otherwise it chains three steps: getHadPackage, then an isFreemium value of true, which
     * stores FREEMIUM_USER and requests the usage figures. A non-null usage value then opens
     * FreemiumAlertDialog, whose action leads to goToPackage.
     */
    private fun showFreemiumUserModel() {

        if (SettingHelper.getBoolean(
                requireActivity(),
                SettingHelper.FREEMIUM_USER_MODAL,
                false
            )
        ) {
            return
        }
        viewModel.getHadPackage()
        viewModel.isFreemium().observe(viewLifecycleOwner) { response ->
            if (response == true) {
                SettingHelper.putBoolean(
                    requireActivity(),
                    SettingHelper.FREEMIUM_USER,
                    true
                )
                viewModel.getFreemiumItemUserUsage()
            }
        }

        viewModel.getFreemiumItemUsage().observe(viewLifecycleOwner) {
            it?.let {
                FreemiumAlertDialog(freemiumItemUsage = it) {
                    goToPackage()
                }.show(
                    parentFragmentManager,
                    "FreemiumAlertDialog"
                )
            }
        }

    }

    /**
     * Opens the purchase dialog only while the host activity exists and is not finishing.
     */
    private fun goToPackage() {
        activity?.let {
            if (!it.isFinishing) {
                BuyPackageDialogFragment().show(
                    activity?.supportFragmentManager!!,
                    "BuyPackageDialogFragment"
                )
            }
        }
    }

    /**
     * Steps a dialog through a series of layouts. An index inside the array swaps the content, and
     * any index at or past the end dismisses the dialog. For example, with three layouts, index 3
     * dismisses.
     */
    private fun goNextPopup(index: Int, layouts: IntArray, dialog: Dialog) {
        if (index >= layouts.size) {
            dialog.dismiss()
        } else {
            dialog.setContentView(layouts[index])
        }
    }

    /**
     * Asks for the planning info of the calendar's selected day. selectedDate is split at '-': the
     * first part is used as the label, and the second is a Jalali year/month/day split at '/'.
     * jalali_to_gregorian returns year, month and day with a 1-based month. Calendar's month is
     * 0-based, hence the minus one: Gregorian month 3 becomes index 2. The indexed set fixes hour,
     * minute and second to 0, so the formatted value reads like "yyyy-MM-dd 00:00:00".
     */
    private fun getPlanningInfo() {
        val selectedDate =
            CustomCalendarView(
                requireContext()
            ).selectedDate
        val dateFormat = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss")
        val date = selectedDate.split('-').toTypedArray()
        val pDate = date[0]
        val persianDateParts = date[1].split('/').toTypedArray()
        val persianDate = PersianDate()
        val gregorianDate =
            persianDate.jalali_to_gregorian(persianDateParts[0].toInt(), persianDateParts[1].toInt(), persianDateParts[2].toInt())
        val calendar = Calendar.getInstance()
        calendar[gregorianDate[0], gregorianDate[1] - 1, gregorianDate[2], 0, 0] =
            0

        // Both ids default to 0 when they are not stored, and they are narrowed from Long to Int
        // for the request.
        val fieldId = SettingHelper.getLong(context, SettingHelper.GRADE_FIELD_ID, 0)
        val userId = SettingHelper.getLong(context, SettingHelper.USER_ID, 0)

        planningViewModel.getPlanningInfo(
            userId.toInt(),
            fieldId.toInt(),
            dateFormat.format(calendar.time)
        )
        binding.planingDateTxt.text = "برنامه مطالعاتی روز ($pDate) "
    }

    /**
     * Receives the time requested through App.getDateTime(this). A null time simply requests it
     * again. Otherwise each countdown is rebuilt from the gap between that time and the exam's
     * start or end. For example, a start of 10:00:00 against a time of 09:58:30 gives 90,000 ms,
     * shown as 00 days 00:01:30. The next exam is driven by ProcessFinishTimer and the running
     * exam by InProgressTimer, each replacing its predecessor.
     */
    override fun processFinish(time: Date?) {
        if (time != null) {
            if (dashboardViewModel.nextExam.value != null
                && !dashboardViewModel.nextExam.value?.happeningFromDate.isNullOrEmpty()
            ) {
                timer?.cancel()
                val from = dashboardViewModel.nextExam.value!!.happeningFromDate
                val fromDate = convertStringToDate(from)

                var remTime: Long = 0
                // When the given time is already past the start, remTime stays 0. A CountDownTimer
                // with no time left calls onFinish as soon as it starts, which here reloads the
                // active exam.
                if (time.after(fromDate)) remTime
                else remTime = fromDate.time - time.time

                timer = ProcessFinishTimer(remTime, this).start()
            }

            if (dashboardViewModel.inProgressExam.value != null
                && !dashboardViewModel.inProgressExam.value?.happeningToDate.isNullOrEmpty()
            ) {
                inProgressTimer?.cancel()
                val to = dashboardViewModel.inProgressExam.value!!.happeningToDate
                val toDate = convertStringToDate(to)

                // Same rule for the end time: a time at or past the end leaves 0, and the
                // in-progress timer finishes at once.
                var remTime: Long = 0
                if (time.after(toDate)) remTime
                else remTime = toDate.time - time.time

                inProgressTimer = InProgressTimer(remTime, this).start()
            }
        } else {
            App.getInstance().getDateTime(this)
        }
    }

    /**
     * Parses server timestamps without a zone, so they are read in the device's default time zone.
     * Text that does not parse falls back to the current moment, which makes the computed
     * remaining time about zero.
     */
    private fun convertStringToDate(s: String): Date {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        return try {
            sdf.parse(s)
        } catch (e: ParseException) {
            getCurrentDate()
        }
    }

    private fun getCurrentDate(): Date {
        return Date()
    }

    /**
     * Splits milliseconds into whole days, hours, minutes and seconds, each zero-padded to two
     * digits. For example, 93,784,000 ms gives 01, 02, 03 and 04. A value of 100 days or more
     * prints all of its digits.
     */
    fun showNextExamTimer(remainTime: Long) {
        val days = remainTime / (1000 * 60 * 60 * 24)
        val hours = remainTime / (1000 * 60 * 60) % 24
        val minutes = remainTime / (1000 * 60) % 60
        val seconds = remainTime / 1000 % 60

        binding.timerDaysText.text = String.format("%02d", days)
        binding.timerHoursText.text = String.format("%02d", hours)
        binding.timerMinutesText.text = String.format("%02d", minutes)
        binding.timerSecondsText.text = String.format("%02d", seconds)
    }

    /**
     * Starts the local countdown from timeToStartExam, which is read as an optional "days." prefix
     * and then hours:minutes:seconds with an optional fraction. "2.03:04:05.678" gives
     * ((2·24+3)·60+4)·60+5 = 183,845 s = 183,845,000 ms. "03:04:05" gives 11,045,000 ms. The
     * string must have at least three colon-separated numeric parts, and the fraction is dropped.
     */
    private fun setTimerForExam() {
        if (dashboardViewModel.nextExam.value != null
            && !dashboardViewModel.nextExam.value?.happeningFromDate.isNullOrEmpty()
        ) {
            timer?.cancel()

            val time = dashboardViewModel.nextExam.value!!.timeToStartExam
            val timeArr = time.split(':').toTypedArray()

            var day = 0L
            var hour = 0L
            if (timeArr[0].contains('.')) {
                day = timeArr[0].split('.')[0].toLong()
                hour = timeArr[0].split('.')[1].toLong()
            } else {
                hour = timeArr[0].toLong()
            }
            val minutes: Long = timeArr[1].toLong()
            val seconds: Long = timeArr[2].split('.')[0].toLong()

            val total = (((day * 24 + hour) * 60 + minutes) * 60 + seconds) * 1000
            timer = ExamCountDownTimer(total, this).start()
        }
    }

    /**
     * Rebuilds the event carousel for a new list. Each card is 76.5% of the device width: 1080 px
     * gives 826 px. The adapter is replaced on each call, while the scroll and item listeners are
     * added only once per view and read eventCards. The auto-scroll runnable is restarted below.
     */
    private fun initEventRv(cardItems: List<DeskEventSingle?>) {
        eventCards = cardItems
        val wm = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val deviceWidth = UiUtil.getDeviceWidth(wm).toDouble()
        val dashboardPagerAdapter =
            DescEventDashboardAdapter(
                activity,
                cardItems,
                (deviceWidth * .765).toInt()
            )

        binding.eventsRecyclerView.adapter = dashboardPagerAdapter
        binding.eventsRecyclerView.setOrientation(DSVOrientation.HORIZONTAL)
        binding.eventsRecyclerView.setSlideOnFling(true)
        binding.eventsRecyclerView.setItemTransformer(CustomScaleTransformer())
        // The listeners are added once per view and read the latest cards.
        if (!eventsListenersAdded) binding.eventsRecyclerView.addScrollStateChangeListener(object :
            DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
            override fun onScroll(
                scrollPosition: Float,
                currentPosition: Int,
                newPosition: Int,
                currentHolder: RecyclerView.ViewHolder?,
                newCurrent: RecyclerView.ViewHolder?
            ) {
                if (currentHolder == null || newCurrent == null) return
                // Scroll direction does not matter: the absolute progress from 0 to 1 fades the
                // leaving card from its own colour to grey and the arriving card from grey to its
                // colour. Halfway, both are an even blend.
                val positiveProgress = Math.abs(scrollPosition)
                currentHolder.itemView.background.setColorFilter(
                    interpolate(
                        positiveProgress,
                        UiUtil.formatColor(eventCards[currentPosition]?.colorCode),
                        Color.parseColor("#c7c7c7")
                    ), PorterDuff.Mode.SRC_IN
                )
                newCurrent.itemView.background.setColorFilter(
                    interpolate(
                        positiveProgress,
                        Color.parseColor("#c7c7c7"),
                        UiUtil.formatColor(eventCards[newPosition]?.colorCode)
                    ), PorterDuff.Mode.SRC_IN
                )
            }

            override fun onScrollStart(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {

            }

            override fun onScrollEnd(
                currentItemHolder: RecyclerView.ViewHolder,
                adapterPosition: Int
            ) {
            }
        })

        // When a card settles in the centre, its background gets the card's colour code parsed
        // directly.
        if (!eventsListenersAdded) binding.eventsRecyclerView.addOnItemChangedListener { viewHolder, adapterPosition ->

            viewHolder?.itemView?.background?.setColorFilter(
                Color.parseColor(eventCards[adapterPosition]?.colorCode),
                PorterDuff.Mode.SRC_IN
            )

        }

        eventsListenersAdded = true

        // Moves the event carousel to the next item every 3 seconds, wrapping around at the end.
        // A new list replaces the earlier list's runnable, and the view's end removes it.
        val handler = eventsHandler
        // Removing everything pending keeps a single loop alive when a new list arrives. The first
        // run is posted with no delay, so the carousel moves one step immediately. With four
        // cards, the position runs 0→1→2→3→0.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (eventRecyclerViewPosition >= dashboardPagerAdapter.itemCount - 1) {
                    eventRecyclerViewPosition = 0
                } else eventRecyclerViewPosition += 1
                binding.eventsRecyclerView.smoothScrollToPosition(
                    eventRecyclerViewPosition
                )
                // Reposts itself every 3000 ms. Only removeCallbacksAndMessages on eventsHandler
                // stops the loop.
                handler.postDelayed(this, 3000)
            }

        }, 0)
    }

    /**
     * ArgbEvaluator.evaluate returns Any, so the blended colour is cast back to Int. A fraction of
     * 0 yields startValue and 1 yields endValue.
     */
    @Suppress("UNCHECKED_CAST")
    private fun interpolate(
        fraction: Float,
        startValue: Int,
        endValue: Int
    ): Int {
        return mEvaluator.evaluate(fraction, startValue, endValue) as Int
    }

    /**
     * Called when refreshPlanLevel emits true; it re-requests today's planning info for the card.
     */
    fun refresh() {
        getPlanningInfo()
    }

    /**
     * Checks only whether the full PDF exists in the app's files directory. Id 0 maps to "0.pdf",
     * and any other id such as 42 maps to "store_42.pdf".
     */
    private fun isBookDownloaded(gradeFieldId: Int): Boolean {
        val dir =
            App.getInstance().baseContext.filesDir.absolutePath
        var fileName = ""
        fileName += if (gradeFieldId == 0) {
            "$gradeFieldId"
        } else {
            "store_$gradeFieldId"
        }
        fileName += ".pdf"

        return File(dir, fileName).exists()
    }

    /**
     * Called by the exam timers when they finish. The refetched exam re-runs the nextExam
     * observer, which starts the next countdown.
     */
    fun reload() {
        dashboardViewModel.getActiveExam()
    }

    fun getUser(): Auth {
        return this.user
    }

    fun getTimer(): CountDownTimer? {
        return this.timer
    }

    /**
     * Assigning here does not cancel the timer it replaces.
     */
    fun setTimer(timer: CountDownTimer?) {
        this.timer = timer
    }

    fun setUser(user: Auth) {
        this.user = user
    }

    /**
     * Clears the carousel's runnable so it no longer scrolls a view that is gone. Resetting the
     * flag lets the next view's carousel attach its listeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        eventsListenersAdded = false
        eventsHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Wires the dashboard's fixed cards. The planning card opens the intro until
     * PLANNING_SERVICE_FIRST_PAGE is stored as true, and the calendar after that. The library card
     * resumes the last book or opens the library. The video card sends two analytics events before
     * opening the video service. The self-exam and countdown cards replace this fragment and
     * update the highlighted menu item. The new-services card opens a transparent, cancelable
     * dialog that its button closes.
     */
    private fun onClick() {

        requireView().findViewById<ConstraintLayout>(R.id.planning_service).setOnClickListener {
            val planningIntroSeen = SettingHelper.getBoolean(
                requireActivity(),
                SettingHelper.PLANNING_SERVICE_FIRST_PAGE,
                false
            )
            if (!planningIntroSeen)
                (requireActivity() as MainActivity).showFullFragment(
                    PlanningServiceFragment(), PlanningServiceFragment::class.java.simpleName
                )
            else
                (requireActivity() as MainActivity).pushFullFragment(
                    PlanningServiceCalendarFragment(),
                    PlanningServiceCalendarFragment::class.java.simpleName
                )
        }

        requireView().findViewById<RelativeLayout>(R.id.relative_library).setOnClickListener {
            libraryBooksClicked()
        }
        requireView().findViewById<RelativeLayout>(R.id.relative_progress).setOnClickListener {
            Metrix.newEvent("", MetrixGeneralData().getMetrixGeneralData(requireContext()))
            MetrixGeneralData.newInstance().sendEventForMetrix("","", requireContext())
            (requireActivity() as MainActivity).showFullFragment(
                VideoServiceFragment(), VideoServiceFragment::class.java.simpleName
            )
        }

        requireView().findViewById<RelativeLayout>(R.id.relative_self).setOnClickListener {
            val selfExamFragment = SelfExamFragment()
            val fragmentManager: FragmentManager =
                requireActivity().supportFragmentManager
            fragmentManager.beginTransaction().remove(this@DashboardFragment)
                .replace(
                    (requireView().parent as ViewGroup).id,
                    selfExamFragment,
                    "SelfExamFragment"
                )
                .addToBackStack(null)
                .commit()
            (activity as MainActivity).setActivateMenuID(3)
        }

        requireView().findViewById<LinearLayout>(R.id.timerLayout).setOnClickListener {
            val onlineExamFragment = OnlineExamFragment()
            val fragmentManager: FragmentManager =
                requireActivity().supportFragmentManager
            fragmentManager.beginTransaction().remove(this@DashboardFragment)
                .replace(
                    (requireView().parent as ViewGroup).id,
                    onlineExamFragment,
                    "OnlineExamFragment"
                )
                .addToBackStack(null)
                .commit()
            (activity as MainActivity).setActivateMenuID(1)
        }

        requireView().findViewById<LinearLayout>(R.id.new_service).setOnClickListener {

            val newServicesDialog = Dialog(requireContext())
            newServicesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            newServicesDialog.setCancelable(true)
            newServicesDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            newServicesDialog.setContentView(R.layout.new_services_layout)

            newServicesDialog.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                newServicesDialog.dismiss()
            }
            newServicesDialog.show()

        }

    }

    companion object {
        @JvmStatic
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }

    /**
     * Refreshes the last-book covers after this view exists, for example when the user comes back
     * from reading. Unlike onViewCreated, it first checks that image1 is found and does not change
     * the side images' visibility.
     */
    fun updateRecentBook() {
        val pdfRecentManager = PdfRecentManager()
        val recentWatchedBook = pdfRecentManager.getRecentWatchedBook(requireContext())
        if (recentWatchedBook.bookTitle != null && recentWatchedBook.imgAddress != null) {
            if (requireView().findViewById<ImageView>(R.id.image1) != null) {
                ImageLoader.load(
                    CommonUtils.getImageUrl(recentWatchedBook.imgAddress),
                    requireView().findViewById(R.id.imgBookRight),
                    resources.getDimension(R.dimen._8sdp)
                )
                ImageLoader.load(
                    CommonUtils.getImageUrl(recentWatchedBook.imgAddress),
                    requireView().findViewById(R.id.imgBookLeft),
                    resources.getDimension(R.dimen._8sdp)
                )
                ImageLoader.load(
                    CommonUtils.getImageUrl(recentWatchedBook.imgAddress),
                    requireView().findViewById(R.id.image1),
                    resources.getDimension(R.dimen._8sdp)
                )

                requireView().findViewById<TextView>(R.id.continue_text1)
                    .text = getString(R.string.continue_reading)
            }
        }
    }

    /**
     * Resumes the last opened book when its title, image and cover view are all present; otherwise
     * it switches the host to library navigation. A fully downloaded PDF opens in PdfNewFragment,
     * and any other book opens in ChunkBooksPdfFragment. Both get a Document built from the
     * grade-field id with documentType 2, plus the stored page number.
     */
    private fun libraryBooksClicked() {
        val pdfRecentManager = PdfRecentManager()
        val recentWatchedBook = pdfRecentManager.getRecentWatchedBook(requireContext())
        if (recentWatchedBook.bookTitle != null && recentWatchedBook.imgAddress != null
            && requireView().findViewById<ImageView>(R.id.image1) != null
        ) {
            val color = UiUtil.formatColor("")
            val document = Document(
                recentWatchedBook.bookLibraryGradeFieldId.toLong(),
                recentWatchedBook.bookTitle
            )
            document.documentType = 2

            if (isBookDownloaded(recentWatchedBook.bookLibraryGradeFieldId)) {
                val pdfNewFragment = PdfNewFragment.newInstance(
                    document,
                    recentWatchedBook.bookTitle!!, color,
                    recentWatchedBook.bookLibraryGradeFieldId, 0,
                    recentWatchedBook.imgAddress,
                    recentWatchedBook.pageNumber
                )
                (this.getContext() as MainActivity).pushFullFragment(
                    pdfNewFragment,
                    PdfNewFragment::class.java.simpleName
                )
            } else {
                val chunkFrag = ChunkBooksPdfFragment.newInstance(
                    document, recentWatchedBook.bookTitle!!,
                    color, recentWatchedBook.pageNumber, 0,
                    recentWatchedBook.imgAddress!!,
                    recentWatchedBook.bookLibraryGradeFieldId
                )
                (requireContext() as MainActivity).pushFullFragment(
                    chunkFrag,
                    ChunkBooksPdfFragment::class.java.simpleName
                )
            }
        } else {
            (activity as MainActivity).setLibraryNavigation()
        }
    }

    /**
     * Counts down to the running exam's end. Each tick sets the label to the ends-in text and
     * tints the countdown card. onFinish restores the card's drawable. Both check that the
     * fragment still has a view before touching it.
     */
    class InProgressTimer(var remTime: Long, var fragment: DashboardFragment) :
        CountDownTimer(remTime, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (fragment.view != null && fragment.requireView().findViewById<TextView>(R.id.service_text) != null) {
                fragment.requireView().findViewById<TextView>(R.id.service_text).text = fragment.getString(R.string.ends_in)
                val color = UiUtil.formatColor("")
                fragment.requireView().findViewById<LinearLayout>(R.id.timerLayout).background.setColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

        override fun onFinish() {
            if (fragment.view != null) {
                fragment.requireView().findViewById<LinearLayout>(R.id.timerLayout).setBackgroundResource(R.drawable.rectangle_dark_purple_with_stroke_more_radius)
            }
        }
    }

    /**
     * Drives the countdown digits from the local start time. It touches the fragment only while it
     * is added, and reloads the active exam when the time runs out.
     */
    class ExamCountDownTimer(millisInFuture: Long, private var fragment: DashboardFragment) :
        CountDownTimer(millisInFuture, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            if (fragment.isAdded) {
                fragment.showNextExamTimer(millisUntilFinished)
            }
        }

        override fun onFinish() {
            if (fragment.isAdded) {
                fragment.reload()
            }
        }
    }

    /**
     * Same tick and finish behaviour as ExamCountDownTimer, but started from processFinish. The
     * property initializer runs before the init block because it is declared first, so the
     * fragment assigned in init is the value that stays.
     */
    class ProcessFinishTimer(millisInFuture: Long, fragment: DashboardFragment) :
        CountDownTimer(millisInFuture, 1000) {
        private var fragment: DashboardFragment? = null

        override fun onTick(millisUntilFinished: Long) {
            if (fragment?.isAdded == true) {
                fragment?.showNextExamTimer(millisUntilFinished)
            }

        }

        override fun onFinish() {
            if (fragment?.isAdded == true) {
                fragment?.reload()
            }
        }
        init {
            this.fragment = fragment
        }
    }

    /**
     * Decides where online-exam entry goes. showTermsNext defaults to true when unset. A null code
     * shows the failure dialog after 500 ms. No code with showTermsNext false opens the entry page
     * in its no-code mode. A code, a recorded visit to the entry page and showTermsNext false open
     * it in code mode. Any other case with a code stores a per-user flag, then opens the quiz if
     * the running exam is registered, or reports non-registration. No code with showTermsNext true
     * does nothing.
     */
    private fun checkUserCodeAndTerms(hasCode: Boolean?) {
        val showTermsNext = SettingHelper.getBoolean(
            requireActivity(),
            SettingHelper.PREFS_IS_ONLINE_EXAM_CONDITION_ACCEPTED,
            true
        )
        val didGoToEnterCode = SettingHelper.getBoolean(
            activity,
            SettingHelper.PREFS_DID_ENTERED_CANDIDATE_CODE_PAGE,
            false
        )

        if (hasCode == null) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                requireActivity().runOnUiThread {
                    FailureDialog.getInstance().show(activity, 1)
                }
            }, 500)

        } else {
            if (!hasCode && !showTermsNext) {
                (requireActivity() as MainActivity).pushFullFragment(
                    EnterOnlineExamFragment.newInstance(false),
                    EnterOnlineExamFragment::class.java.simpleName
                )
            } else if (hasCode && didGoToEnterCode && !showTermsNext) {
                (requireActivity() as MainActivity).pushFullFragment(
                    EnterOnlineExamFragment.newInstance(true),
                    EnterOnlineExamFragment::class.java.simpleName
                )
            } else if (hasCode) {
                // The key is the base name plus the current user's id, so each account keeps its
                // own flag.
                SettingHelper.putBoolean(
                    requireActivity(),
                    SettingHelper.PREFS_HAS_CANDIDATE_CODE + Auth.getInstance().id,
                    true
                )

                if (dashboardViewModel.inProgressExam.value?.isRegistered == true) {
                    if (activity != null && activity as MainActivity? != null) {

                        (activity as MainActivity?)!!.pushFullFragment(
                            OnlineExamQuizFragment.newInstance(
                                dashboardViewModel.inProgressExam.value!!.id.toLong(),
                                true
                            ),
                            OnlineExamQuizFragment::class.java.simpleName
                        )
                    }
                } else {
                    dashboardViewModel.userNotRegistered()
                }
            }
        }
    }

    /**
     * A stored HAS_PACKAGE shows the package banner. Its close button clears the flag, so the
     * banner stays hidden on later resumes. A daysLeftPackage of exactly 3 opens the
     * three-days-left dialog unless THREE_DAYS_LEFT_PACKAGE is true; this file only reads that
     * key.
     */
    private fun showAlertPackage() {
        var hasPackage = SettingHelper.getBoolean(requireActivity(), SettingHelper.HAS_PACKAGE, false)
        if(hasPackage){
            binding.packageAlertLayout.visibility =View.VISIBLE
            binding.buyPackageBtn.setOnClickListener {
                BuyPackageDialogFragment().show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "BuyPackageDialogFragment"
                )
            }
            binding.closePackageBtn.setOnClickListener {
                SettingHelper.putBoolean(requireContext() , SettingHelper.HAS_PACKAGE, false)
                binding.packageAlertLayout.visibility =View.GONE
            }
        }
        eventViewModel.daysLeftPackage.observe(viewLifecycleOwner) {
            if (it != null && it == 3) {
                val isShow: Boolean = SettingHelper.getBoolean(
                    requireActivity(),
                    SettingHelper.THREE_DAYS_LEFT_PACKAGE,
                    false
                )
                if (!isShow) {
                    PackageThreeDaysLeftAlertDialog {
                        goToPackage()
                    }.show(parentFragmentManager, "PackageThreeDaysLeftAlertDialog")
                }
            }
        }
    }

    /**
     * Builds the rating dialog and a second dialog for the store review. Faces 1–3 send their
     * rating and turn the first dialog into a thank-you state, whose button then only closes it.
     * Faces 4–5 send their rating, close the first dialog and open the second. There, confirming
     * starts the in-app review and "not now" just closes.
     */
    private fun rateMarket() {

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_rate_layout)

        val dialogGooglePlay = Dialog(requireContext())
        dialogGooglePlay.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogGooglePlay.setCancelable(true)
        dialogGooglePlay.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogGooglePlay.setContentView(R.layout.dialog_rate_google_play)

        dialog.findViewById<ImageView>(R.id.sad).setOnClickListener {
            viewModel.setRating(RateValue(1))
            dialog.findViewById<LinearLayout>(R.id.rate_layout).visibility = View.GONE
            dialog.findViewById<ImageView>(R.id.emoji_rate).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txt_title_rate).setText(R.string.tnx_for_cooment)
            dialog.findViewById<TextView>(R.id.txt_title_rate)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.cadet))
            dialog.findViewById<ImageView>(R.id.emoji_rate)
                .setImageResource(R.drawable.ic_sad_color)
            dialog.findViewById<TextView>(R.id.btn_confirm_rate).text = ""
            dialog.findViewById<TextView>(R.id.btn_confirm_rate).setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.findViewById<ImageView>(R.id.not_bad).setOnClickListener {
            viewModel.setRating(RateValue(2))
            dialog.findViewById<LinearLayout>(R.id.rate_layout).visibility = View.GONE
            dialog.findViewById<ImageView>(R.id.emoji_rate).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txt_title_rate).setText(R.string.tnx_for_cooment)
            dialog.findViewById<TextView>(R.id.txt_title_rate)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.redTxt))
            dialog.findViewById<ImageView>(R.id.emoji_rate)
                .setImageResource(R.drawable.ic_not_bad_color)
            dialog.findViewById<TextView>(R.id.btn_confirm_rate).text = ""
            dialog.findViewById<TextView>(R.id.btn_confirm_rate).setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.findViewById<ImageView>(R.id.poker).setOnClickListener {
            viewModel.setRating(RateValue(3))
            dialog.findViewById<LinearLayout>(R.id.rate_layout).visibility = View.GONE
            dialog.findViewById<ImageView>(R.id.emoji_rate).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txt_title_rate).setText(R.string.tnx_for_cooment)
            dialog.findViewById<TextView>(R.id.txt_title_rate)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.cadet))
            dialog.findViewById<ImageView>(R.id.emoji_rate)
                .setImageResource(R.drawable.ic_poker_color)
            dialog.findViewById<TextView>(R.id.btn_confirm_rate).text = ""
            dialog.findViewById<TextView>(R.id.btn_confirm_rate).setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.findViewById<ImageView>(R.id.smile).setOnClickListener {

            dialog.dismiss()
            viewModel.setRating(RateValue(4))
            dialogGooglePlay.findViewById<ImageView>(R.id.emoji_rate_google).setImageResource(R.drawable.ic_smile_color)
            dialogGooglePlay.findViewById<Button>(R.id.btn_confirm_rate_google).setOnClickListener {
                dialog.dismiss()
                integrateInApp()
                dialogGooglePlay.dismiss()
            }
            dialogGooglePlay.findViewById<TextView>(R.id.txt_not_now_rate_google).setOnClickListener {
                dialogGooglePlay.dismiss()

            }
            dialogGooglePlay.show()
        }

        dialog.findViewById<ImageView>(R.id.happy).setOnClickListener {

            dialog.dismiss()
            viewModel.setRating(RateValue(5))
            dialogGooglePlay.findViewById<ImageView>(R.id.emoji_rate_google).setImageResource(R.drawable.ic_happy_color)

            dialogGooglePlay.findViewById<Button>(R.id.btn_confirm_rate_google).setOnClickListener {
                dialog.dismiss()
                integrateInApp()
                dialogGooglePlay.dismiss()
            }
            dialogGooglePlay.findViewById<TextView>(R.id.txt_not_now_rate_google).setOnClickListener {
                dialogGooglePlay.dismiss()

            }
            dialogGooglePlay.show()
        }

        // Pressing this button before choosing a face sends a rating of 0. Choosing faces 1–3
        // replaces this listener with one that only dismisses.
        dialog.findViewById<TextView>(R.id.btn_confirm_rate).setOnClickListener {
            viewModel.setRating(RateValue(0))
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Requests Play's in-app review flow. On success, it launches the flow and ignores the
     * completion, since the flow does not report what the user did. On failure, it opens the store
     * app's page for this package. If no app handles that URI, it opens the store's web page
     * instead.
     */
    private fun integrateInApp(){
        manager = ReviewManagerFactory.create(requireContext())
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                reviewInfo = task.result
                val flow: Task<Void> =
                    manager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener { task2 ->
                    // Nothing to do when the review flow ends
                }
            } else {
                val uri: Uri =
                    Uri.parse("market://details?id=" + requireContext().applicationContext.getPackageName()+".")
                val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
                myAppLinkToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                try {
                    startActivity(myAppLinkToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + requireContext().applicationContext.packageName)
                        )
                    )
                }
            }
        }
    }

    /**
     * Fills the three-column tile grid. The adapter starts from the view model's lastSelected, so
     * the selection survives recreation. A tap stores the new selection and then acts on it.
     * Nested scrolling is off so the grid moves with the surrounding scroll. An empty list reveals
     * the self-exam view instead of the grid.
     */
    private fun dynamicAdapter(dashBoard: DashBoardBean) {
        val adapter = DashBoardAdapter(
            viewModel.lastSelected,
            dashBoard
        ) {
            viewModel.lastSelected = it
            handleDynamicAdapter(dashBoard)
        }

        binding.dashboardRecycler.adapter = adapter
        binding.dashboardRecycler.layoutManager = GridLayoutManager(context, 3)
        binding.dashboardRecycler.isNestedScrollingEnabled = false
        if (!adapter.items.isEmpty()) {
            binding.dashboardRecycler.visibility = View.VISIBLE
        } else {
            binding.selfExam.visibility = View.VISIBLE
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Acts on the stored selection by linkType. Type 2 on API level 28 or lower opens the link in
     * a fixed browser package, with {token} and {imeicode} replaced by the user's values. Type 2
     * on newer levels, and type 3, open WebViewActivity with the raw link and title. Type 1 is
     * routed internally through checkUrl, and type 4 opens WebViewNoTitleActivity. Any other type
     * does nothing.
     */
    private fun handleDynamicAdapter(dashBoard: List<DashBoardBeanItem>) {

        if (viewModel.lastSelected!!.linkType == 2 || viewModel.lastSelected!!.linkType == 3) {

            if (viewModel.lastSelected!!.linkType == 2 && Build.VERSION.SDK_INT <= 28) {
                val url =
                    viewModel.lastSelected!!.linkUrl
                        .replace("{token}", user.jwtToken)
                        .replace("{imeicode}", user.imei)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setPackage("com.android.chrome")
                startActivity(intent)
            } else {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("linkUrl", viewModel.lastSelected!!.linkUrl)
                intent.putExtra("title", viewModel.lastSelected!!.title)
                startActivity(intent)
            }
        } else if (viewModel.lastSelected!!.linkType == 1) {
            // Wraps the tile's link in a DeskEventSingle so the same routing table serves both
            // tiles and desk events.
            val deskEvent = DeskEventSingle()
            deskEvent.deskEventLink = viewModel.lastSelected!!.linkUrl
            checkUrl(deskEvent)
        }
        else if (viewModel.lastSelected!!.linkType == 4) {
            val intent = Intent(context, WebViewNoTitleActivity::class.java)
            intent.putExtra("url", viewModel.lastSelected!!.linkUrl)
            startActivity(intent)
        }

    }

}
