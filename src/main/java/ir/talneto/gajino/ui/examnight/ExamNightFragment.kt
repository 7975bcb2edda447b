/*
 * Shows an exam-night screen with a banner slider and page dots, a two-column grid of videos, and
 * a video player hosted in a child fragment. onCreateView binds the layout and copies the group id
 * and title from the arguments into the view model and the toolbar. It then wires the grid
 * adapter's click stream so that each picked video builds a URL and swaps the player into
 * playerFrameLayout. It also observes videoLiveData to fill the grid. onResume loads data through
 * viewModel.init() only in portrait, and a back listener registered with MainActivity removes the
 * player and forces portrait.
 */
package ir.talneto.gajino.ui.examnight

import android.annotation.SuppressLint
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ir.talneto.gajino.R
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.databinding.FragmentExamVideoBinding
import ir.talneto.gajino.model.data.dto.CommonResponseModel
import ir.talneto.gajino.model.data.entity.video.ExamMediaGroupEntity
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.ExoViewType
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.ui.bookstore.SliderViewPagerAdapter
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.UiUtil
import kotlin.jvm.JvmStatic

/**
 * These argument keys are written by newInstance and read back in onCreateView, so both sides must
 * use the same constants.
 */
const val ARG_EXAM_MEDIA_GROUP_ID: String = "exam_media_group_id"
const val ARG_EXAM_VIDEO_TITLE: String = "exam_video_title"

class ExamNightFragment : Fragment() {

    /**
     * Reset to 0 each time a new video is picked from the grid.
     */
    private var videoCurrentPosition: Long = 0
    /**
     * Copied from the duration of the clicked grid item.
     */
    private var videoTotalDuration = 0
    private lateinit var examVideoTitle: String
    /**
     * One indicator per slider page, sized in initViewPager from the slider adapter's count.
     */
    private lateinit var dots: Array<ImageView?>
    private var dotsCount: Int = 0


    lateinit var viewModel: ExamNightViewModel
    lateinit var binding: FragmentExamVideoBinding
    lateinit var adapter: ExamNightRecyclerAdapter

