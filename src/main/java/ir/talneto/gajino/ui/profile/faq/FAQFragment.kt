/*
 * Shows FAQ entries level by level, lets the user read an answer in a bottom sheet, and lets them
 * turn that answer into a support ticket. Tapping an entry with no answer loads the entries under
 * its id. Tapping an entry with an answer fills the sheet and expands it. The view model's
 * selectedFaqEntity is the shared cursor: back presses climb from it through parentId, and a
 * returned ticket opens ChatFragment for it. bottomSheet is assigned in onViewCreated, so
 * hideAnswerBottomSheet and onBackPressed must not run before that.
 */
package ir.talneto.gajino.ui.profile.faq

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ir.talneto.gajino.R
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.model.data.dto.TicketSubjectModel
import ir.talneto.gajino.ui.profile.ticket.ChatFragment
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.widget.ProgressLayout

class FAQFragment : Fragment(), OnBackPressedListener {

    /**
     * Set when a chat screen is opened from a ticket result. The next back press clears it and
     * returns false, so that press is left to the host.
     */
    private var showChatFragment: Boolean = false
    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    private lateinit var bottomSheet: BottomSheetBehavior<FrameLayout>

    companion object {
        @JvmStatic
        fun newInstance(): FAQFragment {
            return FAQFragment()
        }
    }

    /**
     * Created on first use and scoped to this fragment through ViewModelProvider.
     */
    private val viewModel: FAQViewModel by lazy {
        ViewModelProvider(this).get(FAQViewModel::class.java)
    }

