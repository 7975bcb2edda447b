/*
 * Shows the bookmarks of one library book, grouped by chapter, and opens a chapter's bookmarks
 * when its row is tapped. newInstance stores the book in the arguments and onCreate reads it back.
 * onCreateView builds the data binding and the view model, and onViewCreated shows a loading
 * state, subscribes to the view model's LiveData and then asks it to fetch. Each result that
 * arrives either switches the progress layout to its empty state or builds the chapter list.
 * Tapping a chapter hands that chapter's bookmarks to BookmarkChapterFragment through
 * MainActivity.showFullFragment.
 */
package ir.talneto.gajino.ui.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentBookmarkBinding
import ir.talneto.gajino.model.data.dto.BookmarkResult
import ir.talneto.gajino.model.data.dto.Chapter
import ir.talneto.gajino.model.data.dto.LibraryBookWithBookmark
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.curriculum.CurriculumFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.widget.ProgressLayout

import app.MainActivity
import ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterFragment

class BookmarkFragment : BaseFragment() {

    lateinit var binding: FragmentBookmarkBinding
    lateinit var viewModel: BookmarkViewModel
    lateinit var book: LibraryBookWithBookmark

    companion object {
        @JvmStatic
        fun newInstance(libraryBookWithBookmark: LibraryBookWithBookmark): BookmarkFragment {
            val args = Bundle()
            // This key must match the one onCreate reads, or the book is never found.
            args.putSerializable("LIBRARY_BOOK_WITH_BOOKMARK", libraryBookWithBookmark)
            val fragment = BookmarkFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FRAGMENT_ID = 4
        // The cast to a non-null type throws if the arguments or the key are missing, so the
        // fragment only works when it is created through newInstance.
        book = arguments?.getSerializable("LIBRARY_BOOK_WITH_BOOKMARK") as LibraryBookWithBookmark

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bookmark, container, false)
        // ViewModelProvider(this) scopes the view model to the fragment, so it outlives a
        // recreated view.
        viewModel = ViewModelProvider(this).get(BookmarkViewModel::class.java)
        binding.viewModel = viewModel
        // A lifecycle owner is needed so that LiveData expressions in the layout update the views.
        binding.lifecycleOwner = this
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CommonUtils.setCurrentAnalyticsScreen(
                "FragmentBookChapter",
                CurriculumFragment::class.java
        )

        requireView().findViewById<TextView>(R.id.tool_bar_title_text_view).text = getString(R.string.bookmarked_pages)

        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).text = book.bookLibraryTitle

        // The loading state stays until the observer replaces it with the loaded or empty state.
        binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADING)

        // The observer is registered before the request is sent, so the posted result reaches it.
        setObservers()
        getBookmarkList()
        
        view.findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Changes result.chapters in place before the list is shown. For example, a non-interactive
     * book with 0 chapters and 5 bookmarks gets one chapter with id -1 that holds all 5, so the
     * list shows a single row. An interactive book with no chapters keeps an empty list.
     */
    private fun setBookmarkList(result:BookmarkResult) {

              // Without chapters, all bookmarks are shown under a single default chapter
              if (result.chapters.isEmpty() && !result.bookLibraryIsInteractive){
                  val chapter = Chapter(result.bookMarks,-1,-1,getString(R.string.first_season))
                  result.chapters.add(chapter)
            }

        // The adapter position indexes result.chapters, the same list submitted below, so a tapped
        // row maps to its chapter.
        val adapter = BookmarkAdapter({ position ->

            val chapter = result.chapters[position]

            (requireActivity() as MainActivity).showFullFragment(
                    BookmarkChapterFragment.newInstance(chapter.bookMarks,
                            chapter.title,
                            book.bookLibraryTitle,
                            result.bookLibraryId,
                            chapter.id,
                            book.bookLibraryGradeFieldId,
                            book.iconUrl,
                            position),
                    BookmarkChapterFragment::class.java.simpleName
            )

        })
        // A new layout manager and adapter are set each time a result arrives, replacing the
        // previous list.
        requireView().findViewById<RecyclerView>(R.id.bookmarRecyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.bookmarRecyclerView).adapter = adapter
        adapter.submitList(result.chapters)

    }

    private fun setObservers() {

        viewModel.bookmarkList.observe(viewLifecycleOwner, {

            // A null result comes from a failed request or a missing result, and it shows the
            // empty state like an empty one. A result with no chapters but some bookmarks still
            // counts as loaded.
            if (it?.chapters.isNullOrEmpty() && it?.bookMarks.isNullOrEmpty()) {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, "\u06a9\u062a\u0627\u0628\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f")
                return@observe
            }
            binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
            // A null result has already returned above, so this check only gives the call a
            // non-null value.
            if (it != null)
                setBookmarkList(it)
        })
    }

    /**
     * Each call sends a new request, and the observer rebuilds the list when the answer is posted.
     */
    fun getBookmarkList() {
        viewModel.getBookmarkList(book.bookLibraryGradeFieldId)
    }
}
