/*
 * Shows the exam videos of one media group in a two-column grid, an optional banner slider with
 * page dots, and an ExoVideoFragment player in playerFrameLayout. The group id and title come from
 * the arguments; the id goes into ExamVideoViewModel, whose init() runs from onResume in portrait.
 * The fragment observes the view model's videoLiveData and bannerLiveData and feeds them to the
 * adapter and the slider. A tap on a row arrives through the adapter's rootClickEvent, fills the
 * view model's current-video fields, builds the player URL and starts the player. A back-press
 * listener registered with MainActivity removes the player and forces portrait.
 */
package ir.talneto.gajino.ui.examvideo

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import ir.talneto.gajino.R
import app.MainActivity
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.databinding.FragmentExamVideoBinding
import ir.talneto.gajino.model.data.dto.CommonResponseModel
import ir.talneto.gajino.model.data.entity.video.ExamMediaGroupEntity
import ir.talneto.gajino.model.data.entity.video.ExamVideoEntity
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
 * newInstance writes both keys and onCreateView reads them back, so a renamed key must change in
 * both places.
 */
private const val ARG_EXAM_VIDEO_TITLE = "exam_video_title"
private const val ARG_EXAM_MEDIA_GROUP_ID = "exam_media_group_id"

class ExamVideoFragment : Fragment() {

    lateinit var binding: FragmentExamVideoBinding
    lateinit var viewModel: ExamVideoViewModel
    private lateinit var examVideoTitle: String
    private var videoCurrentPosition: Long = 0L
    private var videoTotalDuration: Int = 0
    /**
     * Holds one indicator per slider page, indexed by ViewPager page position; initViewPager
     * rebuilds it, and the page listener reads it.
     */
    private lateinit var dots: Array<ImageView?>
    private var dotsCount: Int = 0
    lateinit var adapter: ExamVideoRecyclerAdapter

    companion object {
        @JvmStatic
        fun newInstance(examMediaGroupId: Int , examVideoTitle : String = "شب امتحان"): ExamVideoFragment {
            val examVideoFragment = ExamVideoFragment()
            val b = Bundle()
            b.putInt(ARG_EXAM_MEDIA_GROUP_ID, examMediaGroupId)
            b.putString(ARG_EXAM_VIDEO_TITLE, examVideoTitle)
            examVideoFragment.arguments = b
            return examVideoFragment
        }
    }

