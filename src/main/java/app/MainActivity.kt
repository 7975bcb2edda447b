/*
 * Runs the app's single-activity shell: a bottom navigation bar, a toolbar showing the star count
 * and a new-notification dot, and two fragment containers. Fragments are either added over
 * R.id.container or replace the contents of R.id.root_container, and each push records a
 * back-stack entry named by its tag, while setActivateFragment and setActivateMenuID keep the
 * selected tab in step. Launch and later intents are routed through browser links, payment URIs,
 * action/data deep links, push payloads and fixed path strings. Back presses go first to
 * registered listeners, then to fragments implementing OnBackPressedListener, then to
 * class-specific rules for the top fragment.
 */
package app

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.batch.android.Batch
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.app.MainViewModel
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.chains.notification.PushNotificationDecideChainNotification
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel
import ir.talneto.gajino.model.data.dto.PaymentResponse
import ir.talneto.gajino.model.data.dto.User
import ir.talneto.gajino.model.data.entity.star.StarResult
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.PackageService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.services.ExamAnswerSenderService
import ir.talneto.gajino.ui.AlertDialog
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.WebViewFragment
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment
import ir.talneto.gajino.ui.bookstore.BookStoreFragment
import ir.talneto.gajino.ui.bookstore.BookStoreMultiselectFragment
import ir.talneto.gajino.ui.curriculum.CurriculumFragment
import ir.talneto.gajino.ui.dashboard.DashBoardViewModel
import ir.talneto.gajino.ui.dashboard.WebActivity
import ir.talneto.gajino.ui.journey.JourneyFragment
import ir.talneto.gajino.ui.library.LibraryFragment
import ir.talneto.gajino.ui.note.NoteFragment
import ir.talneto.gajino.ui.notification.NotificationViewModel
import ir.talneto.gajino.ui.onlineexam.OnlineExamFragment
import ir.talneto.gajino.ui.onlineexam.detail.ExamDetailFragment
import ir.talneto.gajino.ui.onlineexam.dialogs.UncompletedExamDialog
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamQuizFragment
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoFragment
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment
import ir.talneto.gajino.ui.payment.PurchaseReportFragment
import ir.talneto.gajino.ui.payment.TransactionsListFragment
import ir.talneto.gajino.ui.pdf.PdfNewFragment
import ir.talneto.gajino.ui.profile.ProfileFragment
import ir.talneto.gajino.ui.profile.faq.FAQFragment
import ir.talneto.gajino.ui.profile.invitefriends.InviteFriendsFragment
import ir.talneto.gajino.ui.profile.setting.SettingFragment
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment
import ir.talneto.gajino.ui.quiz.QuestionFragment
import ir.talneto.gajino.ui.quiz.ReportFragment
import ir.talneto.gajino.ui.selfexam.SelfExamFragment
import ir.talneto.gajino.ui.singlebook.SingleBookFragment
import ir.talneto.gajino.ui.star.StarBottomSheet
import ir.talneto.gajino.ui.videoservicenew.VideoServiceFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.widget.ToolbarWidget
import java.util.Locale
import ui.dashboard.DashboardFragment
import ui.profile.editprofile.EditProfileFragment

class MainActivity : AppCompatActivity() {
    /////////////////
    //  components //
    /////////////////
    private lateinit var bottomNavigation: BottomNavigationView
    /**
     * Keyed by back-stack entry name, and onBackPressed only consults the key equal to
     * getLastFragmentName(). The map exists from onCreate until onDestroy sets it to null, so
     * registrations outside that window are dropped.
     */
    private var onBackPressedListeners: HashMap<String, OnBackPressedListener>? = null
    /**
     * Holds one of the ID_* constants from the companion object; it starts at ID_DASHBOARD and is
     * written by setActivateFragment and setActivateMenuID.
     */
    private var ACTIVE_MENU_ID = ID_DASHBOARD
    /**
     * Exposed as a plain Java field; setLessonCurrentPos and resetPos write it.
     */
    @JvmField var lessonCurrentPos = 0
    private lateinit var mViewModel: MainViewModel
    private lateinit var notificationViewModel: NotificationViewModel
    private lateinit var toolbar: ToolbarWidget

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clarity is initialised with the application context rather than the activity, so it is
        // not tied to this activity's lifetime.
        val config = ClarityConfig("YOUR_CLARITY_PROJECT_ID")
        Clarity.initialize(applicationContext, config)

        // When the activity is launched with a serialized StarResult, the star sheet is shown and
        // its totalStarCount is posted to refreshUserStar. The refreshUserStar observer,
        // registered further down, adds that value to the toolbar text once the activity is
        // started.
        if (intent.getSerializableExtra("starResult") != null) {
            val starResult: StarResult = (intent.getSerializableExtra("starResult") as StarResult?)!!
            val starBottomSheet = StarBottomSheet(starResult)
            starBottomSheet.show(supportFragmentManager, null)
            refreshUserStar.postValue(starResult.totalStarCount)

        }
        // The locale must be forced before setContentView so the layout inflates with the "fa"
        // resources.
        CommonUtils.setLocale(this, "fa")
        setContentView(R.layout.activity_main)
        // The Boolean result is ignored; the permission request runs asynchronously and onCreate
        // carries on.
        checkPermissionForStorage()
        settingUpCustomUserId()
        // The map has to exist before any fragment can call addOnBackPressedListener.
        onBackPressedListeners = HashMap()

