/*
 * Shows one exam's details and its budgeting lines on a data-bound screen. A factory method stores
 * the exam in the arguments bundle, and onCreate reads it back. onCreateView inflates the binding
 * and attaches the fragment-scoped view model. onViewCreated fills the header texts, registers an
 * observer on the view model's budgeting text, and then asks the view model to fetch that text by
 * exam id. When the text arrives it is split into lines and handed to a recycler adapter, and in
 * budgeting-only mode the exam title block is hidden.
 */
package ir.talneto.gajino.ui.onlineexam.detailandbudget

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentExamDetailAndBudgetBinding
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.onlineexam.budgeting.BudgetingRecyclerAdapter
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.widget.ProgressLayout

import kotlin.jvm.JvmStatic

class ExamDetailAndBudgetFragment : BaseFragment() {

    lateinit var binding: FragmentExamDetailAndBudgetBinding
    lateinit var viewModel: ExamDetailAndBudgetViewModel
    lateinit var exam: Exam
    /**
     * True when the title block should be hidden; it is set by newInstanceJustBudgeting and
     * restored from the arguments in onCreate.
     */
    var justShowBudgeting:Boolean=false
    companion object {
        @JvmStatic
        fun newInstance(exam: Exam): ExamDetailAndBudgetFragment {
            val fragment = ExamDetailAndBudgetFragment()

            val bundle = Bundle()
            bundle.putParcelable("EXAM", exam)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceJustBudgeting(exam: Exam): ExamDetailAndBudgetFragment {
            val fragment = ExamDetailAndBudgetFragment()

            val bundle = Bundle()
            bundle.putParcelable("EXAM", exam)
            fragment.arguments = bundle
            // The flag is also kept in the arguments bundle, so a fragment recreated from its
            // arguments keeps it.
            bundle.putBoolean("JUST_SHOW_BUDGETING", true)
            fragment.justShowBudgeting=true
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FRAGMENT_ID = 1
        arguments?.also { arg ->
            exam = arg.getParcelable<Parcelable>("EXAM") as Exam
            // The current field value is the default, so a missing key leaves it false unless the
            // factory already set it.
            justShowBudgeting = arg.getBoolean("JUST_SHOW_BUDGETING", justShowBudgeting)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_exam_detail_and_budget,
            container,
            false
        )
        viewModel = ViewModelProvider(this).get(ExamDetailAndBudgetViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.fragment = this
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        CommonUtils.setCurrentAnalyticsScreen(
            "Exam Detail and Budget Fragment",
            ExamDetailAndBudgetFragment::class.java
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var mToolBarTitle = requireView().findViewById<TextView>(R.id.tool_bar_title_text_view)
        mToolBarTitle.setText(getString(R.string.exam_detail_and_budget_title))

        var mBtnBack = requireView().findViewById<AppCompatImageView>(R.id.add_image_view)
        mBtnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        if(justShowBudgeting){
            binding.linearExamTitle.visibility=View.GONE
        }
        // Both branches switch the progress layout to loaded; only non-empty text builds the list,
        // and the null posted on failure counts as empty.
        viewModel.budgetingText.observe(viewLifecycleOwner, {
            if (TextUtils.isEmpty(it)) {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
            } else {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
                initRv(it)
            }
        })
        setTexts(exam)
        // The fetch starts after the observer is registered and the result arrives asynchronously
        // through budgetingText. This runs on every view creation, so a recreated view requests
        // the text again.
        viewModel.getBudgetingByExamId(exam.id)
    }

    private fun initRv(details: String) {
        binding.rvBudgeting.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Each newline-separated line becomes one row, so "A\nB" gives two rows. A trailing
        // newline adds an empty last row, because split keeps trailing empty strings.
        val budgetingLines = details.split("\n").toTypedArray()

        val adapter = BudgetingRecyclerAdapter(context, budgetingLines)
        binding.rvBudgeting.adapter = adapter
    }

    /**
     * Each label is its resource string, a space, then the exam's value.
     */
    private fun setTexts(exam: Exam) {
        binding.txtExamTitle.text = exam.name
        var str = getString(R.string.exam_date) + " " + exam.formattedHappeningFromDate
        binding.txtExamDate.text = str
        str = getString(R.string.exam_start_time) + " " + exam.happeningFromTime
        binding.txtExamStartTime.text = str
        str = getString(R.string.exam_end_time) + " " + exam.happeningToTime
        binding.txtExamEndTime.text = str
        str = getString(R.string.exam_general_question_count) + " " + exam.generalQuestionCountStrnig
        binding.txtPublicQuestionCount.text = str
        str = getString(R.string.exam_pro_question_count) + " " + exam.specificQuestionCountString
        binding.txtTechnicalQuestionCount.text = str
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