    /**
     * Clears old pages and dots first, so a later banner emission does not stack indicators; with
     * 3 slides it builds 3 dots and marks dots[0] active, which needs at least one slide, as
     * showBanners ensures.
     */
    private fun initViewPager(slides: List<CommonResponseModel>) {

        binding.vpSlider?.removeAllViews()
        binding.sliderDots?.removeAllViews()
        binding.vpSlider?.visibility = View.VISIBLE
        binding.sliderDots?.visibility = View.VISIBLE

        val adapter = SliderViewPagerAdapter(context, slides)
        binding.vpSlider?.adapter = adapter
        dotsCount = adapter.getCount()
        dots = arrayOfNulls(dotsCount)

        for (i in 0 until dotsCount) {
            dots[i] = ImageView(context)
            dots[i]?.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.non_active_dot))
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // The left margin is 2 dp converted to pixels, while the right margin is a raw 8
            // pixels.
            params.setMargins(UiUtil.dpToPx(2), 0, 8, 0)
            binding.sliderDots?.addView(dots[i], params)
        }

        dots[0]?.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.active_dot))

        // Removes earlier listeners so that, after a rebuild, only one listener updates the
        // current dots array.
        binding.vpSlider?.clearOnPageChangeListeners()
        binding.vpSlider?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Resets every dot to inactive, then activates the selected one; swiping to page 2 of
            // 3 leaves only dots[2] active.
            override fun onPageSelected(position: Int) {
                for (i in 0 until dotsCount) {
                    dots[i]?.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.non_active_dot))
                }
                dots[position]?.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.active_dot))
            }
        })
    }

    /**
     * A null url shows an error toast and stops; otherwise the player is built from
     * viewModel.currentVideoUrl, which the click handler sets just before calling here, so the two
     * must stay in step.
     */
    private fun setVideoFragment(url: String?, videoType: ExoVideoTypes) {

        if (url == null) {
            Toast.makeText(
                activity!!,
                "خطا در دریافت اطلاعات ویدئو",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Adds the player when the container is empty and replaces it otherwise, so only one
        // player fragment sits in playerFrameLayout.
        if (fragmentManager?.findFragmentById(R.id.playerFrameLayout) == null) {
            fragmentManager?.beginTransaction()
                ?.add(R.id.playerFrameLayout, ExoVideoFragment.newInstance(VideoFragmentConfiguration(videoType , ExoViewType.DEFAULT, viewModel.currentVideoUrl.value!!)))
                ?.commit()
        } else {
            fragmentManager?.beginTransaction()
                ?.replace(R.id.playerFrameLayout, ExoVideoFragment.newInstance(VideoFragmentConfiguration(videoType , ExoViewType.DEFAULT, viewModel.currentVideoUrl.value!!)))
                ?.commit()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_exam_video, container, false)
        // The view model is scoped to this fragment, so the close button's viewModelStore.clear()
        // discards it.
        viewModel = ViewModelProviders.of(this).get(ExamVideoViewModel::class.java)

        // The group id goes into the view model so that init() can fetch by it; without arguments
        // examVideoTitle stays uninitialized and is read below.
        arguments?.let {
            viewModel.examMediaGroupId = it.getInt(ARG_EXAM_MEDIA_GROUP_ID)
            examVideoTitle = it.getString(ARG_EXAM_VIDEO_TITLE , "شب امتحان")
        }

        val gridLayoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        binding.recyclerView?.layoutManager = gridLayoutManager
        binding.recyclerView?.setHasFixedSize(true)

        binding.toolbar?.setTitle(examVideoTitle)
        // Clears this fragment's view models before going back, so returning to the screen starts
        // from fresh state.
        binding.toolbar?.addRightButton(R.drawable.ic_close , View.OnClickListener {
            this@ExamVideoFragment.viewModelStore.clear()
            this@ExamVideoFragment.activity?.onBackPressed()
        })

        // fragment_exam_video binds ExamNightViewModel and ExamNightFragment, so this older screen
        // leaves the binding variables unset.

        adapter = ExamVideoRecyclerAdapter()
        // For each tapped entity, copies title, description and duration into the view model and
        // picks the URL by type: HLS uses PlayList/{id} and STREAM uses Video/{id}, so id 42 as
        // STREAM gives BASE_URL_EXAM_NIGHT followed by api/v1/ExamMedia/Video/42. Any exception
        // thrown while doing this is caught and dropped.
        adapter.rootClickEvent
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ExamVideoEntity> {
                    override fun accept(videoEntity: ExamVideoEntity?) {
                        try {
                            viewModel.currentVideoTitle.value = videoEntity?.examMediaTitle ?: ""
                            viewModel.currentVideoDescription.value = videoEntity?.description ?: ""
                            viewModel.currentVideoFormattedDuration.value = videoEntity?.formattedDuration ?: ""
                            when (videoEntity!!.videoType) {
                                ExoVideoTypes.HLS -> {
                                    viewModel.currentVideoUrl.value =
                                        "${WebBase.BASE_URL_EXAM_NIGHT}api/v1/ExamMedia/PlayList/${videoEntity.examMediaId}"
                                }
                                ExoVideoTypes.STREAM -> {
                                    viewModel.currentVideoUrl.value =
                                        "${WebBase.BASE_URL_EXAM_NIGHT}api/v1/ExamMedia/Video/${videoEntity.examMediaId}"
                                }
                            }
                            videoTotalDuration = videoEntity.duration
                            videoCurrentPosition = 0L
                            setVideoFragment(viewModel.currentVideoUrl.value, videoEntity.videoType)

                        } catch (exception: Exception) {
                            // errors while switching videos are ignored
                        }
                    }
                })

        binding.recyclerView?.adapter = adapter
        binding.lifecycleOwner = this

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added when it is recreated.
        viewModel.videoLiveData.observe(viewLifecycleOwner, Observer<ExamMediaGroupEntity> { t ->
            showVideoList(t)
        })

        viewModel.bannerLiveData.observe(viewLifecycleOwner, Observer<List<CommonResponseModel>> { t ->
            showBanners(t)
        })

        binding.lifecycleOwner = this

        (activity as? MainActivity)?.addOnBackPressedListener(ExamVideoFragment::class.java.simpleName, object : OnBackPressedListener {
            override fun onBackPressed(): Boolean {
                CommonUtils.setPortraitOrientation(this@ExamVideoFragment.activity!!)
                val playerFragment = fragmentManager?.findFragmentById(R.id.playerFrameLayout)
                if (playerFragment != null) {
                    fragmentManager?.beginTransaction()
                            ?.remove(playerFragment)
                            ?.commit()
                }

                this@ExamVideoFragment.activity?.let { CommonUtils.setPortraitOrientation(it) }

                return false
            }

        })

        CommonUtils.setCurrentAnalyticsScreen(examVideoTitle , ExamVideoFragment::class.java)

        return binding.root
    }

    /**
     * Fetching only in portrait means a resume in landscape does not reload the video and banner
     * lists.
     */
    override fun onResume() {
        super.onResume()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewModel.init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The responsive sizing is likewise applied only when the view is created in portrait.
        if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            UiUtil.setResponsiveSize(binding.nestedScrollView)
        }
    }

    private fun showBanners(slides: List<CommonResponseModel>?) {
        // A null or empty banner list hides both the slider and its dots instead of building an
        // empty pager.
        if (slides.isNullOrEmpty()) {
            binding.vpSlider?.visibility = View.GONE
            binding.sliderDots?.visibility = View.GONE
        } else {
            initViewPager(slides)
        }
    }

    private fun showVideoList(examMediaGroupEntity: ExamMediaGroupEntity?) {
        // Only a non-empty list is submitted, so an empty result leaves the current rows in place.
        if (examMediaGroupEntity?.videos?.size!! > 0) {
            adapter.submitList(examMediaGroupEntity.videos)

        }
    }

}