        bottomNavigation = findViewById(R.id.bottomNavigation)
        toolbar = findViewById(R.id.toolbar)
        // This selection is made before setBottomNavigation installs the item listener, so it
        // starts no fragment transaction.
        bottomNavigation.selectedItemId = R.id.item_home
        setBottomNavigation()
        // A "deepLink" extra goes through checkUrl, which handles https URLs and a fixed set of
        // path strings.
        val deepLink =
            intent.getStringExtra("deepLink")
        if (deepLink != null) {
            checkUrl(deepLink)
        }
        // Runs only on a fresh start. After recreation the fragment manager restores its own
        // fragments, and adding a dashboard again would stack a second one.
        if (savedInstanceState == null) {
            val fragment = DashboardFragment.newInstance()
            if (fragment.isAdded && supportFragmentManager.findFragmentByTag(DashboardFragment::class.java.simpleName) == null) {
                val transaction = supportFragmentManager.beginTransaction().apply {
                    supportFragmentManager.executePendingTransactions()
                    remove(fragment)
                }
                transaction.commitAllowingStateLoss()
            }

            // The dashboard is added to R.id.container without a back-stack entry, so it stays
            // beneath every pushed fragment and cannot be popped.
            addFragment(
                DashboardFragment.newInstance(),
                DashboardFragment::class.java.simpleName
            )
        }
        updateMenu()
        // The launching intent is passed through onNewIntent by hand, so the first launch and
        // later intents share one routing path. This is skipped on recreation, because the same
        // intent would otherwise be routed a second time.
        if (savedInstanceState == null) {
            onNewIntent(intent)
            if (intent.getBooleanExtra(
                    "extra_key_show_update_confirm",
                    false
                )
            ) {
                showUpdateConfirm(this, intent.getStringExtra("extra_key_download_link"))
            }

            // -1 marks "no uncompleted exam". Any other id opens a dialog offering to resume or
            // end that exam.
            val uncompletedExamId = intent.getLongExtra("uncompleted_exam_id", -1)
            if (uncompletedExamId != -1L)
                showContinueExamDialog(uncompletedExamId)

        }

        // mViewModel is assigned after onNewIntent has already run. Code that needs it, such as
        // the negative button of showContinueExamDialog, only runs later from click callbacks.
        mViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        notificationViewModel = ViewModelProvider(this)[NotificationViewModel::class.java]
        // Any Intent the view model emits is started from this activity; null emissions are
        // ignored.
        mViewModel.startActivityEvent.observe(this) { intent ->
            intent?.apply {
                startActivity(this)
            }
        }

        toolbar = findViewById(R.id.toolbar)

        toolbar.prepareTitle()
        // The toolbar background is a drawn shadow with elevation 10.
        val shadow = Shadow().setElevation(10)
        shadow.setAsBackgroundOf(toolbar)
        toolbar.getProfileIconImageView().setOnClickListener {
            pushFullFragment(ProfileFragment(), ProfileFragment::class.java.simpleName)
        }

