/*
 * A dialog fragment whose content comes entirely from its argument Bundle. The secondary
 * constructor writes that Bundle, the private getters read it on each access, and onViewCreated
 * fills the layout from it. The keep-screen-on flag is set in onAttach and cleared in onDetach.
 * The Lottie animation plays in onResume and stops in onPause.
 */
package ir.talneto.gajino.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode

import ir.talneto.gajino.R
import ir.talneto.gajino.util.CommonUtils

/**
 * Shows a title, subtitle, optional Lottie animation, a positive button and an optional cancel
 * button. The texts are kept in the arguments, so a rotation rebuilds the dialog; the callback is
 * not, and a rebuilt dialog's positive button only dismisses.
 */
class PackageAlertDialog() : DialogFragment() {

    /**
     * Held only in memory; set by the secondary constructor.
     */
    private var onPositiveButtonClickListener: (() -> Unit)? = null

    /**
     * The empty primary constructor lets the system recreate the fragment; this one packs every
     * value into arguments.
     */
    constructor(
        title: String?,
        subtitle: String?,
        lottiFileName: String?,
        buttonText: String,
        onPositiveButtonClickListener: (() -> Unit)?,
        showCancelButton: Boolean?,
    ) : this() {
        arguments = Bundle().apply {
            putString("title", title)
            putString("subtitle", subtitle)
            putString("lottiFileName", lottiFileName)
            putString("buttonText", buttonText)
            // Stored as Serializable so null survives; null and false both hide the cancel button.
            putSerializable("showCancelButton", showCancelButton)
        }
        this.onPositiveButtonClickListener = onPositiveButtonClickListener
    }

    /**
     * requireArguments throws if the dialog was built with the empty constructor and no arguments
     * were ever set.
     */
    private val title get() = requireArguments().getString("title")
    private val subtitle get() = requireArguments().getString("subtitle")
    private val lottiFileName get() = requireArguments().getString("lottiFileName")
    private val buttonText get() = requireArguments().getString("buttonText")
    private val showCancelButton get() = requireArguments().getSerializable("showCancelButton") as Boolean?

    override fun onAttach(context: Context) {
        super.onAttach(context)
        CommonUtils.addKeepScreenOnFlag(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Replaces the window background with the round_corner drawable before the layout is
        // inflated.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.round_corner)

        return inflater.inflate(R.layout.dialog_package_alert, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        CommonUtils.clearKeepScreenOnFlag(activity)
    }

    override fun onPause() {
        super.onPause()
        // Stops the animation while the dialog is not in the foreground.
        view?.findViewById<LottieAnimationView>(R.id.lottie)?.cancelAnimation()
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated only configures the animation; playback first starts here, since onResume
        // runs after onViewCreated.
        view?.findViewById<LottieAnimationView>(R.id.lottie)?.playAnimation()
    }

    override fun onStart() {
        super.onStart()
        // The dialog takes 85% of the screen width, e.g. 918 px on a 1080 px wide screen, and its
        // content sets the height.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        val height = resources.displayMetrics.heightPixels
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("PackageAlertDialog", PackageAlertDialog::class.java)

        // A null or empty title hides the title view instead of showing blank space.
        if (title.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.textViewTitle).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.textViewTitle).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.textViewTitle).text = title
        }

        if (subtitle.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.textViewSubtitle).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.textViewSubtitle).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.textViewSubtitle).text = subtitle
        }

        // Without a file name the Lottie view keeps its layout defaults; with one, the animation
        // loops forever, restarting from its first frame.
        if (lottiFileName != null) {
            view.findViewById<LottieAnimationView>(R.id.lottie).setAnimation(lottiFileName)
            view.findViewById<LottieAnimationView>(R.id.lottie).renderMode = RenderMode.SOFTWARE
            view.findViewById<LottieAnimationView>(R.id.lottie).repeatMode =
                LottieDrawable.RESTART
            view.findViewById<LottieAnimationView>(R.id.lottie).repeatCount =
                LottieDrawable.INFINITE
        }

        view.findViewById<Button>(R.id.buttonPositive).let { button ->
            button.text = buttonText
            // The callback runs before dismiss; when it is null, the button only closes the
            // dialog.
            button.setOnClickListener {
                onPositiveButtonClickListener?.invoke()
                dismiss()
            }
        }

        // Cancel closes the dialog without calling the positive callback.
        if (showCancelButton == true) {
            view.findViewById<Button>(R.id.buttonCancel).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.buttonCancel).setOnClickListener {
                dismiss()
            }
        } else {
            view.findViewById<Button>(R.id.buttonCancel).visibility = View.GONE
        }
    }
}
