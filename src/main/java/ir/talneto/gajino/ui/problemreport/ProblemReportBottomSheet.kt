/*
 * Shows a bottom sheet where the user reports a problem with a piece of content. Once the view
 * exists, it fetches error categories for the report type and shows a progress bar while waiting.
 * It lists only the active categories and remembers the one the user taps; a category with
 * hasDescription also reveals a description field. The send button posts the user id, the chosen
 * category, the content id and the description text. A true result dismisses the sheet, and any
 * other result shows a toast.
 */
package ir.talneto.gajino.ui.problemreport

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.ProblemReport.UserContentError
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.ProblemReportService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.util.CommonUtils

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProblemReportBottomSheet() : BottomSheetDialogFragment() {

    /**
     * Keeps both values in the arguments bundle so the getters below can read them back after the
     * fragment is recreated; contentId goes in through putSerializable because putInt cannot store
     * null.
     */
    constructor(reportType: Int, contentId: Int?) : this() {
        arguments = Bundle().apply {
            putInt("reportType", reportType)
            putSerializable("contentId", contentId)
        }
    }

    /**
     * Reads the arguments on every access; requireArguments throws if the sheet was made with the
     * no-argument constructor and never given arguments.
     */
    private val reportType get() = requireArguments().getInt("reportType")
    private val contentId get() = requireArguments().getSerializable("contentId") as Int?

    private lateinit var selectedErrorItem: UserContentError

    /**
     * Needs selectedErrorItem to be set first; the send listener checks this. userId falls back to
     * 0 when none is stored, and contentId!! throws if the sheet was built with a null content id.
     * The description text is sent even when its layout is hidden.
     */
    private fun createBodyForReport(): Map<String, Any> {
        val userId: Long = SettingHelper.getLong(context, SettingHelper.USER_ID, 0)
        return hashMapOf(
            "userId" to userId,
            "errorItemId" to selectedErrorItem.id,
            "contentType" to selectedErrorItem.contentType,
            "contentId" to contentId!!,
            "errorContentMessage" to (requireView().findViewById<TextView>(R.id.description_txt).text.toString())
        )
    }

    private fun getProblemItems() {
        requireView().findViewById<View>(R.id.progressbar).visibility = View.VISIBLE
        // The categories are chosen by reportType; the sheet is filled in asynchronously through
        // the callback below.
        val call = ProblemReportService.getInstance().getWebService().userContentErrors(1,reportType)
        call.enqueue(object : WebResponseCallback<List<UserContentError>>(App.getInstance()) {
            override fun onResponse(webResponse: WebResponse<List<UserContentError>>?) {
                // The response may arrive after the view is destroyed, so this returns early
                // rather than touching a layout that is gone.
                val root = view ?: return
                root.findViewById<View>(R.id.progressbar).visibility = View.GONE
                // A null response or result still hides the progress bar but leaves the list
                // empty.
                if (webResponse != null && webResponse.result != null) {
                    initRecyclerView(webResponse!!.result)
                }
            }

            override fun onFailure() {
                view?.findViewById<View>(R.id.progressbar)?.visibility = View.GONE
                Toast.makeText(context, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun initRecyclerView(result: List<UserContentError>) {
        // Keeps only the items where isActive is true, in their original order.
        val activeItems = mutableListOf<UserContentError>()
        result.forEach { t ->
            if (t.isActive) activeItems.add(t)
        }
        // Each tap replaces the previous selection and shows or hides the description field to
        // match the tapped item.
        val adapter = ProblemItemsRecyclerAdapter(activeItems) { selectedItem: UserContentError ->
            selectedErrorItem = selectedItem
            if (selectedItem.hasDescription) requireView().findViewById<View>(R.id.description_layout).visibility = View.VISIBLE
            else requireView().findViewById<View>(R.id.description_layout).visibility = View.GONE
        }
        requireView().findViewById<RecyclerView>(R.id.item_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.item_list).adapter = adapter
    }

    private fun onclick() {
        requireView().findViewById<View>(R.id.send_problem_btn).setOnClickListener {
            // Without a selection the tap does nothing, so createBodyForReport never reads an
            // uninitialized lateinit.
            if (!::selectedErrorItem.isInitialized) return@setOnClickListener
            sendReport()
        }

        requireView().findViewById<View>(R.id.cancel_btn).setOnClickListener {
            dismiss()
        }
    }

    private fun sendReport() {
        val call = ProblemReportService.getInstance().getWebService().addErrorReport(1,PostRequest.getRequestBody(createBodyForReport()))
        call.enqueue(object : Callback<ir.talneto.gajino.model.remote.api.WebResponse<Any>> {
            override fun onResponse(call: Call<ir.talneto.gajino.model.remote.api.WebResponse<Any>>, response: Response<ir.talneto.gajino.model.remote.api.WebResponse<Any>>) {
                // A null body shows no message. A data value of exactly true counts as success.
                // Any other value, false included, is reported as a duplicate.
                if (response.body() != null) {
                    if (response.body()!!.data == true) {
                        CommonUtils.showCustomToast(context, "گزارش خطا با موفقیت ثبت شد")
                        dismiss()
                    } else CommonUtils.showCustomToast(context, "این گزارش خطا قبلا توسط شما ثبت شده است")
                }
            }

            override fun onFailure(call: Call<ir.talneto.gajino.model.remote.api.WebResponse<Any>>, t: Throwable) {
                context?.let { Toast.makeText(it, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show() }
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Open the sheet fully expanded once it is shown
        bottomSheetDialog.setOnShowListener {
            // The sheet container can only be found once the dialog is shown, which is why the
            // state is set inside the show listener.
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.problem_report_bottom_sheet,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls look up views, so they run here, after onCreateView has inflated the layout.
        getProblemItems()
        onclick()
    }

    /**
     * Only calls the superclass and adds no behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
