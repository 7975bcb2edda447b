/*
 * Shows a book as a PDF that is loaded one chunk at a time. The fragment asks PdfNewViewModel for
 * the chunk that holds selectedPage, decodes its Base64 bytes into the PDFView, and keeps the
 * chunk's startPage, endPage and totalBookPage. selectedPage is a 1-based page number for the
 * whole book, while the PDFView reports page indexes inside the current chunk. onPageChanged, the
 * next/previous buttons and the seek bar keep these two in step, and they request a new chunk when
 * selectedPage leaves startedPage..endPage. Bookmarks are fetched for bookLibraryGradeFieldId, set
 * the bookmark icon, and are fetched again after each successful add or delete.
 */
package ir.talneto.gajino.ui.pdf

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import app.MainActivity

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.google.android.material.card.MaterialCardView

import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.BookmarkList
import ir.talneto.gajino.model.data.dto.Document
import ir.talneto.gajino.ui.bookmark.BookmarkFragment
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksFragment
import ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterFragment
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil
import ir.talneto.gajino.widget.CircleProgressBar
import ir.talneto.gajino.widget.ProgressLayout
import ir.talneto.gajino.widget.ToolBar

import java.io.File

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

/**
 * Implements both PDFView listeners so that the fragment itself can be passed to onPageChange and
 * onPageError when each chunk is loaded.
 */