    /**
     * Clears any previous pages and dots first, so a repeated call does not stack extra
     * indicators, then adds one inactive dot per page and marks the first one active.
     */
    private fun initViewPager(bannerList: List<CommonResponseModel>) {
        binding.vpSlider?.removeAllViews()
        binding.sliderDots?.removeAllViews()

        val sliderViewPagerAdapter = SliderViewPagerAdapter(context, bannerList)
        binding.vpSlider?.adapter = sliderViewPagerAdapter
        dotsCount = sliderViewPagerAdapter.count
        dots = arrayOfNulls(dotsCount)

        for (i in 0 until dotsCount) {
            dots[i] = ImageView(context)
            dots[i]?.setImageDrawable(
                    ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.non_active_dot
                    )
            )
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The left margin is 2dp converted to pixels, while the right margin of 8 is passed as
            // raw pixels.
            params.setMargins(UiUtil.dpToPx(2), 0, 8, 0)
            binding.sliderDots?.addView(dots[i], params)
        }
        dots[0]?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.active_dot))

        binding.vpSlider?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            // Resets every dot to inactive, then highlights only the selected one. For example,
            // with 3 pages, selecting page 2 leaves dots 0 and 1 inactive and dot 2 active.
            override fun onPageSelected(position: Int) {
                for (i in 0 until dotsCount) {
                    dots[i]?.setImageDrawable(
                            ContextCompat.getDrawable(
                                    context!!,
                                    R.drawable.non_active_dot
                            )
                    )
                }
                dots[position]?.setImageDrawable(
                        ContextCompat.getDrawable(
                                context!!,
                                R.drawable.active_dot
                        )
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * A null or empty list hides the slider and its dots instead of calling initViewPager, which
     * needs at least one dot to highlight.
     */
    private fun showBanners(bannerList: List<CommonResponseModel>?) {
        if (bannerList != null && bannerList.isNotEmpty()) {
            initViewPager(bannerList)
        } else {
            binding.vpSlider?.visibility = View.GONE
            binding.sliderDots?.visibility = View.GONE
        }
    }

    /**
     * A null url shows an error toast and leaves the player unchanged. The player config reads
     * viewModel.currentVideoUrl, which the click handler passes in as url. The player is added
     * when the container is empty and replaced otherwise, so the container holds at most one
     * player.
     */
    private fun setVideoFragment(url: String?, videoType: ExoVideoTypes) {
        if (url == null) {
            Toast.makeText(requireActivity(), getString(R.string.error_video_data), Toast.LENGTH_LONG)
                .show()
            return
        }
        val videoFragment = childFragmentManager.findFragmentById(R.id.playerFrameLayout)
        if (videoFragment == null) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.playerFrameLayout, ExoVideoFragment.newInstance(
                        VideoFragmentConfiguration(
                            videoType, ExoViewType.DEFAULT, viewModel.currentVideoUrl.value!!
                        )
                    )
                )
                .commit()
        } else {
            childFragmentManager.beginTransaction().replace(
                R.id.playerFrameLayout, ExoVideoFragment.newInstance(
                    VideoFragmentConfiguration(
                        videoType, ExoViewType.DEFAULT, viewModel.currentVideoUrl.value!!
                    )
                )
            ).commit()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // The binding must exist before any of the binding or toolbar calls below.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_exam_video, container, false)
        viewModel = ViewModelProvider(this).get(ExamNightViewModel::class.java)
        // examVideoTitle is assigned only here, so the arguments from newInstance must be present
        // before setTitle and the analytics call read it.
        arguments?.apply {
            viewModel.examMediaGroupId = getInt(ARG_EXAM_MEDIA_GROUP_ID)
            examVideoTitle = getString(ARG_EXAM_VIDEO_TITLE, "شب امتحان")
        }
        val gridLayoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        binding.recyclerView?.layoutManager = gridLayoutManager
        binding.recyclerView?.setHasFixedSize(true)
        binding.toolbar?.setTitle(examVideoTitle)
        // Clears this fragment's ViewModelStore before going back, so the view model state is
        // dropped.
        binding.toolbar?.addRightButton(R.drawable.ic_back) {
            viewModelStore.clear()
            activity?.onBackPressed()
        }
        binding.viewModel = viewModel

        adapter = ExamNightRecyclerAdapter()
        // For each clicked item, this copies its title, description and formatted duration into
        // the view model, then builds the URL from the video type. For example, an HLS item with
        // id 15 gives BASE_URL_EXAM_NIGHT + "api/v1/ExamNight/Video/15". Any exception thrown
        // inside, including a null item reaching it!!, is caught and dropped here, so no error
        // reaches the subscription.
        adapter.rootClickEvent
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    try {
                        viewModel.currentVideoTitle.value = it?.examMediaTitle ?: ""
                        viewModel.currentVideoDescription.value = it?.description ?: ""
                        viewModel.currentVideoFormattedDuration.value = it?.formattedDuration ?: ""
                        // STREAM uses the ExamMedia path and HLS uses the ExamNight path. Any
                        // other type leaves the previous URL in place, and that URL is then handed
                        // to the player.
                        when (it!!.videoType) {
                            ExoVideoTypes.STREAM -> {
                                viewModel.currentVideoUrl.value =
                                        WebBase.BASE_URL_EXAM_NIGHT + "api/v1/ExamMedia/Video/" + it.examMediaId
                            }
                            ExoVideoTypes.HLS -> {
                                viewModel.currentVideoUrl.value =
                                        WebBase.BASE_URL_EXAM_NIGHT + "api/v1/ExamNight/Video/" + it.examMediaId
                            }
                            else -> {
                            }
                        }
                        // Each newly picked video starts from position 0 with its own total
                        // duration.
                        videoTotalDuration = it.duration
                        videoCurrentPosition = 0
                        setVideoFragment(
                                viewModel.currentVideoUrl.value,
                                it.videoType
                        )
                    } catch (e: Exception) {
                    }
                }
        binding.recyclerView?.adapter = adapter

        binding.lifecycleOwner = this

        // Every new emission from the view model replaces the grid contents through showVideoList.
        viewModel.videoLiveData.observe(viewLifecycleOwner, Observer { response ->
            showVideoList(response)
        })

        binding.fragment = this
        binding.lifecycleOwner = this

        val mainActivity = activity
        // Removes the player and restores portrait orientation when leaving the screen
        val onBackPressedListener = OnBackPressedListener {
            CommonUtils.setPortraitOrientation(requireActivity())
            childFragmentManager.findFragmentById(R.id.playerFrameLayout)?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
            activity?.let { CommonUtils.setPortraitOrientation(it) }
            false
        }
        // The listener is registered only when the host is MainActivity, keyed by the simple class
        // name "ExamNightFragment".
        if (mainActivity is MainActivity) {
            val className: String = ExamNightFragment::class.java
                .simpleName
            mainActivity.addOnBackPressedListener(className, onBackPressedListener)
        }
        // Reports the screen to analytics under the title taken from the arguments.
        CommonUtils.setCurrentAnalyticsScreen(examVideoTitle, ExamNightFragment::class.java)

        return binding.root
    }

    /**
     * Data is loaded through viewModel.init() only when resuming in portrait. A resume in
     * landscape does not reload the list.
     */
    override fun onResume() {
        super.onResume()
        when (this.resources.configuration.orientation) {
            ORIENTATION_PORTRAIT -> {
                viewModel.init()
            }
            ORIENTATION_LANDSCAPE -> {
            }
        }
    }

    /**
     * A null result or a null video list reaches the !! and throws. An empty list skips
     * submitList, so the grid keeps whatever it showed before.
     */
    private fun showVideoList(infoResult: ExamMediaGroupEntity?) {
        if (infoResult?.videos?.size!! > 0) {
            adapter.submitList(infoResult?.videos)
        }
    }

    /**
     * Responsive sizing of the scroll container is applied only in portrait.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (this.resources.configuration.orientation) {
            ORIENTATION_LANDSCAPE -> {
            }
            ORIENTATION_PORTRAIT -> {
                UiUtil.setResponsiveSize(binding.nestedScrollView)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            examMediaGroupId: Int,
            examVideoTitle: String = "شب امتحان"
        ): ExamNightFragment {
            // Packs the group id and title under the ARG_ keys that onCreateView reads back. The
            // title defaults to the same text that onCreateView uses when the key is missing.
            return ExamNightFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_EXAM_MEDIA_GROUP_ID, examMediaGroupId)
                    putString(ARG_EXAM_VIDEO_TITLE, examVideoTitle)
                }
            }
        }
    }
}
