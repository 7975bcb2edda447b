/*
 * Shows a list of exam-night videos and plays the chosen one in a child player fragment inside the
 * ExamNightFramePlayer frame. Loading is a two-step chain through the view model: a media group id
 * is fetched first, then the videos for that id, and only then is the list adapter built. Tapping
 * a list item makes the frame visible and puts a new ExoVideoFragment into it, removing any
 * existing player first. The host removes the player again by calling onPauseFragment.
 */
package ir.talneto.gajino.ui.videoservice.examnight

import android.content.pm.ActivityInfo
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Handler
import android.os.Looper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentExamNightVideoBinding
import ir.talneto.gajino.interfaces.FragmentLifeCycle
import ir.talneto.gajino.model.data.dto.ExamNightBean
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.ExoViewType
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment

class ExamNightVideoFragment : BaseFragment(), ExoVideoFragment.OnFullScreenClickedListener, FragmentLifeCycle {
    private lateinit var binding: FragmentExamNightVideoBinding
    private lateinit var viewModel: ExamNightVideoViewModel
    private lateinit var adapter : ExamNightVideoAdapter

    private fun adapterInit(data: ExamNightBean){
        // The click lambda receives the selected item's value as `it`. It is passed as the third
        // argument of VideoFragmentConfiguration, always with the HLS type and the default view
        // type.
        adapter = ExamNightVideoAdapter(data,requireContext()){
            run {
                binding.ExamNightFramePlayer.visibility = View.VISIBLE
                val videoFragment: ExoVideoFragment? = childFragmentManager.findFragmentById(R.id.ExamNightFramePlayer) as ExoVideoFragment?
                videoFragment?.setOnFullScreenClickedListener(this)
                // A new player is created here only in portrait when the frame is empty. In
                // landscape with no player, neither branch runs, so the tap only shows the frame.
                if (resources.configuration.orientation == ORIENTATION_PORTRAIT && videoFragment == null) {
                    val configuration = VideoFragmentConfiguration(ExoVideoTypes.HLS, ExoViewType.DEFAULT, it)
                    val videoFragment: ExoVideoFragment =
                        ExoVideoFragment.newInstance(configuration)
                    videoFragment.setOnFullScreenClickedListener(this)
                    val transaction: FragmentTransaction =
                        childFragmentManager.beginTransaction()
                    transaction.add(
                        R.id.ExamNightFramePlayer,videoFragment
                    )
                    transaction.commit()
                } else if (videoFragment != null) {
                    // Replace the existing player with a new one for the selected video
                    val oldFragment = childFragmentManager?.findFragmentById(R.id.ExamNightFramePlayer) as ExoVideoFragment
                    val removeTransaction: FragmentTransaction =
                        childFragmentManager.beginTransaction()
                    // The old player is removed in its own transaction before a second transaction
                    // adds the new one, so the frame ends up holding a single player.
                    removeTransaction.remove(oldFragment)
                    removeTransaction.commit()
                    childFragmentManager.popBackStack()
                    val configuration =
                        VideoFragmentConfiguration(ExoVideoTypes.HLS, ExoViewType.DEFAULT, it)
                    val videoFragment: ExoVideoFragment =
                        ExoVideoFragment.newInstance(configuration)
                    videoFragment.setOnFullScreenClickedListener(this)
                    val transaction: FragmentTransaction =
                        childFragmentManager.beginTransaction()
                    transaction.add(
                        R.id.ExamNightFramePlayer,videoFragment
                    )
                    transaction.commit()
                }
            }
        }
        // A new adapter replaces the previous one each time nightVideos emits non-null data.
        binding.examNightRecycler.adapter = adapter
        // The list uses a vertical LinearLayoutManager with default settings.
        val manager = LinearLayoutManager(context)
        binding.examNightRecycler.layoutManager = manager
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_exam_night_video,container,false)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
        // recreation. Every onViewCreated still calls loadMediaGroupId again, so the data is
        // fetched again.
        viewModel = ViewModelProvider(this).get(ExamNightVideoViewModel::class.java)

        FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(
            requireActivity(),
            "ExamNightVideoFragment",
            ExamNightVideoFragment::class.java.simpleName
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the last step of the chain: loadMediaGroupId, then nightMediaGroupId, then
        // getExamNightVideos, then nightVideos.
        viewModel.nightVideos.observe(viewLifecycleOwner) {
            it?.let { data -> adapterInit(data) }
        }

        viewModel.nightMediaGroupId.observe(viewLifecycleOwner) {
            it?.let { id -> viewModel.getExamNightVideos(id) }
        }

        viewModel.loadMediaGroupId()
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onFullScreenClicked() {
        // The activity is read once at tap time. If the fragment has no activity, the delayed
        // action does nothing.
        val activity = activity
        val handler = Handler(Looper.getMainLooper())
        // Give rotation control back to the sensor after a delay
        handler.postDelayed({
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }, 7000)
    }

    /**
     * If the frame holds no player, the method returns early. Otherwise the player is removed,
     * which stops playback when the host pauses this page. Any exception from the transaction, for
     * example a commit after state is saved, is swallowed.
     */
    override fun onPauseFragment() {
        try {
            val videoFragment: ExoVideoFragment =
                childFragmentManager.findFragmentById(R.id.ExamNightFramePlayer) as ExoVideoFragment? ?: return
            val transaction: FragmentTransaction =
                childFragmentManager.beginTransaction()
            transaction.remove(videoFragment)
            transaction.commit()
            childFragmentManager.popBackStack()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Nothing is restored on resume. The player reappears only after the next tap on a list item.
     */
    override fun onResumeFragment() {

    }
}
