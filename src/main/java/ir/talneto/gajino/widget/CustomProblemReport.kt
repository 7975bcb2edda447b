/*
 * Compound view that shows a report icon and opens ProblemReportBottomSheet when the icon is
 * tapped. init inflates the layout, reads an integer type from the CustomProblemReport styleable,
 * and attaches the click handler. contentId lives in the companion object, so one value is shared
 * by every instance. It stays null until setContentId is called, and each click reads its current
 * value.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.ui.problemreport.ProblemReportBottomSheet

class CustomProblemReport(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Stays -1 only until init runs; getInt then returns 0 if the attribute is not set in XML.
     */
    private var type = -1

    companion object {
        private var contentId: Int? = null
        fun setContentId(id: Int) {
            contentId = id
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_problem_report, this, true)
        val typedArray: TypedArray = getContext().theme.obtainStyledAttributes(
            attrs, R.styleable.CustomProblemReport, 0, 0)
        try {
            type = typedArray.getInt(0, 0)
        } finally {
            // The recycle call sits in finally so the TypedArray is released even if getInt
            // throws.
            typedArray.recycle()
        }
        onClick()
    }

    enum class ReportType(val value: Int) {
        Video(1),
        Book(2),
        SelfExam(3),
    }

    private fun onClick() {
        findViewById<AppCompatImageView>(R.id.report_img).setOnClickListener {
            // Requires the view's context to be a FragmentActivity; any other context makes this
            // cast throw ClassCastException.
            val parentFragmentManager = (context as FragmentActivity).supportFragmentManager
            ProblemReportBottomSheet(type,
                contentId
            ).show(parentFragmentManager, "ProblemReportBottomSheet")
        }
    }
}
