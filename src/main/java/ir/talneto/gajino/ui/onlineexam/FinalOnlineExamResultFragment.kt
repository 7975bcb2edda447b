/*
 * Offers a button that fetches the final online exam report card. The button appears only for a
 * registered exam whose examStatus is 4 or 5; otherwise it is hidden and a fixed message replaces
 * the text. The exam is read from the "examDto" argument and given to ExamDetailViewModel. On
 * click, an observer on mResultSecurityKey is attached before the key is requested. A non-empty
 * key is URL-encoded into the final-result address and opened in a custom tab, after which the
 * LiveData is cleared.
 */
package ir.talneto.gajino.ui.onlineexam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FinalResultFragmentBinding
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.onlineexam.detail.ExamDetailViewModel
import ir.talneto.gajino.util.CommonUtils

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class FinalOnlineExamResultFragment : BaseFragment() {

    private var exam: Exam? = null


    private var showBasicResult = false

    private lateinit var viewModel: ExamDetailViewModel
    private lateinit var binding: FinalResultFragmentBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.final_result_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(ExamDetailViewModel::class.java)
        exam = arguments?.getParcelable("examDto")
        viewModel.mExam = exam
          // A null exam falls to the else branch, as does an unregistered exam or any other
          // status. For example, a registered exam with examStatus 3 gets the hidden button.
          if(exam != null && exam!!.isRegistered&&(exam!!.examStatus==4||exam!!.examStatus==5)){
          binding.getResultBtn.setOnClickListener {
              // The observer is attached before getExamResultSecurityKey is called, so it is
              // already listening when the key value is set.
              viewModel
                  .mResultSecurityKey
                  .observe(
                      viewLifecycleOwner,
                      { resultSecurityKey: String? ->
                          if (!resultSecurityKey.isNullOrEmpty()) {
                              var url: String
                              try {
                                  url = String.format("%s?securityKey=%s",
                                      WebBase.BASE_URL_ONLINE_EXAM_FINAL_RESULT,
                                      URLEncoder.encode(resultSecurityKey, "UTF-8"))
                                  CommonUtils.showCustomTab(activity, url)
                              } catch (e: UnsupportedEncodingException) {
                                  e.printStackTrace()
                                  showToast("مشکلی پیش آمده لطفا در قسمت تماس با ما مشکل را بررسی کنید")
                              }
                              viewModel.mResultSecurityKey.value = ""
                          }
                      })
              // Triggers the key request whose result the observer above consumes.
              viewModel.getExamResultSecurityKey()
          }
       }   else{
              binding.getResultBtn.visibility = View.GONE
              binding.Resulttext.text ="کارنامه نهایی شما هنوز آماده نشده و همزمان با کارنامه آزمون سراسری گاج صادر میشود "
           }
         }

    override fun onDestroyView() {

        super.onDestroyView()
    }

}
