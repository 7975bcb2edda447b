/*
 * Inflates fragment_sub_course through DataBindingUtil and returns its root as the fragment's
 * view, keeping the binding in a lateinit field that can be read only after onCreateView.
 */
package ir.talneto.gajino.ui.videoservice.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentSubCourseBinding
import ir.talneto.gajino.ui.BaseFragment

class SubCourseFragment : BaseFragment() {

    private lateinit var binding: FragmentSubCourseBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself, and attaching it here would add it twice.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sub_course, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
