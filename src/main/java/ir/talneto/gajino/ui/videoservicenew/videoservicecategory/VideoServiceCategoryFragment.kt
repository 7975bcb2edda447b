/*
 * Shows one course category as a banner plus a list whose data source, adapter and layout depend
 * on the category's type code (1, 3 or 4). The category comes either as a serialized argument or,
 * when only a desk event link gives its id and type, is loaded by id from the view model.
 * onCreateView settles the id and type, and onViewCreated creates the view model before setBanner
 * and setObservers run, since both need the entity. Type 4 chains two loads: the category's items
 * first, then master details for their master ids, and both are combined in one adapter.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicecategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.databinding.FragmentVideoServiceCategoryBinding
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.model.data.dto.MastersDetailResponseModel
import ir.talneto.gajino.model.data.dto.VideoServiceCategoryItem
import ir.talneto.gajino.model.data.dto.VideoServiceCategoryItemAndMasterDetail
import ir.talneto.gajino.model.data.entity.video.CourseCategoryEntity
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.ui.videoservicenew.VideoServiceFragment
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.videoservicetypeonesublist.VideoServiceCategoryTypeOneSubFragment
import ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailFragment
import ir.talneto.gajino.util.AnimatedRecyclerView

class VideoServiceCategoryFragment : Fragment() {

    private lateinit var binding: FragmentVideoServiceCategoryBinding
    private lateinit var viewModel: VideoServiceCategoryViewModel
    private var courseCategoryEntity: CourseCategoryEntity? = null

    /**
     * Compared with courseCategoryType in setObservers; any other value matches no branch, so no
     * list is requested.
     */
    private val typeLearningVideo = 1
    private val typeSolveQuiz = 3
    private val typeTipAndTest = 4

    private var fromDesc = false
    /**
     * -1 until set from the entity argument or the desk event link.
     */
    private var courseCategoryId = -1
    private var courseCategoryType = -1

    /**
     * Keeps the type-four category items from the first load so the second observer can pair them
     * with master details that arrive later.
     */
    var list: ArrayList<VideoServiceCategoryItem> = ArrayList()

    // Link has the form "<key>=<type>&<key>=<categoryId>"
    private fun getArgumentFromDeskEvent() {
        // Only the values after '=' are used, taken by position, so the keys are ignored; for
        // example "a=4&b=12" gives type 4 and id 12. A link without '&' leaves both fields
        // unchanged, and a non-numeric value makes toInt throw.
        val link = requireArguments().getString("deskEventLink")
        if (link != null) {
            if (link.contains('&')) {
                val parts = link.split("&")
                val typePair = parts[0]
                val categoryIdPair = parts[1]
                val type = typePair.split("=")[1]
                val categoryId = categoryIdPair.split("=")[1].toInt()
                courseCategoryId = categoryId
                courseCategoryType = type.toInt()
            }
        }
    }

    /**
     * Needs courseCategoryEntity set; it is only called after the argument is read or the entity
     * is loaded by id.
     */
    private fun setBanner() {
        requireView().findViewById<TextView>(R.id.txtTitle).text = courseCategoryEntity!!.title
        requireView().findViewById<TextView>(R.id.txtDescription).text =
            courseCategoryEntity!!.subTitle
        requireView().findViewById<TextView>(R.id.txtMore).visibility = View.INVISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.arrow_img).visibility = View.INVISIBLE
        Picasso.get().load(courseCategoryEntity!!.bannerImage)
            .into(requireView().findViewById<ImageView>(R.id.imgBackGround))
    }

    private fun setObservers() {
        // Each branch attaches an observer that fills the recycler view and then triggers or
        // receives its own load.
        if (courseCategoryType == typeLearningVideo) {
            setPageTitle(courseCategoryEntity!!.title)
            viewModel.videoServiceTypeOne.observe(
                viewLifecycleOwner
            ) { list -> setVideoServiceTypeOne(list) }
            viewModel.loadVideoServiceTypeOne()

        } else if (courseCategoryType == typeSolveQuiz) {
            setPageTitle(courseCategoryEntity!!.title)
            viewModel.videoServiceTypeThree.observe(viewLifecycleOwner) { list ->
                setVideoServiceTypeThree(
                    list
                )
            }
            viewModel.getVideoServiceTypeThree(requireContext())

        } else if (courseCategoryType == typeTipAndTest) {
            // Grade comes from settings with -1 as the fallback and is narrowed from Long to Int.
            val grade = SettingHelper.getLong(App.getInstance(), SettingHelper.GRADE_FIELD_ID, -1L).toInt()
            // The request is made before observing, which still works because LiveData hands its
            // latest value to an observer once it becomes active.
            viewModel.getVideoServiceCategoryTypeFour(grade, courseCategoryId)
            viewModel.videoServiceCategoryTypeFour.observe(viewLifecycleOwner) { list ->
                this.list = list
                val masterId = ArrayList<String>()
                // Builds the master ids as strings, in the same order as the category items.
                for (i in list.indices){
                    masterId.add(list[i].masterId.toString())
                }
                viewModel.getVideoServiceTypeFour(masterId)
            }

            // Passes the stored field this.list, not the lambda's parameter, so the items from the
            // first observer go with these master details.
            viewModel.videoServiceTypeFour.observe(viewLifecycleOwner) { list ->
                setVideoServiceTypeFour(
                    list, this.list
                )
            }
            setPageTitle(courseCategoryEntity!!.title)
        }

    }

    private fun setPageTitle(name: String?) {
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text = name
    }

    /**
     * Registered under this class's simple name in onViewCreated.
     */
    private val onBackPressedListener =
        OnBackPressedListener {
            VideoServiceFragment.updateFreemiumCounter.value = true
            false
        }

    private fun setVideoServiceTypeFour(
        list: List<MastersDetailResponseModel>,
        videoServiceCategoryItemList: ArrayList<VideoServiceCategoryItem>
    ) {
        binding.progressBar.visibility = View.GONE
        val adapter = VideoServiceCategoryTypeFourRecyclerAdapter(requireContext(), list) {
            // first() throws NoSuchElementException if no loaded master has an id equal to the
            // item's masterId.
            val selectedMasterDetail = list.first { x -> x.id == (it.masterId) }
            val item = VideoServiceCategoryItemAndMasterDetail(selectedMasterDetail,it)
            (requireActivity() as MainActivity).showFullFragment(
                VideoServiceDetailFragment.newInstance(
                    4, Gson().toJson(item), item.videoInfo.color
                ), VideoServiceDetailFragment::class.java.simpleName
            )
        }
        requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView).adapter = adapter
        // The adapter holds the master details, while the rows come from the category items.
        adapter.submitList(videoServiceCategoryItemList)
        requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView).scheduleLayoutAnimation()
    }

    private fun setVideoServiceTypeOne(list: List<DeskBookModel>) {
        binding.progressBar.visibility = View.GONE
        val adapter =
            VideoServiceCategoryTypeOneRecyclerAdapter {
                (requireActivity() as MainActivity).showFullFragment(
                    VideoServiceCategoryTypeOneSubFragment.newInstance(it),
                    VideoServiceCategoryTypeOneSubFragment::class.java.simpleName
                )
            }

        with(requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView)) {
            // Two columns.
            layoutManager = GridLayoutManager(requireContext(), 2)
            this.adapter = adapter
        }
        adapter.submitList(list)
    }

    private fun setVideoServiceTypeThree(list: ArrayList<Exam>) {
        binding.progressBar.visibility = View.GONE
        // Keeps only exams with a media group id; for example 5 exams with 2 null ids give 3 rows.
        val selectedList = ArrayList<Exam>()
        for (i in list.indices) {
            if (list[i].examMediaGroupId != null) {
                selectedList.add(list[i])
            }
        }

        val adapter = VideoServiceCategoryTypeThreeRecyclerAdapter(requireContext(), {
            (requireActivity() as MainActivity).showFullFragment(
                VideoServiceDetailFragment.newInstance(
                    3, Gson().toJson(it).toString(), "#E50064"
                ), VideoServiceDetailFragment::class.java.simpleName
            )
        })
        requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.submitList(selectedList)
        requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView).scheduleLayoutAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_video_service_category, container, false
        )
        FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(
            requireActivity(),
            VideoServiceCategoryFragment::class.java.simpleName,
            VideoServiceCategoryFragment::class.java.simpleName
        )
        // An entity argument, as put by newInstance, fixes id and type here, but a desk event link
        // parsed afterwards overrides them.
        if (requireArguments().getSerializable("COURSE_CATEGORY_ENTITY") != null) {
            courseCategoryEntity =
                requireArguments().getSerializable("COURSE_CATEGORY_ENTITY") as CourseCategoryEntity
            // Throws if the entity carries a null id.
            courseCategoryId = courseCategoryEntity!!.id!!
            courseCategoryType = courseCategoryEntity!!.type
        }
        getArgumentFromDeskEvent()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model exists only from this point, so setObservers and the load by id must come
        // after it.
        viewModel = ViewModelProvider(this)[VideoServiceCategoryViewModel::class.java]

        // With no entity argument, courseCategoryId comes from the link, and the banner and lists
        // wait until the entity has been loaded.
        if (courseCategoryEntity == null) {
            viewModel.getCourseCategoryById(courseCategoryId)
            viewModel.courseCategoryEntity.observe(viewLifecycleOwner) {
                courseCategoryEntity = it
                setBanner()
                setObservers()
            }
        } else {
            setBanner()
            setObservers()
        }
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }

        (requireActivity() as MainActivity).addOnBackPressedListener(
            VideoServiceCategoryFragment::class.java.simpleName, onBackPressedListener
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(courseCategoryEntity: CourseCategoryEntity) =
            VideoServiceCategoryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("COURSE_CATEGORY_ENTITY", courseCategoryEntity)
                }
            }
    }
}
