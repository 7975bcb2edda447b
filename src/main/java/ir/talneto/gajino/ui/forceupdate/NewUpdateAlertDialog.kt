/*
 * Dialog announcing a new release: it shows the notes, either a download button or a dismiss
 * button, and a forced-update notice. The ForceUpdate travels as a Serializable in the arguments
 * bundle, so it survives recreation, and newUpdate reads it back on every access. onViewCreated
 * fills the list, sets up the clicks and then sets visibility. The keep-screen-on flag is added on
 * attach and cleared on detach.
 */
package ir.talneto.gajino.ui.forceupdate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.forceupdate.ForceUpdate
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.VersionUtil

/**
 * The empty primary constructor lets the framework recreate the dialog. The secondary constructor
 * only stores the update in arguments, which the framework restores after recreation.
 */
class NewUpdateAlertDialog() : DialogFragment() {

    constructor(newUpdate: ForceUpdate) : this() {
        arguments = Bundle().apply { putSerializable("newUpdate", newUpdate) }
    }

    /**
     * requireArguments throws if the dialog was built through the empty constructor in code, and
     * the cast fails if the stored value is not a ForceUpdate.
     */
    val newUpdate get() = requireArguments().getSerializable("newUpdate") as ForceUpdate


    /**
     * checkIsForced is reached only when an update exists; otherwise force_update_txt keeps the
     * visibility its layout gives it.
     */
    private fun checkHasUpdate() {
        if (VersionUtil.hasNewUpdate(newUpdate.version)) {
            requireView().findViewById<AppCompatButton>(R.id.dl_update_btn).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.i_realize_btn).visibility =
                View.GONE
            checkIsForced()
        } else {
            requireView().findViewById<AppCompatButton>(R.id.dl_update_btn).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.i_realize_btn).visibility =
                View.VISIBLE
        }
    }

    private fun checkIsForced() {
        if (newUpdate.isForceUpdate) {
            requireView().findViewById<AppCompatTextView>(R.id.force_update_txt).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.force_update_txt).visibility = View.GONE
        }
    }

    private fun initRecycler() {
        val adapter = ForceUpdateItemRecyclerAdapter(newUpdate.content.split("\\r\\n".toRegex()).toTypedArray())
        requireView().findViewById<RecyclerView>(R.id.list_items).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.list_items).adapter = adapter

    }

    /**
     * The close icon and i_realize both dismiss the dialog and write NEW_UPDATE_DETAIL as true.
     * The download button dismisses without writing that setting and opens the store bottom sheet
     * on the parent fragment manager.
     */
    fun onClick(){


        requireView().findViewById<AppCompatImageView>(R.id.close_img).setOnClickListener {
            dismiss()
            SettingHelper.putBoolean(
                requireActivity(),
                SettingHelper.NEW_UPDATE_DETAIL,
                true
            )

        }
        requireView().findViewById<AppCompatTextView>(R.id.i_realize_btn).setOnClickListener {
            dismiss()
            SettingHelper.putBoolean(
                requireActivity(),
                SettingHelper.NEW_UPDATE_DETAIL,
                true
            )
        }
        requireView().findViewById<AppCompatButton>(R.id.dl_update_btn).setOnClickListener {
            dismiss()
            UpdateFromStoreBottomSheet().show(parentFragmentManager, "UpdateFromStoreBottomSheet")
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        CommonUtils.addKeepScreenOnFlag(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window background is set before inflation. The safe calls cover a dialog or window
        // that is null.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.round_corner)
        return inflater.inflate(R.layout.dialog_new_update, container,false)
    }

    override fun onDetach() {
        super.onDetach()
        CommonUtils.clearKeepScreenOnFlag(activity)
    }

    override fun onStart() {
        super.onStart()

        // The dialog is 85% of screen width, truncated to an integer. For example, a 1080 px
        // screen gives 918.0, so 918 px. Height wraps the content.
        val width: Double = 0.85 * (resources.displayMetrics.widthPixels)
        val dialogWidth = width.toInt()

        val height = resources.displayMetrics.heightPixels

        dialog?.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        onClick()
        checkHasUpdate()
    }

}
