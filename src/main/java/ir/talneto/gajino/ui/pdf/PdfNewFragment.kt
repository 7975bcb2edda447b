/*
 * Shows a PDF document in a PDFView and runs the controls around it: a toolbar, a page seek bar,
 * next and previous buttons, a night-mode toggle and a bookmark icon. newInstance packs the
 * arguments, onCreate reads them and passes them to PdfNewViewModel, and onCreateView wires the
 * listeners, subscribes to the view model's LiveData streams and calls viewLoaded. The PdfResource
 * states that come back decide what is shown: the progress layout, a package prompt, a download
 * progress ring or the loaded PDF. Page changes reported by PDFView update the page labels, the
 * seek bar, the bookmark icon, the view model's defaultPage and the recent-book record. onResume
 * repeats the package check, and onStop and onLowMemory recycle the PDFView.
 */
package ir.talneto.gajino.ui.pdf

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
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
import ir.talneto.gajino.ui.PackageNeedAlertDialog
import ir.talneto.gajino.ui.bookmark.BookmarkFragment
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksFragment
import ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterFragment
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.FailureDialog
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil
import ir.talneto.gajino.widget.CircleProgressBar
import ir.talneto.gajino.widget.ProgressLayout
import ir.talneto.gajino.widget.ToolBar

import java.io.File
import java.util.ArrayList

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener

/**
 * Implements the PDFView page-change and page-error listeners so that the load configurations in
 * observeService can pass this fragment as their callback.
 */
class PdfNewFragment : Fragment(), OnPageChangeListener, OnPageErrorListener {
    /**
     * Created on first access and scoped to this fragment. The first access is viewCreated in
     * onCreate, so the view model holds title, color and defaultPage before onCreateView reads
     * them.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(PdfNewViewModel::class.java) }
    /**
     * Set from the arguments in onCreate. Its id is used to load bookmarks, and its documentType
     * and toPage are read later, so it must not be read before onCreate.
     */
    lateinit var document: Document
    /**
     * When non-null, onCreateView records the book as recently watched. onPageChanged passes it
     * along on every page change, even when it is null.
     */
    private var imageAddress: String? = null
    /**
     * Passed to addBookmark and to PdfRecentManager. When it is -999, onCreateView skips loading
     * bookmarks.
     */
    private var bookLibraryGradeFieldId = 0
    /**
     * Compared with chapter ids in the bookmark click handler when the bookmarks come grouped by
     * chapter. It defaults to 0 when the argument is missing.
     */
    private var selectedChapter : Int ?= 0
    /**
     * Public and read only in onPageChanged, where it shifts the displayed page number and total.
     */
    var pageFromInBook = -1
    /**
     * Replaced by each non-null bookmarks emission and cleared on a null one. Its pageNumbers are
     * 1-based page numbers, compared with PDFView's 0-based currentPage + 1.
     */
    private var bookmarkList = BookmarkList()

    /**
     * Looks for the PDF in the app's files directory. Id 0 maps to "0.pdf", and any other id, for
     * example 12, maps to "store_12.pdf".
     */
    private fun isBookDownloaded(id: Int): Boolean {
        return File(
            App.getInstance().baseContext.filesDir.absolutePath,
            if (id == 0) {
                "$id"
            } else {
                "store_$id"
            } + ".pdf"
        ).exists()
    }

