/*
 * Shows the detail screen for one video-service item: a learning chapter (type 1), an exam
 * solution (type 3) or a tip-and-test course (type 4). The item arrives as JSON in the fragment
 * arguments. It is decoded with Gson and either listed at once or used to ask
 * VideoServiceDetailViewModel for the video list. Tapping a list row stores its URL and numeric id
 * and asks the view model to check payment. The paymentRequired LiveData then opens the purchase
 * dialog or starts an embedded HLS player in a child fragment. Type 4 also shows teacher details
 * in an expandable card and can queue its attachment with DownloadManager.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicedetail

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentVideoServiceDetailBinding
import ir.talneto.gajino.model.data.dto.BookChapter
import ir.talneto.gajino.model.data.dto.BookSubject
import ir.talneto.gajino.model.data.dto.Exam
import ir.talneto.gajino.model.data.dto.ItemsParent
import ir.talneto.gajino.model.data.dto.OnlineExamVideoDTO
import ir.talneto.gajino.model.data.dto.VideoServiceCategoryItemAndMasterDetail
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.ExoViewType
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.ui.AlertDialog
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment.OnFullScreenClickedListener
import ir.talneto.gajino.util.AnimatedRecyclerView
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

/**
 * Acts as the click listener for the teacher header and the download button, and as the player's
 * full-screen callback.
 */
class VideoServiceDetailFragment : Fragment(),View.OnClickListener,OnFullScreenClickedListener {

    private lateinit var binding: FragmentVideoServiceDetailBinding
    private lateinit var viewModel: VideoServiceDetailViewModel
    private lateinit var bookChapterEntity: BookChapter
    private lateinit var examEntity: Exam
    private lateinit var tipAndTestEntity: VideoServiceCategoryItemAndMasterDetail

