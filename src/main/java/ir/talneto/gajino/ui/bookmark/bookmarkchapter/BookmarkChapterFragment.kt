/*
 * Shows a book's bookmarked pages as a list, opens a PDF reader at a tapped bookmark's page, and
 * deletes a bookmark after the user confirms. newInstance packs the arguments, onCreate copies
 * them into fields, and onViewCreated draws the list from them at once. The observers later
 * replace the list when the view model emits bookmarks, and remove a row when it reports a
 * deletion. The shared bookmarkList field backs the adapter, so every position from a click, the
 * dialog or the view model indexes into it.
 */
package ir.talneto.gajino.ui.bookmark.bookmarkchapter

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.MainActivity

import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.databinding.FragmentBookmarkChapterBinding
import ir.talneto.gajino.model.data.dto.BookmarkList
import ir.talneto.gajino.model.data.dto.Document
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment
import ir.talneto.gajino.ui.curriculum.CurriculumFragment
import ir.talneto.gajino.ui.pdf.ChunkBooksPdfFragment
import ir.talneto.gajino.ui.pdf.PdfNewFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.UiUtil
import ir.talneto.gajino.widget.ProgressLayout

import java.io.File

class BookmarkChapterFragment : Fragment() {

    /**
     * Filled from the arguments, then cleared and refilled in place by the bookmarkList observer;
     * row removal also edits it directly.
     */
    private lateinit var bookmarkList: ArrayList<BookmarkList.BookmarkModel>
    private var chapterTitle: String? = null

    private lateinit var bookName: String
    private var chapterId: Int = 0
    private var bookLibraryId: Int = 0
    private var bookLibraryGradeFieldId: Int = 0
    private lateinit var imageAddress: String
    /**
     * The value -1 means no chapter is chosen, so the observer falls back to the book-level
     * bookmarks.
     */
    private var chapterPosition: Int = -1
    private lateinit var adapter: BookmarkChapterAdapter
    lateinit var binding: FragmentBookmarkChapterBinding
    lateinit var viewModel: BookmarkChapterViewModel

    /**
     * Only starts a reload keyed by the grade-field id; the result arrives through the
     * viewModel.bookmarkList observer.
     */
    fun getBookmarkList() {
        viewModel.getBookmarkList(bookLibraryGradeFieldId)
    }

    /**
     * Looks in the app's internal files directory: id 0 gives "0.pdf", while id 42 gives
     * "store_42.pdf".
     */
    private fun isBookDownloaded(bookId: Int): Boolean {
        val appPath = App.getInstance().baseContext.filesDir.absolutePath
        val fileName = "${if (bookId == 0) "$bookId" else "store_$bookId"}.pdf"
        return File(appPath, fileName).exists()
    }

    /**
     * Builds and attaches a fresh adapter on each call; it runs once from onViewCreated and again
     * on every bookmark emission, so it needs the view to exist.
     */
    private fun setBookmarks() {
        adapter = BookmarkChapterAdapter(
            getString(R.string.page_plus_space), object : BookmarkChapterAdapter.SetOnItemClickListener {
                override fun setOnItemClickListener(position: Int) {
                    // The document is keyed by the book's grade-field id, as its downloaded file is,
                    // and titled with the bookmark's title.
                    val document = Document((bookLibraryGradeFieldId).toLong(), bookmarkList[position].title)
                    document.documentType = 2
                    // A locally stored book opens in the full PDF reader, otherwise in the chunked one
                    if (isBookDownloaded(bookLibraryGradeFieldId)) {
                        (context as MainActivity).pushFullFragment(
                            PdfNewFragment.newInstance(
                                document, title = bookName, color = UiUtil.formatColor("f1eff6"),
                                bookLibraryGradeFieldId = bookLibraryGradeFieldId, selectedChapter = chapterId,
                                imageAddress = imageAddress, defaultPage = bookmarkList[position].pageNumber
                            ), PdfNewFragment::class.java.simpleName
                        )
                    } else {
                        (requireContext() as MainActivity).pushFullFragment(
                            ChunkBooksPdfFragment.newInstance(
                                document, title = bookName, color = UiUtil.formatColor("f1eff6"),
                                bookmarkList[position].pageNumber, chapterId, imageAddress,
                                bookLibraryGradeFieldId = bookLibraryGradeFieldId
                            ), ChunkBooksPdfFragment::class.java.simpleName
                        )
                    }
                }

                // Tapping the bookmark icon asks to delete that row's bookmark, passing both its
                // id and its row so the row can be removed later.
                override fun setOnBookmarkClickListener(position: Int) {
                    showDeleteBookmarkDialog(bookmarkList[position].id, position)
                }
            })

        requireView().findViewById<RecyclerView>(R.id.chapterRecyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.chapterRecyclerView).adapter = adapter
        adapter.submitList(bookmarkList)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setObservers() {
        // Any value other than -1 is taken as the row to drop, matching the position handed to
        // removeBookmark. The bookshelf fragment, if found under its class-name tag, is then told
        // to refresh its bookmark lists.
        viewModel.deleteBookmarksLiveData.observe(viewLifecycleOwner) { position ->
            if (position != -1) {
                bookmarkList.removeAt(position)
                adapter.notifyItemRemoved(position)
                val fragment = requireActivity().supportFragmentManager.findFragmentByTag(BookShelfFragment::class.java.simpleName)
                if (fragment != null) (fragment as BookShelfFragment).refreshBookmarkFragments()
            }
        }

        viewModel.bookmarkList.observe(viewLifecycleOwner) {
            // A null emission also lands here, because both safe calls yield null, which counts as
            // empty.
            if ((it?.chapters.isNullOrEmpty() && it?.bookMarks.isNullOrEmpty())) {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, "کتابی یافت نشد")
                return@observe
            }
            binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
            // With chapters present and chapterPosition 2, the list becomes chapters[2].bookMarks;
            // chapterPosition has to fall inside the chapters list. Otherwise the top-level
            // bookMarks are used, and if those are empty the list keeps its previous contents.
            if (!it?.chapters.isNullOrEmpty() && chapterPosition > -1) {
                bookmarkList.clear()
                bookmarkList.addAll(it?.chapters!![chapterPosition].bookMarks)
            } else {
                if (!it?.bookMarks.isNullOrEmpty()) {
                    bookmarkList.clear()
                    bookmarkList.addAll(it?.bookMarks!!)
                }
            }
            // Rebuilds the adapter so the refilled list is shown.
            setBookmarks()
        }
    }

