/*
 * Presents a bottom sheet asking the user to update the app, and forces it fully expanded once it
 * appears. After the layout is inflated, the app's package name decides which one of three store
 * sections stays visible, and the other two are hidden. A package name that matches no branch
 * leaves all three sections as the layout declares them. All three store buttons go through
 * CommonUtils.goToStore with the current context. The other buttons open fixed web addresses
 * through an ACTION_VIEW intent.
 */
package ir.talneto.gajino.ui.forceupdate

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.talneto.gajino.R
import ir.talneto.gajino.util.CommonUtils

class UpdateFromStoreBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container can be looked up only after the dialog is shown, so the
        // expand step runs in the show listener and not directly after creation.
        dialog.setOnShowListener { di ->
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            // Without this the sheet opens in its default collapsed state at the peek height
            // instead of showing all its content.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.modal_bottom_sheet_update_from_store, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each branch shows exactly one section and sets the other two to GONE, so the hidden
        // sections take no space in the layout.
        when (requireContext().packageName) {
            "ir.talneto.gajino" -> {
                view.findViewById<ConstraintLayout>(R.id.layout_googleplay).visibility =
                    View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.layout_cafebazaar).visibility = View.GONE
                view.findViewById<ConstraintLayout>(R.id.layout_myket).visibility = View.GONE
            }
            "ir.gajino.myket" -> {
                view.findViewById<ConstraintLayout>(R.id.layout_myket).visibility = View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.layout_googleplay).visibility = View.GONE
                view.findViewById<ConstraintLayout>(R.id.layout_cafebazaar).visibility = View.GONE
            }
            "ir.gajino.android" -> {
                view.findViewById<ConstraintLayout>(R.id.layout_cafebazaar).visibility =
                    View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.layout_googleplay).visibility = View.GONE
                view.findViewById<ConstraintLayout>(R.id.layout_myket).visibility = View.GONE
            }
        }
        // The three store buttons share one action, so the store that opens is chosen inside
        // CommonUtils.goToStore and not by which button was pressed.
        view.findViewById<ConstraintLayout>(R.id.google_play_dl).setOnClickListener {
            CommonUtils.goToStore(requireContext())
        }
        view.findViewById<ConstraintLayout>(R.id.cafe_bazaar_dl).setOnClickListener {
            CommonUtils.goToStore(requireContext())
        }
        view.findViewById<ConstraintLayout>(R.id.myket_dl).setOnClickListener {
            CommonUtils.goToStore(requireContext())

        }
        // These buttons skip the store helper and hand a fixed web address to the system, which
        // picks the app that handles the link; startActivity throws ActivityNotFoundException if
        // no app can handle it.
        view.findViewById<ConstraintLayout>(R.id.chrome_myket_dl).setOnClickListener {
            requireContext().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://myket.ir/app/ir.gajino.myket")
                )
            )
        }
        view.findViewById<ConstraintLayout>(R.id.chrome_dl).setOnClickListener {
            requireContext().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://cafebazaar.ir/app/ir.gajino.android")
                )
            )
        }
        view.findViewById<ConstraintLayout>(R.id.direct_dl).setOnClickListener {
            requireContext().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://www.learning-app.example/")
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
