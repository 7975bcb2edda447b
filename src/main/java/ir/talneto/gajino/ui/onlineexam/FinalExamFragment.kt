/*
 * Shows whether an exam's final report card can be fetched and, once it can, opens it in a custom
 * tab. The exam arrives as a Parcelable argument built by newInstance and is handed to an
 * ExamDetailViewModel. Its isDone flag picks the message text and whether the report button is
 * visible. examResponseObserver is registered before any click, so the security key that a button
 * tap requests reaches it through mResultSecurityKey, is turned into the result URL, and is then
 * reset.
 */
package ir.talneto.gajino.ui.onlineexam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.onlineexam.detail.ExamDetailViewModel
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.widget.ProgressLayout

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class FinalExamFragment : BaseFragment() {

    var mViewModel: ExamDetailViewModel? = null
    private var exam: Exam? = null

    lateinit var txtEmptyState: AppCompatTextView
    lateinit var btnGetReport: TextView
    var progressLayout: ProgressLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_final_exam, container, false)

        return view
    }

    override fun onResume() {
        super.onResume()
        CommonUtils.setCurrentAnalyticsScreen("Final Exam: Main", this::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        txtEmptyState = view.findViewById(R.id.txt_empty_state)
        btnGetReport = view.findViewById(R.id.btn_get_report)

        // Without arguments, exam stays null and the view model receives null as its exam.
        if (arguments != null) {
            exam = requireArguments().getParcelable(ARG_PARAM1)
        }

        mViewModel = ViewModelProvider(this).get(ExamDetailViewModel::class.java)
        mViewModel!!.mExam = exam

        mViewModel = ViewModelProvider(this).get(ExamDetailViewModel::class.java)
        mViewModel!!.mExam = exam

        examResponseObserver()

        // Relies on an exam having been passed through newInstance; isDone alone decides the
        // message and the button's visibility.
        if (!exam!!.isDone) {
            txtEmptyState.setText("کارنامه نهایی شما هنوز آماده نشده و همزمان با کارنامه آزمون سراسری گاج صادر می شود")
            btnGetReport.visibility = View.GONE
        } else {
            txtEmptyState.setText("کارنامه نهایی شما آماده است برای دریافت دکمه زیر را بزنید!")
            btnGetReport.visibility = View.VISIBLE

        }

        btnGetReport.setOnClickListener {
            mViewModel!!.getExamResultSecurityKey()

        }
    }

    private fun examResponseObserver() {
        mViewModel!!.mResultSecurityKey.observe(viewLifecycleOwner, { resultSecurityKey: String? ->
            if (!resultSecurityKey.isNullOrEmpty()) {
                var url: String
                try {
                    // The key is form-encoded so reserved characters survive the query string. For
                    // example, a key of a+b/c becomes a%2Bb%2Fc, giving
                    // BASE_URL_ONLINE_EXAM_FINAL_RESULT?securityKey=a%2Bb%2Fc.
                    url = String.format(
                        "%s?securityKey=%s",
                        WebBase.BASE_URL_ONLINE_EXAM_FINAL_RESULT,
                        URLEncoder.encode(resultSecurityKey, "UTF-8")
                    )
                    CommonUtils.showCustomTab(activity, url)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    showToast("مشکلی پیش آمده لطفا در قسمت تماس با ما مشکل را بررسی کنید")
                }
                mViewModel!!.mResultSecurityKey.value = ""
            }
        })
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {

        /**
         * Bundle key written by newInstance and read in onViewCreated; both sides must use this
         * same constant.
         */
        private const val ARG_PARAM1 = "exam"

        @JvmStatic
        fun newInstance(exam: Exam?): FinalExamFragment? {
            val fragment = FinalExamFragment()
            val args = Bundle()
            args.putParcelable(ARG_PARAM1, exam)
            fragment.arguments = args
            return fragment
        }
    }
}
