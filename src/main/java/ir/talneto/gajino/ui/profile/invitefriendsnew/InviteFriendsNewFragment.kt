/*
 * Shows the invite-friends screen: a list of invite rules fetched through
 * InviteFriendsNewViewModel, plus a bottom sheet for claiming a voucher. onViewCreated requests
 * the rules and then wires up the bottom sheet, the LiveData observers and the click handlers.
 * Each delivered rule list rebuilds the adapter. An adapter callback either requests an invitation
 * code, whose result opens the system share chooser, or stores selectedRuleId and expands the
 * sheet. The sheet's voucher button sends that id for a calculation, and the result is shown on
 * the matching row.
 */
package ir.talneto.gajino.ui.profile.invitefriendsnew

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentInviteFriendsNewBinding
import ir.talneto.gajino.model.data.entity.planning.InviteRule

class InviteFriendsNewFragment : Fragment() {
    private lateinit var binding : FragmentInviteFriendsNewBinding
    private lateinit var viewModel: InviteFriendsNewViewModel
    private lateinit var bottomSheet:BottomSheetBehavior<FrameLayout>
    private lateinit var listInviteRules:ArrayList<InviteRule>
    private lateinit var adapter: InviteRulesRecyclerAdapter
    /**
     * Id of the rule whose voucher button was last tapped. onGetVoucher sets it, and the voucher
     * button and the calculation observer read it.
     */
    private var selectedRuleId : Int? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invite_friends_new,container,false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so the same instance and its LiveData survive
        // configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this).get(InviteFriendsNewViewModel::class.java)

        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text = "دعوت از دوستان"
        getInviteRules()
        // This must run before onClicks and before any adapter callback, because showBottomSheet
        // and hideBottomSheet both use the lateinit bottomSheet.
        setBottomSheet()
        setObservers()
        onClicks()
    }

    private fun getInviteRules() {
        viewModel.getListInviteRule()
    }

    private fun showBottomSheet() {
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideBottomSheet() {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun initInviteRuleRecycler() {
        // Voucher text is cleared on every freshly delivered list, so no earlier voucher shows
        // before a new calculation.
        listInviteRules.forEach {
            it.voucherText = null
        }
        // A new adapter is built for each delivery instead of the old one being updated. The
        // calculation observer later mutates this same list and calls notifyDataSetChanged.
        adapter = InviteRulesRecyclerAdapter(requireContext(),listInviteRules)
        adapter.onInvite = {
            viewModel.getInvitationCode()
        }
        adapter.onGetVoucher = {
            selectedRuleId=it
            showBottomSheet()

        }
        binding.inviteRuleList.adapter = adapter
        binding.inviteRuleList.layoutManager  = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    private fun onClicks() {
        requireView().findViewById<AppCompatImageView>(R.id.img_close)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }
        binding.inviteOtherFriendsBtn.setOnClickListener {
            hideBottomSheet()

        }
        binding.getCurrentVoucherBtn.setOnClickListener {

            hideBottomSheet()

        }
        binding.getCurrentVoucherBtn.setOnClickListener {
            hideBottomSheet()
            // Relies on selectedRuleId having been set by onGetVoucher before the sheet was
            // expanded.
            viewModel.setCalculationForCustomerReference(selectedRuleId!!)
        }
    }

    private fun setBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Expanding the sheet hides the host's bottom navigation, and every other state,
                // such as dragging or collapsed, shows it again. This assumes the host activity is
                // MainActivity.
                if (newState == BottomSheetBehavior.STATE_EXPANDED)
                    (activity as MainActivity).changeBottomNavigationVisibility(View.GONE)
                else (activity as MainActivity).changeBottomNavigationVisibility(View.VISIBLE)
            }
        })
    }

    private fun setObservers() {
        viewModel.inviteRule.observe(viewLifecycleOwner) {
            listInviteRules = arrayListOf()
            listInviteRules = it as ArrayList<InviteRule>
            initInviteRuleRecycler()
        }
        viewModel.calculationCustomerReference.observe(viewLifecycleOwner) {
            // show the calculated voucher on the rule that was selected
            val updatedRule = listInviteRules.filter { it.id == selectedRuleId }
            // first() needs a rule whose id equals selectedRuleId. The result's toString becomes
            // that row's voucher text, and notifyDataSetChanged redraws the whole list.
            updatedRule.first().voucherText = it.toString()
            adapter.notifyDataSetChanged()
        }
        viewModel.customerReference.observe(viewLifecycleOwner) {
            // The invite text and the link are joined with a line break to form the shared message
            // body.
            val text = it!!.inviteText + " \n " +it.inviteLink
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                putExtra(Intent.EXTRA_SUBJECT, "دعوت ازدوستان")
                putExtra(Intent.EXTRA_TEXT, text)

            }
            // Wrapping the intent in a chooser lets the user pick a target app each time rather
            // than using a default.
            val shareIntent =Intent.createChooser(sendIntent, "Share link!")
            requireContext().startActivity(shareIntent)
        }
    }
}
