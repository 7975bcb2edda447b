/*
 * Shows a grid of course cards. onCreateView inflates the data-binding layout and obtains a
 * CourseViewModel scoped to this fragment. onViewCreated then builds the adapter and attaches it
 * with a two-span GridLayoutManager, which works only because binding is already set by then. The
 * fragment also implements the FragmentLifeCycle resume and pause hooks and a back-press handler.
 */
package ir.talneto.gajino.ui.videoservice.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentCourseBinding
import ir.talneto.gajino.interfaces.FragmentLifeCycle
import ir.talneto.gajino.ui.BaseFragment

class CourseFragment : BaseFragment(),FragmentLifeCycle {

    private lateinit var binding: FragmentCourseBinding
    private lateinit var viewModel: CourseViewModel
    private lateinit var adapter: CourseAdapter

    /**
     * Reads the lateinit binding, so it must run after onCreateView; context!! throws if the
     * fragment is not attached.
     */
    private fun initAdapter(){
        adapter = CourseAdapter(context!!) {
        }
        // Two spans per row, so the adapter's cards sit side by side.
        val layoutManager = GridLayoutManager(context, 2)
        binding.courseRecycler.adapter = adapter
        binding.courseRecycler.layoutManager = layoutManager
        adapter.notifyDataSetChanged()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course, container, false)
        // Scoping the provider to this fragment returns the same CourseViewModel instance across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(CourseViewModel::class.java)
        return binding.root
    }

    override fun onResumeFragment() {

    }

    override fun onPauseFragment() {

    }

    /**
     * Returns true on every back press and does no other work.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
