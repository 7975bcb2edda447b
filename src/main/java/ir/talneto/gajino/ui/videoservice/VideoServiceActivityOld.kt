/*
 * Hosts four video-service pages in a ViewPager with matching tabs, and opens other screens on top
 * of them from deep links or intent extras. onCreate builds the pager, starts the top-menu fetch
 * and rebuilds the pager whenever the view model's isActive emits true. currentSelectedPageIndex
 * is shared by the page listener, onBackPressed and setPager, so each of them acts on the page the
 * user last selected. Secondary screens go through three push methods that differ only in the
 * target container, whether they add or replace, and their animations. handleIntent checks a
 * payment link first, then an action query parameter, then intent extras.
 */
package ir.talneto.gajino.ui.videoservice

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import ir.talneto.gajino.R
import ir.talneto.gajino.interfaces.FragmentLifeCycle
import ir.talneto.gajino.model.data.dto.PaymentResponse
import ir.talneto.gajino.model.data.dto.User
import ir.talneto.gajino.ui.AlertDialog
import ir.talneto.gajino.ui.WebViewFragment
import ir.talneto.gajino.ui.library.LibraryFragment
import ir.talneto.gajino.ui.note.NoteFragment
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment
import ir.talneto.gajino.ui.payment.PurchaseReportFragment
import ir.talneto.gajino.ui.payment.TransactionsListFragment
import ir.talneto.gajino.ui.profile.ProfileFragment
import ir.talneto.gajino.ui.profile.faq.FAQFragment
import ir.talneto.gajino.ui.profile.setting.SettingFragment
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment
import ir.talneto.gajino.ui.selfexam.SelfExamFragment
import ir.talneto.gajino.ui.videoservice.course.CourseFragment
import ir.talneto.gajino.ui.videoservice.examnight.ExamNightVideoFragment
import ir.talneto.gajino.ui.videoservice.learn.LearnFragment
import ir.talneto.gajino.ui.videoservice.solveExam.SolveExamFragment
import ir.talneto.gajino.widget.ToolBar
import ui.profile.editprofile.EditProfileFragment

/*در کلاس بر اساس کلیک کاربر عمل و صفحات مورد نظر نمایش داده میدهیم*/