    /**
     * Besides collapsing, this switches the sheet back to the answer pane, so the next expansion
     * shows the answer rather than the ticket form.
     */
    private fun hideAnswerBottomSheet() {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        view?.findViewById<View?>(R.id.layoutAnswer)?.visibility = View.VISIBLE
        view?.findViewById<View?>(R.id.layoutTicket)?.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun showAnswerBottomSheet() {
        view?.findViewById<TextView>(R.id.textViewAnswerTitle)?.text = viewModel.selectedFaqEntity?.title
        view?.findViewById<TextView>(R.id.textViewAnswer)?.text = viewModel.selectedFaqEntity?.answer
        // The ticket form's topic reuses the selected entry's title after a fixed label.
        view?.findViewById<TextView>(R.id.textViewTicketTopic)?.text = " موضوع : ${viewModel.selectedFaqEntity?.title}"
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The branches are checked in order and the first match wins: pending chat, then an open
     * sheet, then climbing one level. True consumes the press; false lets the host handle it.
     */
    override fun onBackPressed(): Boolean? {
        return when {
            showChatFragment -> {
                showChatFragment = false
                false
            }
            bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                true
            }
            viewModel.selectedFaqEntity != null -> {
                // Passes the current entry's parentId to the view model, and the press is
                // consumed.
                viewModel.setSelectedFaqEntity(viewModel.selectedFaqEntity!!.parentId)
                true
            }
            else -> false
        }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_faq, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so portrait is applied again each time the fragment returns to the
        // foreground.
        CommonUtils.setPortraitOrientation(requireActivity())
    }

    /**
     * These listeners are set on every start; each setOnClickListener replaces the earlier one.
     */
    override fun onStart() {
        super.onStart()
        view?.findViewById<View?>(R.id.viewGap)?.setOnClickListener {
            hideAnswerBottomSheet()
        }
        view?.findViewById<View?>(R.id.layoutTicket)?.setOnClickListener {
            hideAnswerBottomSheet()
        }
        view?.findViewById<Button?>(R.id.buttonOK)?.setOnClickListener {
            hideAnswerBottomSheet()
        }
        // Swaps the answer pane for the ticket form without collapsing the sheet.
        view?.findViewById<Button?>(R.id.buttonTicket)?.setOnClickListener {
            view?.findViewById<View?>(R.id.layoutAnswer)?.visibility = View.GONE
            view?.findViewById<View?>(R.id.layoutTicket)?.visibility = View.VISIBLE
        }
        view?.findViewById<Button?>(R.id.buttonCancel)?.setOnClickListener {
            hideAnswerBottomSheet()
        }
        view?.findViewById<FrameLayout?>(R.id.bottomSheet)?.setOnClickListener {
            hideAnswerBottomSheet()
        }
        view?.findViewById<ConstraintLayout>(R.id.rootTicket)?.setOnClickListener {
            hideAnswerBottomSheet()
        }
        view?.findViewById<Button?>(R.id.buttonSend)?.setOnClickListener {
            // Empty issue text puts an error on the field and focuses it instead of sending.
            if (view?.findViewById<AppCompatEditText>(R.id.editTextIssue)?.text.toString().isEmpty()) {
                view?.findViewById<AppCompatEditText>(R.id.editTextIssue)?.error = "متن خالی است"
                view?.findViewById<AppCompatEditText>(R.id.editTextIssue)?.requestFocus()
            } else {
                // The button stays hidden and the spinner stays visible until insertTicket emits;
                // its observer restores both.
                view?.findViewById<Button?>(R.id.buttonSend)?.visibility = View.INVISIBLE
                view?.findViewById<ProgressBar?>(R.id.progressBarSend)?.visibility = View.VISIBLE
                viewModel.sendTicket(view?.findViewById<AppCompatEditText>(R.id.editTextIssue)?.text.toString())
                // The text has already been passed to sendTicket, so clearing the field does not
                // affect what is sent.
                view?.findViewById<AppCompatEditText>(R.id.editTextIssue)!!.setText("")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("Profile: FAQ", FAQFragment::class.java)

        // Done before the observers are registered, because clicks and error handling reach
        // bottomSheet through showAnswerBottomSheet and onBackPressed.
        bottomSheet = BottomSheetBehavior.from(view.findViewById(R.id.bottomSheet))
        // Stays in the loading state until a non-empty list arrives; null or empty emissions leave
        // it unchanged.
        view.findViewById<ProgressLayout>(R.id.progressLayout).setStatus(ProgressLayout.STATUS_LOADING)
        viewModel.faqs.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                view.findViewById<ProgressLayout>(R.id.progressLayout).setStatus(ProgressLayout.STATUS_LOADED)
                // Each emission installs a new adapter over the non-null entries.
                view.findViewById<RecyclerView>(R.id.recyclerView).adapter = FAQAdapter(it.filterNotNull()) { faqEntity ->
                    viewModel.selectedFaqEntity = faqEntity
                    if (faqEntity.answer.isNullOrEmpty())
                        // An entry without an answer is treated as a branch, and its id selects
                        // the next level to load.
                        viewModel.loadFAQs(viewModel.selectedFaqEntity!!.id)
                    else
                        showAnswerBottomSheet()
                }
            }
        }
        viewModel.error.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()){
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                // After showing the error, this steps back exactly as the back key would. If that
                // is not handled here and nothing is listed yet, the host steps back instead.
                if (onBackPressed() != true && view.findViewById<RecyclerView>(R.id.recyclerView).adapter == null)
                    activity?.onBackPressed()
            }
        }
        // The send controls are restored on every emission, including null. Only a non-null result
        // with a selected entry opens the chat.
        viewModel.insertTicket.observe(viewLifecycleOwner) {
            view.findViewById<Button?>(R.id.buttonSend)?.visibility = View.VISIBLE
            view.findViewById<ProgressBar?>(R.id.progressBarSend)?.visibility = View.GONE
            if (it != null) {
                if (activity != null) {
                    if (viewModel.selectedFaqEntity != null){
                        if (viewModel.selectedFaqEntity != null){
                            // Set before the chat is shown, so the next back press returns to the
                            // host.
                            showChatFragment = true
                            (activity as MainActivity).showFullFragment(
                                    ChatFragment.newInstance(
                                            TicketSubjectModel(viewModel.selectedFaqEntity?.id ?: 0 , viewModel.selectedFaqEntity?.title),
                                            it
                                    ),
                                    ChatFragment::class.java.simpleName
                            )
                        }
                    }
                }
            }
        }
        view.findViewById<AppCompatImageView>(R.id.close_image_view).setOnClickListener {
            activity?.onBackPressed()
        }
        view.findViewById<AppCompatImageView>(R.id.message_image_view).setOnClickListener {
            (context as MainActivity).pushFullFragment(TicketsFragment(), TicketsFragment::class.java.simpleName)
        }
        viewModel.checkFAQs()
        // Starts at id 0, which is the first level shown.
        viewModel.loadFAQs(0)
    }
}