        // The observer ignores every value; it only keeps this activity registered as an observer
        // for its lifetime.
        mViewModel.endExamLiveData.observe(this) { }
        mViewModel.getUserBaseInfo()
        // A non-null star count overwrites the toolbar text and is saved as USER_STAR_COUNT. A
        // null count leaves both unchanged.
        mViewModel.userMutableLiveData.observe(this) { it ->
            if (it.starCount != null) {
                toolbar.findViewById<AppCompatTextView>(R.id.star_count).text =
                    it.starCount.toString()
                SettingHelper.putInt(this, SettingHelper.USER_STAR_COUNT, it.starCount!!.toInt())

            }
        }
        // refreshUserStar carries an increment, not a total. The current text is parsed as an Int,
        // falling back to 0 when it is not numeric, and the posted value is added to it. For
        // example, text "7" plus a posted 5 gives "12", and empty text plus 5 gives "5".
        refreshUserStar.observe(this) {
            toolbar = findViewById(R.id.toolbar)
            val starCount = toolbar.findViewById<AppCompatTextView>(R.id.star_count).text.toString().toIntOrNull() ?: 0
            toolbar.findViewById<AppCompatTextView>(R.id.star_count).text = (starCount + it).toString()
        }
        getUserNotification()
    }

    /**
     * Reads the grade field id (default 0), the phone number (default "") and the user id, then
     * asks the view model for notifications. A null result hides the new-notification dot and any
     * other result shows it. This is called only from onCreate, so only one observer is
     * registered.
     */
    private fun getUserNotification() {
        val gradeFieldId = SettingHelper.getLong(this, SettingHelper.GRADE_FIELD_ID, 0)
        val phoneNumber = SettingHelper.getString(this, SettingHelper.USER_PHONE_NUMBER, "")
        val userId = (CommonUtils.getUserId(this)).toString()
        notificationViewModel.getUserNotification(userId, gradeFieldId, phoneNumber)
        notificationViewModel.notification.observe(this) { res ->
            if (res == null)
                toolbar.findViewById<AppCompatImageView>(R.id.img_has_new_notif).visibility = View.GONE
            else
                toolbar.findViewById<AppCompatImageView>(R.id.img_has_new_notif).visibility = View.VISIBLE

        }
    }

    /**
     * Only re-installs the bottom navigation listener; ACTIVE_MENU_ID is not read here.
     */
    private fun updateMenu() {
        setBottomNavigation()
    }

    /**
     * The global current-activity reference is cleared before super.onDestroy. After that the
     * listener map is nulled, so later addOnBackPressedListener calls do nothing.
     */
    override fun onDestroy() {
        clearReferences()
        super.onDestroy()
        onBackPressedListeners = null
    }

    /**
     * Together with onResume, this keeps App.currentActivity pointing at this activity only while
     * it is resumed.
     */
    override fun onPause() {
        clearReferences()
        super.onPause()
    }

    /**
     * onPostCreate runs after onStart, so the token upload starts once the activity is fully
     * created.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        (application as App).checkAndSendTokenToServer()
    }

    override fun onResume() {
        super.onResume()

        App.getInstance().currentActivity = this
        // Re-applies "fa" whenever the configuration language has changed, for example after the
        // system language is switched while the app is in the background.
        updateLocale()


        // Only SDK levels above O (27 and up) take this branch; O itself takes the delayed branch.
        // On those newer levels the service starts only when the first entry of
        // runningAppProcesses has foreground importance or a lower (more important) value.
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            val procInfos = activityManager.runningAppProcesses
            if (procInfos != null && procInfos[0].importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                startService(Intent(this, ExamAnswerSenderService::class.java))
            }
        } else {
            // Handler() binds to the main looper here, so the service starts on the main thread
            // about 500 ms after resume.
            Handler().postDelayed({
                startService(Intent(this, ExamAnswerSenderService::class.java))
            }, 500)
        }

        // Any value posted to resetUserStar triggers a fresh user-info request, and the
        // userMutableLiveData observers then write its star count into the toolbar.
        resetUserStar.observe(this) {
            mViewModel.getUserBaseInfo()
        }

        mViewModel.userMutableLiveData.observe(this) {
            toolbar = findViewById(R.id.toolbar)
            toolbar.findViewById<AppCompatTextView>(R.id.star_count).text = (it.starCount).toString()
        }

    }

    /**
     * The order matters. A "link" extra opens the browser first, then URI or action routing runs,
     * then Batch bookkeeping and the push payload, and finally the "data" extra goes through
     * checkUrl. setIntent comes last, so later reads of intent, such as showUpdateConfirm reading
     * extras, see the newest intent. The "data" extra is read by both handleIntent and checkUrl.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleFirebaseNotificationWithLink(intent)
        handleIntent(intent)
        Batch.onNewIntent(this, intent)
        handleBatchCustomPayload(intent)
        checkUrl(intent.getStringExtra("data"))
        setIntent(intent)
    }

    private fun checkUrl(url: String?) {
        if (url == null)
            return
        if (url.contains("https://")) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        } else {
            when (url) {
                "ebooklibrary/booklibrary" -> {
                    // The tag here is the literal "BookShelfFragment()", not the class simple
                    // name, so getLastFragmentName returns that literal after this push.
                    pushFragment(BookShelfFragment(), "BookShelfFragment()")
                    setActivateMenuID(MainActivity.ID_LIBRARY)
                    return
                }
                "library/desk" -> {
                    pushFragment(CurriculumFragment(), CurriculumFragment::class.java.simpleName)
                    // ID_HOME has no case of its own in setActivateMenuID, so this path selects
                    // item_home.
                    setActivateMenuID(MainActivity.ID_HOME)
                    return
                }
                "journey" -> {
                    pushFullFragment(JourneyFragment(), "JourneyFragment()")
                    return
                }
                "ebooklibrary/bookstore" -> {
                    pushFullFragment(BookStoreFragment(), "BookStoreFragment()")
                    return
                }
                "profile/setting/update" -> {
                    pushFullFragment(SettingFragment(), SettingFragment::class.java.simpleName)
                    return
                }
                "selfexam/selectbook" -> {
                    pushFragment(SelfExamFragment(), "SelfExamFragment()")
                    setActivateMenuID(MainActivity.ID_QUIZ)
                    return
                }
                "profile/package" -> {
                    BuyPackageDialogFragment().show(supportFragmentManager, BuyPackageDialogFragment::class.java.simpleName)
                    return
                }
                "profile/contactus",
                "contactus" -> {
                    pushFullFragment(TicketsFragment(), "TicketsFragment()")
                    return
                }
                "onlineexam" -> {
                    pushFragment(OnlineExamFragment(), "OnlineExamFragment()")
                    setActivateMenuID(MainActivity.ID_ONLINE_EXAM)
                    return
                }
                "profile/customerreference" -> {
                    pushFullFragment(
                        InviteFriendsFragment(),
                        "InviteFriendsFragment()"
                    )
                    return
                }
                "examnight" -> {
                    pushFullFragment(
                        OnlineExamVideoFragment(),
                        "OnlineExamVideoFragment()"
                    )
                    return
                }
                "profile/editprofile" -> {
                    pushFullFragment(EditProfileFragment(), EditProfileFragment::class.java.simpleName)
                    return
                }
                "videocourse" -> {
                    // A fresh DashBoardViewModel is created directly, outside ViewModelProvider.
                    // Its URL observer is registered before getAppSettings starts the request, so
                    // a non-null URL opens WebActivity with a "videoUrl" extra; a null URL opens
                    // nothing.
                    val intent = Intent(this, WebActivity::class.java)
                    val dashboardViewModel = DashBoardViewModel()
                    dashboardViewModel.getWebViewVideoCourseUrl().observe(this) { videoUrl ->
                        if (videoUrl != null) startActivity(intent.putExtra("videoUrl", videoUrl))
                    }
                    dashboardViewModel.getAppSettings()
                    return
                }
                "notebook" -> {
                    pushFullFragment(NoteFragment(), "NoteFragment()")
                    return
                }
                "ebooklibrary/bookdetail" -> {
                    pushFullFragment(SingleBookFragment(), "SingleBookFragment()")
                    return
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity", "ResourceType")
    override fun onBackPressed() {
        // Any orientation other than portrait only rotates back to portrait; nothing is popped on
        // that press.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            CommonUtils.setPortraitOrientation(this)
        } else {
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            // First chance: the listener registered under the top back-stack entry's name. It
            // consumes the press by returning true.
            if (onBackPressedListeners != null && onBackPressedListeners!!.isNotEmpty()) {
                val lastFragmentName = getLastFragmentName()
                val listener = onBackPressedListeners!![lastFragmentName]
                if (listener != null) {
                    val isHandled = listener.onBackPressed()
                    if (isHandled)
                        return
                }
            }
            // Second chance: every attached fragment that implements OnBackPressedListener, in
            // fragment-manager order. The first one that returns true ends the press.
            val list = supportFragmentManager.fragments
            for (fragment: Fragment in list) {
                if (fragment is OnBackPressedListener) {
                    val isHandled = fragment.onBackPressed()
                    if (isHandled)
                        return
                }
            }

            // An empty fragment list throws here. The dashboard added in onCreate normally keeps
            // the list non-empty.
            val activeFragment = list[list.size - 1]

            // From the profile, back pops it and then selects the dashboard tab.
            if (activeFragment is ProfileFragment) {
                super.onBackPressed()
                setActivateMenuID(MainActivity.ID_DASHBOARD)
            } else if (list.size > 1 && list[list.size - 2] is DashboardFragment) {
                if (activeFragment is BookShelfFragment || activeFragment is CurriculumFragment
                    || activeFragment is OnlineExamFragment || activeFragment is SelfExamFragment || activeFragment is BookStoreMultiselectFragment || activeFragment is VideoServiceFragment
                ) {
                    setActivateMenuID(MainActivity.ID_DASHBOARD)
                } else super.onBackPressed()
            } else if (activeFragment is ExamDetailFragment || activeFragment is OnlineExamQuizFragment) {
                super.onBackPressed()
                pushFragmentWithoutAnimation(
                    OnlineExamFragment.newInstance(),
                    OnlineExamFragment::class.java.simpleName
                )

            } else if (list.size > 1 && list[list.size - 2] is BookShelfFragment && activeFragment is PdfNewFragment) {
                setActivateMenuID(ID_LIBRARY)
            } else {

                // Tab-root fragments that are not directly above the dashboard also return to the
                // dashboard tab instead of popping.
                if (activeFragment is BookShelfFragment
                    || activeFragment is CurriculumFragment || activeFragment is OnlineExamFragment
                    || activeFragment is SelfExamFragment
                    || activeFragment is BookStoreMultiselectFragment
                ) {
                    setActivateMenuID(MainActivity.ID_DASHBOARD)
                } else if (activeFragment is SelfExamFragment) {
                    pushFragmentWithoutAnimation(
                        DashboardFragment.newInstance(),
                        DashboardFragment::class.java.simpleName
                    )

                    setActivateMenuID(MainActivity.ID_DASHBOARD)
                    super.onBackPressed()
                } else if (activeFragment is QuestionFragment) {
                    val selfExams = list.filter {
                        it.javaClass == SelfExamFragment::class.java
                    }
                    if (selfExams.isNotEmpty()) {
                        val reportFragments = list.filter {
                            it.javaClass == ReportFragment::class.java
                        }
                        if (reportFragments.isEmpty()) {
                            setActivateMenuID(MainActivity.ID_DASHBOARD)
                            return
                        }
                    }
                    if (activeFragment is QuestionFragment) {
                        val curriculumFragments = list.filter {
                            it.javaClass == CurriculumFragment::class.java
                        }
                        if (curriculumFragments.isNotEmpty()) {
                            val reportFragments = list.filter {
                                it.javaClass == ReportFragment::class.java
                            }
                            if (reportFragments.isEmpty()) {
                                setActivateMenuID(MainActivity.ID_DASHBOARD)
                                return
                            }
                        }
                    }
                    super.onBackPressed()

                } else {
                    super.onBackPressed()

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Removes the fragment without creating a back-stack entry; an unknown tag does nothing.
     */
    fun removeFragment(tag: String?) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }


    /**
     * Adds the target over whatever is already in R.id.container, which stays attached beneath it.
     * The back-stack entry is named by the tag, or "Fragment" when the tag is null. A null target
     * throws through !!. The commit is asynchronous, so setActivateFragment runs before the
     * transaction executes. commitAllowingStateLoss lets this run even after state is saved.
     */
    fun pushFragment(target: Fragment?, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.sliding_up_animator,
            0,
            0,
            R.anim.sliding_down_animator
        )
        transaction.addToBackStack(tag ?: "Fragment")
        transaction.add(R.id.container, target!!, tag ?: "Fragment")
        transaction.commitAllowingStateLoss()
        setActivateFragment(target)
    }


    /**
     * Same as pushFragment, but with no enter or pop animations.
     */
    fun pushFragmentWithoutAnimation(target: Fragment?, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.addToBackStack(tag ?: "Fragment")
        transaction.add(R.id.container, target!!, tag ?: "Fragment")
        transaction.commitAllowingStateLoss()
        setActivateFragment(target)
    }


    /**
     * Replace removes whatever is in R.id.root_container, and popping this entry restores it.
     * Unlike pushFragment, it also sets exit and pop-enter fades.
     */
    fun pushFullFragment(target: Fragment?, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.sliding_up_animator,
            R.anim.fade_out_animator,
            R.anim.fade_in_animator,
            R.anim.sliding_down_animator
        )
        transaction.addToBackStack(tag ?: "Fragment")
        transaction.replace(R.id.root_container, target!!, tag ?: "Fragment")
        transaction.commitAllowingStateLoss()
        setActivateFragment(target)
    }


    /**
     * Adds rather than replaces, so the previous root content stays underneath. It uses a plain
     * commit, which throws IllegalStateException if it is called after the activity has saved its
     * state.
     */
    fun showFullFragment(target: Fragment?, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.sliding_up_animator,
            R.anim.fade_out_animator,
            R.anim.fade_in_animator,
            R.anim.sliding_down_animator
        )
        transaction.addToBackStack(tag ?: "Fragment")
        transaction.add(R.id.root_container, target!!, tag ?: "Fragment")
        transaction.commit()
        setActivateFragment(target)
    }


    /**
     * mode is applied directly as the view visibility, so it expects View.VISIBLE, View.INVISIBLE
     * or View.GONE.
     */
    fun changeBottomNavigationVisibility(mode: Int) {
        bottomNavigation.visibility = mode
    }

    /**
     * Each call replaces the listener. Returning true marks the item as selected; an unhandled id
     * returns false and leaves the previous selection.
     */
    private fun setBottomNavigation() {
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                // The library tab always clears the back stack and pushes a new shelf, even when a
                // shelf is already on top.
                R.id.item_library -> {
                    toolbar.findViewById<AppCompatImageView>(R.id.guide_img).apply {
                        visibility = View.GONE
                    }
                    val tag = BookShelfFragment::class.java.simpleName
                    clearBackStack()
                    pushFragmentWithoutAnimation(BookShelfFragment.newInstance(), tag)
                    return@setOnNavigationItemSelectedListener true
                }

                // Pushes only when the top entry name differs from the tag. An empty back stack
                // gives "", which differs from the tag, so the curriculum is still pushed.
                R.id.item_journey -> {
                    toolbar.findViewById<AppCompatImageView>(R.id.guide_img).apply {
                        visibility =
                            View.GONE
                    }
                    val last = getLastFragmentName()
                    val tag = CurriculumFragment::class.java.simpleName
                    if (last != null && last != tag) {
                        clearBackStack()
                        pushFragmentWithoutAnimation(CurriculumFragment.newInstance(), tag)
                    }
                    return@setOnNavigationItemSelectedListener true
                }

                // The guide click listener is installed only when a new SelfExamFragment is
                // pushed. If no fragment carries that tag at click time, the non-null cast throws.
                R.id.item_self_exam -> {
                    toolbar.findViewById<AppCompatImageView>(R.id.guide_img).apply {
                        visibility = View.VISIBLE
                    }
                    val last = getLastFragmentName()
                    val tag = SelfExamFragment::class.java.simpleName
                    if (last != null && last != tag) {
                        clearBackStack()
                        pushFragmentWithoutAnimation(SelfExamFragment.newInstance(), tag)
                        toolbar.findViewById<AppCompatImageView>(R.id.guide_img)
                            .setOnClickListener {
                                val fragment =
                                    supportFragmentManager.findFragmentByTag(tag) as SelfExamFragment
                                if (fragment.isVisible)
                                    fragment.showGuide(true)

                            }

                    }
                    return@setOnNavigationItemSelectedListener true
                }

                // A null-safe guide listener is set first. When a new exam list is pushed, it is
                // replaced by one that uses a non-null cast. The tag comparison ignores case.
                R.id.item_exam -> {
                    toolbar.findViewById<AppCompatImageView>(R.id.guide_img).apply {
                        visibility = View.VISIBLE
                    }

                    toolbar.findViewById<AppCompatImageView>(R.id.guide_img).setOnClickListener {
                        val fragment = supportFragmentManager.findFragmentByTag(OnlineExamFragment::class.java.simpleName) as? OnlineExamFragment
                        if (fragment != null && fragment.isVisible)
                            fragment.showGuide(true)
                    }
                    val last = getLastFragmentName()
                    val tag = OnlineExamFragment::class.java.simpleName
                    if (last != null && !last.equals(tag, ignoreCase = true)) {
                        clearBackStack()
                        pushFragmentWithoutAnimation(OnlineExamFragment.newInstance(), tag)
                        toolbar.findViewById<AppCompatImageView>(R.id.guide_img)
                            .setOnClickListener {
                                val fragment =
                                    supportFragmentManager.findFragmentByTag(tag) as OnlineExamFragment
                                if (fragment.isVisible)
                                    fragment.showGuide(true)

                            }
                    }
                    return@setOnNavigationItemSelectedListener true
                }
                // popBackStack only enqueues the pops, so getLastFragmentName still counts the old
                // entries. It returns either a name or "", so the dashboard push is queued after
                // the pops and runs once the stack is emptied.
                R.id.item_home -> {
                    if (this::toolbar.isInitialized)
                        toolbar.findViewById<AppCompatImageView>(R.id.guide_img).apply {
                            visibility = View.GONE
                        }
                    val tag = DashboardFragment::class.java.simpleName
                    clearBackStack()
                    val last = getLastFragmentName()
                    if (last != null) {
                        pushFragmentWithoutAnimation(DashboardFragment.newInstance(), tag)
                    }
                    return@setOnNavigationItemSelectedListener true
                }

            }
            return@setOnNavigationItemSelectedListener false
        }
    }

    /**
     * Zeroes both positions. chapterCurrentPos lives in the companion object, so it is shared by
     * every instance.
     */
    private fun resetPos() {
        setLessonCurrentPos(0)
        setCurrentPos(0)
    }

    fun setLessonCurrentPos(currentPos: Int) {
        this.lessonCurrentPos = currentPos
    }

    fun setCurrentPos(currentPos: Int) {
        chapterCurrentPos = currentPos
    }

    /**
     * Returns the navigation view's direct child at that index, or null when the index is out of
     * range.
     */
    fun getBottomNavigationTab(position: Int): View? {
        return bottomNavigation.getChildAt(position)
    }


    /**
     * Only a BaseFragment whose FRAGMENT_ID is between 0 and 5 inclusive changes ACTIVE_MENU_ID.
     * Any other fragment, including null, is ignored. The value 5 is accepted even though no ID_*
     * constant uses it.
     */
    fun setActivateFragment(fragment: Fragment?) {
        if (fragment is BaseFragment && fragment.FRAGMENT_ID >= 0 && fragment.FRAGMENT_ID <= 5) {
            ACTIVE_MENU_ID = fragment.FRAGMENT_ID
            updateMenu()
        }
    }

    /**
     * ID_DASHBOARD, ID_HOME and any unknown value all select item_home. performIdentifierAction
     * runs the item's listener branch even when that item is already selected.
     */
    fun setActivateMenuID(navId: Int) {
        ACTIVE_MENU_ID = navId
        when (navId) {
            MainActivity.ID_LIBRARY -> {
                bottomNavigation.selectedItemId = R.id.item_library
                bottomNavigation.menu.performIdentifierAction(R.id.item_library, 0)
            }
            MainActivity.ID_ONLINE_EXAM -> {
                bottomNavigation.selectedItemId = R.id.item_exam
                bottomNavigation.menu.performIdentifierAction(R.id.item_exam, 0)
            }

            MainActivity.ID_QUIZ -> {
                bottomNavigation.selectedItemId = R.id.item_self_exam
                bottomNavigation.menu.performIdentifierAction(R.id.item_self_exam, 0)
            }

            else -> {
                bottomNavigation.selectedItemId = R.id.item_home
                bottomNavigation.menu.performIdentifierAction(R.id.item_home, 0)
            }
        }
        updateMenu()
    }

    /**
     * Runs the library branch first and then marks the item selected.
     */
    fun setLibraryNavigation() {
        bottomNavigation.menu.performIdentifierAction(R.id.item_library, 0)
        bottomNavigation.selectedItemId = R.id.item_library
    }


    /**
     * A plain add with no back-stack entry, no animation and no menu update; it is used for the
     * base dashboard in onCreate.
     */
    fun addFragment(target: Fragment?, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, target!!, tag ?: "Fragment")
        transaction.commitAllowingStateLoss()

    }

    /**
     * Each popBackStack call is queued and runs later in order. For example, three entries queue
     * three pops, which leave the stack empty once executed.
     */
    fun clearBackStack() {
        val manager = supportFragmentManager
        val backStackEntries = manager.backStackEntryCount
        for (i in 0 until backStackEntries) {
            manager.popBackStack()
        }
    }


    /**
     * Clears the global reference only if it still points at this activity, so another activity
     * that has already taken over is not cleared.
     */
    private fun clearReferences() {
        val currentActivity = App.getInstance().currentActivity
        if (this == currentActivity)
            App.getInstance().currentActivity = null
    }

    /**
     * Only clears the back stack. The base dashboard, which was added without an entry, stays in
     * place.
     */
    fun reloadApplication() {
        clearBackStack()
    }

    /**
     * A duplicate key overwrites the earlier listener. Calls made after onDestroy are ignored.
     */
    fun addOnBackPressedListener(key: String, listener: OnBackPressedListener) {
        if (onBackPressedListeners != null)
            onBackPressedListeners!![key] = listener
    }

    fun removeOnBackPressedListener(key: String?) {
        onBackPressedListeners?.remove(key)
    }

    /**
     * Returns "" for an empty back stack; otherwise the top entry's name. For example, after
     * pushFragment(x, null) it returns "Fragment".
     */
    fun getLastFragmentName(): String? {
        val fragmentIndex = supportFragmentManager.backStackEntryCount - 1
        return if (fragmentIndex > -1) {
            val lastFragment = supportFragmentManager.getBackStackEntryAt(fragmentIndex)
            lastFragment.name
        } else {
            ""
        }
    }

    /**
     * On API 24 and up the first entry of the locale list is read, and an empty list gives null,
     * which leaves the locale unchanged. Only the language code is compared with "fa".
     */
    private fun updateLocale() {
        val configuration = resources.configuration
        var lang: String? = null
        lang = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!configuration.locales.isEmpty) {
                configuration.locales[0].language
            } else null
        } else {
            configuration.locale.language
        }
        if (lang != null && lang != Locale("fa").language) {
            CommonUtils.setLocale(this, "fa")
        }
    }


    /**
     * Yes opens the store with the download link. Any other action turns off SHOW_UPDATE and, if
     * the current intent carries LAST_VERSION_ON_SERVER, stores that version. The context must be
     * an AppCompatActivity, or the cast throws. The extras are read from this activity's intent,
     * not from the context.
     */
    fun showUpdateConfirm(context: Context, downloadLink: String?) {
        AlertDialog()
            .setTitle(context.getString(R.string.update))
            .setMessage(context.getString(R.string.app_update_text))
            .setPositiveAction(context.getString(R.string.yes), true)
            .setNegativeAction(context.getString(R.string.no))
            .setOnActionListener { actionId, _ ->
                if (actionId == AlertDialog.ACTION_POSITIVE) {
                    CommonUtils.goToStore(context, downloadLink)
                } else {
                    SettingHelper.putBoolean(this, SettingHelper.SHOW_UPDATE, false)
                    if (intent.extras != null && intent.extras!!.containsKey(SettingHelper.LAST_VERSION_ON_SERVER))
                        SettingHelper.putInt(
                            this,
                            SettingHelper.LAST_VERSION_ON_SERVER,
                            intent.extras!!.getInt(SettingHelper.LAST_VERSION_ON_SERVER)
                        )
                }
                true
            }
            .show((context as AppCompatActivity).supportFragmentManager)
    }

    /**
     * Same as pushFullFragment, but with no animations.
     */
    fun pushFullFragmentWithoutAnimation(target: Fragment?, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.addToBackStack(tag ?: "Fragment")
        transaction.replace(R.id.root_container, target!!, tag ?: "Fragment")
        transaction.commitAllowingStateLoss()
        setActivateFragment(target)

    }

    /**
     * On SDK 23 and up, the permission is requested at runtime with request code 1 when it is
     * missing. That request code is not checked anywhere in this class. Below 23 the method simply
     * reports it as granted.
     */
    private fun checkPermissionForStorage(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            return if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted")
                true
            } else {
                Log.v(TAG, "Permission is revoked")
                val permissionArray = Array(1) { "" }
                for (i in 0 until 1) {
                    permissionArray[i] = WRITE_EXTERNAL_STORAGE
                }
                ActivityCompat.requestPermissions(
                    this, permissionArray,
                    1
                )
                false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted")
            return true
        }
    }

    fun updateToolbar() {
        toolbar.prepareTitle()
    }

    /**
     * Any "link" extra opens the browser straight away, independently of the routing that follows
     * in onNewIntent.
     */
    private fun handleFirebaseNotificationWithLink(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            val link = extras.getString("link")
            if (link != null) {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                startActivity(browserIntent)
            }
        }
    }

    /**
     * Reads the "lnd" (landing screen), "tp" (notification type) and "ed" (JSON extra data) keys
     * from the payload. Keys that are missing leave "" or null. A null value under "lnd" or "tp"
     * throws at !!, outside the try.
     */
    private fun handleBatchCustomPayload(intent: Intent?) {
        val customPayload: Bundle? =
            intent?.getBundleExtra("batchPushPayload")
        var notifType = ""
        var landingScreen = ""
        var data: NotificationExtraDataModel? = null

        if (customPayload != null) {
            for (key in customPayload.keySet()) {
                if (key == "lnd") {
                    landingScreen = customPayload.getString(key)!!.toString()
                }
                if (key == "tp") {
                    notifType = customPayload.getString(key)!!.toString()
                }
                if (key == "ed") {
                    val dataJson: String? = customPayload.getString(key)
                    // Gson turns the "ed" JSON into NotificationExtraDataModel.
                    data = Gson().fromJson(dataJson, NotificationExtraDataModel::class.java)
                }
            }

            // Only exceptions thrown by the notification chain are caught and printed.
            try {
                PushNotificationDecideChainNotification(this).handle(
                    notifType,
                    landingScreen,
                    data
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A URI with authority "payment" is treated as a payment return. A URI with an "action" query
     * goes to handleDeepLink. Everything else, including a URI without an action, falls back to
     * the "action" and "data" extras.
     */
    fun handleIntent(intent: Intent) { //deep link
        val uri = intent.data
        if (uri != null) {
            val uriHost = uri.authority
            if (uriHost != null && uriHost == "payment") {
                val paymentResponse = PaymentResponse()
                // Both numbers are parsed in one try, so a missing or non-numeric PackageDetailId
                // also skips status. For example, PackageDetailId=abc with status=1 sets neither.
                try {
                    paymentResponse.packageDetailId =
                        uri.getQueryParameter("PackageDetailId")!!.toLong()
                    paymentResponse.status = uri.getQueryParameter("status")!!.toInt()
                } catch (ignored: Exception) {
                }
                paymentResponse.orderId = uri.getQueryParameter("OrderId")
                paymentResponse.rrn = uri.getQueryParameter("RRN")
                paymentResponse.terminalNo = uri.getQueryParameter("TerminalNo")
                paymentResponse.hashCardNumber = uri.getQueryParameter("HashCardNumber")
                paymentResponse.tspToken = uri.getQueryParameter("TspToken")
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the "InvoiceFragment" entry and
                // everything above it are popped before the report is shown.
                supportFragmentManager.popBackStack("InvoiceFragment", 1)
                showFullFragment(
                    PurchaseReportFragment.newInstance(paymentResponse),
                    PurchaseReportFragment::class.java.simpleName
                )

                PackageService.getInstance().webService.getScoreForBuyPackage(1)
                    .enqueue(object : WebResponseCallback<Boolean?>(App.getInstance()) {
                        override fun onResponse(response: WebResponse<Boolean?>?) {
                            val isPaymentSuccessful = response!!.result
                        }

                        override fun onFailure() {}
                    })
                return
            }
            val action = uri.getQueryParameter("action")
            if (action != null) {
                val data = uri.getQueryParameter("data")
                handleDeepLink(action, data)
                return
            }
        }
        handleDeepLink(intent.getStringExtra("action"), intent.getStringExtra("data"))
    }

    /**
     * A null or empty action returns at once, and unknown actions are ignored. "open_url" with
     * empty data does nothing, while "view_url" passes data through even when it is null.
     */
    private fun handleDeepLink(action: String?, data: String?) {
        if (TextUtils.isEmpty(action)) {
            return
        }
        when (action) {

            "profile" -> pushFragment(
                ProfileFragment(), ProfileFragment::class.java.simpleName
            )

            "edit_profile" -> pushFullFragment(
                EditProfileFragment.newInstance(User()),
                EditProfileFragment::class.java.simpleName
            )

            "settings" -> pushFullFragment(
                SettingFragment(),
                SettingFragment::class.java.simpleName
            )

            "faq" -> pushFullFragment(
                FAQFragment(),
                FAQFragment::class.java.simpleName
            )

            "contact_us" -> pushFullFragment(
                TicketsFragment(),
                TicketsFragment::class.java.simpleName
            )

            "notes" -> pushFragment(
                NoteFragment.newInstance(),
                "NoteFragment"
            )

            "transactions" -> pushFullFragment(
                TransactionsListFragment(),
                TransactionsListFragment::class.java.simpleName
            )

            "library" -> pushFragment(
                LibraryFragment(),
                LibraryFragment::class.java.simpleName
            )

            "self_exam" -> pushFragment(
                SelfExamFragment.newInstance(),
                "SelfExamFragment"
            )

            "open_url" -> if (!TextUtils.isEmpty(data)) {
                CommonUtils.showCustomTab(this, data)
            }

            "view_url" -> pushFullFragment(
                WebViewFragment.newInstance(data, null),
                WebViewFragment::class.java.simpleName
            )

            "packages" -> {
                // The package dialog is shown only while the activity is not finishing.
                val dialog = BuyPackageDialogFragment()
                if (!isFinishing) {
                    dialog.show(
                        supportFragmentManager,
                        BuyPackageDialogFragment::class.java.simpleName
                    )
                }
            }
        }
    }

    /**
     * The Batch identifier is set to the app user id only when none is stored, so an existing
     * identifier is never overwritten.
     */
    private fun settingUpCustomUserId() {
        val batchIdentifier = Batch.User.getIdentifier(this)
        if (TextUtils.isEmpty(batchIdentifier)) {
            Batch.User.editor().setIdentifier(CommonUtils.getUserId(this).toString()).save()
        }
    }

    /**
     * Positive resumes the exam in a full-screen quiz fragment, passing true as the second
     * argument; negative ends it through the view model. The window background is made
     * transparent, and the dialog is skipped while finishing.
     */
    private fun showContinueExamDialog(onlineExamId: Long) {
        val dialog: Dialog = UncompletedExamDialog.Builder(this)
            .setOnPositiveClickListener {
                pushFullFragment(
                    OnlineExamQuizFragment.newInstance(onlineExamId, true),
                    OnlineExamQuizFragment::class.java.simpleName
                )
            }
            .setOnNegativeClickListener {
                mViewModel.endOnlineExam(onlineExamId)
            }.create()
        dialog.window?.apply {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (!isFinishing)
            dialog.show()
    }

    /**
     * The ID_* values are the tab ids used by setActivateMenuID and accepted by
     * setActivateFragment.
     */
    companion object {
        const val TAG = "MainActivity"

        const val ID_LIBRARY = 0
        const val ID_ONLINE_EXAM = 1
        const val ID_DASHBOARD = 2
        const val ID_QUIZ = 3
        const val ID_HOME = 4

        /**
         * Static, so the chapter position is shared by every MainActivity instance.
         */
        @JvmField var chapterCurrentPos = 0
        /**
         * Process-wide: any code can post a star increment to refreshUserStar, or post to
         * resetUserStar to trigger a full refetch.
         */
        var refreshUserStar = MutableLiveData<Int>()
        var resetUserStar = MutableLiveData<Boolean>()
    }
}