class VideoServiceActivityOld : AppCompatActivity(){
    private lateinit var viewModel: VideoServiceViewModelOld
    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }
    /** [currentSelectedPageIndex] for manage lifeCycle*/
    var currentSelectedPageIndex = 3
    /** [pagerAdapter] for Pager and add fragment*/
    private lateinit var pagerAdapter: PagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This overrides the field's initial 3, so the pager opens on index 2, the third page
        // (SolveExamFragment).
        currentSelectedPageIndex = 2
        setContentView(R.layout.activity_video_service)

        //Get active result
        viewModel = ViewModelProvider(this).get(VideoServiceViewModelOld::class.java)
        val layoutToolbar = findViewById<ToolBar>(R.id.tool_bar)
        layoutToolbar.setTitle("سرویس ویدئویی")
        findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener { onBackPressed() }
        //if active, rebuild the pager
        viewModel.isActive.observe(this@VideoServiceActivityOld, {t ->
            if (t == true) {
                // setPager also runs directly during onCreate, so a true value here rebuilds a
                // pager that already exists.
                this.setPager()
            }
        })

        //set ViewPager
        setPager()

        //Fetch the top menu
        viewModel.getTopMenu()

        //set selected tab
        findViewById<ViewPager>(R.id.pager).setOnPageChangeListener(pageChangeListener)

        // The screen is logged under the name "VideoServiceActivity" with this class's simple name
        // as its class.
        firebaseAnalytics.setCurrentScreen(this, "VideoServiceActivity", this.javaClass.simpleName)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(i: Int, v: Float, i1: Int) {

        }

        // Every page must implement FragmentLifeCycle, or these casts throw ClassCastException.
        // For example, a swipe from index 2 to 3 pauses SolveExamFragment and then resumes
        // LearnFragment.
        override fun onPageSelected(position: Int) {
            val previousFragment =
                pagerAdapter.getItem(currentSelectedPageIndex) as FragmentLifeCycle
            previousFragment.onPauseFragment()

            val currentFragment = pagerAdapter.getItem(position) as FragmentLifeCycle
            currentFragment.onResumeFragment()

            // This update has to come after the pause call, which still needs the old index to
            // find the page being left.
            currentSelectedPageIndex = position
        }

        override fun onPageScrollStateChanged(i: Int) {

        }
    }

    override fun onBackPressed() {
        // Back goes to the current page first.
        val backPagerFragment = pagerAdapter.getItem(currentSelectedPageIndex) as FragmentLifeCycle?
        if (backPagerFragment == null)
            super.onBackPressed()
        else if (backPagerFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /** [setPager] for Pager and add fragment*/
    private fun setPager() {
        // A rebuild first removes the earlier pages, which the new adapter would otherwise find by
        // their tags and show in place of its own fragments.
        if (::pagerAdapter.isInitialized)
            supportFragmentManager.beginTransaction().apply {
                for (i in 0 until pagerAdapter.count) remove(pagerAdapter.getItem(i))
            }.commitNow()
        // A fresh adapter is made on every rebuild, so the page list is never appended to twice.
        pagerAdapter = PagerAdapter(supportFragmentManager)
        val viewPager = findViewById<ViewPager>(R.id.pager)
        viewPager.adapter = pagerAdapter
        pagerAdapter.addFragment(CourseFragment())
        pagerAdapter.addTitle("دوره")
        pagerAdapter.addFragment(ExamNightVideoFragment())
        pagerAdapter.addTitle("شب امتحانی")
        pagerAdapter.addFragment(SolveExamFragment())
        pagerAdapter.addTitle("حل آزمون")
        pagerAdapter.addFragment(LearnFragment())
        pagerAdapter.addTitle("آموزشی")
        // The adapter was attached before its pages were added. This call makes the pager read the
        // new count of four.
        pagerAdapter.notifyDataSetChanged()

        // The tabs are created from the adapter's page titles, one per page, in the order they
        // were added.
        findViewById<TabLayout>(R.id.tabLayout_service).setupWithViewPager(findViewById(R.id.pager))
        // This selects the tab for the remembered index. The !! throws if the index is not one of
        // 0 to 3.
        findViewById<TabLayout>(R.id.tabLayout_service).getTabAt(currentSelectedPageIndex)!!.select()

        //Set ViewGroup for Margins TabItem
        for (i in 0 until findViewById<TabLayout>(R.id.tabLayout_service).tabCount) {
            // The TabLayout's first child is the strip holding the tab views, so child i there is
            // tab i.
            val vg = findViewById<TabLayout>(R.id.tabLayout_service).getChildAt(0) as ViewGroup
            val tabChild = vg.getChildAt(i)
            val layoutParams = tabChild.layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes pixels, giving 10 on the left, top and right and none at the
            // bottom.
            layoutParams.setMargins(10, 10, 10, 0)
            tabChild.requestLayout()
        }
    }


    /**
     * Maps an action name to the screen to open. An empty or unknown action opens nothing. Only
     * "view_url" uses value, which it passes to WebViewFragment as its first argument.
     */
    private fun handleDeepLink(action: String, value: String) {

        if (TextUtils.isEmpty(action))
            return

        when (action) {
            "self_exam" -> {
                pushFragment(SelfExamFragment.newInstance(), "SelfExamFragment")
            }

            "profile" -> {
                pushFragment(ProfileFragment(), ProfileFragment::class.java.simpleName)
            }

            "faq" -> {
                pushFullFragment(FAQFragment(), FAQFragment::class.java.simpleName)
            }

            "notes" -> {
                pushFragment(NoteFragment.newInstance(), "NoteFragment")
            }

            "contact_us" -> {
                pushFullFragment(TicketsFragment(), TicketsFragment::class.java.simpleName)
            }

            "library" -> {
                pushFragment(LibraryFragment(), LibraryFragment::class.java.simpleName)
            }

            "edit_profile" -> {
                pushFullFragment(
                    EditProfileFragment.newInstance(User()),
                    EditProfileFragment::class.java.simpleName
                )
            }

            "packages" -> {
                // The dialog is shown only while the activity is not finishing.
                val fragment: AlertDialog = BuyPackageDialogFragment()
                if (!isFinishing)
                    fragment.show(supportFragmentManager, "BuyPackageDialogFragment")
            }

            "view_url" -> {
                pushFullFragment(
                    WebViewFragment.newInstance(value, null),
                    WebViewFragment::class.java.simpleName
                )
            }
            "settings" -> {
                pushFullFragment(SettingFragment(), SettingFragment::class.java.simpleName)
            }
            "transactions" -> {
                pushFullFragment(
                    TransactionsListFragment(),
                    TransactionsListFragment::class.java.simpleName
                )
            }

        }
    }

    /**
     * This hides the toolbar row and the tabs. This class never makes them visible again.
     */
    fun hideUi() {
        findViewById<RelativeLayout>(R.id.rl_toolbar).visibility = View.GONE
        findViewById<TabLayout>(R.id.tabLayout_service).visibility = View.GONE
    }

    /**
     * Adds the fragment on top of whatever is in R.id.container, keeping the fragments beneath it.
     * The tag doubles as the back-stack name, and a null title falls back to "Fragment".
     */
    fun pushFragment(fg: Fragment?, title: String?) {
        val manager = supportFragmentManager
        val trans = manager.beginTransaction()
        // The new fragment slides up on entry and slides down when popped. The fragment beneath it
        // gets no animation.
        trans.setCustomAnimations(
            R.anim.sliding_up_animator,
            0,
            0,
            R.anim.sliding_down_animator
        )
        trans.addToBackStack(title ?: "Fragment")
        // A null fragment throws NullPointerException before any commit.
        trans.add(R.id.container, fg!!, title ?: "Fragment")
        // The commit goes through even after state is saved, but the transaction can be lost if
        // the activity is later restored.
        trans.commitAllowingStateLoss()
    }

    /**
     * Replaces all fragments in R.id.roo_video. The back-stack entry brings them back when popped.
     * The outgoing screen fades out, and it fades back in on pop.
     */
    fun pushFullFragment(fg: Fragment?, title: String?) {
        val manager = supportFragmentManager
        val trans = manager.beginTransaction()
        trans.setCustomAnimations(
            R.anim.sliding_up_animator,
            R.anim.fade_out_animator,
            R.anim.fade_in_animator,
            R.anim.sliding_down_animator
        )
        trans.addToBackStack(title ?: "Fragment")
        trans.replace(R.id.roo_video, fg!!, title ?: "Fragment")
        trans.commitAllowingStateLoss()
    }

    /**
     * Matches pushFullFragment, but it adds over R.id.root_container instead of replacing, so what
     * lies beneath stays attached.
     */
    fun showFullFragment(fg: Fragment?, title: String?) {
        val manager = supportFragmentManager
        val trans = manager.beginTransaction()
        trans.setCustomAnimations(
            R.anim.sliding_up_animator,
            R.anim.fade_out_animator,
            R.anim.fade_in_animator,
            R.anim.sliding_down_animator
        )
        trans.addToBackStack(title ?: "Fragment")
        trans.add(R.id.root_container, fg!!, title ?: "Fragment")
        trans.commitAllowingStateLoss()
    }

    fun handleIntent(intent: Intent) {
        val appLinkData = intent.data
        if (appLinkData != null) {

            // A link whose authority is exactly "payment" is treated as a payment result, and no
            // action parameter is read from it.
            val host = appLinkData.authority
            if (host != null && host == "payment") {
                val paymentResponse = PaymentResponse()
                // A missing or non-numeric value is swallowed. For PackageDetailId=5&status=x,
                // packageDetailId becomes 5 and status keeps its default.
                try{
                    paymentResponse.packageDetailId = appLinkData.getQueryParameter("PackageDetailId")!!.toLong()
                    paymentResponse.status = appLinkData.getQueryParameter("status")!!.toInt()
                }catch (e: Exception){}


                // These parameters are copied as they are and are null when absent.
                paymentResponse.orderId = appLinkData.getQueryParameter("OrderId")
                paymentResponse.rrn = appLinkData.getQueryParameter("RRN")
                paymentResponse.terminalNo = appLinkData.getQueryParameter("TerminalNo")
                paymentResponse.hashCardNumber = appLinkData.getQueryParameter("HashCardNumber")
                paymentResponse.tspToken = appLinkData.getQueryParameter("TspToken")
                val transTag = "InvoiceFragment"
                // This removes the back-stack entry named "InvoiceFragment" and everything above
                // it, so back from the report skips the invoice flow.
                supportFragmentManager.popBackStack(transTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                showFullFragment(
                    PurchaseReportFragment.newInstance(paymentResponse),
                    "PurchaseReportFragment"
                )
                return
            }
            // A non-payment link is routed only by its action parameter, and a missing value
            // becomes "".
            val action = appLinkData.getQueryParameter("action")
            if (action != null) {
                val value = appLinkData.getQueryParameter("value")
                handleDeepLink(action, value ?: "")
                return
            }
        }
        // This is reached when there is no data URI, or when the link has neither a payment
        // authority nor an action. A missing extra becomes "", which handleDeepLink ignores.
        val action = intent.getStringExtra("action")
        val value = intent.getStringExtra("value")
        handleDeepLink(action ?: "", value ?: "")
    }
}
