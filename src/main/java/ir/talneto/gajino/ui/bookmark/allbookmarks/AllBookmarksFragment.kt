/*
 * Shows bookmarked books in a two-column grid; each book can be opened, sent to a PDF viewer or
 * acted on from a bottom sheet. Once the view is created, it observes the view model's
 * allBookmarksList and then starts loading, which switches the progress layout to loading. Each
 * emission stores the list in bookmarkList and builds a fresh adapter whose callbacks index into
 * that list. It then marks the progress layout as loaded.
 */
package ir.talneto.gajino.ui.bookmark.allbookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.databinding.FragmentAllBookmarksBinding
import ir.talneto.gajino.model.data.dto.Document
import ir.talneto.gajino.model.data.dto.LibraryBookListWithBookmarks
import ir.talneto.gajino.model.data.dto.LibraryBookWithBookmark
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.bookmark.BookmarkFragment
import ir.talneto.gajino.ui.bookshelf.BookShelfBottomSheetFragment
import ir.talneto.gajino.ui.curriculum.CurriculumFragment
import ir.talneto.gajino.ui.pdf.PdfNewFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.UiUtil
import ir.talneto.gajino.widget.ProgressLayout
import java.io.File

class AllBookmarksFragment : BaseFragment() {
    private lateinit var adapter: AllBookmarksAdapter
    lateinit var binding: FragmentAllBookmarksBinding
    private var bookLibraryId: Int = 0
    private var chapterId: Int = 0
    lateinit var viewModel: AllBookmarksViewModel
    var bookmarkList = ArrayList<LibraryBookWithBookmark>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FRAGMENT_ID = 4
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_all_bookmarks, container, false)
        // Scoped to this fragment, so the view model outlives configuration changes but not the
        // fragment itself.
        viewModel = ViewModelProvider(this)[AllBookmarksViewModel::class.java]
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("AllBookmarksFragment", CurriculumFragment::class.java)
        view.findViewById<TextView>(R.id.tool_bar_title_text_view).text =
            getString(R.string.bookmarked_pages)
        // Observers are registered before the load starts. getBookmarks runs only here, after the
        // view exists, because it looks up the progress layout through requireView.
        setObservers()
        getBookmarks()
        binding.root.findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }

    }


    private fun setObservers() {
        // viewLifecycleOwner removes the observer when the view is destroyed, so a recreated view
        // does not get a second observer.
        viewModel.allBookmarksList.observe(viewLifecycleOwner) {
            // Must be set before setBookmarks. The card-tap callback reads this field, while the
            // other callbacks read result.bookmarked, which is the same list here.
            bookmarkList = it.bookmarked
            setBookmarks(it)
        }
    }

    /**
     * Uses the same naming rule as the adapter: id 0 gives "0.pdf" and id 7 gives "store_7.pdf" in
     * internal files.
     */
    private fun isBookDownloaded(id: Int): Boolean {
        val context = App.getInstance().baseContext
        val path = context.filesDir.absolutePath
        val bookTitle = if (id == 0) "" + id else "store_" + id
        val bookPath = "$bookTitle.pdf"
        val f = File(path, bookPath)
        return f.exists()
    }
    private fun setBookmarks(result: LibraryBookListWithBookmarks) {
        // A new adapter replaces the old one on every emission. Its first submitList therefore
        // starts from an empty list rather than diffing against the previous result.
        adapter = AllBookmarksAdapter(object : AllBookmarksAdapter.SetOnItemClickListener {
            override fun onDownload(position: Int) {
                // Builds a Document with documentType 2 from the grade field id. It then pushes
                // PdfNewFragment full screen with the title, the color from UiUtil.formatColor,
                // the grade field id and the cover url. The context is cast to the hosting
                // MainActivity.
                val document = Document(result.bookmarked[position].bookLibraryGradeFieldId.toLong(),result.bookmarked[position].bookLibraryTitle)
                document.documentType = 2
                val ascColor = UiUtil.formatColor("f1eff6")
                (context as MainActivity).pushFullFragment(
                    PdfNewFragment.newInstance(
                        document, result.bookmarked[position].bookLibraryTitle,
                        ascColor, result.bookmarked[position].bookLibraryGradeFieldId,
                         0, result.bookmarked[position].iconUrl,0
                    ), PdfNewFragment::class.java.simpleName)
            }

            override fun onMenuClickListener(position: Int) {
                // The bottom sheet receives both the tapped book and its position and is shown on
                // the parent fragment manager.
                BookShelfBottomSheetFragment.newInstance(result.bookmarked[position], position)
                    .show(parentFragmentManager, "BookShelfBottomSheetFragment")
            }

            override fun onClickListener(position: Int) {
                (requireActivity() as MainActivity).showFullFragment(
                    BookmarkFragment.newInstance(bookmarkList[position]),
                    BookmarkFragment::class.java.simpleName
                )
            }
        }, requireContext())
        requireView().findViewById<RecyclerView>(R.id.allBookmarksRecyclerView).layoutManager =
            GridLayoutManager(requireContext(),2)
        requireView().findViewById<RecyclerView>(R.id.allBookmarksRecyclerView).adapter = adapter
        adapter.submitList(result.bookmarked)
        // Switched to loaded only after the list has been submitted.
        requireView().findViewById<ProgressLayout>(R.id.progress_layout)
            .setStatus(ProgressLayout.STATUS_LOADED)
    }

    fun getBookmarks() {
        // requireView throws unless the view exists, so this public method works only between
        // onCreateView and onDestroyView.
        requireView().findViewById<ProgressLayout>(R.id.progress_layout)
            .setStatus(ProgressLayout.STATUS_LOADING)
        viewModel.getAllBookmarks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            AllBookmarksFragment().apply {
            }
    }
}
