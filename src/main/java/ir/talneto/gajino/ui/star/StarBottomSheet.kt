/*
 * A bottom sheet shows a StarResult: its message, then either the received star items with a
 * button that opens the wallet screen, or a no-star state whose button only closes the sheet. The
 * result travels in the fragment arguments under "starResult" through the secondary constructor,
 * so a sheet rebuilt through the no-argument constructor still finds it. The dialog opens fully
 * expanded, and onViewCreated fills the views, calling initRecycler only when there are items.
 */
package ir.talneto.gajino.ui.star

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.MainActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.star.StarItem
import ir.talneto.gajino.model.data.entity.star.StarResult
import ir.talneto.gajino.ui.profile.wallet.WalletFragment

class StarBottomSheet() : BottomSheetDialogFragment() {

    /**
     * Callers must use this constructor; with the no-argument one alone, arguments stay null and
     * starResult throws in requireArguments.
     */
    constructor(starResult: StarResult) : this() {
        arguments = Bundle().apply { putSerializable("starResult", starResult) }
    }

    /**
     * The getter deserializes from the arguments on every access rather than caching the value.
     */
    private val starResult get() = requireArguments().getSerializable("starResult") as StarResult


    private fun initRecycler() {
        // The cast assumes starItems is an ArrayList; the adapter gets that list itself, not a
        // copy.
        val adapter = StarItemRecyclerAdapter(starResult.starItems as ArrayList<StarItem>)
        requireView().findViewById<RecyclerView>(R.id.star_items_recycler).layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        requireView().findViewById<RecyclerView>(R.id.star_items_recycler).adapter = adapter

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)

        // The listener runs once the dialog is shown, when the sheet container from the material
        // library exists.
        dialog.setOnShowListener {
            // open the sheet fully expanded
            val bottomSheet: FrameLayout? = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            // The !! throws if that container is not found.
            val behaviour: BottomSheetBehavior<*> = BottomSheetBehavior.from<View>(bottomSheet!!)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.modal_bottom_sheet_star, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.message_txt).text = starResult.message
        requireView().findViewById<AppCompatImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }

        // When starItems is null, only the message and the close icon are set, and the button
        // keeps its layout defaults.
        if (starResult.starItems != null) {
            if (starResult.starItems.size != 0) {
                requireView().findViewById<AppCompatButton>(R.id.action_btn).text = "مشاهده تمامی ستاره ها"
                requireView().findViewById<AppCompatTextView>(R.id.no_star_sub_title).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.star_items_recycler).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.congratulations_txt).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.star_img).setImageResource(R.drawable.ic_receive_star)

                if(starResult.starItems.size != 0){
                    initRecycler()
                }

                // The sheet is dismissed before the wallet screen is pushed; the host activity
                // must be a MainActivity or the cast throws.
                requireView().findViewById<AppCompatButton>(R.id.action_btn).setOnClickListener {
                    dismiss()
                    (requireActivity() as MainActivity).pushFullFragment(
                        WalletFragment(),
                        WalletFragment::class.java.simpleName
                    )
                }

            } else {
                // An empty list shows the no-star state, with a button that only dismisses.
                requireView().findViewById<AppCompatButton>(R.id.action_btn).text = "باشه"
                requireView().findViewById<AppCompatTextView>(R.id.no_star_sub_title).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.star_items_recycler).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.congratulations_txt).visibility = View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.star_img).setImageResource(R.drawable.ic_no_star)


                requireView().findViewById<AppCompatButton>(R.id.action_btn).setOnClickListener {
                    dismiss()
                }
            }



        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
