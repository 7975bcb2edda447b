/*
 * Runs the online exam screen: a countdown to the next exam, an entry button for the exam now in
 * progress, and two tabs listing past and future exams. Every screen change comes from observers
 * on OnlineExamViewModel LiveData, which are wired in onViewCreated and refreshed from onResume
 * through getActiveExam. The next-exam countdown is started twice: first from the exam's own
 * time-to-start text, then replaced in processFinish once App.getDateTime reports the current
 * date. Clicks in the exam lists come in as Rx streams from the adapters and open detail, video or
 * quiz fragments on MainActivity. A practice run on a past exam goes through the same
 * candidate-code check as a real exam, and a flag tells the two apart.
 */
package ir.talneto.gajino.ui.onlineexam

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.databinding.FragmentOnlineExamNewBinding
import ir.talneto.gajino.interfaces.AsyncResponse
import ir.talneto.gajino.model.data.dto.Auth
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.ui.AlertDialog
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.examnight.ExamNightFragment
import ir.talneto.gajino.ui.onlineexam.detail.ExamDetailFragment
import ir.talneto.gajino.ui.onlineexam.detailandbudget.ExamDetailAndBudgetFragment
import ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel
import ir.talneto.gajino.ui.onlineexam.enter.EnterOnlineExamFragment
import ir.talneto.gajino.ui.onlineexam.examlist.ExamsRecyclerAdapter
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamQuizFragment
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoFragment
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.FailureDialog
import ir.talneto.gajino.util.Guide
import ir.talneto.gajino.widget.ProgressLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements AsyncResponse so that App.getInstance().getDateTime(this) can hand the fetched date
 * back through processFinish.
 */
class OnlineExamFragment : BaseFragment(), AsyncResponse {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists; it is scoped to the
     * fragment, not to its view.
     */
    lateinit var viewModel: OnlineExamViewModel
    /**
     * Also assigned in onCreateView and replaced every time the view is recreated.
     */
    lateinit var binding: FragmentOnlineExamNewBinding

    /**
     * Both adapters are created once per fragment instance, so their items survive view
     * recreation; the list observers only append to them through addExams.
     */
    private val futureExamListAdapter = ExamsRecyclerAdapter(ArrayList(), true)
    private val pastExamListAdapter = ExamsRecyclerAdapter(ArrayList(), false)
    // The adapters outlive the view, so their click subscriptions end with it.
    private val clickSubscriptions = CompositeDisposable()

    /**
     * Set to true only by the past-list test click and cleared after registerInTestExam; it picks
     * the practice branch in checkUserCodeAndTerms.
     */
    private var isTestExam: Boolean = false
    /**
     * Must be assigned by the test click before registeredInTestExam emits true, because the
     * observer for that value reads it without a check.
     */
    private lateinit var testExam: Exam

    /**
     * Counts down to the next exam, pushes each tick into the timer text views and reloads at
     * zero; onPause cancels it.
     */
    internal var timer: CountDownTimer? = null
    /**
     * Never updates the screen; its only job is to call reload when the in-progress exam's end
     * time passes.
     */
    internal var inProgressTimer: CountDownTimer? = null

    /**
     * Becomes true once a non-null next exam arrives and decides whether the guide has two steps
     * or one.
     */
    private var hasNextExam = false

    /**
     * 0 means the past-exam tab and 1 the future-exam tab; selectTab keeps it in step with the
     * TabLayout.
     */
    private var currentTab: Int = 0

