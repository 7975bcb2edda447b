/*
 * Plays one video lesson with a notes area and a feedback panel, or shows a package-purchase
 * prompt in place of the player. Arguments from newInstance are copied into a VideoViewModel in
 * onCreateView, and onViewCreated then observes that view model's LiveData events to add an
 * ExoVideoFragment to playerFrameLayout, switch the progress view, and update the feedback layout.
 * The activity window is put into full screen while the screen is shown, and the back-press
 * listener undoes that and clears the view model. onStart and onStop time the visit for an
 * analytics event, and onPause saves the note when it has changed.
 */
package ir.talneto.gajino.ui.video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.databinding.FragmentVideoBinding
import ir.talneto.gajino.model.data.dto.Feedback
import ir.talneto.gajino.model.data.dto.VideoItem
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.ExoViewType
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.ui.PackageNeedAlertDialog
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

private const val ARG_VIDEO_ITEM = "VideoItem"
private const val ARG_TITLE = "Title"
private const val ARG_COLOR = "Color"

/**
 * Same value as the literal 85 checked by the changeFeedbackViewModeEvent observer: that value
 * shows the layout in mode -1 and makes it open the package purchase dialog when clicked.
 */
const val FEEDBACK_MINUS_ONE_WITH_CLICK = 85

/**
 * Implements OnFullScreenClickedListener so that the embedded ExoVideoFragment can report
 * full-screen taps back to this fragment.
 */
class VideoFragment : Fragment(), ExoVideoFragment.OnFullScreenClickedListener {

    lateinit var binding: FragmentVideoBinding
    /**
     * Keeps PackageNeedAlertDialog to one showing per fragment instance, even when
     * showPackagePageEvent fires more than once.
     */
    private var isPackageShownOnce = false
    /**
     * Replaced in onCreateView by the ARGS_COLOR argument, and Bundle.getInt gives 0 when that key
     * is missing.
     */
    private var toolbarColor = 0xFF0000
    lateinit var viewModel: VideoViewModel

    /**
     * Runs from the back-press listener: it removes the player child fragment, restores portrait
     * orientation, and clears the full-screen flag set in onCreateView. Finally it clears
     * viewModelStore, which drops the VideoViewModel created with ViewModelProvider(this).
     */
    private fun close() {
        val fragment = childFragmentManager.findFragmentById(R.id.playerFrameLayout)
        fragment?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        CommonUtils.setPortraitOrientation(requireActivity())
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        viewModelStore.clear()
    }

    /**
     * Needs viewModel.videoItem to be non-null, because the !! throws otherwise. The dialog is
     * shown on the activity's fragment manager only while that activity is not finishing.
     */
    private fun goToPackage() {
        val videoItem = viewModel.videoItem
        CommonUtils.setPortraitOrientation(requireContext() as Activity?)
        val buyPackageDialogFragment =
            BuyPackageDialogFragment.newInstanceWithTeaser(videoItem!!.bookId, videoItem.bookTitle)
        activity?.let {
            if (!it.isFinishing) {
                buyPackageDialogFragment.show(
                    requireActivity().supportFragmentManager,
                    "BuyPackageDialogFragment"
                )
            }
        }
    }

