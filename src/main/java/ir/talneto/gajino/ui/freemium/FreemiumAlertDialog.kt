/*
 * Shows a dialog with five usage counts from a FreemiumItemUsage, each drawn underlined. One
 * button dismisses the dialog and then runs the caller's buy callback, and the other button only
 * dismisses it. The FREEMIUM_USER_MODAL setting is written as true each time the view is created.
 * The screen is kept on from attach to detach through the CommonUtils flag helpers. onStart sizes
 * the window to 85 percent of the display width, with its height set to wrap the content.
 */
package ir.talneto.gajino.ui.freemium

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.freemium.FreemiumItemUsage
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.util.CommonUtils

/**
 * Shows the user's freemium item counts and sets
 * [SettingHelper.FREEMIUM_USER_MODAL] once it has been shown.
 */
class FreemiumAlertDialog(
    private val freemiumItemUsage: FreemiumItemUsage,
    private val onBuyButtonClickListener: () -> Unit,
) : DialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen(
            "FreemiumAlertDialog",
            FreemiumAlertDialog::class.java
        )

        // This write runs on every view creation, including when the dialog is recreated after a
        // configuration change.
        SettingHelper.putBoolean(requireActivity(), SettingHelper.FREEMIUM_USER_MODAL, true)
        // Both helpers read the fragment's view through view!!, so they must run here, after
        // onCreateView has returned the inflated layout.
        setUnderline()
        onClick()
    }


    private fun onClick() {
        // dismiss() runs before the callback, so the dialog has already begun closing when the
        // caller's buy action starts.
        view!!.findViewById<AppCompatButton>(R.id.buy_Package_btn).setOnClickListener {
            dismiss()
            onBuyButtonClickListener()
        }
        view!!.findViewById<AppCompatButton>(R.id.i_realized_btn).setOnClickListener {
            dismiss()
        }
    }

    private fun setUnderline() {
        // Each count is converted to text and underlined over its whole length, so a count of 12
        // gives a span from index 0 to 2, with flags left at 0.
        val videoString = SpannableString(freemiumItemUsage.videoCount.toString())
        videoString.setSpan(UnderlineSpan(), 0, videoString.length, 0)
        view!!.findViewById<AppCompatTextView>(R.id.video_count_txt).text = videoString
        val bookString = SpannableString(freemiumItemUsage.libraryCount.toString())
        bookString.setSpan(UnderlineSpan(), 0, bookString.length, 0)
        view!!.findViewById<AppCompatTextView>(R.id.book_count_txt).text = bookString
        val solveExerciseString = SpannableString(freemiumItemUsage.exerciseSolutionCount.toString())
        solveExerciseString.setSpan(UnderlineSpan(), 0, solveExerciseString.length, 0)
        view!!.findViewById<AppCompatTextView>(R.id.solve_exercise_count_txt).text =
            solveExerciseString
        val turboExamString = SpannableString(freemiumItemUsage.turboExamCount.toString())
        turboExamString.setSpan(UnderlineSpan(), 0, turboExamString.length, 0)
        view!!.findViewById<AppCompatTextView>(R.id.turbo_exam_count_txt).text =
            turboExamString
        val selfExamString = SpannableString(freemiumItemUsage.selfExamCount.toString())
        selfExamString.setSpan(UnderlineSpan(), 0, selfExamString.length, 0)
        view!!.findViewById<AppCompatTextView>(R.id.self_exam_count_txt).text = selfExamString
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flag is set on the host activity at attach and cleared at detach, so the screen
        // stays on only while this fragment is attached.
        CommonUtils.addKeepScreenOnFlag(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //make the window background transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_freemium, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        CommonUtils.clearKeepScreenOnFlag(activity)
    }

    override fun onStart() {
        super.onStart()
        // A 1080-pixel-wide display gives 918.0, which is truncated to 918 pixels when it is
        // passed to setLayout below.
        val width = 0.85 * resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels
        //set the dialog window layout
        dialog?.window?.setLayout(width.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