    /**
     * Replaced in onCreateView by the ARG_VIDEO_TYPE argument, so setObservers sees the real type
     * and not this default.
     */
    private var videoType = 1
    private var videoColor: String? = ""
    /**
     * Type codes compared against ARG_VIDEO_TYPE. The code handles only 1, 3 and 4; any other
     * value decodes nothing and leaves the list empty.
     */
    private val typeLearningVideo = 1
    private val typeSolveQuiz = 3
    private val typeTipAndTest = 4
    /**
     * Whether the teacher card is open. It is toggled by taps on the teacher header and applied by
     * setExpandableLayout.
     */
    private var expanded = false
    private var items: ArrayList<ItemsParent> = ArrayList()
    /**
     * Course id of the type 4 item, appended to the attachment download path in downloadFile.
     */
    private var tipAndTestCourseId = 0
    /**
     * Stays empty unless the type 4 item carries a file name. It is used as the download title,
     * the target file name and the source of the MIME type.
     */
    private var tipAndTestFileName: String = ""
    /**
     * The last tapped video's id and URL. The payment result arrives asynchronously, so showVideo
     * reads videoUrl from here rather than from the click.
     */
    private var videoId = -1
    private var videoUrl: String = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_video_service_detail,
            container,
            false
        )
        CommonUtils.setCurrentAnalyticsScreen(
            "VideoServiceDetail Fragment",
            this::class.java
        )

        // The arguments are read here, before onViewCreated, so the color is ready for the Shadow
        // backgrounds and the type is ready for setObservers.
        videoType = requireArguments().getInt(ARG_VIDEO_TYPE, 0)
        videoColor = requireArguments().getString(ARG_VIDEO_COLOR)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before any request is made below, so a fast reply is not
        // missed.
        viewModel = ViewModelProvider(this).get(VideoServiceDetailViewModel::class.java)
        binding.teacherInfoLayout?.setOnClickListener(this)

        val shadow = Shadow()
            .setElevation(0)
            .setPadding(0)
            .setCornerRadius(0,8,8,0)
            .setBackgroundColor(UiUtil.formatColor(videoColor))
        shadow.setAsBackgroundOf(binding.chapterImageView)
        setObservers()



        val data = requireArguments().getString(ARG_VIDEO_DATA)

        val videoType = requireArguments().getInt(ARG_VIDEO_TYPE)
        if (videoType == typeLearningVideo) {
            // The literal text "null" in the data argument means there is no item. The screen then
            // shows the empty layout instead of parsing.
            if (data == "null") {
                hideDetail()
            } else {
                // A learning chapter needs no request: its subjects come inside the JSON and are
                // listed straight away.
                bookChapterEntity = Gson().fromJson(data, BookChapter::class.java)
                setVideoServiceTypeOne(bookChapterEntity.subjects.asList())
                setPageTitle(bookChapterEntity.title)

                val shadow = Shadow()
                    .setElevation(0)
                    .setPadding(0)
                    .setCornerRadius(0,8,8,0)
                    .setBackgroundColor(UiUtil.formatColor(videoColor))
                shadow.setAsBackgroundOf(binding.chapterImageView2)
            }
        }
        else if (videoType == typeSolveQuiz){
            if (data == "null"){
                hideDetail()
            }else{
                examEntity =  Gson().fromJson(data, Exam::class.java)
                // For an exam, only the media group id is taken from the JSON. The video list
                // comes from the videoServiceTypeThree observer registered in setObservers.
                viewModel.getVideoServiceTypeThree(examEntity.examMediaGroupId.toInt())
                setPageTitle(examEntity.name)

                val shadow = Shadow()
                    .setElevation(0)
                    .setPadding(0)
                    .setCornerRadius(0,8,8,0)
                    .setBackgroundColor(UiUtil.formatColor(videoColor))
                shadow.setAsBackgroundOf(binding.chapterImageView2)
            }
        }
        else if (videoType == typeTipAndTest) {
            if (data == "null"){
                hideDetail()
            }else{
                tipAndTestEntity = Gson().fromJson(data,VideoServiceCategoryItemAndMasterDetail::class.java)
                tipAndTestCourseId = tipAndTestEntity.videoInfo.id
                setPageTitle(tipAndTestEntity.videoInfo.title)
                viewModel.getCourseItem(tipAndTestEntity.videoInfo.id)
                // This observer is registered only for type 4. Each emission rebuilds the list and
                // refills the teacher card from the already decoded JSON, not from the emitted
                // items.
                viewModel.videoServiceTypeFourItems.observe(viewLifecycleOwner){ items ->
                    setVideoServiceTypeFour(items)
                    // The download button stays hidden unless a file name exists. Its click
                    // listener is attached either way.
                    if (tipAndTestEntity.videoInfo.fileName != null){
                        tipAndTestFileName = tipAndTestEntity.videoInfo.fileName
                        binding.downloadPdf?.visibility = View.VISIBLE
                    }
                    binding.downloadPdf?.setOnClickListener(this)
                    binding.txtTitle?.text = tipAndTestEntity.videoInfo.title
                    binding.teacherInfo?.text = tipAndTestEntity.masterInfo.description

                    //Image
                    if (tipAndTestEntity.masterInfo.avatarUrl != null){
                        // The avatar path is appended to a fixed CDN base. A bundled placeholder
                        // image is used when there is no avatar.
                        Picasso.get().load("https://cdn.app.example/Master/"+tipAndTestEntity.masterInfo.avatarUrl)
                            .into(binding.teacherImg)
                    }else{
                        Picasso.get().load(R.drawable.avatar_img)
                            .into(binding.teacherImg)
                    }
                    binding.txtTeacherName?.text = tipAndTestEntity.masterInfo.firstName +" "+tipAndTestEntity.masterInfo.lastName
                }
            }
        }

        binding.imgClose?.setOnClickListener { requireActivity().onBackPressed() }

        // Only the visibility at this moment is checked. setVideoServiceTypeFour makes the teacher
        // card visible later, when its items arrive. setExpandableLayout starts with expanded
        // false, so the card opens collapsed.
        if (binding.cardViewTeacher?.visibility == View.VISIBLE){
            val shadow = Shadow()
                .setElevation(0)
                .setPadding(0)
                .setCornerRadius(0,8,8,0)
                .setBackgroundColor(UiUtil.formatColor(videoColor))
            shadow.setAsBackgroundOf(binding.chapterImageView)
            setExpandableLayout()
        }
    }

    /**
     * Swaps the video layout for the empty-state layout and picks a page title from the argument
     * type. Type 3 gets an empty title.
     */
    private fun hideDetail(){
        binding.noVideoLayout?.visibility = View.VISIBLE
        binding.videoLayout?.visibility = View.GONE
        val videoType = requireArguments().getInt(ARG_VIDEO_TYPE)
        if ( videoType== typeLearningVideo) {
            setPageTitle("حل آزمون")
        }
        else if (videoType == typeSolveQuiz){
            setPageTitle("")
        }
        else if (videoType == typeTipAndTest){
            setPageTitle("نکته و تست")
        }
    }

    /**
     * Applies the current expanded flag to both the layout and the arrow icon, so they always
     * change together.
     */
    private fun setExpandableLayout(){
        if(!expanded) {
            binding.expandableLayout?.collapse()
            binding.arrowImg?.setImageResource(R.drawable.ic_baseline_arrow_down)
        }
        else {
            binding.expandableLayout?.expand()
            binding.arrowImg?.setImageResource(R.drawable.ic_baseline__arrow_up)
        }
    }


    private fun setObservers(){
        // The exam video observer exists only for type 3. A null result, or one whose videos field
        // is null, leaves the list as it was.
        if (videoType == typeSolveQuiz){
            viewModel.videoServiceTypeThree.observe(viewLifecycleOwner){
                if (it != null) it.videos?.let { videos -> setVideoServiceTypeThree(videos.toList()) }
            }
        }
        // A true value marks the progress layout with status 1. It shows the purchase dialog only
        // while the activity exists and is not finishing. A false value plays the last tapped URL,
        // and null does nothing.
        viewModel.paymentRequired.observe(viewLifecycleOwner){
            if (it == true) {
                binding.progressLayout?.setStatus(1)
                if (activity != null && !(activity!!).isFinishing) {
                    (BuyPackageDialogFragment() as AlertDialog).show(getActivity()?.supportFragmentManager!!, "BuyPackageDialogFragment")
                }
            }
            else if (it == false){
                showVideo(videoUrl)
            }
        }
    }
    private fun  setPageTitle(title: String){
        binding.toolBarTitleTextView?.text = title
    }

    /**
     * Shows the type 4 card and hides the shared list card. The card's own recycler view is found
     * by id in the inflated view.
     */
    private fun setVideoServiceTypeFour(items: List<ItemsParent>){
        binding.progressBar?.visibility = View.GONE
        binding.cardViewItem?.visibility = View.GONE
        binding.cardViewItemTypeFour?.visibility = View.VISIBLE
        binding.cardViewTeacher?.visibility = View.VISIBLE

        // The adapter passes the video URL itself. Its last path segment must be numeric, for
        // example ".../video/42" gives videoId 42, or toInt throws.
        val recyclerAdapter = VideoServiceDetailTypeFourRecyclerAdapter(requireContext(),videoColor.toString()){
                videoUrl = it
                videoId = it.split('/').last().toInt()
                viewModel.checkPayment(videoId)
        }
        val recyclerView = requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView_type_four)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = recyclerAdapter
        recyclerAdapter.submitList(items)
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Types 1 and 3 share the same recycler view and card. They differ only in the row type, and
     * in both the row's videoUrl supplies the id the same way as in type 4.
     */
    private fun setVideoServiceTypeOne(items: List<BookSubject>){
        binding.progressBar?.visibility = View.GONE
        binding.cardViewItem?.visibility = View.VISIBLE
        binding.cardViewItemTypeFour?.visibility = View.GONE
        binding.cardViewTeacher?.visibility = View.GONE
        val recyclerAdapter = VideoServiceDetailTypeOneRecyclerAdapter(requireContext()) {
            videoUrl = it.videoUrl
            videoId = it.videoUrl.split('/').last().toInt()
            viewModel.checkPayment(videoId)
        }
        val recyclerView = requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = recyclerAdapter
        recyclerAdapter.submitList(items)
        recyclerView.scheduleLayoutAnimation()
    }

    private fun setVideoServiceTypeThree(items: List<OnlineExamVideoDTO>){
        binding.progressBar?.visibility = View.GONE
        binding.cardViewItem?.visibility = View.VISIBLE
        binding.cardViewItemTypeFour?.visibility = View.GONE
        binding.cardViewTeacher?.visibility = View.GONE
        val recyclerAdapter = VideoServiceDetailTypeThreeRecyclerAdapter(requireContext()) {
            videoUrl = it.videoUrl
            videoId = it.videoUrl.split('/').last().toInt()
            viewModel.checkPayment(videoId)
        }
        val recyclerView = requireView().findViewById<AnimatedRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = recyclerAdapter
        recyclerAdapter.submitList(items)
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Any player already in the frame is removed before a new ExoVideoFragment is added with the
     * HLS source. Each selection therefore starts a fresh player.
     */
    private fun showVideo(videoUrl: String){
        binding.videoImg?.visibility = View.GONE
        binding.playerLayout?.visibility = View.VISIBLE
        val fragment = (childFragmentManager.findFragmentById(R.id.playerFrameLayout) as ExoVideoFragment?).also {
            it?.onFullScreenClickedListener = this
        }
        if(fragment != null) {
            childFragmentManager.beginTransaction().remove(childFragmentManager.findFragmentById(R.id.playerFrameLayout) as ExoVideoFragment).commit()
            childFragmentManager.popBackStack()
        }
        childFragmentManager.beginTransaction().add(
            R.id.playerFrameLayout,
            ExoVideoFragment.newInstance(VideoFragmentConfiguration(
            ExoVideoTypes.HLS,
            ExoViewType.DEFAULT,
            videoUrl))
        ).commit()
        // Scrolls to the top so the player just added is in view.
        binding.nestedScrollView?.scrollTo(0, 0)
    }

    override fun onFullScreenClicked() {
        if(activity != null) {

        }
        // On a full-screen request, the only visible effect is scrolling the page back to the top.
        binding.nestedScrollView?.scrollTo(0, 0)
    }

    override fun onClick(v: View?) {
        // The teacher header toggles the card. The download button shows the toast before the
        // download is queued, so it appears even if queuing then fails.
        if (v?.id == R.id.teacher_info_layout){
            expanded = !expanded
            setExpandableLayout()

        }else if (v?.id == R.id.download_pdf){
           val toast =  Toast.makeText(context,"Starting download...",Toast.LENGTH_LONG)
            toast.show()
            downloadFile()
        }
    }


    /**
     * Takes the second dot-separated part of the file name. For example, "notes.pdf" gives "pdf"
     * and "application/pdf", while "a.b.zip" gives "b" and an empty type. A name with no dot makes
     * the index throw, and downloadFile's catch handles that.
     */
    private fun getMimeType() : String {
        val fileType: String = tipAndTestFileName.split(".")[1]

        return when (fileType) {
            "pdf" -> "application/pdf"
            "" -> "application/rar"
            "zip" -> "application/zip"
            else -> {
                ""
            }
        }
    }

    /**
     * Queues the attachment with the system DownloadManager, which then runs the transfer on its
     * own. Every exception, including one from getMimeType, is printed and dropped, so nothing is
     * queued.
     */
    private fun downloadFile() {
        try {
            val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadUri = Uri.parse("https://api.app.example/api/v1/videoCourse/Course/Attachment/"+tipAndTestCourseId)
            val request = DownloadManager.Request(downloadUri)

            request.apply {
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // Saves into the public Downloads directory under the attachment's own file name.
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    tipAndTestFileName
                )
                // Allows mobile and Wi-Fi, including metered links, but not roaming. A
                // notification is shown during the download and after it finishes.
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                setAllowedOverRoaming(false)
                setAllowedOverMetered(true)
                allowScanningByMediaScanner()
                setTitle(tipAndTestFileName)
                setMimeType(getMimeType())
            }

            downloadManager.enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private const val ARG_VIDEO_TYPE = "VIDEO_TYPE"
        private const val ARG_VIDEO_DATA = "VIDEO_DATA"
        private const val ARG_VIDEO_COLOR = "VIDEO_COLOR"

        @JvmStatic
        fun newInstance(videoType: Int, itemDetail: String,itemColor: String) : VideoServiceDetailFragment{
            val fragment = VideoServiceDetailFragment()
            val bundle = Bundle().also {
                it.putSerializable(ARG_VIDEO_TYPE, videoType)
                it.putString(ARG_VIDEO_DATA, itemDetail)
                it.putString(ARG_VIDEO_COLOR, itemColor)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


}