class ChunkBooksPdfFragment : Fragment(), OnPageChangeListener, OnPageErrorListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate. The two places must use the
     * same keys.
     */
    companion object {
        private const val DOCUMENT = "document"
        private const val COLOR = "color"
        private const val TITLE = "title"
        private const val DEFAULT_PAGE = "defaultPage"
        private const val BOOK_LIBRARY_GRADE_FIELD_Id = "bookLibraryGradeFieldId"
        private const val IMAGE_ADDRESS = "IMAGE_ADDRESS"
        private const val SELECTED_CHAPTER = "selectedChapter"
        @JvmStatic
        fun newInstance(
            document: Document,
            title: String,
            color: Int,
            defaultPage: Int,
            selectedChapter: Int,
            imageAddress: String,
            bookLibraryGradeFieldId: Int
        ): ChunkBooksPdfFragment {
            // All values go into the arguments bundle. selectedPage is also set directly, but
            // onCreate reads DEFAULT_PAGE again, so the bundle value is the one that survives when
            // the fragment is recreated.
            val fragment = ChunkBooksPdfFragment()
            val bundle = Bundle()
            bundle.putSerializable(DOCUMENT, document)
            bundle.putString(TITLE, title)
            bundle.putInt(DEFAULT_PAGE, defaultPage)
            bundle.putInt(BOOK_LIBRARY_GRADE_FIELD_Id, bookLibraryGradeFieldId)
            bundle.putInt(SELECTED_CHAPTER, selectedChapter)
            bundle.putString(IMAGE_ADDRESS, imageAddress)
            bundle.putInt(COLOR, color)

            // A defaultPage of -1 means no start page was given, so selectedPage stays at 1.
            if (defaultPage != -1) {
                fragment.selectedPage = defaultPage
            }
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * page and pageCount hold the last chunk-local index and the chunk's page count reported by
     * the PDFView.
     */
    var page = 0
    var pageCount = 0
    /**
     * The previous chunk-local index. onPageChanged subtracts it from the new index to move
     * selectedPage by the same amount.
     */
    var prePage = 0
    lateinit var document: Document
    /**
     * Decoded bytes of the chunk currently shown. They are replaced each time chunkPdf emits.
     */
    var chunkBytes: ByteArray?=null
    /**
     * Book page numbers of the first and last page in the loaded chunk, plus the book's total page
     * count. All three stay null until the first chunk arrives and are then set together in the
     * chunk observers.
     */
    private var startedPage: Int? = null
    private var endPage: Int? = null
    private var totalPage: Int? = null
     /**
      * Set to true when a chunk is requested and back to false when it arrives. While it is true,
      * the next and previous buttons do nothing.
      */
     var isGettingNewChunk = false
    private lateinit var imageAddress: String
    private var bookLibraryGradeFieldId: Int = 0
    /**
     * Created lazily and scoped to this fragment, so the night-mode flag, title, color and
     * document live in the ViewModel across view recreation.
     */
    private val viewModel: PdfNewViewModel by lazy {
        ViewModelProvider(this).get(PdfNewViewModel::class.java)
    }
    /**
     * Current page in whole-book numbering, starting at 1. The seek bar progress and the
     * page-number label show this value.
     */
    private var selectedPage = 1
    /**
     * When true, the next onPageChanged only records prePage and does not add a page delta,
     * because the caller has already set selectedPage.
     */
    var changePageFromUserClicks: Boolean? = true
    private var defaultPage: Int? = -1
    private var selectedChapter: Int? = 0
    /**
     * Starts empty and is replaced by each non-null bookmarksLiveData value.
     */
    private var bookmarkList: BookmarkList = BookmarkList()
    /**
     * Checks filesDir for the book's PDF. Book id 0 maps to "0.pdf" and any other id maps to
     * "store_<id>.pdf", for example 42 becomes "store_42.pdf".
     */
    private fun isBookDownloaded(bookId: Int): Boolean {
        val path = App.getInstance().baseContext.filesDir.absolutePath
        val fileName = when {
            bookId == 0 -> {
                bookId.toString()
            }
            else -> {
                "store_" + bookId.toString()
            }
        } + ".pdf"
        val file = File(path, fileName)
        return file.exists()
    }
    /**
     * Marks a load in progress, fetches the bookmarks again, asks the ViewModel for the chunk that
     * contains presentSelectedPage, shows the loading state and recycles the PDFView to release
     * the old chunk. The chunkPdf observers finish the load.
     */
    private fun loadSelectedPageRelatedChunk( presentSelectedPage: Int ) {
        isGettingNewChunk = true

        viewModel.getBookmarks(bookLibraryGradeFieldId)
            viewModel.getChunk(presentSelectedPage)
            requireView().findViewById<ProgressLayout>(R.id.progressLayout).setStatus(ProgressLayout.STATUS_LOADING)
            requireView().findViewById<PDFView>(R.id.pdfView).recycle()
    }
    /**
     * Looks up other library screens in the activity's fragment manager by their class simple name
     * as tag and asks each one found to reload. A fragment that is not present is skipped.
     */
    private fun refreshLibraryFragments(){
        val allBookmarksFragment =
            requireActivity().supportFragmentManager.findFragmentByTag(AllBookmarksFragment::class.java.simpleName)
        if (allBookmarksFragment!=null){
            (allBookmarksFragment as AllBookmarksFragment).getBookmarks()
        }
        val bookShelfFragment = requireActivity().supportFragmentManager.findFragmentByTag(
            BookShelfFragment::class.java.simpleName
        )
        if (bookShelfFragment!=null){
            (bookShelfFragment as BookShelfFragment).reload()
        }
        val bookMarkChapterFragment = requireActivity().supportFragmentManager.findFragmentByTag(
            BookmarkChapterFragment::class.java.simpleName
        )
        if (bookMarkChapterFragment!=null){
            (bookMarkChapterFragment as BookmarkChapterFragment).getBookmarkList()
        }
        val bookMarkFragment = requireActivity().supportFragmentManager.findFragmentByTag(
            BookmarkFragment::class.java.simpleName
        )
        if (bookMarkFragment!=null){
            (bookMarkFragment as BookmarkFragment).getBookmarkList()
        }

    }
    /**
     * Wires the bookmark, next, previous and night-mode buttons. Calling it again replaces the
     * earlier listeners, because each view keeps a single click listener.
     */
    private fun setViewClickListener(view: View) {
        view.findViewById<AppCompatImageView>(R.id.imgBookMark).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Toggles the bookmark: if selectedPage is already bookmarked, it looks up that
                // bookmark's id to delete it; otherwise it opens the add-bookmark sheet for
                // selectedPage.
                bookmarkList.pageNumbers?.let {
                    if (bookmarkList.pageNumbers.contains(selectedPage)) {
                        val list = arrayListOf<BookmarkList.BookmarkModel>()
                        // With no flat bookmark list, it searches the chapter whose id equals
                        // selectedChapter. If no chapter matches, chapterIndex stays 0 and the
                        // first chapter is searched.
                        if (bookmarkList.bookMarks.size == 0) {
                            var chapterIndex = 0
                            for (index in bookmarkList.chapters.indices) {
                                if (bookmarkList.chapters[index].id == selectedChapter) {
                                    chapterIndex = index
                                }
                            }
                            list.addAll(bookmarkList.chapters[chapterIndex].bookMarks)
                        } else {
                            list.addAll(bookmarkList.bookMarks)
                        }
                        // Only the first bookmark on the page gets a delete dialog. If none
                        // matches, nothing happens.
                        for (bookmark in list) {
                            if (bookmark.pageNumber == selectedPage) {
                                showDeleteBookmarkDialog(bookmark.id)
                                break
                            }
                        }
                    } else {
                        BookMarkBottomSheetFragment.newInstance(
                            viewModel.document,
                            selectedPage
                        ).show(parentFragmentManager, "BookMarkBottomSheetFragment")
                    }
                }
            }
        })
        // Next page: ignored while a chunk loads or before totalPage is known, and it stops at the
        // last book page. For a chunk covering pages 11–20 with selectedPage 20, the page becomes
        // 21, which is greater than endPage 20, so the chunk for page 21 is requested.
        view.findViewById<AppCompatImageView>(R.id.imageViewNextPage).setOnClickListener {

            if (isGettingNewChunk)
                return@setOnClickListener

            totalPage?.let {

            if (selectedPage >= it) return@setOnClickListener

            // Set before jumpTo so that the onPageChanged it triggers does not add the one-page
            // delta a second time.
            changePageFromUserClicks=true
            selectedPage += 1

                view.findViewById<PDFView>(R.id.pdfView).jumpTo(view.findViewById<PDFView>(R.id.pdfView).currentPage + 1)

            requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).setProgress(selectedPage)

            if (selectedPage > endPage!!)
                loadSelectedPageRelatedChunk(selectedPage)
            }
        }

        // Previous page: it stops at page 1 and before any chunk is loaded. For a chunk covering
        // pages 11–20 at page 11, the page becomes 10, which is less than startedPage 11, so the
        // chunk for page 10 is loaded.
        view.findViewById<AppCompatImageView>(R.id.imageViewPreviewPage).setOnClickListener {

            if (isGettingNewChunk)
                return@setOnClickListener

            if (selectedPage <= 1 || startedPage == null) return@setOnClickListener
            changePageFromUserClicks=true
            selectedPage -= 1
                view.findViewById<PDFView>(R.id.pdfView).jumpTo(view.findViewById<PDFView>(R.id.pdfView).currentPage - 1)
                requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).setProgress(selectedPage)
                if (selectedPage < startedPage!!)
                    loadSelectedPageRelatedChunk(selectedPage)

        }
        // The flag is stored in the ViewModel, so it is reused by every later chunk load through
        // nightMode(viewModel.isNightMode). The empty-state text color and the icon follow the
        // flag.
        view.findViewById<AppCompatImageView>(R.id.imageViewNightMode).setOnClickListener {
            viewModel.isNightMode = !viewModel.isNightMode
            view.findViewById<PDFView>(R.id.pdfView).setNightMode(viewModel.isNightMode)
            view.findViewById<PDFView>(R.id.pdfView).invalidate()


            view.findViewById<ProgressLayout>(R.id.progressLayout)
                .setEmptyTextColor(if (viewModel.isNightMode) R.color.white else R.color.old_lavender)
            view.findViewById<AppCompatImageView>(R.id.imageViewNightMode).setImageResource(
                if (viewModel.isNightMode) R.drawable.ic_day_mode else R.drawable.ic_night_mode
            )

        }


    }

    /**
     * Closes with the back button but not with a touch outside. Yes asks the ViewModel to remove
     * the bookmark; the result comes back through deleteBookmarkLiveData.
     */
    private fun showDeleteBookmarkDialog(id:Int){
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_delete_bookmark)

        val btnNo: Button = dialog.findViewById(R.id.no)
        val btnYes: Button = dialog.findViewById(R.id.yes)
        dialog.setCanceledOnTouchOutside(false)
        btnYes.setOnClickListener {
            viewModel.removeBookmark(id)
            dialog.dismiss()
        }
        btnNo.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Moves the download card down from 200 px above its place to 0 while fading it in, with both
     * animations running together over 500 ms.
     */
    @SuppressLint("Recycle")
    private fun slideInAnimation() {

                val animatorSet = AnimatorSet()
                val slideAnimator = ObjectAnimator.ofFloat(requireView().findViewById<MaterialCardView>(R.id.crdDownload), "translationY", -200f, 0f).setDuration(500)
                val fadeAnimator = ObjectAnimator.ofFloat(requireView().findViewById<MaterialCardView>(R.id.crdDownload), "alpha", 0f, 1f).setDuration(500)
// Play animations together
                animatorSet.playTogether(slideAnimator, fadeAnimator)
// Start the animation
                animatorSet.start()

    }

    /**
     * Reverse of slideInAnimation: the card rises 200 px and fades out over 500 ms.
     */
    @SuppressLint("Recycle")
    private fun slideOutAnimation() {

                val animatorSet = AnimatorSet()

                val slideAnimator = ObjectAnimator.ofFloat(requireView().findViewById<MaterialCardView>(R.id.crdDownload), "translationY", 0f, -200f).setDuration(500)
                val fadeAnimator = ObjectAnimator.ofFloat(requireView().findViewById<MaterialCardView>(R.id.crdDownload), "alpha", 1f, 0f).setDuration(500)

                animatorSet.playTogether(slideAnimator, fadeAnimator)
// Start the animation
                animatorSet.start()

    }

    /**
     * Reads the arguments with non-null casts and !!, so the fragment must be created through
     * newInstance. The same values are handed to viewModel.viewCreated, and title, color and
     * defaultPage are later read back from the ViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        document = arguments?.getSerializable(DOCUMENT) as Document
        selectedChapter = arguments?.getInt(SELECTED_CHAPTER) as Int
        bookLibraryGradeFieldId = arguments?.getInt(BOOK_LIBRARY_GRADE_FIELD_Id) as Int
        imageAddress = requireArguments().getString(IMAGE_ADDRESS)!!
        // A missing key or a value of -1 keeps selectedPage at its default of 1.
        arguments?.getInt(DEFAULT_PAGE, -1)?.let { if (it != -1) selectedPage = it }
        viewModel.viewCreated(
            arguments?.getSerializable(DOCUMENT) as Document?,
            arguments?.getString(TITLE),
            arguments?.getInt(BOOK_LIBRARY_GRADE_FIELD_Id),
            arguments?.getInt(DEFAULT_PAGE),
            arguments?.getInt(COLOR)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets up the toolbar, theme color, retry action and controller shadow, wires the buttons,
        // then calls viewModel.viewLoaded.
        val view = inflater.inflate(R.layout.fragment_chunk_pdf, container, false)
        view.findViewById<CircleProgressBar>(R.id.circleProgressBar).max = 100
        view.findViewById<CircleProgressBar>(R.id.circleProgressBar)
            .setStrokeWidth(UiUtil.getPx(3f))
        view.findViewById<ToolBar>(R.id.toolbar).title = viewModel.title
        view.findViewById<ToolBar>(R.id.toolbar).setTitleColor(Color.WHITE)
        view.findViewById<ToolBar>(R.id.toolbar).setTitleTextSizeRes(R.dimen.toolbar_subtitle)
        // Close pops the back stack up to and including the entry named with this class's simple
        // name.
        view.findViewById<ToolBar>(R.id.toolbar).addRightButton(R.drawable.ic_close_white) {
            fragmentManager?.popBackStack(
                ChunkBooksPdfFragment::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        // Records this book as recently viewed at the ViewModel's default page, but only when an
        // image address was supplied.
        if (imageAddress != "") {
            PdfRecentManager().setRecentWatchedBook(
                bookLibraryGradeFieldId,
                viewModel.title,
                imageAddress,
                viewModel.defaultPage,
                (requireActivity() as AppCompatActivity)
            )
        }
        // Compares the color as RGB hex without alpha. For example, 0xFFF1EFF6 formats to
        // "#F1EFF6" and matches, so the toolbar keeps its default look with setDark(false). Any
        // other color tints both the progress circle and the toolbar.
        if (String.format(
                "#%06X",
                0xFFFFFF and viewModel.color
            ) != "#F1EFF6"
        ) {
            view.findViewById<CircleProgressBar>(R.id.circleProgressBar)
                .setColor(viewModel.color)
            view.findViewById<ToolBar>(R.id.toolbar).setToolBarColor(viewModel.color)
        } else
            view.findViewById<ToolBar>(R.id.toolbar).setDark(false)
        view.findViewById<ProgressLayout>(R.id.progressLayout).setOnRetryButtonListener {
            viewModel.viewLoaded()
        }
        Shadow()
            .setCornerRadius(40)
            .setBackgroundColor(context, R.color.whiteBg)
            .setAsBackgroundOf(view.findViewById<LinearLayout>(R.id.controllerLayout))
        setViewClickListener(view)
        viewModel.viewLoaded()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks the runtime for a garbage collection after the fragment and its decoded chunk are
        // torn down.
        Runtime.getRuntime().gc()
    }

    /**
     * Under memory pressure it turns off best-quality rendering and releases the PDFView's
     * rendered pages.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<PDFView>(R.id.pdfView)?.useBestQuality(false)
        view?.findViewById<PDFView>(R.id.pdfView)?.recycle()
    }

    /**
     * Called from the add-bookmark sheet. The title and page go to viewModel.addBookmark for this
     * book, and the result arrives at addBookmarkLiveData.
     */
    fun onPageAddToBookmarkClicked(
        title: String,
        destinationPage: Int,
        document: Document?
    ) {
        viewModel.addBookmark(bookLibraryGradeFieldId, destinationPage, title)
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onPageChanged(page: Int, pageCount: Int) {
        this.page = page
        this.pageCount=pageCount
        if (bookmarkList.pageNumbers!=null){
            if (bookmarkList.pageNumbers!!.contains(selectedPage))
                requireView().findViewById<AppCompatImageView>(R.id.imgBookMark).setImageResource(R.drawable.ic_bookmark_selected_round)
            else requireView().findViewById<AppCompatImageView>(R.id.imgBookMark).setImageResource(R.drawable.icon_bookmark_)
        }
        PdfRecentManager().setRecentWatchedBook(
            bookLibraryGradeFieldId,
            viewModel.title,
            imageAddress,
            selectedPage,
            (requireActivity() as AppCompatActivity)
        )

        // The caller has already set selectedPage, so this branch only refreshes the label, stores
        // the index as prePage and clears the flag.
        if (changePageFromUserClicks == true) {
            view?.findViewById<TextView>(R.id.textViewPageNumber)?.text = "$selectedPage"
            prePage = page
            changePageFromUserClicks = false
        } else {

            // Moves the book page by the local delta. For example, prePage 3 and page 4 raise
            // selectedPage from 15 to 16.
            selectedPage += page - prePage
            prePage = page
            view?.findViewById<TextView>(R.id.textViewPageNumber)?.text = "$selectedPage"
            requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).setProgress(selectedPage)

            // On the chunk's last page, once page+1 has reached totalPage, it returns before the
            // seek bar listener is attached again.
            if (page+1==pageCount && (page+1 >=totalPage!! || page+1 <1)) {
                return
            }
        }

        // Each page change installs a new listener, which replaces the previous one. Only the
        // release of the thumb does any work.
        val seekBar: DiscreteSeekBar = requireView().findViewById(R.id.seek_bar)
            seekBar.setMin(1)
            requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar)
            .setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {

                override fun onProgressChanged(
                    seekBar: DiscreteSeekBar?,
                    value: Int,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {

                    setViewClickListener(requireView())
                    changePageFromUserClicks = true
                    setViewClickListener(requireView())
                    // Takes the released position as the new book page and raises anything at or
                    // below 0 to 1.
                    selectedPage = requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).progress
                    
                    if (selectedPage <= 0)
                        selectedPage = 1


                    // If the page is inside the loaded chunk, it jumps locally without fetching.
                    // For example, with chunk 11–20, progress 15 gives jumpTo(4).
                    if (selectedPage <= endPage!! && selectedPage >= startedPage!!) {
                        requireView().findViewById<PDFView>(R.id.pdfView).jumpTo(selectedPage - startedPage!!)
                        return
                    }


                    // Outside the chunk, the page is taken again from the listener's seekBar
                    // argument and the chunk that holds it is requested.
                    selectedPage = seekBar?.progress!!

                    loadSelectedPageRelatedChunk(selectedPage)


                }
            })
        // Lets the ScrollView's parents intercept touch events again.
        requireView().findViewById<ScrollView>(R.id.scrollview).requestDisallowInterceptTouchEvent(false)
    }


    /**
     * Shows the empty state with the no-item text and passes the error to the ViewModel.
     */
    override fun onPageError(pageNumber: Int, e: Throwable?) {
        view?.findViewById<ProgressLayout>(R.id.progressLayout)
            ?.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.no_item))

        viewModel.pageError(e)

    }
    override fun onResume() {
        super.onResume()
        // Observes chunkPdf with the view's lifecycle, so it stops when the view is destroyed.
        viewModel.chunkPdf.observe(viewLifecycleOwner) {

            // Converts the book page to a zero-based index in the chunk. For example, selectedPage
            // 15 with startPage 11 opens local page 4.
            val presentSelectedPage = selectedPage - it.startPage


            // The chunk arrives as Base64 text. The decoded bytes are kept in chunkBytes and
            // fed straight to the PDFView.
            chunkBytes = Base64.decode(it.chunkBytesBase64.toString(), Base64.DEFAULT)

            // Swiping is off, so pages change only through the buttons and the seek bar, and both
            // of them go through selectedPage.
            requireView().findViewById<PDFView>(R.id.pdfView).fromBytes(chunkBytes)
                .defaultPage(presentSelectedPage)
                .swipeHorizontal(true)
                .pageSnap(true) // snap pages to screen boundaries
                .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                .onPageChange(this)
                .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                .nightMode(viewModel.isNightMode)
                .enableSwipe(false)
                .spacing(10)
                .onPageError(this)
                .load()

            requireView().findViewById<ProgressLayout>(R.id.progressLayout)
                .setStatus(ProgressLayout.STATUS_LOADED)

            // Stores the new chunk bounds and the book total. The navigation checks compare
            // selectedPage against these values.
            startedPage = it.startPage

            endPage = it.endPage
            totalPage = it.totalBookPage

            requireView().findViewById<TextView>(R.id.textTotalViewPageNumber)
                .text = "${it.totalBookPage}"

            requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).max = it.totalBookPage
            view?.findViewById<TextView>(R.id.textViewPageNumber)?.text = "$selectedPage"


            // Clears the loading flag so the next and previous buttons work again.
            isGettingNewChunk = false
        }
    }
    override fun onStop() {
        super.onStop()

       // Releases the PDFView's rendered pages when the fragment is no longer visible.
       view?.findViewById<PDFView>(R.id.pdfView)?.recycle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the analytics screen, builds the download banner, registers the LiveData observers
        // and makes the first bookmark and chunk requests.
        CommonUtils.setCurrentAnalyticsScreen(
            "PDF Viewer Fragment",
            ChunkBooksPdfFragment::class.java
        )

        // The banner text is three spans: a prefix and a suffix in the secondary color, and a
        // middle link in the accent color with an underline. LinkMovementMethod is needed for the
        // ClickableSpan to receive clicks.
        val spannable: Spannable = SpannableString("با ")
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.textSecondary)), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<AppCompatTextView>(R.id.txtDownloadDesc).text = spannable

        val downloadLinkText: Spannable = SpannableString("دانلود")
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Goes back first, then 100 ms later on the same looper pushes PdfNewFragment with
                // the same document, title, color, id and image, so the push runs after the back
                // navigation call has returned.
                val mainActivity = requireActivity() as MainActivity
                mainActivity.onBackPressed()
                Looper.myLooper()?.let { looper ->
                    Handler(looper).postDelayed({
                        mainActivity.pushFullFragment(PdfNewFragment.newInstance(document, viewModel.title, viewModel.color, bookLibraryGradeFieldId, 0, imageAddress, 0), PdfNewFragment::class.java.simpleName)
                    },100)
                }

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = (activity?.resources?.getColor(R.color.colorAccent))!!
                ds.isUnderlineText = true
            }

        }
        downloadLinkText.setSpan(clickableSpan, 0, downloadLinkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<AppCompatTextView>(R.id.txtDownloadDesc).append(downloadLinkText)

        val suffixText: Spannable = SpannableString(" کتاب در مصرف اینترنت صرفه جویی کنید")
        suffixText.setSpan(ForegroundColorSpan(resources.getColor(R.color.textSecondary)), 0, suffixText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<AppCompatTextView>(R.id.txtDownloadDesc).append(suffixText)
        requireView().findViewById<AppCompatTextView>(R.id.txtDownloadDesc)
            .setMovementMethod(LinkMovementMethod.getInstance())

        // The hide icon slides the download card up and fades it out.
        requireView().findViewById<ImageView>(R.id.imgHide).setOnClickListener{

            slideOutAnimation()

        }


        // A non-null value replaces bookmarkList and sets the icon for selectedPage. A null value
        // resets the icon and empties the current lists in place.
        viewModel.bookmarksLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                bookmarkList = it
                if (it.pageNumbers?.let {pageNumbers-> pageNumbers.contains(selectedPage) }==true){
                    requireView().findViewById<AppCompatImageView>(R.id.imgBookMark).setImageResource(R.drawable.ic_bookmark_selected_round)
                }
                else {
                    requireView().findViewById<AppCompatImageView>(R.id.imgBookMark).setImageResource(R.drawable.icon_bookmark_)
                }
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.imgBookMark).setImageResource(R.drawable.icon_bookmark_)
                bookmarkList.bookMarks.clear()
                bookmarkList.chapters.clear()
                bookmarkList.pageNumbers.clear()
            }
        }

        // On a 200 result, the bookmarks are fetched again and the other library screens are
        // refreshed. Any other code is ignored.
        viewModel.addBookmarkLiveData().observe(viewLifecycleOwner) {
            if (it != null)
                if (it == 200) {
                    viewModel.getBookmarks(bookLibraryGradeFieldId)

                    refreshLibraryFragments()
                }
        }

        // Same handling as the add result, for deletions.
        viewModel.deleteBookmarkLiveData().observe(viewLifecycleOwner) {
            if (it != null)
                if (it == 200) {
                    viewModel.getBookmarks(bookLibraryGradeFieldId)
                    refreshLibraryFragments()
                }
        }

        // Loads each chunk with the page index computed from selectedPage.
        // changePageFromUserClicks is set to true so the first onPageChanged from the load keeps
        // selectedPage as it is, and the seek bar is moved to selectedPage.
        viewModel.chunkPdf.observe(viewLifecycleOwner) {
            changePageFromUserClicks=true
            isGettingNewChunk=false
            chunkBytes = Base64.decode(it.chunkBytesBase64.toString(), Base64.DEFAULT)

            requireView().findViewById<PDFView>(R.id.pdfView).fromBytes(chunkBytes)
                .swipeHorizontal(true)
                .defaultPage(selectedPage - it.startPage)
                .pageSnap(true) // snap pages to screen boundaries
                .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                .onPageChange(this)
                .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                .nightMode(viewModel.isNightMode)
                .enableSwipe(false)
                .spacing(10)
                .onPageError(this)
                .load()

            requireView().findViewById<ProgressLayout>(R.id.progressLayout)
                .setStatus(ProgressLayout.STATUS_LOADED)

            startedPage = it.startPage
            endPage = it.endPage
            totalPage = it.totalBookPage

            view.findViewById<TextView>(R.id.textTotalViewPageNumber)
                .text = "${it.totalBookPage}"

            view.findViewById<DiscreteSeekBar>(R.id.seek_bar).max = it.totalBookPage
            view.findViewById<TextView>(R.id.textViewPageNumber)?.text = "${this@ChunkBooksPdfFragment.selectedPage+1}"
            requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).progress = selectedPage
        }

        // First requests, for the bookmarks and for the chunk that holds the start page: 1, or the
        // DEFAULT_PAGE argument.
        viewModel.getBookmarks(bookLibraryGradeFieldId)
        viewModel.getChunk(selectedPage)

    }


}
