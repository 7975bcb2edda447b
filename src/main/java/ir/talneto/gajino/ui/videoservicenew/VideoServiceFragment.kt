/*
 * Shows the course categories for the user's stored grade as an animated list, and opens a
 * category's own screen when a row is tapped. onCreateView inflates the data-bound layout and
 * records the analytics screen. onViewCreated gets the view model, starts the category request and
 * observes the result, so each delivery rebuilds the list through setCategories. A companion
 * LiveData lets other code ask the screen to refresh its freemium box.
 */
package ir.talneto.gajino.ui.videoservicenew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.MainActivity

import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.databinding.FragmentVideoServiceBinding
import ir.talneto.gajino.model.data.entity.video.CourseCategoryEntity
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.VideoServiceCategoryFragment
import ir.talneto.gajino.util.AnimatedRecyclerView
import ir.talneto.gajino.util.CommonUtils

class VideoServiceFragment : Fragment() {

    private lateinit var binding: FragmentVideoServiceBinding
    private lateinit var viewModel: VideoServiceViewModel

    companion object {
        /**
         * Held in the companion object, so every instance of this fragment shares one LiveData.
         * Any posted value, true or false, triggers a refresh because the observer never reads it.
         */
        val updateFreemiumCounter = MutableLiveData<Boolean>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_service, container, false)
        CommonUtils.setCurrentAnalyticsScreen(
            "VideoService Fragment",
            VideoServiceFragment::class.java
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(VideoServiceViewModel::class.java)

        // The grade is stored as a Long and narrowed to Int. When no grade is stored, -1 is sent
        // as the grade id.
        viewModel.getCourseCategories(
            SettingHelper.getLong(App.getInstance(), SettingHelper.GRADE_FIELD_ID, -1).toInt()
        )

        // Bound to the view's lifecycle, so deliveries stop once the view is destroyed. A null
        // posted on request failure also reaches setCategories.
        viewModel.categories.observe(viewLifecycleOwner) {
            setCategories(it)
        }

        requireView()
            .findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view)
            .text = "سرویس ویدئویی"

        // Close behaves like the system back press, so the host activity decides where navigation
        // goes.
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }

        initObservers()
    }

    private fun initObservers() {
        // Re-initialises the freemium box on each emission while the view is alive.
        updateFreemiumCounter.observe(viewLifecycleOwner) {
            binding.freemiumBox.init()
        }
    }

    /**
     * Each delivery builds a new adapter and layout manager rather than updating the old ones. It
     * then submits the list and replays the layout animation, so the rows animate in every time
     * categories arrive.
     */
    private fun setCategories(categories: ArrayList<CourseCategoryEntity>?) {
        // Clicks resolve the position against categories, the same list submitted below, so both must stay
        // in step.
        val adapter = VideoServiceRecyclerAdapter {
            (requireActivity() as MainActivity).showFullFragment(
                VideoServiceCategoryFragment.newInstance(categories!![it]),
                VideoServiceCategoryFragment::class.java.simpleName
            )
        }
        requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.submitList(categories)
        // Scheduled after submitList, so the animation runs on the next layout of the newly
        // submitted rows.
        requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView).scheduleLayoutAnimation()
    }

}
