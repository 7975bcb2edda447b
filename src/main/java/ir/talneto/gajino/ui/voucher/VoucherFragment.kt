/*
 * Shows the user's vouchers in a vertical list. Once the view exists, it titles the toolbar and
 * sends the close icon back. It then asks VoucherViewModel to load vouchers for the grade field id
 * and phone number kept in SettingHelper, and observes the view model's LiveData. Each list
 * delivered is sorted and handed to a new VoucherRecyclerAdapter, so the view model must be
 * obtained before the request and the observer.
 */
package ir.talneto.gajino.ui.voucher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentVoucherBinding
import ir.talneto.gajino.model.data.entity.planning.UserVoucher
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper

class VoucherFragment : Fragment() {
    private lateinit var binding: FragmentVoucherBinding
    private lateinit var voucherList: List<UserVoucher>
    private lateinit var viewModel: VoucherViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_voucher,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its last value outlive configuration
        // changes while the fragment exists.
        viewModel = ViewModelProvider(this).get(VoucherViewModel::class.java)
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view)
            .setText("تخفیف ها و جوایز")
        requireView().findViewById<AppCompatImageView>(R.id.img_close)
            .setOnClickListener { requireActivity().onBackPressed() }
        getVoucherList()
        setObservers()
    }

    private fun getVoucherList() {
        // The stored grade field id is a Long narrowed to Int; missing settings fall back to 0 and
        // an empty phone number.
        viewModel.getUserVoucherList(
            SettingHelper.getLong(context, SettingHelper.GRADE_FIELD_ID, 0).toInt(),
            SettingHelper.getString(context, SettingHelper.USER_PHONE_NUMBER, "").toString()
        )
    }

    private fun initVoucherRecyclerView() {
        binding.progressbar.visibility = View.GONE
        binding.voucherList.adapter = VoucherRecyclerAdapter(
            requireContext(),
            voucherList.sortedBy { it.voucherStatus }
        )
        binding.voucherList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
    }

    private fun setObservers() {
        // viewLifecycleOwner stops delivery once the view is destroyed, and LiveData hands an
        // already set value to a newly active observer, so observing after the request is sent
        // still receives it.
        viewModel.userVoucher.observe(viewLifecycleOwner, {
            voucherList = mutableListOf()
            voucherList = it
            initVoucherRecyclerView()
        })
    }


}
