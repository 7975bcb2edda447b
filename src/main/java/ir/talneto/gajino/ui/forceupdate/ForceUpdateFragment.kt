/*
 * Shows the installed version beside the latest version reported by the server, lists that
 * release's notes, and shows either an update button or a dismiss button. onViewCreated first
 * fills a starting state from fixed strings. initObservers then starts the request and, once a
 * non-null ForceUpdate arrives, fills the lateinit fields and calls initPage, which redraws the
 * versions, builds the notes list and picks which tag and button to show. Those lateinit fields
 * are set only inside the observer, so initPage and initRecycler must not run before it delivers a
 * value.
 */
package ir.talneto.gajino.ui.forceupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentForceUpdateBinding
import ir.talneto.gajino.model.data.entity.forceupdate.ForceUpdate
import ir.talneto.gajino.util.VersionUtil

/**
 * url defaults to an empty string, so the class also has the no-argument constructor the framework
 * uses when it recreates a fragment; in that case url is empty.
 */
class ForceUpdateFragment(
    var url: String = ""
) : Fragment() {

    private lateinit var binding: FragmentForceUpdateBinding
    private lateinit var viewModel: ForceUpdateViewModel

    private lateinit var currentVersion: String
    private lateinit var lastVersion: String

    private lateinit var lastUpdate: ForceUpdate

    /**
     * The request starts before the observer is attached, and the observer is tied to
     * viewLifecycleOwner so it stops when the view is destroyed. A null value, which the view
     * model posts on failure, is skipped, and the screen keeps the state set in onViewCreated.
     */
    private fun initObservers() {
        viewModel.getSoftwareUpdateInfoLastVersion()
        viewModel.lastUpdate.observe(viewLifecycleOwner) {
            if (it != null) {
                // The installed version is the same fixed literal shown by onViewCreated.
                currentVersion = "2.3.6"
                lastVersion = it.version
                lastUpdate = it
                initPage()
            }
        }

    }

    /**
     * Reads lastVersion and lastUpdate, so it may run only after the observer has assigned them.
     * The two branches are exact opposites: when hasNewUpdate is true, the not-updated tag and the
     * update button are visible; otherwise the updated tag and the i_realized button are.
     */
    private fun initPage() {
        requireView().findViewById<AppCompatTextView>(R.id.current_version).text = currentVersion
        requireView().findViewById<AppCompatTextView>(R.id.new_version).text = lastVersion
        initRecycler()
        if (VersionUtil.hasNewUpdate(lastVersion)) {
            requireView().findViewById<RelativeLayout>(R.id.not_update_tag).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.updated_tag).visibility = View.GONE

            requireView().findViewById<AppCompatButton>(R.id.update_btn).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.i_realized_btn).visibility =
                View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.not_update_tag).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.updated_tag).visibility = View.VISIBLE

            requireView().findViewById<AppCompatButton>(R.id.update_btn).visibility = View.GONE
            requireView().findViewById<AppCompatButton>(R.id.i_realized_btn).visibility =
                View.VISIBLE
        }
    }

    private fun initRecycler() {
        // The Kotlin string "\\r\\n" is the regex \r\n, so content is split only on CRLF pairs.
        // For example, "a\r\nb" gives ["a", "b"], lines separated by a bare \n stay in one item,
        // and a trailing \r\n adds an empty last row.
        val adapter = ForceUpdateItemRecyclerAdapter(lastUpdate.content.split("\\r\\n".toRegex()).toTypedArray())
        requireView().findViewById<RecyclerView>(R.id.update_item_recycler).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.update_item_recycler).adapter = adapter

    }

    /**
     * The close icon and i_realized both go back through the activity. The update button opens
     * UpdateFromStoreBottomSheet on the parent fragment manager under a fixed tag.
     */
    private fun onClick() {
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<AppCompatButton>(R.id.update_btn).setOnClickListener {
            UpdateFromStoreBottomSheet().show(parentFragmentManager, "UpdateFromStoreBottomSheet")
        }

        requireView().findViewById<AppCompatButton>(R.id.i_realized_btn).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with attachToRoot false so the fragment's container attaches it.
        // The binding is used only to return the root, and every later lookup goes through
        // findViewById.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_force_update, container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so it outlives configuration changes, but
        // initObservers still starts a new request every time the view is created.
        viewModel = ViewModelProvider(this).get(ForceUpdateViewModel::class.java)

        // Sets the toolbar title and a first current-version label from fixed strings before any
        // server data arrives.
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view)
            .setText("\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc")
        requireView().findViewById<AppCompatTextView>(R.id.current_version)
            .setText(" \u0646\u0633\u062e\u0647 2.3.6")

        if ("" == "2.3.6") {
            requireView().findViewById<RelativeLayout>(R.id.updated_tag).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.not_update_tag).visibility = View.GONE


            requireView().findViewById<AppCompatButton>(R.id.update_btn).visibility = View.GONE
            requireView().findViewById<AppCompatButton>(R.id.i_realized_btn).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.updated_tag).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.not_update_tag).visibility =
                View.VISIBLE

            requireView().findViewById<AppCompatButton>(R.id.update_btn).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.i_realized_btn).visibility =
                View.GONE
        }

        // Observers are attached after the starting visibility is set, so a server result
        // overrides it. Click listeners are attached once the views exist.
        initObservers()
        onClick()
    }

}