    /**
     * The dialog has no title and a transparent window background, so only the layout's own
     * drawing shows. Back closes it but an outside tap does not, and the delete result comes back
     * through deleteBookmarksLiveData.
     */
    private fun showDeleteBookmarkDialog(bookmarkId: Int, position: Int) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_delete_bookmark)
        val btnNo = dialog.findViewById<Button>(R.id.no)
        val btnYes = dialog.findViewById<Button>(R.id.yes)
        dialog.setCanceledOnTouchOutside(false)
        btnYes.setOnClickListener {
            viewModel.removeBookmark(bookmarkId, position)
            dialog.dismiss()
        }
        btnNo.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All arguments come from newInstance; the !! only fails when arguments are missing
        // entirely or a string key is absent. CHAPTER_TITLE is optional and may stay null.
        bookmarkList = arguments?.getSerializable("BOOKMARK_LIST") as ArrayList<BookmarkList.BookmarkModel>
        chapterTitle = arguments?.getString("CHAPTER_TITLE")
        chapterId = arguments?.getInt("CHAPTER_ID")!!
        bookName = arguments?.getString("BOOK_NAME")!!
        bookLibraryId = arguments?.getInt("BOOK_ID")!!
        bookLibraryGradeFieldId = arguments?.getInt("BOOK_LIBRARY_GRADE_FIELD_ID")!!
        chapterPosition = arguments?.getInt("CHAPTER_POSITION")!!
        imageAddress = requireArguments().getString("IMAGE_ADDRESS")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bookmark_chapter, container, false)
        // Scoped to this fragment, so the view model and its pending results live as long as the
        // fragment, not just its view.
        viewModel = ViewModelProvider(this)[BookmarkChapterViewModel::class.java]
        binding.viewModel = viewModel
        binding.lifecycleOwner = this@BookmarkChapterFragment
        // Exposes the fragment to the layout's bindings, so it can call public members such as
        // getBookmarkList.
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("FragmentBookChapter", CurriculumFragment::class.java)
        requireView().findViewById<TextView>(R.id.tool_bar_title_text_view).text = getString(R.string.bookmarked_pages)
        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).text = bookName
        // Without a chapter title, the description line is hidden rather than left blank.
        if (chapterTitle != null) requireView().findViewById<AppCompatTextView>(R.id.txtDescription).text = chapterTitle
        else requireView().findViewById<AppCompatTextView>(R.id.txtDescription).visibility = View.GONE
        // The list from the arguments is already available, so the loaded state is shown before
        // any fetch.
        binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
        setBookmarks()
        // Observers are registered after setBookmarks so the adapter is initialized before the
        // delete observer can touch it, even if LiveData delivers a value immediately.
        setObservers()
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            bookmarks: ArrayList<BookmarkList.BookmarkModel>, chapterTitle: String?, bookName: String, bookId: Int,
            chapterId: Int, bookLibraryGradeFieldId: Int, imageAddress: String, chapterPosition: Int
        ) = BookmarkChapterFragment().apply {
            // Numbers and strings are stored with putSerializable but read in onCreate with getInt
            // and getString, which works because the Bundle keeps the boxed values.
            arguments = Bundle().apply {
                putSerializable("BOOKMARK_LIST", bookmarks)
                if (chapterTitle != null) putString("CHAPTER_TITLE", chapterTitle)
                putSerializable("BOOK_NAME", bookName)
                putSerializable("BOOK_ID", bookId)
                putSerializable("CHAPTER_ID", chapterId)
                putSerializable("BOOK_LIBRARY_GRADE_FIELD_ID", bookLibraryGradeFieldId)
                putSerializable("CHAPTER_POSITION", chapterPosition)
                putSerializable("IMAGE_ADDRESS", imageAddress)
            }
        }
    }
}