    /**
     * Only the presence of the "isFutureExam" key is checked, so newInstance(isFutureExam) opens
     * the future tab whatever Boolean it stores, while newInstance() keeps the past tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FRAGMENT_ID = 1
        if (arguments != null) {
            val isFutureExam = requireArguments().containsKey("isFutureExam")
            if (isFutureExam) {
                currentTab = 1
            }
        } else {
            currentTab = 0
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_online_exam_new, container, false
        )
        // ViewModelProvider(this) ties the view model to the fragment, so loaded data and
        // pagination state survive view recreation.
        viewModel = ViewModelProvider(this).get(OnlineExamViewModel::class.java)

        binding.viewModel = viewModel
        // The fragment itself, not viewLifecycleOwner, is the owner here, so binding expressions
        // keep observing until the fragment is destroyed.
        binding.lifecycleOwner = this
        // Exposes the fragment to the layout's binding expressions.
        binding.fragment = this

        return binding.root

    }

    /**
     * Both countdowns are cancelled and dropped while the screen is paused; the next onResume
     * fetches the active exam again, and its observers start new timers.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
        timer = null
        inProgressTimer?.cancel()
        inProgressTimer = null
    }

    override fun onResume() {
        super.onResume()
        CommonUtils.setCurrentAnalyticsScreen(
            "Online Exam",
            OnlineExamFragment::class.java
        )

        // Records that the user has visited this screen; nothing in this class reads the key back.
        if (!SettingHelper.getBoolean(
                requireContext(),
                "tipsOnlineExamSeen",
                false
            )
        ) {
            SettingHelper.putBoolean(
                requireContext(),
                "tipsOnlineExamSeen",
                true
            )
        }

        // Refreshes the active exam data; the nextExam observer then restarts the countdown and
        // asks for the current date.
        viewModel.getActiveExam()

        // The 300 ms delay lets the past list lay out its first row before showGuide looks it up;
        // if the row is missing, showGuide swallows the exception.
        Handler().postDelayed({
            showGuide()
        }, 300)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on each next-exam emission: it hides the loading state, then starts a provisional
        // countdown from the exam's relative start time.
        viewModel.nextExam.observe(viewLifecycleOwner) {
            binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
            if (it != null) {
                binding.nextExamButton.setOnClickListener { _ ->
                    (activity as MainActivity).pushFullFragment(
                        ExamDetailAndBudgetFragment.newInstance(
                            it
                        ), ExamDetailAndBudgetFragment::class.java.simpleName
                    )
                }
                // Gives a countdown right away, before the date request answers; processFinish
                // later replaces this timer with one based on happeningFromDate.
                setTimerForNextExam()
                hasNextExam = true
            }
            // Called even when no next exam exists; processFinish then hides the next-exam block
            // and still arms the in-progress timer if needed.
            App.getInstance().getDateTime(this)
        }

        // Only an explicit false shows the purchase dialog; null or true does nothing. The dialog
        // is skipped when there is no current activity or it is finishing.
        viewModel.hasPackage.observe(viewLifecycleOwner) {
            if (it == false) {
                val activity = App.getInstance().currentActivity
                if (activity != null) {
                    val dialog: AlertDialog = BuyPackageDialogFragment()
                    if (!activity.isFinishing) {
                        dialog.show(
                            activity.supportFragmentManager,
                            "BuyPackageDialogFragment"
                        )
                    }
                }
            }
        }

        // A null value here means nothing has been decided yet and is ignored; true or false both
        // go to the code-and-terms check.
        viewModel.hasCandidateCode.observe(viewLifecycleOwner) {
            if (it != null)
                checkUserCodeAndTerms(it)
        }

        // Three states: true opens the quiz for the in-progress exam, false sends the user back to
        // the registration flow, and null is ignored. inProgressExam must already hold a value
        // when this emits true.
        viewModel.registeredInExam.observe(viewLifecycleOwner) {
            if (it == true) {
                if (activity != null) {
                    (activity as MainActivity?)?.pushFullFragment(
                        OnlineExamQuizFragment.newInstance(viewModel.inProgressExam.value!!.id.toLong(), false),
                        OnlineExamQuizFragment::class.java.simpleName
                    )
                }
            } else if (it == false) {
                viewModel.userNotRegistered()
            }
        }

        // Works like the observer above but opens the stored practice exam; reaching true requires
        // testExam to be set.
        viewModel.registeredInTestExam.observe(viewLifecycleOwner) {
            if (it == true) {
                if (activity != null) {
                    (activity as MainActivity?)?.pushFullFragment(
                        OnlineExamQuizFragment.newInstance(testExam.id.toLong(), false),
                        OnlineExamQuizFragment::class.java.simpleName
                    )
                }
            } else if (it == false) {
                viewModel.userNotRegistered()
            }
        }

        // Only the error codes "402" and "406" are acted on here, by ending the loading state and
        // offering a package purchase; every other error value is ignored by this observer.
        viewModel.error.observe(viewLifecycleOwner) {
            if (it == "402" || it == "406") {
                binding.progressLayout.setStatus(1)
                val activity = activity
                if (activity != null && !activity.isFinishing) {
                    val dialog: AlertDialog = BuyPackageDialogFragment()
                    dialog.show(
                        activity.supportFragmentManager,
                        "BuyPackageDialogFragment"
                    )
                }
            }
        }

        // Each non-empty emission is appended to the adapter, so duplicates appear if the view
        // model resends items already shown. The empty-list message is updated only while the
        // future tab is showing.
        viewModel.futureExamList.observe(viewLifecycleOwner) {
            binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
            if (!it.isNullOrEmpty()) {
                binding.tabLayout.visibility = View.VISIBLE
                futureExamListAdapter.addExams(ArrayList(it))
            }
            if (requireView().findViewById<TabLayout>(R.id.tabLayout)
                    .selectedTabPosition == 1
            ) {
                checkClearLists(futureExamListAdapter.itemCount)
            }
        }

        // Same pattern for past exams, but the empty-list message is updated only while the past
        // tab is showing.
        viewModel.previousExamList.observe(viewLifecycleOwner) {
            binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
            if (!it.isNullOrEmpty()) {
                binding.tabLayout.visibility = View.VISIBLE
                pastExamListAdapter.addExams(ArrayList(it))
            }
            if (requireView().findViewById<TabLayout>(R.id.tabLayout)
                    .selectedTabPosition == 0
            ) {
                checkClearLists(pastExamListAdapter.itemCount)
            }

        }

        // Maps registration state to controls. Not registered shows the enter label, registered
        // with hasContinue shows the continue label, and registered without hasContinue hides the
        // button and shows the done text. A null exam leaves the views as they are.
        viewModel.inProgressExam.observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.isRegistered) {
                    binding.examDoneTextView.visibility = View.GONE
                    binding.enterExamButton.visibility = View.VISIBLE
                    binding.enterExamButton.text = "ورود به آزمون"
                } else if (it.isRegistered && it.hasContinue) {
                    binding.examDoneTextView.visibility = View.GONE
                    binding.enterExamButton.visibility = View.VISIBLE
                    binding.enterExamButton.text = "ادامه آزمون"

                } else if (it.isRegistered && !it.hasContinue) {
                    binding.examDoneTextView.visibility = View.VISIBLE
                    binding.enterExamButton.visibility = View.GONE
                }
            }
        }

        // Stays in the loading state until one of the data observers above reports.
        binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADING)

        // The tab is selected before the listener is attached, so the listener does not fire for
        // it and selectTab is called directly. Because the recycler adapters are attached only
        // below, selectTab skips checkClearLists on this first call.
        binding.tabLayout.getTabAt(currentTab)!!.select()
        when (currentTab) {
            0 -> selectTab(0)
            1 -> selectTab(1)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any position other than 0, including a null tab, is treated as the future tab.
                when (tab?.position) {
                    0 -> selectTab(0)
                    else -> selectTab(1)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        // Both lists are set up after the first selectTab; moving this call earlier would let that
        // call run checkClearLists against adapters that are still empty.
        initPastRecyclerView()
        initFutureRecyclerView()

        // Past exams are requested on every view creation, while future exams are requested page
        // by page from selectTab(1).
        viewModel.getPast()
    }

    /**
     * Chooses where entering an exam leads. The terms flag counts as accepted when never stored,
     * and the code-page flag counts as not visited when never stored. Example: with
     * hasCandidateCode true, the page visited and terms not accepted,
     * EnterOnlineExamFragment(true) opens. With hasCandidateCode false and terms accepted, no
     * branch matches and nothing happens beyond ending the loading state.
     */
    private fun checkUserCodeAndTerms(hasCandidateCode: Boolean?) {
        binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
        val isTermsConditionAccepted = SettingHelper.getBoolean(
            requireActivity(),
            SettingHelper.PREFS_IS_ONLINE_EXAM_CONDITION_ACCEPTED, true
        )
        val didEnterCandidateCodePage = SettingHelper.getBoolean(
            activity,
            SettingHelper.PREFS_DID_ENTERED_CANDIDATE_CODE_PAGE, false
        )
        // A null code status is reported through a failure dialog after 500 ms on the main thread.
        if (hasCandidateCode == null) {
            Handler(Looper.getMainLooper()).postDelayed({
                requireActivity().runOnUiThread {
                    FailureDialog.getInstance().show(
                        activity,
                        1
                    )
                }
            }, 500)
        } else if (!hasCandidateCode && !isTermsConditionAccepted) {
            (requireActivity() as MainActivity).pushFullFragment(
                EnterOnlineExamFragment.newInstance(false),
                EnterOnlineExamFragment::class.java.simpleName
            )
        } else if (hasCandidateCode && didEnterCandidateCodePage && !isTermsConditionAccepted) {
            (requireActivity() as MainActivity).pushFullFragment(
                EnterOnlineExamFragment.newInstance(true),
                EnterOnlineExamFragment::class.java.simpleName
            )
        } else if (hasCandidateCode) {
            // Saves the code status under a key that includes the current user's id, so each
            // account keeps its own flag.
            SettingHelper.putBoolean(
                requireActivity(),
                SettingHelper.PREFS_HAS_CANDIDATE_CODE + Auth.getInstance().id,
                true
            )

            // For the real exam, a user who is already registered goes straight to the quiz with
            // true as the second argument; anyone else is sent back into the registration flow
            // with a loading state.
            if (!isTestExam) {
                if (viewModel.inProgressExam.value?.isRegistered == true) {
                    if (activity != null) {
                        (activity as MainActivity?)?.pushFullFragment(
                            OnlineExamQuizFragment.newInstance(viewModel.inProgressExam.value!!.id.toLong(), true),
                            OnlineExamQuizFragment::class.java.simpleName
                        )
                    }
                } else {
                    binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADING)
                    viewModel.userNotRegistered()
                }
            } else {
                // For the practice run, the result arrives later through registeredInTestExam. The
                // flag is cleared now so the next check takes the real-exam branch.
                viewModel.registerInTestExam(testExam.id, testExam.vendorId)
                isTestExam = false
            }
        }
    }

    /**
     * Parses the server timestamp pattern in the device's default time zone and locale. A string
     * that fails to parse gives the current time, which makes any countdown built on it zero, so
     * it ends at once and reloads.
     */
    private fun convertStringToDate(dateInString: String): Date {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val date: Date
        try {
            date = formatter.parse(dateInString)
            return date
        } catch (e: ParseException) {
            return getCurrentDate()
        }
    }

    private fun getCurrentDate(): Date {
        return Date()
    }

    /**
     * Sets up the future list: detail clicks are observed on the main thread and held in
     * clickSubscriptions until onDestroyView. The list fades in from alpha 0, and each row gets a
     * 14 dp bottom gap.
     */
    @SuppressLint("CheckResult")
    private fun initFutureRecyclerView() {
        val llm = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.futureExamRecyclerView.layoutManager = llm

        clickSubscriptions.add(futureExamListAdapter.onViewDetailClickEvent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (activity != null) {
                    (activity as? MainActivity)?.pushFullFragment(
                        ExamDetailFragment.newInstanceForFutureExam(it),
                        ExamDetailFragment::class.java.simpleName
                    )
                }
            })

        // With the item animator removed, appending rows through addExams does not animate them.
        binding.futureExamRecyclerView.itemAnimator = null
        binding.futureExamRecyclerView.alpha = 0f
        binding.futureExamRecyclerView.adapter = futureExamListAdapter
        binding.futureExamRecyclerView.animate().alpha(1f).start()
        futureExamListAdapter.notifyDataSetChanged()

        val spacing =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14f,
                resources.displayMetrics
            ).toInt()
        // This decoration is added again on every view creation, but each new view gets a new
        // RecyclerView, so the gaps do not stack.
        binding.futureExamRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = spacing
            }
        })
    }

    /**
     * Sets up the past list, which has three click streams (detail, video solution and practice
     * test), plus the same fade-in and 14 dp spacing as the future list.
     */
    @SuppressLint("CheckResult")
    private fun initPastRecyclerView() {
        val llm = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.pastExamRecyclerView.layoutManager = llm

        clickSubscriptions.add(pastExamListAdapter.onViewDetailClickEvent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (activity != null) {
                    (activity as? MainActivity)?.pushFullFragment(
                        ExamDetailFragment.newInstance(it),
                        ExamDetailFragment::class.java.simpleName
                    )
                }
            })

        clickSubscriptions.add(pastExamListAdapter.onViewVideoClickEvent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The media group id is converted to Int for OnlineExamVideoFragment, so an id
                // above Int range would wrap around.
                if (activity != null) {
                    (activity as? MainActivity)?.pushFullFragment(
                        OnlineExamVideoFragment.newInstance(
                            it.getExamMediaGroupId().toInt(),
                            "حل ویدئویی آزمون"
                        ),
                        ExamNightFragment::class.java.simpleName
                    )
                }
            })

        // A practice click records the exam and raises the flag before enterExam, because the
        // later hasCandidateCode answer runs checkUserCodeAndTerms, and that reads both.
        clickSubscriptions.add(pastExamListAdapter.onViewExamTestClickEvent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                testExam = it
                isTestExam = true
                viewModel.enterExam()
            })

        binding.pastExamRecyclerView.itemAnimator = null
        binding.pastExamRecyclerView.alpha = 0f
        binding.pastExamRecyclerView.adapter = pastExamListAdapter
        binding.pastExamRecyclerView.animate().alpha(1f).start()
        pastExamListAdapter.notifyDataSetChanged()

        val spacing =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics)
                .toInt()
        binding.pastExamRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = spacing
            }
        })
    }

    /**
     * Builds a provisional countdown from timeToStartExam, in the form "hours:mm:ss" or
     * "days.hours:mm:ss", with an optional fraction after the seconds. The gate is
     * happeningFromDate being non-empty, but the value parsed is timeToStartExam, so a malformed
     * value there throws.
     */
    private fun setTimerForNextExam() {
        viewModel.nextExam.value?.apply {
            if (!TextUtils.isEmpty(happeningFromDate)) {
                timer?.cancel()
                val time = timeToStartExam.split(':')
                var days: Long = 0
                var hours: Long = 0
                if (time[0].contains('.')) {
                    days = time[0].split('.')[0].toLong()
                    hours = time[0].split('.')[1].toLong()
                } else {
                    hours = time[0].toLong()
                }
                val minutes = time[1].toLong()
                val seconds = time[2].split('.')[0].toLong()
                // Example: "1.02:03:04.500" gives days 1, hours 2, minutes 3 and seconds 4, which
                // is (86400 + 7200 + 180 + 4) × 1000 = 93784000 ms; the fraction after the dot is
                // dropped.
                val millisInFuture = (days * 86400 + hours * 3600 + minutes * 60 + seconds) * 1000
                timer = object : CountDownTimer(millisInFuture, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        showNextExamTimer(millisUntilFinished)
                    }

                    override fun onFinish() {
                        reload()
                    }
                }.start()
                // This path toggles examLayout, while processFinish toggles nextExamLayout.
                binding.examLayout.visibility = View.VISIBLE
            } else {
                binding.examLayout.visibility = View.INVISIBLE
            }
        } ?: kotlin.run {
            binding.examLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the tutorial overlay when it has never been shown and force is false, or when it has
     * been shown and force is true. A forced call before the first showing does nothing. The seen
     * flag is stored before the target views are looked up, and every exception is swallowed.
     */
    fun showGuide(force: Boolean = false) {
        try {
            val guideViews = ArrayList<View>()
            val shown =
                SettingHelper.getBoolean(
                    requireContext(),
                    SettingHelper.ONLINE_EXAM_FRAGMENT,
                    false
                )
            if ((!shown && !force) || (shown && force)) {
                SettingHelper.putBoolean(requireContext(), SettingHelper.ONLINE_EXAM_FRAGMENT, true)
                // With a next exam, the guide has two steps: the next-exam block and the first
                // past row. Otherwise it has only the past row, so the title and detail lists must
                // match the step count.
                if (hasNextExam) {
                    val details = listOf(
                        "از زمان دقیق و بودجه‌بندی آزمون‌های بزرگ تستا با خبر شو و برای آزمون‌ها آماده شو. ",
                        "در قسمت آزمون های گذشته، کارنامه و حل ویدئویی آزمون‌های گذشته رو میتونی ببینی. "
                    )

                    val titles = listOf(
                        "سرویس آزمون تستینو",
                        "سرویس آزمون تستینو",
                    )

                    guideViews.add(binding.nextExamLayout)
                    // The first past row must be attached; if the list is empty or not yet laid
                    // out, the !! throws and the guide is silently skipped.
                    val item0 =
                        binding.pastExamRecyclerView.layoutManager!!.findViewByPosition(0)!!

                    guideViews.add(item0.findViewById(R.id.ll_content))
                    Guide.showGuideSteps(
                        requireContext(),
                        requireActivity(),
                        "سرویس آزمون تستینو",
                        2,
                        titles,
                        details,
                        guideViews
                    )
                } else {

                    val details = listOf(
                        "در قسمت آزمون های گذشته، کارنامه و حل ویدئویی آزمون‌های گذشته رو میتونی ببینی. "
                    )

                    val titles = listOf(
                        "سرویس آزمون تستینو",
                    )

                    val item0 =
                        binding.pastExamRecyclerView.layoutManager!!.findViewByPosition(0)!!
                    guideViews.add(item0.findViewById(R.id.ll_content))
                    Guide.showGuideSteps(
                        requireContext(),
                        requireActivity(),
                        "سرویس آزمون تستینو",
                        1,
                        titles,
                        details,
                        guideViews
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Receives the date from App.getDateTime. It rebuilds the next-exam countdown as
     * happeningFromDate minus that date, clamped to zero when the date is later. Example: an exam
     * 30 s after the returned date gives a 30000 ms timer, while a past exam gives 0, so onFinish
     * reloads at once.
     */
    override fun processFinish(date: Date?) {
        if (date != null) {
            viewModel.nextExam.value?.apply {
                if (!TextUtils.isEmpty(happeningFromDate)) {
                    timer?.cancel()
                    val dateExam = convertStringToDate(viewModel.nextExam.value!!.happeningFromDate)
                    var millisInFuture: Long = 0
                    if (!date.after(dateExam)) millisInFuture = dateExam.time - date.time
                    timer = object : CountDownTimer(millisInFuture, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            showNextExamTimer(millisUntilFinished)
                        }

                        override fun onFinish() {
                            reload()
                        }
                    }.start()
                    binding.nextExamLayout.visibility = View.VISIBLE
                } else {
                    binding.nextExamLayout.visibility = View.INVISIBLE
                }
            } ?: kotlin.run {
                binding.nextExamLayout.visibility = View.INVISIBLE
            }

            // Arms a silent timer for the in-progress exam's end time, so the screen reloads and
            // the button state is refreshed when the exam closes.
            viewModel.inProgressExam.value?.apply {
                if (!TextUtils.isEmpty(happeningToDate)) {
                    inProgressTimer?.cancel()
                    val dateExamTo =
                        convertStringToDate(viewModel.inProgressExam.value!!.happeningToDate)
                    var millisInFutureExamTo: Long = 0
                    if (!date.after(dateExamTo)) millisInFutureExamTo =
                        dateExamTo.time - date.time
                    inProgressTimer = object : CountDownTimer(millisInFutureExamTo, 1000) {
                        override fun onTick(millisUntilFinished: Long) {}

                        override fun onFinish() {
                            reload()
                        }
                    }.start()
                }
            }
        } else {
            // A null date hides the next-exam block and asks again, which repeats until a date
            // arrives.
            binding.nextExamLayout.visibility = View.INVISIBLE
            App.getInstance().getDateTime(this)
        }
    }

    /**
     * Splits the remaining milliseconds into zero-padded fields. Example: 93784000 ms gives days
     * 1, hours 93784000 / 3600000 = 26, which is 2 after % 24, minutes 1563 % 60 = 3 and seconds
     * 93784 % 60 = 4. Days have no upper limit, so 100 or more prints three digits.
     */
    @SuppressLint("DefaultLocale")
    internal fun showNextExamTimer(millisUntilFinished: Long) {
        binding.timerDaysTextView.text =
            String.format(
                "%02d",
                millisUntilFinished / (1000 * 60 * 60 * 24)
            )
        binding.timerHoursTextView.text =
            String.format(
                "%02d",
                millisUntilFinished / (1000 * 60 * 60) % 24
            )
        binding.timerMinutesTextView.text =
            String.format(
                "%02d",
                millisUntilFinished / (1000 * 60) % 60
            )
        binding.timerSecondsTextView.text =
            String.format(
                "%02d",
                millisUntilFinished / 1000 % 60
            )
    }

    /**
     * Shows the loading state and fetches the active exam again; the observers then rebuild the
     * timers and the button state.
     */
    fun reload() {
        binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADING)
        viewModel.getActiveExam()
    }

    /**
     * Shows one list, hides the other and updates the empty-list message. For the future tab it
     * also decides whether to load another page.
     */
    fun selectTab(number: Int) {
        when (number) {
            0 -> {
                currentTab = 0
                binding.pastExamRecyclerView.visibility = View.VISIBLE
                binding.futureExamRecyclerView.visibility = View.GONE
                binding.pastExamRecyclerView.adapter?.let { checkClearLists(it.itemCount) }
            }

            1 -> {
                currentTab = 1
                binding.pastExamRecyclerView.visibility = View.GONE
                binding.futureExamRecyclerView.visibility = View.VISIBLE
                binding.futureExamRecyclerView.adapter?.let { checkClearLists(it.itemCount) }
                // Another page is requested unless the view model is still on page 1 and the
                // adapter holds fewer items than takenFutureExam; in that case only a log line is
                // written.
                if (viewModel.pageFutureExam != 1 || futureExamListAdapter.itemCount >= viewModel.takenFutureExam)
                    viewModel.getNext()
                else Log.d("exam pages", "reach last page")
            }
        }
    }

    /**
     * One count drives both empty-state views: zero or less shows them, anything above hides them.
     */
    fun checkClearLists(count: Int) {
        if (count <= 0) {
            binding.error.visibility = View.VISIBLE
            binding.error2.visibility = View.VISIBLE
        } else {
            binding.error.visibility = View.GONE
            binding.error2.visibility = View.GONE
        }
    }

    /**
     * clear(), unlike dispose(), leaves the composite usable, so the click subscriptions added
     * when the view is recreated still take effect.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clickSubscriptions.clear()
    }

    companion object {

        @JvmStatic
        fun newInstance(): OnlineExamFragment {
            return OnlineExamFragment()
        }

        /**
         * The stored Boolean is not read; onCreate checks only that the key exists, so either
         * value opens the future tab.
         */
        @JvmStatic
        fun newInstance(isFutureExam: Boolean): OnlineExamFragment {
            val fragment = OnlineExamFragment()
            val args = Bundle()
            args.putBoolean("isFutureExam", isFutureExam)
            fragment.apply {
                arguments = args
            }
            return fragment
        }


    }

}
