/*
 * Shows the exam list and plays a chosen video in a child player fragment. After the view is
 * created, it observes solveItemVideos and then calls setExamListOffset. Each non-null list builds
 * a fresh SolveExamAdapter. Clicking an exam passes it to getVideos, and each non-null solveVideos
 * result is pushed into the current adapter. Clicking a video swaps a new HLS ExoVideoFragment
 * into solvePlayerFrameLayout, and onPauseFragment removes any player there.
 */
package ir.talneto.gajino.ui.videoservice.solveExam

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentSolveExamBinding
import ir.talneto.gajino.interfaces.FragmentLifeCycle
import ir.talneto.gajino.model.data.dto.SolveExamBean
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.ExoViewType
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment

class SolveExamFragment : BaseFragment(), ExoVideoFragment.OnFullScreenClickedListener, FragmentLifeCycle {


    private lateinit var binding: FragmentSolveExamBinding
    private lateinit var viewModel: SolveExamViewModel
    private lateinit var adapter: SolveExamAdapter

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
        }
    }

    private fun adapterInit(bean: SolveExamBean) {
        // The first callback forwards the clicked exam to getVideos. The second receives the
        // clicked video's string and uses it to configure a new player.
        adapter = SolveExamAdapter(bean, requireContext(), { lessonDto -> viewModel.getVideos(lessonDto) }, {
            // The container is made visible in every case, even in landscape when no player exists
            // and none is added below.
            binding.solvePlayerFrameLayout.visibility = View.VISIBLE
            // Show a player for the chosen video, replacing any player already attached
            var frag = childFragmentManager.findFragmentById(R.id.solvePlayerFrameLayout) as ExoVideoFragment?
            frag?.setOnFullScreenClickedListener(this)
            // Three cases: in portrait with no player, a player is added. Any existing player, in
            // either orientation, is removed and replaced. In landscape with no player, nothing is
            // added.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && frag == null) {
                frag = ExoVideoFragment.newInstance(VideoFragmentConfiguration(ExoVideoTypes.HLS, ExoViewType.DEFAULT, it)).also {
                    it.setOnFullScreenClickedListener(this)
                }
                childFragmentManager.beginTransaction().add(R.id.solvePlayerFrameLayout, frag).commit()
            } else if (frag != null) {
                // The non-null cast holds because this branch runs only when frag is not null.
                val fragment = childFragmentManager.findFragmentById(R.id.solvePlayerFrameLayout) as ExoVideoFragment
                childFragmentManager.beginTransaction().run {
                    remove(fragment)
                    commit()
                }
                childFragmentManager.popBackStack()

                frag = ExoVideoFragment.newInstance(VideoFragmentConfiguration(ExoVideoTypes.HLS, ExoViewType.DEFAULT, it)).also {
                    it.setOnFullScreenClickedListener(this)
                }
                childFragmentManager.beginTransaction().add(R.id.solvePlayerFrameLayout, frag).commit()
            }
        })

        // A failed request (null) or a result without videos is skipped. The observer reads the
        // adapter property at delivery, so results reach whichever adapter is current.
        viewModel.solveVideos.observe(viewLifecycleOwner, {
            adapter.updateAdapter(it?.videos ?: return@observe)
            adapter.notifyDataSetChanged()
        })

        val linear = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Each adapterInit call puts a new adapter in place, so a new list starts with no row
        // open.
        binding.solveExamRecycler.adapter = adapter

        binding.solveExamRecycler.layoutManager = linear
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_solve_exam, container, false)
        // The view model is scoped to this fragment, so it and its LiveData outlive view
        // recreation for as long as the fragment exists.
        viewModel = ViewModelProvider(this).get(SolveExamViewModel::class.java)
        FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(requireActivity(), "SolveExamFragment", SolveExamFragment::class.java.simpleName)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.solveItemVideos.observe(viewLifecycleOwner, {
            adapterInit(it ?: return@observe)
        })
        viewModel.setExamListOffset()
    }

    override fun onBackPressed(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFullScreenClicked() {}

    companion object {

        @JvmStatic
        fun newInstance() = SolveExamFragment()
    }

    override fun onResumeFragment() {

    }

    /**
     * Removes any player attached to solvePlayerFrameLayout and does nothing when none is
     * attached. Any exception from the lookup or the transactions is caught and ignored.
     */
    override fun onPauseFragment() {
        try {
            val fragment = childFragmentManager.findFragmentById(R.id.solvePlayerFrameLayout) as ExoVideoFragment?

            fragment?.let {
                childFragmentManager.beginTransaction().run {
                    remove(it)
                    commit()
                }
                childFragmentManager.popBackStack()
            }
        } catch (e: Exception) {

        }
    }

}
