/*
 * Plays an HLS video in a rounded dialog by hosting an ExoVideoFragment as a child fragment in
 * playerFrameLayout. The secondary constructor stores the URL, title and start position in
 * arguments. The getters read them back, so the values are still there when the system recreates
 * the dialog through the no-argument constructor. The screen is kept on between onAttach and
 * onDetach. onViewCreated starts playback and sets the title, and onStart sizes and dims the
 * window.
 */
package ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.ExoViewType
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.ui.PackageNeedAlertDialog
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment
import ir.talneto.gajino.util.CommonUtils

class PlanningServiceVideoAlertDialog() : DialogFragment(), ExoVideoFragment.OnFullScreenClickedListener {

    constructor(videoUrl: String, videoTitle: String, positionMs: Long) : this() {
        arguments = Bundle().apply {
            putString("videoUrl", videoUrl)
            putString("videoTitle", videoTitle)
            putLong("positionMs", positionMs)
        }
    }

    /**
     * The URL must be present, and a missing value throws here. The title may be null.
     */
    private val videoUrl get() = requireArguments().getString("videoUrl")!!
    private val videoTitle get() = requireArguments().getString("videoTitle")
    private val positionMs get() = requireArguments().getLong("positionMs")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with clearKeepScreenOnFlag in onDetach, so the flag is only set while the dialog
        // is attached.
        CommonUtils.addKeepScreenOnFlag(activity)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Applied before inflation so the dialog window shows the rounded background instead of
        // its default one.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.round_corner)
        return inflater.inflate(R.layout.dialog_planning_service_video, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen(
            "PlanningServiceVideoAlertDialog",
            PackageNeedAlertDialog::class.java
        )
        showVideo(videoUrl, positionMs)
        view.findViewById<AppCompatTextView>(R.id.video_title).text=videoTitle

    }

    override fun onDetach() {
        super.onDetach()
        CommonUtils.clearKeepScreenOnFlag(activity)
    }
    private fun showVideo(url: String, positionMs: Long) {
        // A player restored by the child fragment manager is removed before a new one is added.
        // This leaves the frame with a single player that starts from the given position.
        var fragment = childFragmentManager.findFragmentById(R.id.playerFrameLayout) as ExoVideoFragment?
        fragment?.setOnFullScreenClickedListener(this)
        if (fragment != null) {
            fragment = childFragmentManager.findFragmentById(R.id.playerFrameLayout) as ExoVideoFragment
            val ft = childFragmentManager.beginTransaction()
            ft.remove(fragment)
            ft.commit()
            childFragmentManager.popBackStack()
        }
        // Playback always uses the HLS type and the default view, and seeks to positionMs when
        // created.
        fragment = ExoVideoFragment.newInstanceWithSeek(
            VideoFragmentConfiguration(
                ExoVideoTypes.HLS, ExoViewType.DEFAULT,
                url
            ), positionMs
        )
        childFragmentManager.beginTransaction().add(R.id.playerFrameLayout, fragment).commit()
    }
    override fun onFullScreenClicked() {
        TODO("Not yet implemented")
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics =
            resources.displayMetrics
        // Runs after super.onStart() has shown the dialog, so the width sticks. For example, a
        // 1080 px screen gives (1080 * .95).toInt() = 1026.
        val dialogWidth = (displayMetrics.widthPixels * .95).toInt()
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        val windowParams = dialog!!.window!!.attributes
        // The dim is lowered to 0.2f so the content behind stays partly visible. The attributes
        // must be assigned back to the window to take effect.
        windowParams.dimAmount = 0.2f
        dialog!!.window!!.attributes = windowParams
    }
}