    /**
     * Attaches all view model observers to viewLifecycleOwner, so they are removed when the view
     * is destroyed and attached again on the next onCreateView. The `view` argument is the freshly
     * inflated layout.
     */
    private fun observeService(view: View) {
        viewModel.apply {
            // Refreshes the bookmark icon for the page on screen. For example, with currentPage 4
            // the icon shows as selected only if pageNumbers contains 5.
            bookmarksLiveData.observe(viewLifecycleOwner, Observer { bookmarks ->
                if (bookmarks != null){
                    bookmarkList = bookmarks
                    if (bookmarks.pageNumbers != null &&
                        bookmarks.pageNumbers!!.contains(requireView().findViewById<PDFView>(R.id.pdfView).currentPage + 1)) {
                        requireView().findViewById<AppCompatImageView>(R.id.imgBookMark).setImageResource(R.drawable.ic_bookmark_selected_round)
                    } else {
                        requireView().findViewById<AppCompatImageView>(R.id.imgBookMark).setImageResource(R.drawable.icon_bookmark_)
                    }
                } else{
                    // A null emission resets the icon and empties all three lists, so the click
                    // handler and onPageChanged treat the document as having no bookmarks.
                    requireView().findViewById<AppCompatImageView>(R.id.imgBookMark).setImageResource(R.drawable.icon_bookmark_)
                    bookmarkList.bookMarks.clear()
                    bookmarkList.chapters.clear()
                    bookmarkList.pageNumbers.clear()
                }
            })
            // Only result 200 reloads this document's bookmarks and tells other open library
            // screens to refresh. Any other value is ignored.
            addBookmarkLiveData().observe(viewLifecycleOwner,
            Observer {
                if (it == 200) {
                    viewModel.getBookmarks(this@PdfNewFragment.document.id.toInt())
                    refreshLibraryFragments()
                }
            })
            // Follows the same rule as adding: on 200 the bookmarks are reloaded, so the icon
            // switches back to unselected once the list no longer holds the page.
            deleteBookmarkLiveData().observe(viewLifecycleOwner,
                Observer {
                    if (it == 200) {
                        viewModel.getBookmarks(this@PdfNewFragment.document.id.toInt())
                        refreshLibraryFragments()
                    }
                })
            // The main state stream. Its handlers read pdfFile, pdfBytes, defaultPage,
            // isNightMode, hasPackage, isDownloading, downloadResult and title from the view model
            // through the enclosing apply.
            liveData.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is PdfResource.StartLoading -> {
                        // The PDF stays invisible until StopLoading makes it visible again.
                        view.findViewById<PDFView>(R.id.pdfView).visibility = View.INVISIBLE
                        view.findViewById<ProgressLayout>(R.id.progressLayout).setStatus(ProgressLayout.STATUS_LOADING)
                    }
                    is PdfResource.StopLoading -> {
                        // While a download is running, StopLoading is ignored, so the download
                        // ring and the hidden PDF stay as they are.
                        if (!isDownloading) {
                            view.findViewById<PDFView>(R.id.pdfView).visibility = View.VISIBLE
                            view.findViewById<LinearLayout>(R.id.linearProgressBar).visibility =
                                View.GONE
                            // The loaded status is posted 5 ms later on the main looper instead of
                            // being set at once, so it lands after the visibility changes above.
                            Handler(Looper.getMainLooper()).postDelayed({
                                view.findViewById<ProgressLayout>(R.id.progressLayout)
                                    .setStatus(ProgressLayout.STATUS_LOADED)
                            }, 5)
                        }
                    }
                    is PdfResource.ShowPdfFile -> {
                        if (!isDownloading) {
                            // Loads from the file with horizontal, page-snapped paging fitted to
                            // width, starting at the view model's defaultPage. Night mode comes
                            // from the view model, so a reload keeps the toggle's state.
                            view.findViewById<PDFView>(R.id.pdfView).fromFile(pdfFile)
                                .defaultPage(defaultPage)
                                .onPageChange(this@PdfNewFragment)
                                .swipeHorizontal(true)
                                .pageSnap(true)
                                .pageFitPolicy(FitPolicy.WIDTH)
                                .fitEachPage(true)
                                .nightMode(isNightMode)
                                .enableAnnotationRendering(true)
                                .spacing(10)
                                .onPageError(this@PdfNewFragment)
                                .load()
                        }
                        // Sets the seek bar right after load() is called. onPageChanged overwrites
                        // it with page + 1 once the library reports a page.
                        requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).progress = view.findViewById<PDFView>(R.id.pdfView).currentPage
                        // Shows the document's toPage as the total until onPageChanged replaces it
                        // with the real pageCount or the offset total.
                        requireView().findViewById<TextView>(R.id.textTotalViewPageNumber).text =
                            this@PdfNewFragment.document.toPage.toString()
                        view.findViewById<ProgressLayout>(R.id.progressLayout).setStatus(ProgressLayout.STATUS_LOADED)
                    }
                    is PdfResource.ShowPdfBytes -> {
                        if (!isDownloading) {
                            // Same configuration as the file case but from bytes held in memory.
                            // Unlike the file case, this branch leaves the total-page label
                            // untouched.
                            view.findViewById<PDFView>(R.id.pdfView).fromBytes(pdfBytes)
                                .defaultPage(defaultPage)
                                .fitEachPage(true)
                                .swipeHorizontal(true)
                                .onPageChange(this@PdfNewFragment)
                                .pageSnap(true)
                                .pageFitPolicy(FitPolicy.WIDTH)
                                .enableAnnotationRendering(true)
                                .nightMode(isNightMode)
                                .spacing(10)
                                .onPageError(this@PdfNewFragment)
                                .load()
                        }
                        requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).progress = view.findViewById<PDFView>(R.id.pdfView).currentPage
                        view.findViewById<ProgressLayout>(R.id.progressLayout).setStatus(ProgressLayout.STATUS_LOADED)
                    }
                    is PdfResource.SetPackage -> {
                        // hasPackage has three cases: null, false and true. For null, the progress
                        // layout gets status 1, its button opens the purchase dialog and the PDF
                        // is removed from layout.
                        if(hasPackage == null){
                            view.findViewById<ProgressLayout>(R.id.progressLayout)
                                .setStatus(1)
                            view.findViewById<ProgressLayout>(R.id.progressLayout)
                                .setRetryButton(getString(R.string.retry)) {
                                    goToPackage()
                                }
                            view.findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
                        } else {
                            // With no active package, the message and a buy button replace the
                            // PDF, and the PDF view is set to GONE.
                            if (hasPackage == false) {
                                view.findViewById<ProgressLayout>(R.id.progressLayout)
                                    .setStatus(
                                        -1,
                                        getString(R.string.no_active_package)
                                    )
                                view.findViewById<ProgressLayout>(R.id.progressLayout)
                                    .setRetryButton(getString(R.string.buy_package)) {
                                        goToPackage()
                                    }
                                // The flag lives in the view model, and onResume checks the same
                                // flag, so the alert appears once per view model even if the view
                                // is recreated or resumed. The 250 ms delay posts the dialog after
                                // the current state has been applied.
                                if (!viewModel.isPackageShownOnce) {
                                    viewModel.isPackageShownOnce = true
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        PackageNeedAlertDialog {
                                            goToPackage()
                                        }.show(parentFragmentManager, "PackageNeedAlertDialog")
                                    }, 250)
                                }
                                view.findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
                            } else{
                                // With a package, the PDF is loaded unless a download is already
                                // running.
                                if (!isDownloading) {
                                    viewModel.loadPdf()
                                }
                            }
                        }
                    }
                    is PdfResource.UpdateDownloadProgress -> {
                        // Shows the progress ring and clears the loader of the progress layout.
                        // Only values 1 to 100 move the ring, so 0 or 101 leave it as it was; its
                        // max is set to 100 in onCreateView.
                        view.findViewById<LinearLayout>(R.id.linearProgressBar).visibility =
                            View.VISIBLE
                        view.findViewById<ProgressLayout>(R.id.progressLayout)
                            .setStatus(ProgressLayout.STATUS_LOADED)
                        view.findViewById<CircleProgressBar>(R.id.circleProgressBar)
                            .setColor(resources.getColor(R.color.default_button))
                        if (it.progress in 1..100) {
                            view.findViewById<CircleProgressBar>(R.id.circleProgressBar)
                                .setProgress(it.progress)
                        }
                    }
                    is PdfResource.DownloadResult -> {
                        // Any status string containing "406" hides both overlays and does not load
                        // anything.
                        if (it.status.contains("406")){
                            view.findViewById<ProgressLayout>(R.id.progressLayout)
                                .setStatus(ProgressLayout.STATUS_LOADED)
                            view.findViewById<LinearLayout>(R.id.linearProgressBar).visibility =
                                View.GONE
                        } else{
                            // A null or empty result loads the PDF unless a download is running,
                            // dismisses FailureDialog only while the activity is alive and not
                            // finishing, and reloads a BookShelfFragment found in the parent
                            // fragment manager.
                            if(downloadResult.isNullOrEmpty()){
                                if(!isDownloading)
                                    viewModel.loadPdf()
                                if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing)
                                    FailureDialog.getInstance().dismiss()
                                parentFragmentManager.findFragmentByTag(BookShelfFragment::class.java.simpleName)?.let {
                                    (it as BookShelfFragment).reload()
                                }
                            } else{
                                // A non-empty result hides the overlays and sets the toolbar title
                                // to the view model's title.
                                view.findViewById<ProgressLayout>(R.id.progressLayout)
                                    .setStatus(ProgressLayout.STATUS_LOADED)
                                view.findViewById<LinearLayout>(R.id.linearProgressBar).visibility =
                                    View.GONE
                                view.findViewById<ToolBar>(R.id.toolbar).title = title

                            }
                        }



                    }
                    is PdfResource.LowRamError -> {
                        // The toast is shown only while attached to a context. Rendering quality
                        // is then lowered for later rendering.
                        context?.let { Toast.makeText(it, R.string.heap_size_error_fa, Toast.LENGTH_SHORT).show() }
                        if (view.findViewById<PDFView>(R.id.pdfView) != null){
                            view.findViewById<PDFView>(R.id.pdfView).useBestQuality(false)
                        }
                    }
                }
            })
        }
    }

    /**
     * Finds each library screen in the activity's fragment manager by a tag equal to its class's
     * simple name and asks it to reload. Screens that are not present are skipped, and a fragment
     * found under one of these tags is cast to that class.
     */
    private fun refreshLibraryFragments() {
        val allBookmarksFragment = requireActivity().supportFragmentManager.findFragmentByTag(AllBookmarksFragment::class.java.simpleName)
        if (allBookmarksFragment != null) {
            (allBookmarksFragment as AllBookmarksFragment).getBookmarks()
        }
        val bookShelfFragment = requireActivity().supportFragmentManager.findFragmentByTag(BookShelfFragment::class.java.simpleName)
        if (bookShelfFragment != null) {
            (bookShelfFragment as BookShelfFragment).reload()
        }
        val bookmarkChapterFragment = requireActivity().supportFragmentManager.findFragmentByTag(BookmarkChapterFragment::class.java.simpleName)
        if (bookmarkChapterFragment != null) {
            (bookmarkChapterFragment as BookmarkChapterFragment).getBookmarkList()
        }
        val bookmarkFragment = requireActivity().supportFragmentManager.findFragmentByTag(BookmarkFragment::class.java.simpleName)
        if (bookmarkFragment != null) {
            (bookmarkFragment as BookmarkFragment).getBookmarkList()
        }
    }

    private fun setViewClickListener(view: View) {
        // Acts on the page on screen, 1-based. If the page is bookmarked, it looks up that
        // bookmark's id and offers to delete it. Otherwise it opens the sheet to add one. Nothing
        // happens while pageNumbers is null.
        view.findViewById<AppCompatImageView>(R.id.imgBookMark).setOnClickListener {
            if (bookmarkList.pageNumbers != null) {
                if (bookmarkList.pageNumbers!!.contains(
                        requireView().findViewById<PDFView>(R.id.pdfView).currentPage + 1)) {
                    val chapterList = ArrayList<BookmarkList.BookmarkModel>()
                    // An empty bookMarks list means the bookmarks are grouped by chapter. The
                    // chapter whose id equals selectedChapter is used. If none matches, chapterIndex
                    // stays 0 and the first chapter is used.
                    if (bookmarkList.bookMarks.size == 0) {
                        var chapterIndex = 0
                        for (i in 0 until bookmarkList.chapters.size) {
                            if (bookmarkList.chapters[i].id == selectedChapter)
                                chapterIndex = i
                        }
                        chapterList.addAll(bookmarkList.chapters[chapterIndex].bookMarks)
                    } else
                        chapterList.addAll(bookmarkList.bookMarks)
                    // The first bookmark whose pageNumber equals the current 1-based page is
                    // offered for deletion. If none matches, the click does nothing.
                    for (i in 0 until chapterList.size) {
                        if (chapterList[i].pageNumber == requireView().findViewById<PDFView>(R.id.pdfView).currentPage + 1){
                            showDeleteBookmarkDialog(chapterList[i].id)
                            return@setOnClickListener
                        }
                    }
                } else {
                    // The sheet receives the view model's document and the 1-based page number.
                    val bookmarkBottomSheetFragment = BookMarkBottomSheetFragment.newInstance(
                        viewModel.document,
                        view.findViewById<PDFView>(R.id.pdfView).currentPage + 1
                    )
                    bookmarkBottomSheetFragment.show(parentFragmentManager, "BookMarkBottomSheetFragment")
                }
            }
        }
        // jumpTo takes a 0-based index, so currentPage + 1 is the next page. onPageChanged then
        // sets the labels and sets the seek bar to that page's 1-based number.
        view.findViewById<AppCompatImageView>(R.id.imageViewNextPage).setOnClickListener {
            requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).progress =
                view.findViewById<PDFView>(R.id.pdfView).currentPage + 1
            view.findViewById<PDFView>(R.id.pdfView).jumpTo(view.findViewById<PDFView>(R.id.pdfView).currentPage + 1)
        }
        // Mirrors the next button with currentPage - 1. For example, from currentPage 3 it jumps
        // to index 2.
        view.findViewById<AppCompatImageView>(R.id.imageViewPreviewPage).setOnClickListener {
            requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).progress =
                view.findViewById<PDFView>(R.id.pdfView).currentPage - 1
            view.findViewById<PDFView>(R.id.pdfView).jumpTo(view.findViewById<PDFView>(R.id.pdfView).currentPage - 1)

        }
        // The flag is kept in the view model, so later ShowPdfFile and ShowPdfBytes loads use the
        // same mode. invalidate makes the PDFView redraw with the new colors, and the empty-text
        // color and icon are swapped to match.
        view.findViewById<AppCompatImageView>(R.id.imageViewNightMode).setOnClickListener {
            viewModel.isNightMode = !viewModel.isNightMode
            view.findViewById<PDFView>(R.id.pdfView).setNightMode(viewModel.isNightMode)
            view.findViewById<PDFView>(R.id.pdfView).invalidate()
            view.findViewById<ProgressLayout>(R.id.progressLayout).setEmptyTextColor(if (viewModel.isNightMode) R.color.white else R.color.old_lavender)
            view.findViewById<AppCompatImageView>(R.id.imageViewNightMode).setImageResource(if (viewModel.isNightMode) R.drawable.ic_day_mode else R.drawable.ic_night_mode)
        }
    }

    /**
     * Shows the purchase dialog in the activity's fragment manager, and only while an activity is
     * attached and not finishing.
     */
    private fun goToPackage() {
        if (activity != null && !activity!!.isFinishing) {
            val buyPackageDialogFragment = BuyPackageDialogFragment()
            buyPackageDialogFragment.show(activity?.supportFragmentManager!!, "BuyPackageDialogFragment")
        }
    }

    /**
     * Builds a borderless, transparent-backed dialog from dialog_delete_bookmark. The back key
     * closes it, but a touch outside does not. Yes removes the bookmark with the given bookmark
     * id, and the result arrives through deleteBookmarkLiveData.
     */
    private fun showDeleteBookmarkDialog(id : Int) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_delete_bookmark)
        val declineButton: Button = dialog.findViewById<Button>(R.id.no)
        val yesButton: Button = dialog.findViewById<Button>(R.id.yes)
        dialog.setCanceledOnTouchOutside(false)
        yesButton.setOnClickListener {
            viewModel.removeBookmark(id)
            dialog.dismiss()
        }
        declineButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Slides crdDownload down from 200 px above its position while fading it in. Both animations
     * run together for 500 ms. It requires the fragment's view to exist.
     */
    @SuppressLint("Recycle")
    private fun slideInAnimation() {
        val animatorSet = AnimatorSet()
        val translateY = ObjectAnimator.ofFloat(view!!.findViewById<MaterialCardView>(R.id.crdDownload), "translationY", -200f, 0f).apply {
            duration = 500
        }
        val alpha = ObjectAnimator.ofFloat(view!!.findViewById<MaterialCardView>(R.id.crdDownload), "alpha", 0f, 1f).apply {
            duration = 500
        }
        animatorSet.playTogether(translateY, alpha)
        animatorSet.start()
    }

    @SuppressLint("Recycle")
    private fun slideOutAnimation() {
        val animatorSet = AnimatorSet()
        val translateY = ObjectAnimator.ofFloat(view!!.findViewById<MaterialCardView>(R.id.crdDownload), "translationY", 0f, -200f).apply {
            duration = 500
        }
        val alpha = ObjectAnimator.ofFloat(view!!.findViewById<MaterialCardView>(R.id.crdDownload), "alpha", 1f, 0f).apply {
            duration = 500
        }
        animatorSet.playTogether(translateY, alpha)
        animatorSet.start()
    }

    /**
     * Reads the arguments set by newInstance; the casts require them to be present. Bundle.getInt
     * returns 0 for a missing int key, except where a default is given, as for pageFromInBook.
     * viewCreated then receives the document, title, id, default page and color.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        document = arguments?.getSerializable(DOCUMENT) as Document
        selectedChapter = arguments?.getInt(SELECTED_CHAPTER) as Int
        bookLibraryGradeFieldId = arguments?.getInt(BOOK_LIBRARY_GRADE_FIELD_Id)!!
        imageAddress = arguments?.getString(IMAGE_ADDRESS)
        // -1 means the pages are numbered from the start of the file
        pageFromInBook = arguments!!.getInt(PAGE_FROM_IN_BOOK, -1)
        viewModel.viewCreated(
            arguments?.getSerializable(DOCUMENT) as Document?,
            arguments?.getString(TITLE),
            arguments?.getInt(BOOK_LIBRARY_GRADE_FIELD_Id),
            arguments?.getInt(DEFAULT_PAGE),
            arguments?.getInt(COLOR)
        )
    }

    /**
     * Wires the view in a fixed order. Listeners and observers are attached before viewLoaded is
     * called, and bookmarks are requested last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_chunk_pdf, container, false)
        // A max of 100 matches the 1 to 100 range accepted in UpdateDownloadProgress.
        view.findViewById<CircleProgressBar>(R.id.circleProgressBar).max = 100
        view.findViewById<CircleProgressBar>(R.id.circleProgressBar)
            .setStrokeWidth(UiUtil.getPx(3F))
        view.findViewById<ToolBar>(R.id.toolbar).title = viewModel.title
        view.findViewById<ToolBar>(R.id.toolbar).setTitleColor(Color.WHITE)
        view.findViewById<ToolBar>(R.id.toolbar).setTitleTextSizeRes(R.dimen.toolbar_subtitle)
        view.findViewById<ToolBar>(R.id.toolbar)
            .addRightButton(R.drawable.ic_close_white) {
                // Pops the back stack up to and including the entry named after this class.
                fragmentManager
                    ?.popBackStack(PdfNewFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        imageAddress?.let {
            // Recorded only when an image address was given, at the view model's current
            // defaultPage.
            PdfRecentManager()
                .setRecentWatchedBook(bookLibraryGradeFieldId, viewModel.title, it,
                    viewModel.defaultPage, requireActivity() as AppCompatActivity
                )
        }
        (activity as MainActivity?)?.addOnBackPressedListener(PdfNewFragment::class.java.simpleName) {
            // On back press the screen returns to portrait, undoing the SCREEN_ORIENTATION_USER
            // set in onResume.
            CommonUtils.setPortraitOrientation(activity)
            false
        }

        // Drops the alpha byte and formats the rest as six hex digits. For example, 0xFF3366CC
        // becomes "#3366CC", which differs from "#F1EFF6", so the ring, toolbar and progress
        // layout are tinted with it. Only "#F1EFF6" keeps the default colors and calls
        // setDark(false) instead.
        val colorHexCode = String.format("#%06X", 0xFFFFFF and viewModel.color)
        if (colorHexCode != "#F1EFF6") {
            view.findViewById<CircleProgressBar>(R.id.circleProgressBar).setColor(viewModel.color)
            view.findViewById<ToolBar>(R.id.toolbar).setToolBarColor(viewModel.color)
            view.findViewById<ProgressLayout>(R.id.progressLayout).setProgressColor(viewModel.color)
        } else view.findViewById<ToolBar>(R.id.toolbar).setDark(false)
        // Retry restarts the load through viewLoaded.
        view.findViewById<ProgressLayout>(R.id.progressLayout).setOnRetryButtonListener {
            viewModel.viewLoaded()
        }
        Shadow()
            .setCornerRadius(40)
            .setBackgroundColor(context, R.color.munsell_80)
            .setAsBackgroundOf(view.findViewById<LinearLayout>(R.id.controllerLayout))
        Shadow()
            .setCornerRadius(40)
            .setBackgroundColor( Color.WHITE)
            .setAsBackgroundOf(view.findViewById<TextView>(R.id.textViewPageNumber))
        setViewClickListener(view)
        observeService(view)
        viewModel.viewLoaded()
        // Bookmarks are fetched only for documentType 2 and when bookLibraryGradeFieldId is not
        // -999. Otherwise bookmarkList stays empty and pageNumbers is never matched.
        if (document.documentType == 2 && bookLibraryGradeFieldId != -999)
            viewModel.getBookmarks(document.id.toInt())
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests a garbage collection after the fragment is destroyed.
        Runtime.getRuntime().gc()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Lowers quality and frees the rendered pages when the system reports low memory.
        view?.findViewById<PDFView>(R.id.pdfView)?.useBestQuality(false)
        view?.findViewById<PDFView>(R.id.pdfView)?.recycle()
    }

    /**
     * Adds the bookmark through the view model under this fragment's bookLibraryGradeFieldId. A
     * 200 result on addBookmarkLiveData then reloads the list and the icon.
     */
    fun onPageAddToBookmarkClicked(title: String, pageNumber : Int,  document: Document?) {
        viewModel.addBookmark(bookLibraryGradeFieldId, pageNumber, title)
    }

    /**
     * PDFView reports a 0-based page. The labels and seek bar show page + 1, and the seek bar's
     * max follows pageCount.
     */
    override fun onPageChanged(page: Int, pageCount : Int) {
        view?.findViewById<TextView>(R.id.textViewPageNumber)?.text = (page + 1).toString()
        requireView().findViewById<TextView>(R.id.textTotalViewPageNumber).text = pageCount.toString()
        if (requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).max != pageCount) {
            requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).max = pageCount
        }
        requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).progress = page + 1
        // Stored 0-based, so the next ShowPdfFile or ShowPdfBytes opens at this page through
        // defaultPage.
        viewModel.defaultPage = page
        // Uses the same 1-based check as the bookmarks observer. While pageNumbers is null, the
        // icon is left unchanged.
        if (bookmarkList.pageNumbers != null) {
            if (bookmarkList.pageNumbers!!.contains(page + 1)) {
                requireView().findViewById<AppCompatImageView>(R.id.imgBookMark).setImageResource(R.drawable.ic_bookmark_selected_round)
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.imgBookMark).setImageResource(R.drawable.icon_bookmark_)
            }
        }
        // Updates the recent-book record on every page change with the 0-based page.
        PdfRecentManager()
            .setRecentWatchedBook(bookLibraryGradeFieldId, viewModel.title, imageAddress,
                page, requireActivity() as AppCompatActivity)
        // Shifts the labels to the book's own numbering. With pageFromInBook 10, page 0 and
        // pageCount 50, the label shows 10 and the total shows 59. The seek bar keeps the file's
        // 1-based numbering.
        if (pageFromInBook != -1) {
            val totalPages = pageCount + pageFromInBook - 1
            val pageNumber = pageFromInBook + page
            view?.findViewById<TextView>(R.id.textViewPageNumber)?.text = pageNumber.toString()
            requireView().findViewById<TextView>(R.id.textTotalViewPageNumber).text = (totalPages).toString()
        }
    }

    override fun onPageError(page: Int, t: Throwable?) {
        // The empty-list status shows the no-item message. The throwable goes to the view model for handling.
        view?.findViewById<ProgressLayout>(R.id.progressLayout)?.setStatus(
            ProgressLayout.STATUS_EMPTY_LIST, getString(
                R.string.no_item))
        viewModel.pageError(t)
    }

    /**
     * Allows the user's orientation while reading. It then repeats the SetPackage check: null or
     * true loads the PDF unless a download is running, and false shows the buy prompt and removes
     * the PDF from layout.
     */
    override fun onResume() {
        super.onResume()
        activity?.apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
        if (viewModel.hasPackage == null) {
            // Status 1 is set here as in the SetPackage null case, but without a retry button.
            requireView().findViewById<ProgressLayout>(R.id.progressLayout).setStatus(1)
            if (!viewModel.isDownloading){
                viewModel.loadPdf()
            }
        } else {
            if (viewModel.hasPackage == false) {
                requireView().findViewById<ProgressLayout>(R.id.progressLayout)
                    .setStatus(-1, getString(R.string.no_active_package))
                requireView().findViewById<ProgressLayout>(R.id.progressLayout)
                    .setRetryButton(getString(R.string.buy_package)) {
                        goToPackage()
                    }

                if (!viewModel.isPackageShownOnce) {
                    viewModel.isPackageShownOnce = true
                    Handler(Looper.getMainLooper()).postDelayed({
                        PackageNeedAlertDialog {
                            goToPackage()
                        }.show(parentFragmentManager, "PackageNeedAlertDialog")
                    }, 250)
                }
                requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
            } else{
                if (!viewModel.isDownloading) {
                    viewModel.loadPdf()
                }
            }
        }


    }

    /**
     * Frees the rendered pages whenever the fragment stops. onResume calls loadPdf again when the
     * package state allows and no download is running.
     */
    override fun onStop() {
        super.onStop()
        view?.findViewById<PDFView>(R.id.pdfView)?.recycle()
    }

    /**
     * Argument keys shared by newInstance and onCreate. Each key must match on both sides, or
     * onCreate reads a default or null.
     */
    companion object {
        private const val IMAGE_ADDRESS = "IMAGE_ADDRESS"
        private const val PAGE_FROM_IN_BOOK = "pageFromInBook"
        private const val BOOK_LIBRARY_GRADE_FIELD_Id = "bookLibraryGradeFieldId"
        private const val DEFAULT_PAGE = "defaultPage"
        private const val DOCUMENT = "docum6859ent"
        private const val TITLE = "title"
        private const val COLOR = "color"
        private const val SELECTED_CHAPTER = "selectedChapter"
        /**
         * Leaves out pageFromInBook, so onCreate falls back to -1 and the file's own page numbers
         * are shown.
         */
        @JvmStatic
        fun newInstance(
            document: Document, title: String, color: Int, bookLibraryGradeFieldId: Int,
            selectedChapter: Int, imageAddress: String?, defaultPage: Int
        ): PdfNewFragment {
            val fragment = PdfNewFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(DOCUMENT, document)
                putString(TITLE, title)
                putInt(BOOK_LIBRARY_GRADE_FIELD_Id, bookLibraryGradeFieldId)
                putInt(DEFAULT_PAGE, defaultPage)
                putInt(SELECTED_CHAPTER, selectedChapter)
                putString(IMAGE_ADDRESS, imageAddress)
                putInt(COLOR, color)
            }
            return fragment
        }

        /**
         * Same arguments plus pageFromInBook, which onPageChanged uses to offset the displayed
         * page number and total.
         */
        fun newInstance(
            document: Document, title: String, color: Int, bookLibraryGradeFieldId: Int,
            selectedChapter: Int, imageAddress: String?, defaultPage: Int, pageFromInBook: Int
        ): PdfNewFragment {
            val fragment = PdfNewFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(DOCUMENT, document)
                putString(TITLE, title)
                putInt(BOOK_LIBRARY_GRADE_FIELD_Id, bookLibraryGradeFieldId)
                putInt(DEFAULT_PAGE, defaultPage)
                putInt(SELECTED_CHAPTER, selectedChapter)
                putString(IMAGE_ADDRESS, imageAddress)
                putInt(COLOR, color)
                putInt(PAGE_FROM_IN_BOOK, pageFromInBook)
            }
            return fragment
        }
    }

    /**
     * Makes the seek bar 1-based with a minimum of 1. Pages change only when the drag ends:
     * progress 7 jumps to index 6. Moving the bar without releasing it does not change the page.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("PDF Viewer Fragment", this::class.java)
        requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar).min = 1
        requireView().findViewById<DiscreteSeekBar>(R.id.seek_bar)
            .setOnProgressChangeListener(object : OnProgressChangeListener {
                override fun onProgressChanged(
                    seekBar: DiscreteSeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {}
                override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
                    val pdfView =
                        requireView().findViewById<PDFView>(R.id.pdfView)
                    pdfView.jumpTo(seekBar?.progress!! - 1)
                }
            })
    }
}
