/*
 * Shows a two-column grid of exam videos for one media group and plays the picked video in a child
 * player fragment inside playerFrameLayout. The group id and title come from the arguments that
 * newInstance writes, and the group the view model publishes fills the grid adapter. Each grid
 * click arrives through the adapter's event stream on the main thread. It fills the view model's
 * title, description, duration and URL, then adds or replaces the child player. Orientation drives
 * the rest: the toolbar hides in landscape, and a back listener registered with MainActivity
 * forces portrait and removes the player.
 */
package ir.talneto.gajino.ui.onlineexam.videos

import android.annotation.SuppressLint
import android.content.res.Configuration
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ir.talneto.gajino.R
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.databinding.FragmentOnlineExamVideoBinding
import ir.talneto.gajino.model.data.dto.CommonResponseModel
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.ExoViewType
import ir.talneto.gajino.model.data.entity.video.OnlineExamMediaGroupEntity
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.ui.bookstore.SliderViewPagerAdapter
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.UiUtil

class OnlineExamVideoFragment : Fragment() {
    lateinit var binding: FragmentOnlineExamVideoBinding
    lateinit var viewModel: OnlineExamVideoViewModel
    lateinit var adapter: ExamVideoRecyclerAdapter
    /**
     * Reset to zero and to the picked item's duration each time a video is chosen from the grid.
     */
    private var videoCurrentPosition: Long = 0
    private var videoTotalDuration: Int = 0
    /**
     * Default title, matching newInstance's default. It is replaced whenever the fragment has
     * arguments.
     */
    private var examVideoTitle: String = "شب امتحان"
    private lateinit var dots: Array<ImageView?>
    private var dotsCount = 0
    /**
     * Rebuilds the banner pager and adds one dot per page. The first dot starts active, and page
     * changes move the active drawable. Callers must pass a non-empty list, because dots[0] is
     * read unconditionally.
     */
    private fun initViewPager(list: List<CommonResponseModel>) {
        binding.vpSlider?.removeAllViews()
        binding.sliderDots?.removeAllViews()
        binding.vpSlider?.visibility = View.VISIBLE
        binding.sliderDots?.visibility = View.VISIBLE
        val adapter = SliderViewPagerAdapter(context, list)
        binding.vpSlider?.adapter = adapter
        dotsCount = adapter.count
        dots = arrayOfNulls(dotsCount)
        for (i in 0 until dotsCount) {
            dots[i] = ImageView(context)
            dots[i]?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.non_active_dot))
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The left margin is converted from dp, but the right margin of 8 is passed as raw
            // pixels.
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
                // do nothing
            }

            // Clears every dot, then marks only the selected one. With three pages, selecting
            // position 2 leaves dots 0 and 1 inactive and dot 2 active.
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
                // do nothing
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the fragment's current resources rather than newConfig. Other orientation values
        // leave the toolbar unchanged.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.toolbar!!.visibility = View.GONE
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.toolbar!!.visibility = View.VISIBLE
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_online_exam_video,
                container,
                false
            )
        viewModel = ViewModelProvider(this).get(OnlineExamVideoViewModel::class.java)

        // Without arguments (the examnight route) the title keeps newInstance's default and no group
        // id is set. A missing title key falls back to a different default than the one newInstance
        // uses.
        arguments?.let {
            // Bundle.getInt yields 0 when the key is absent.
            viewModel.examMediaGroupId = it.getInt(ARG_EXAM_MEDIA_GROUP_ID)
            examVideoTitle = it.getString(ARG_EXAM_VIDEO_TITLE, "حل ویدئویی")
        }

        val gridLayoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        binding.recyclerView?.layoutManager = gridLayoutManager
        binding.recyclerView?.setHasFixedSize(true)
        binding.toolbar?.title = examVideoTitle
        // The store is cleared before going back, so the view model is discarded rather than kept
        // for a later return.
        binding.toolbar?.addRightButton(R.drawable.ic_back) {
            viewModelStore.clear()
            activity?.onBackPressed()
        }

        binding.viewModel = viewModel
        adapter = ExamVideoRecyclerAdapter()
        // observeOn(mainThread) is needed because the handler writes LiveData values directly, and
        // setting a value that way must happen on the main thread.
        adapter
            .rootClickEvent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { item ->
                try {

                    viewModel
                        .currentVideoTitle
                        .value = item?.examMediaTitle ?: ""

                    viewModel
                        .currentVideoDescription
                        .value = item?.description ?: ""

                    viewModel
                        .currentVideoFormattedDuration
                        .value = item?.formattedDuration ?: ""

                    // A null item fails here after the three text values above were already set to
                    // empty strings. For an HLS item with examMediaId 42, the URL becomes
                    // BASE_URL_EXAM_NIGHT + "api/v1/ExamMedia/PlayList/42". Other types leave
                    // currentVideoUrl as it was before this click.
                    when (item!!.videoType) {
                        ExoVideoTypes.HLS -> viewModel
                            .currentVideoUrl
                            .value = WebBase.BASE_URL_EXAM_NIGHT + "api/v1/ExamMedia/PlayList/" + item.examMediaId
                        ExoVideoTypes.STREAM -> viewModel
                            .currentVideoUrl
                            .value = WebBase.BASE_URL_EXAM_NIGHT + "api/v1/ExamMedia/Video/" + item.examMediaId
                        else -> {
                        }
                    }
                    videoTotalDuration = item.duration
                    videoCurrentPosition = 0
                    // Passes the URL just stored in the view model. setVideoFragment shows a toast
                    // and stops if that URL is null.
                    setVideoFragment(viewModel.currentVideoUrl.value, item.videoType)

                } catch (ignored: Exception) {
                }
            }
        binding.recyclerView?.adapter = adapter

        binding.lifecycleOwner = this

        // Each emitted group replaces the grid contents through showVideoList.
        viewModel
            .videoLiveData
            .observe(viewLifecycleOwner, { showVideoList(it) })

        binding.fragment = this
        binding.lifecycleOwner = this
        // Forces portrait and removes any player fragment before reporting false back to
        // MainActivity. The listener is keyed by this class's simple name.
        val onBackPressedListener: OnBackPressedListener = OnBackPressedListener {
            CommonUtils.setPortraitOrientation(requireActivity())
            val old = childFragmentManager.findFragmentById(R.id.playerFrameLayout)
            if (old != null) {
                childFragmentManager
                    .beginTransaction()
                    .remove(old)
                    .commit()
            }
            if (activity != null) CommonUtils.setPortraitOrientation(activity)
            false
        }
        if (activity is MainActivity)
            (activity as MainActivity).addOnBackPressedListener(
                OnlineExamVideoFragment::class.java.simpleName,
                onBackPressedListener
            )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The view model's init is skipped while in landscape, such as when the fragment resumes
        // with the player rotated.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The analytics screen name includes the title resolved from the arguments in
        // onCreateView.
        CommonUtils.setCurrentAnalyticsScreen(
            "Online Exam: Video $examVideoTitle",
            OnlineExamVideoFragment::class.java
        )
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            UiUtil.setResponsiveSize(binding.nestedScrollView)
        }
    }

    /**
     * Shows the pager only for a non-empty list and hides both the pager and its dots otherwise.
     * That keeps initViewPager from reading dots[0] on an empty list.
     */
    private fun showBanners(list: List<CommonResponseModel>?) {
        if (list != null && list.isNotEmpty()) {
            initViewPager(list)
        } else {
            binding.vpSlider?.visibility = View.GONE
            binding.sliderDots?.visibility = View.GONE
        }
    }

    private fun showVideoList(item: OnlineExamMediaGroupEntity?) {
        // Only a non-empty video list is submitted, so an empty group leaves the grid showing its
        // previous items.
        if (item?.videos?.size!! > 0) adapter.submitList(item.videos)
    }

    companion object {

        /**
         * Stores the group id and title in the arguments, which onCreateView reads back. When only
         * the id is given, the title defaults to the same text as the field default.
         */
        @JvmStatic
        fun newInstance(
            examMediaGroupId: Int,
            examVideoTitle: String = "شب امتحان"
        ): OnlineExamVideoFragment {
            val fragment = OnlineExamVideoFragment()
            val args = Bundle()
            args.putInt(ARG_EXAM_MEDIA_GROUP_ID, examMediaGroupId)
            args.putString(ARG_EXAM_VIDEO_TITLE, examVideoTitle)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Adds a new player when playerFrameLayout is empty and replaces the existing one otherwise,
     * so at most one player sits in the container. The configuration reads currentVideoUrl again
     * instead of the url parameter. The caller passes that same value, so the non-null check above
     * covers it.
     */
    private fun setVideoFragment(url: String?, videoType: ExoVideoTypes) {
        if (url == null) {
            Toast.makeText(
                requireActivity(),
                getString(R.string.error_video_data),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        val oldFragment = childFragmentManager.findFragmentById(R.id.playerFrameLayout)
        if (oldFragment == null) {
            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.playerFrameLayout, ExoVideoFragment.newInstance(
                        VideoFragmentConfiguration(
                            videoType,
                            viewType = ExoViewType.DEFAULT,
                            url = viewModel.currentVideoUrl.value!!
                        )
                    )
                )
                .commit()
        } else {
            childFragmentManager.beginTransaction().replace(
                R.id.playerFrameLayout, ExoVideoFragment.newInstance(
                    VideoFragmentConfiguration(
                        videoType,
                        viewType = ExoViewType.DEFAULT,
                        url = viewModel.currentVideoUrl.value!!
                    )
                )
            ).commit()
        }
    }
}

/**
 * Argument keys shared by newInstance and onCreateView. Both sides must use the same strings for
 * the id and title to round-trip.
 */
private const val ARG_EXAM_MEDIA_GROUP_ID = "exam_media_group_id"
private const val ARG_EXAM_VIDEO_TITLE = "exam_video_title"
