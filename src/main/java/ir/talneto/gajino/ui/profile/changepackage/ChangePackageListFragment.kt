/*
 * Lists packages from PackageListViewModel in a vertical RecyclerView and opens
 * ChangePackageFragment for the package whose edit action is tapped. onCreateView binds the layout
 * to the view model, sets up the toolbar and list, and registers a back-press hook with
 * MainActivity. onViewCreated attaches the observers, then calls init. Each list emission builds a
 * new adapter and subscribes to its edit-click stream, while an emission from noPackageIsAvailable
 * switches the screen to the empty message.
 */
package ir.talneto.gajino.ui.profile.changepackage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentChangePackageListBinding
import ir.talneto.gajino.util.CommonUtils

import java.util.ArrayList

class ChangePackageListFragment : Fragment() {

    lateinit var adapter: PackageListAdapter
    lateinit var binding: FragmentChangePackageListBinding
    lateinit var viewModel: PackageListViewModel

    companion object {
        @JvmStatic
        fun newInstance(): ChangePackageListFragment {
            return ChangePackageListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_change_package_list,
            container,
            false
        )
        viewModel = ViewModelProvider(this).get(PackageListViewModel::class.java)
        binding.viewModel = viewModel
        // Gives the binding a lifecycle so layout expressions on viewModel LiveData update on
        // their own.
        binding.lifecycleOwner = this

        binding.toolbar.title = getString(R.string.change_package_title)
        binding.toolbar.addRightButton(
            R.drawable.ic_back
        ) { activity?.onBackPressed() }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity).apply {
            orientation = RecyclerView.VERTICAL
        }

        if (activity is MainActivity) {
            // Drop this fragment's view models when leaving via back press; let the activity handle it
            (activity as MainActivity).addOnBackPressedListener(
                ChangePackageListFragment::class.java.simpleName
            ) {
                viewModelStore.clear()
                false
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, so portrait is restored when coming back from a pushed
        // fragment.
        CommonUtils.setPortraitOrientation(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen(
            "Profile: ChangePackageList",
            ChangePackageListFragment::class.java
        )

        viewModel.activePackagedLiveData.observe(
            viewLifecycleOwner
        ) {
            // A null list becomes an empty adapter, and the copy means the adapter does not share
            // the view model's list object.
            adapter = PackageListAdapter(ArrayList(it ?: ArrayList()))
            binding.recyclerView.adapter = adapter
            // Each emission creates a fresh adapter, so this subscription belongs only to the
            // adapter just built; a tapped item t is passed to ChangePackageFragment.newInstance.
            adapter.editClickEvent.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t ->
                    if (activity is MainActivity) {
                        (activity as MainActivity).pushFullFragment(
                            ChangePackageFragment.newInstance(t),
                            ChangePackageFragment::class.java.simpleName
                        )
                    }
                }
        }

        viewModel.noPackageIsAvailable.observe(
            viewLifecycleOwner
        ) {
            // The emitted value is ignored, so any emission shows the empty state.
            binding.txtNoPackage.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
        // Runs after both observers are attached to the view lifecycle.
        viewModel.init()
    }

}
