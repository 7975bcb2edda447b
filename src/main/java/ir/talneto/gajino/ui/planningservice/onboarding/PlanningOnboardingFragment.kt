/*
 * A dialog that pages through the guide texts from a string array. step indexes that array,
 * showStep refreshes the text, the position label and the button caption, and the button either
 * advances or dismisses. step is written to the instance state and read back in onViewCreated, so
 * after a rotation the guide resumes on the same page.
 */
package ir.talneto.gajino.ui.planningservice.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ir.talneto.gajino.R
import ir.talneto.gajino.util.CommonUtils

/**
 * Guide to the planner calendar, one step at a time. The button moves to the next step and closes
 * the guide after the last one.
 */
class PlanningOnboardingFragment : DialogFragment() {
    /**
     * A zero-based index into the steps array, shown to the user as step + 1.
     */
    private var step = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // dialog is null when this fragment is shown embedded rather than as a dialog, and the
        // safe calls then skip the background.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.round_corner)
        return inflater.inflate(R.layout.dialog_planning_onboarding, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog takes 85% of the screen width, for example 918 px on a 1080 px screen. The
        // size is set after super.onStart has shown the dialog.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog?.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("PlanningOnboarding", PlanningOnboardingFragment::class.java)
        // The index is 0 on first creation and the saved value after recreation.
        step = savedInstanceState?.getInt("step") ?: 0
        val steps = resources.getStringArray(R.array.planning_onboarding_steps)
        val stepText = view.findViewById<TextView>(R.id.planning_onboarding_text)
        val stepNumber = view.findViewById<TextView>(R.id.planning_onboarding_step)
        val nextButton = view.findViewById<Button>(R.id.planning_onboarding_next)

        fun showStep() {
            stepText.text = steps[step]
            // With 4 steps, step 2 formats the label with 3 and 4.
            stepNumber.text = getString(R.string.planning_onboarding_step, step + 1, steps.size)
            // On the last step the caption reads as done, because a click there dismisses instead
            // of advancing.
            nextButton.setText(if (step == steps.size - 1) R.string.planning_onboarding_done else R.string.onboarding_next)
        }

        nextButton.setOnClickListener {
            // step never passes steps.size - 1, so steps[step] stays in range; the array needs at
            // least one entry.
            if (step < steps.size - 1) {
                step++
                showStep()
            } else {
                dismiss()
            }
        }
        showStep()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("step", step)
    }
}