    /**
     * Stops the loading state for every call. Only a non-null feedback is shown, and the 100 ms
     * delay lets the layout update before scrolling down by 500 dp.
     */
    private fun setFeedbackData(feedback: Feedback?) {
        binding.feedbackLayout?.setLoading(false)
        if (feedback != null) {
            binding.feedbackLayout?.setFeedback(feedback)
            Handler().postDelayed(
                { binding.scrollView?.smoothScrollTo(0, UiUtil.getPx(500F)) },
                100
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video, container, false)
        // Scoped to this fragment, so close() clearing viewModelStore also discards this view
        // model.
        viewModel = ViewModelProvider(this).get(VideoViewModel::class.java)

        // The keys match those written by newInstance. When there are no arguments, the view model
        // keeps its own defaults.
        arguments?.let {
            viewModel.videoItem = it.getSerializable(ARGS_VIDEO_ITEM) as VideoItem?
            viewModel.title = it.getString(ARGS_VIDEO_TITLE)
            toolbarColor = it.getInt(ARGS_COLOR)
        }

        binding.also {
            it.viewModel = viewModel
            it.lifecycleOwner = this
            binding.noteScroll?.let { v ->
                Shadow()
                    .setCornerRadius(35)
                    .setAsBackgroundOf(v)
            }
            binding.feedbackLayout?.let { v ->
                Shadow()
                    .setBackgroundColor(context, R.color.video_feedback_back)
                    .setCornerRadius(35)
                    .setAsBackgroundOf(v)

            }
        }
        // Cleared again only in close().
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Posted so that the views are measured first. Example: content 2000 px, player 600,
        // feedback 400, and 16 dp at 2x density giving 32 × 3 = 96, which leaves 904 px for the
        // notes. The result is not clamped, so it goes negative when the other views are taller.
        binding.noteText?.post {
            val height = binding.scrollView?.getChildAt(0)?.height ?: 0
            val playFrameHeight = binding.playerFrameLayout.height
            val feedbackHeight = binding.feedbackLayout?.height ?: 0
            val remainHeight = height - (playFrameHeight + feedbackHeight) - UiUtil.getPx(16F) * 3
            binding.noteScroll?.layoutParams?.height = remainHeight
            binding.noteText?.minHeight = remainHeight
        }
        return binding.root
    }

    /**
     * The activity is captured before the 7000 ms delay, so the callback later unlocks rotation on
     * that same activity reference.
     */
    override fun onFullScreenClicked() {
        val activity = activity
        Handler(Looper.getMainLooper())
            .postDelayed({
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            }, 7000)
    }


    override fun onPause() {
        super.onPause()
        // Sends the save request only when the note text has been flagged as changed.
        if (viewModel.isNoteTextChanged) {
            viewModel.sendSaveNoteRequest.call()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume of this view model switches the activity to sensor-driven
        // rotation, because the flag is cleared right after.
        if (viewModel.isFirstTime) {
            val activity = activity
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
        viewModel.isFirstTime = false
    }

    /**
     * Set in onStart, which runs before every onStop that reads it.
     */
    private lateinit var enterPageDateTime: Date
    override fun onStart() {
        super.onStart()
        enterPageDateTime = Date()
    }

    @SuppressLint("SimpleDateFormat")
    override fun onStop() {
        super.onStop()
        val bundle = Bundle()
        bundle.putString("Title", viewModel.title)

        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        bundle.putString("Date", dateFormat.format(enterPageDateTime))

        val exitPageDateTime = Date()

        val diff: Long = exitPageDateTime.time - enterPageDateTime.time
        val elapsedTime = abs(diff)
        // Visits of one second or less are logged without a Duration. Example: 3,723,500 ms gives
        // 1 h, 2 min, 3 s, which formats as "01:02:03". Hours wrap at 24.
        if (elapsedTime > 1000) {

            val seconds = elapsedTime / 1000 % 60
            val minutes = elapsedTime / (60 * 1000) % 60
            val hours = elapsedTime / (60 * 60 * 1000) % 24

            val duration = String.format(
                "%02d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
            bundle.putString("Duration", duration)
        }
        CommonUtils.logAnalyticsEvent("video_view", bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("Video Fragment", VideoFragment::class.java)

        // These observers, like all the others below, are bound to viewLifecycleOwner, so they
        // stop when the view is destroyed.
        binding.also { viewBinding ->
            viewModel.showFeedbackButtonProgressEvent.observe(viewLifecycleOwner) { isLoading ->
                viewBinding.feedbackLayout
                    ?.setActionLoading(isLoading ?: false)
            }
            // A value of -1 also sets a fixed confirmation title. For 85 the mode is -1 plus a
            // click handler that opens the purchase dialog, and any other value, which must be
            // non-null, becomes the mode itself.
            viewModel.changeFeedbackViewModeEvent.observe(viewLifecycleOwner) {

                it?.let {
                    if (it == -1)
                        viewBinding.feedbackLayout?.setTitle("نظرت ثبت شد")
                }

                if (it == 85) {
                    viewBinding.feedbackLayout?.setMode(-1)
                    viewBinding.feedbackLayout?.setOnClickListener {
                        goToPackage()
                    }
                }
                else {
                    viewBinding.feedbackLayout?.setMode(it!!)
                }
            }

            // Scrolls only in portrait, after a 100 ms delay, and a null value scrolls to the top.
            viewModel.scrollRequestEvent.observe(viewLifecycleOwner) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            viewBinding.scrollView?.smoothScrollTo(0, UiUtil.getPx(it ?: 0F))
                        },
                        100
                    )
            }

            viewModel.changeFeedbackViewLoadingEvent.observe(viewLifecycleOwner) {
                viewBinding.feedbackLayout?.setLoading(it ?: false)
            }
        }

        viewModel.showProgressEvent.observe(viewLifecycleOwner) {
            // Status 0 is the same value the retry button sets before it repeats the package
            // check.
            binding.videoProgress?.setStatus(0)
        }

        // A player that already exists in playerFrameLayout gets this fragment as its listener
        // again. A new HLS player is added only in portrait when there is none, built from the
        // event's value, which must be non-null.
        viewModel.startVideoEvent.observe(viewLifecycleOwner) {

            val fragment =
                childFragmentManager.findFragmentById(R.id.playerFrameLayout) as ExoVideoFragment?
            fragment?.setOnFullScreenClickedListener(this)
            binding.videoProgress?.setStatus(1)

            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
                fragment == null
            ) {
                val exoVideoFragment = ExoVideoFragment
                    .newInstance(
                        VideoFragmentConfiguration(ExoVideoTypes.HLS, ExoViewType.DEFAULT, it!!),
                        true
                    )
                exoVideoFragment.setOnFullScreenClickedListener(this)
                childFragmentManager.beginTransaction()
                    .add(R.id.playerFrameLayout, exoVideoFragment).commit()
                binding.videoProgress?.setStatus(1)
            }
        }

        viewModel.showRetryCheckPackageProgress.observe(viewLifecycleOwner) {
            binding.videoProgress?.setStatus(1)
            // Pressing retry puts the progress view back to status 0 and sends the package check
            // again.
            binding.videoProgress?.setRetryButton(getString(R.string.retry), fun(_: View) {
                binding.videoProgress?.setStatus(0)
                viewModel.sendHasPackageRequest.call()
            })
        }

        viewModel.showPackagePageEvent.observe(viewLifecycleOwner) {
            // The progress view shows the no-active-package message with a buy button, and both
            // that button and the dialog lead to goToPackage.
            binding.videoProgress?.setStatus(-1, getString(R.string.no_active_package))
            binding.videoProgress?.setRetryButtonPackage(R.color.white, getString(R.string.buy_package)) {
                goToPackage()
            }
            if (!isPackageShownOnce) {
                isPackageShownOnce = true
                val packageFragment = PackageNeedAlertDialog { goToPackage() }
                packageFragment.show(
                    parentFragmentManager,
                    "PackageNeedAlertDialog"
                )
            }
        }
        // Both the fetched and the cached feedback go through setFeedbackData.
        viewModel.feedbackLiveData.observe(viewLifecycleOwner) { setFeedbackData(it) }
        viewModel.setCachedFeedbackData.observe(viewLifecycleOwner) { setFeedbackData(it) }

        viewModel.hasFeedback.observe(viewLifecycleOwner) {
            binding.feedbackLayout?.setLoading(false)
            // Both true and null give mode -1. The title then tells apart three cases: null for an
            // error, true for feedback already sent, and false to ask for a rating.
            binding.feedbackLayout?.setMode(if (it != false) -1 else 0)
            if (it == null) {
                binding.feedbackLayout?.setTitle(getString(R.string.error))
            } else if (it) {
                binding.feedbackLayout?.setTitle(getString(R.string.feedback_sent_already))
            } else {
                binding.feedbackLayout?.setTitle(getString(R.string.how_was_the_video))
            }
        }

        viewModel.hasPackageLiveData.observe(viewLifecycleOwner) {

        }

        viewModel.feedbackLiveData.observe(viewLifecycleOwner) {

        }

        viewModel.sendFeedbackLiveData.observe(viewLifecycleOwner) {

        }

        viewModel.saveNoteTextLiveData.observe(viewLifecycleOwner) {

        }

        viewModel.loadNoteLiveData.observe(viewLifecycleOwner) {

        }



        // Loading starts only in portrait, so a view created in landscape does not call init.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            viewModel.init()

        val activity = activity
        // Registered under the class's simple name. The listener runs close() and returns false.
        val onBackPressedListener = OnBackPressedListener {
            close()
            false
        }
        if (activity is MainActivity) {
            activity.addOnBackPressedListener(
                VideoFragment::class.java.simpleName,
                onBackPressedListener
            )
        }
    }

    companion object {
        private const val ARGS_VIDEO_ITEM = "VideoItem"
        private const val ARGS_VIDEO_TITLE = "Title"

        private const val ARGS_COLOR = "Color"

        /**
         * Puts the title, the color and the Serializable VideoItem into the arguments that
         * onCreateView reads back under the same keys.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            videoItem: VideoItem,
            color: Int
        ): VideoFragment {
            return VideoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGS_VIDEO_ITEM, videoItem)
                    putString(ARGS_VIDEO_TITLE, title)
                    putInt(ARGS_COLOR, color)

                }
            }
        }
    }
}
