/*
 * Shows one video in an ExoPlayer PlayerView. The configuration comes in through the arguments
 * bundle and is stored in ExoVideoViewModel, which owns the player and reports the player, loading
 * state, qualities and errors through LiveData that onViewCreated observes. The player is created
 * in onStart and released in onStop on API 24 and above, or in onResume and onPause below it.
 * positionMs is saved before each release, so the next player resumes from that point. Fullscreen
 * moves the same PlayerView between the layout's media frame and a fullscreen Dialog. onStop also
 * logs a video_view analytics event with the visit's start time and length.
 */
package ir.talneto.gajino.ui.video.exo

import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.ui.AlertDialog
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.widget.CustomLikeDislike
import ir.talneto.gajino.widget.CustomProblemReport
import ir.talneto.gajino.widget.CustomVisitReport
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

private const val ARG_CONFIGURATION = "exo_video_config"

class ExoVideoFragment : Fragment(), Serializable,
    Player.EventListener {

    private lateinit var viewModel: ExoVideoViewModel
    /**
     * True while playerView sits inside mFullScreenDialog; both the fullscreen button and the
     * dialog's back handler branch on it.
     */
    private var exoPlayerFullscreen: Boolean = false
    /**
     * Assigned in onCreate, so opening or closing fullscreen needs onCreate to have run first.
     */
    private lateinit var mFullScreenDialog: Dialog
    @JvmField
    var onFullScreenClickedListener: OnFullScreenClickedListener? = null

    fun setOnFullScreenClickedListener(listener: OnFullScreenClickedListener?) {
        onFullScreenClickedListener = listener
    }

    private lateinit var playerView: PlayerView
    private lateinit var ivFullScreen: AppCompatImageView
    private lateinit var ivSelectQuality: AppCompatImageView
    private lateinit var txtQualityText: AppCompatTextView
    private lateinit var likeDislike: CustomLikeDislike
    private lateinit var progressBar: ProgressBar
    /**
     * Passed to the visit report and to likeDislike; it is only ever true when set through
     * newInstance.
     */
    private var isJourney: Boolean = false
    /**
     * When true, the content id is 0 and the action and control layouts are hidden.
     */
    private var isLive: Boolean = false

    /**
     * Playback offset in milliseconds that each player emitted by the view model seeks to; read
     * from POSITION_MS and refreshed from the current player just before it is released.
     */
    private var positionMs: Long = 0

    private val videoId: Int = -1

    /**
     * A View can have only one parent, so playerView must leave the dialog before addView puts it
     * back into main_media_frame of the given root; otherwise addView throws
     * IllegalStateException.
     */
    private fun closeFullscreenDialog(view: View) {
        (playerView.parent as ViewGroup).removeView(playerView)
        view.findViewById<FrameLayout>(R.id.main_media_frame)
            .addView(playerView)
        exoPlayerFullscreen = false
        mFullScreenDialog.dismiss()
    }

    /**
     * Same single-parent rule: playerView is detached from the fragment layout first, then fills
     * the fullscreen dialog with MATCH_PARENT in both directions.
     */
    private fun openFullscreenDialog() {
        (playerView.parent as ViewGroup).removeView(playerView)
        mFullScreenDialog.addContentView(
            playerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        exoPlayerFullscreen = true
        mFullScreenDialog.show()
    }

    var title: String? = null
    /**
     * Set in onStart and read in onStop to work out how long the page was visible.
     */
    private lateinit var enterPageDateTime: Date

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(ExoVideoViewModel::class.java)

        // Arguments are expected from newInstance or newInstanceWithSeek; without them the
        // configuration stays null and the !! reads in getVideoId and onStop throw.
        arguments?.let {
            viewModel.fragmentConfiguration = it.getSerializable(EXO_VIDEO_CONFIG) as VideoFragmentConfiguration?
            positionMs = it.getLong(POSITION_MS)
            isJourney = it.getBoolean(IS_JOURNEY)
            isLive = it.getBoolean(IS_LIVE)
            // getVideoId reads the configuration set above, so these calls must stay after
            // the fragmentConfiguration assignment.
            CustomProblemReport.setContentId(getVideoId())
            CustomVisitReport.setContentId(getVideoId(), isJourney)
        }
        // Fullscreen-themed dialog that holds playerView while in fullscreen. Back while in
        // fullscreen clears the forced orientation, moves the view back into the fragment layout
        // and notifies the listener. It then falls through to the dialog's default back handling.
        mFullScreenDialog = object : Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                override fun onBackPressed() {
                    if (exoPlayerFullscreen) {
                        requireActivity().requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        closeFullscreenDialog(requireView())
                        CommonUtils.changeOrientation(this@ExoVideoFragment.activity)
                        onFullScreenClickedListener?.onFullScreenClicked()
                    }
                    super.onBackPressed()
                }
            }
    }

    companion object {
        const val EXO_VIDEO_CONFIG = "exo_video_config"
        const val POSITION_MS = "positionMs"
        const val IS_JOURNEY = "isJourney"
        const val IS_LIVE = "isLive"

        /**
         * Stores no POSITION_MS, so positionMs reads back as 0.
         */
        @JvmStatic
        fun newInstance(
            fragmentConfiguration: VideoFragmentConfiguration,
            isJourney: Boolean = false,
            isLive: Boolean = false,
        ) = ExoVideoFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXO_VIDEO_CONFIG, fragmentConfiguration)
                putBoolean(IS_JOURNEY, isJourney)
                putBoolean(IS_LIVE, isLive)
            }
        }

        /**
         * Stores no IS_JOURNEY or IS_LIVE, so both read back as false.
         */
        @JvmStatic
        fun newInstanceWithSeek(
            fragmentConfiguration: VideoFragmentConfiguration,
            positionMs: Long
        ) = ExoVideoFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXO_VIDEO_CONFIG, fragmentConfiguration)
                putLong(POSITION_MS, positionMs)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_exo_video, container, false)
        CommonUtils.setCurrentAnalyticsScreen("ExoVideo Fragment", ExoVideoFragment::class.java)

        playerView = view.findViewById(R.id.playerView)
        ivFullScreen = view.findViewById(R.id.full_screen)
        ivSelectQuality = view.findViewById(R.id.exo_quality)
        txtQualityText = view.findViewById(R.id.quality_text)
        progressBar = view.findViewById(R.id.progress_bar)
        likeDislike = view.findViewById(R.id.like_dislike)

        // Entering fullscreen forces sensor landscape before the dialog is shown. Leaving sets the
        // orientation back to unspecified and returns the view to this layout. Both paths then
        // call changeOrientation and notify the listener.
        ivFullScreen.setOnClickListener {

            if (!exoPlayerFullscreen) {
                (context as Activity).requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                openFullscreenDialog()
            } else {
                (context as Activity).requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                closeFullscreenDialog(view)
            }
            CommonUtils.changeOrientation(activity)
            onFullScreenClickedListener?.onFullScreenClicked()
        }

        ivSelectQuality.setOnClickListener {
            viewModel.onSelectQualityClicked()
        }

        // A progressive STREAM source hides the quality picker from the start; otherwise its
        // visibility follows isQualitiesAvailable.
        viewModel.fragmentConfiguration?.videoTypes?.let {
            if (it == ExoVideoTypes.STREAM) {
                ivSelectQuality.visibility=View.GONE
                txtQualityText.visibility=View.GONE
            }
        }

        return view
    }

    override fun onPause() {
        super.onPause()
        playerView.onPause()
        // Below API 24 the player lives from onResume to onPause; from API 24 it lives from
        // onStart to onStop, so a paused but still visible window keeps playing.
        if (Util.SDK_INT < 24) {
            // Capture the position before the player is released; if no player is attached, the
            // previous value is kept.
            positionMs = playerView.player?.currentPosition ?: positionMs
            viewModel.releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        playerView.onResume()
        if (Util.SDK_INT < 24) {
            viewModel.initializePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT >= 24) {
            viewModel.initializePlayer()
        }
        enterPageDateTime = Date()
    }

    override fun onStop() {
        super.onStop()

        if (Util.SDK_INT >= 24) {
            positionMs = playerView.player?.currentPosition ?: positionMs
            viewModel.releasePlayer()
        }

        val bundle = Bundle()
        // Title is the last '/'-separated segment of the URL; for example, a URL ending in
        // /videos/42 gives "42".
        bundle.putString("Title", viewModel.fragmentConfiguration!!.url.split("/").let { it[it.size-1] })

        // The pattern has no locale argument, so the default locale formats the date.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(enterPageDateTime)
        bundle.putString("Date", date)

        val leaveDateTime = Date().time
        val visitTime = leaveDateTime - enterPageDateTime.time
        // Worked example: a visit of 3,725,000 ms gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2
        // and hours 1, logged as "01:02:05". Hours wrap at 24, and abs guards against the clock
        // moving backwards.
        val diffSeconds = abs(visitTime) / 1000 % 60
        val diffMinutes = abs(visitTime) / (60 * 1000) % 60
        val diffHours = abs(visitTime) / (60 * 60 * 1000) % 24
        // Visits of one second or less are logged with no Duration key.
        if (abs(visitTime) > 1000) {
            val time = String.format("%02d:%02d:%02d", diffHours, diffMinutes, diffSeconds)
            bundle.putString("Duration", time)
        }

        CommonUtils.logAnalyticsEvent("video_view", bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("Exo Video Fragment", ExoVideoFragment::class.java)

        likeDislike.initData(getVideoId(), isJourney)
        if(isLive) {
            // Live videos hide both the action bar under the player and the player's own control
            // layout.
            this.view!!.findViewById<RelativeLayout>(R.id.action_layout).visibility = View.GONE
            playerView.findViewById<ConstraintLayout>(R.id.control_layout).visibility = View.GONE
        }

        // The isInitialized checks guard against emissions before onCreateView has bound these
        // views.
        viewModel.isQualitiesAvailable.observe(viewLifecycleOwner, {
            if (it) {
                if (::ivSelectQuality.isInitialized) ivSelectQuality.visibility = View.VISIBLE
                if (::txtQualityText.isInitialized) txtQualityText.visibility = View.VISIBLE
            } else {
                if (::ivSelectQuality.isInitialized) ivSelectQuality.visibility = View.GONE
                if (::txtQualityText.isInitialized) txtQualityText.visibility = View.GONE
            }
        })
        // The spinner stays visible until the view model reports that playback has become ready
        // with play-when-ready set.
        viewModel.isPlayed.observe(viewLifecycleOwner, {
            if (it) {
                progressBar.visibility = View.GONE
            } else {
                progressBar.visibility = View.VISIBLE
            }
        })

        // On release the view model emits null, which detaches the player from the view.
        viewModel.player.observe(viewLifecycleOwner, {
            playerView.player = it
            playerView.visibility = View.VISIBLE
            // Every player the view model emits seeks to positionMs. This value starts as the given
            // offset (0 unless created with newInstanceWithSeek) and is updated before each release.
            it?.seekTo(positionMs)
        })

        viewModel.selectedQuality.observe(viewLifecycleOwner, {
            txtQualityText.text = it.label
        })

        // A null list means no qualities were extracted. Otherwise a single-choice dialog lists
        // the labels and preselects the current quality, found by equals through lastIndexOf,
        // which gives -1 when it is absent. The chosen index goes back to setVideoQuality.
        viewModel.showQualityDialog.observe(viewLifecycleOwner, { list ->
            if (list == null) {
                Toast.makeText(requireActivity(), R.string.video_doesnt_have_qualities, Toast.LENGTH_SHORT)
                    .show()
            } else {
                AlertDialog()
                    .setTitle(requireContext().getString(R.string.select_quality))
                    .setMode(AlertDialog.MODE_SINGLE_CHOICE_LIST)
                    .setListItems(*list.map {
                        it.label
                    }.toTypedArray())
                    .setSelectedItem(
                        list
                            .lastIndexOf(viewModel.selectedQuality.value))
                    .setOnActionListener { _, data ->
                        viewModel.setVideoQuality(list[data as Int])
                        true
                    }
                    .show((context as AppCompatActivity?)!!.supportFragmentManager)

            }
        })

        // Shows a short fixed error toast for each playback error the view model reports.
        viewModel.showVideoError.observe(viewLifecycleOwner, {
            Toast.makeText(activity, "خطا در پخش ویدئو", Toast.LENGTH_SHORT).show()
        })
    }

    // The content id is the last path segment of the video URL; live videos use 0.
    private fun getVideoId(): Int {
        return if (!isLive) {
            // The last segment must parse as an Int; for example, a URL ending in /video/42 gives
            // 42, and any non-numeric segment makes toInt throw NumberFormatException.
            viewModel.fragmentConfiguration!!.url.split('/').let { top ->
                top[top.size - 1].toInt()
            }
        } else 0
    }

    /**
     * Fired after each fullscreen toggle, whether from the button or from back in fullscreen.
     */
    interface OnFullScreenClickedListener {
        fun onFullScreenClicked()
    }
}
