/*
 * Shows the desk books and, below them, the chapters of the selected book; tapping a chapter opens
 * a JourneyFragment for that book and chapter. onViewCreated sets the loading state, observes
 * viewModel.books and then starts the fetch. Each non-empty emission goes to setBooks, which keeps
 * the selection in viewModel.lastSelectedBook and calls setChapters. Choosing a book asks the view
 * model for that book's attainments once; when they arrive, the same list is emitted again and
 * only the chapters are redrawn.
 */
package ir.talneto.gajino.ui.curriculum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentCurriculumBinding
import ir.talneto.gajino.model.data.dto.Book
import ir.talneto.gajino.model.data.dto.BookChapter
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.journey.JourneyFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.widget.LessonsAdapter
import ir.talneto.gajino.widget.ProgressLayout

class CurriculumFragment : BaseFragment() {
    lateinit var binding: FragmentCurriculumBinding
    lateinit var viewModel: CurriculumViewModel
    private var shownBooks: List<DeskBookModel>? = null

    private fun setBooks(books: List<DeskBookModel>) {
        // The adapter is built while no book is selected, the view has no adapter yet or a new
        // list arrives. Later emissions of the same list, such as the one after attainments load,
        // keep the adapter and its selection and only refresh the chapters. books is never empty
        // here because the observer filters out empty lists.
        val current = viewModel.lastSelectedBook
        // books !== shownBooks compares identity, not contents. updateBooks re-emits the very same
        // list instance, so that emission does not rebuild the adapter. A fresh fetch returns a
        // new list and does rebuild it.
        val rebuild = current == null || binding.booksRecyclerView.adapter == null || books !== shownBooks
        viewModel.lastSelectedBook =
            books.firstOrNull { current != null && it.bookId == current.bookId } ?: current ?: books[0]
        if (rebuild) {
            shownBooks = books
            binding.booksRecyclerView.adapter = LessonsAdapter(
                viewModel.lastSelectedBook,
                books
            ) { model ->
                viewModel.lastSelectedBook = model
                viewModel.checkBookForUpdateAttainments(model)
                setChapters(model)
            }
        }
        // The !! cannot fail: the assignment above falls back to books[0], and books is non-empty.
        setChapters(viewModel.lastSelectedBook!!)
        // When attainments land, the list is emitted again and this line runs again.
        // updatedUserAttainments is then true, so no second request is sent.
        viewModel.checkBookForUpdateAttainments(viewModel.lastSelectedBook)
    }

    private fun setChapters(model: DeskBookModel) {
        // A new adapter is made for each book, tinted with its colorCode. The tap handler casts
        // requireContext() to MainActivity, so the fragment must be hosted there.
        val adapter = ChapterAdapter(model.colorCode) { chapter: BookChapter ->
            val selectedBook = Book()
            selectedBook.id = model.bookId.toLong()
            selectedBook.title = model.title
            selectedBook.colorCode = model.colorCode
            selectedBook.imageUrl = model.imageUrl
            (requireContext() as MainActivity).pushFullFragment(
                JourneyFragment.newInstance(
                    selectedBook,
                    chapter.id
                ), JourneyFragment::class.java.simpleName
            )
        }
        binding.chaptersRecyclerView.adapter = adapter
        // Attainments already merged into these chapters by the view model show up here.
        adapter.submitList(model.chapters)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FRAGMENT_ID = MainActivity.ID_HOME
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_curriculum, container, false)
        // The view model is scoped to this fragment, so lastSelectedBook survives a recreated
        // view. The new view has no adapter, so setBooks rebuilds it with the kept selection.
        viewModel = ViewModelProvider(this).get(CurriculumViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.fragment = this
        showGuide()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (!SettingHelper.getBoolean(
                requireContext(),
                "tipsDeskHomeSeen",
                false
            )
        ) {
            // The flag is written on the first resume only; later resumes find it already true.
            SettingHelper.putBoolean(requireContext(), "tipsDeskHomeSeen", true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("CurriculumFragment", CurriculumFragment::class.java)

        binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADING)
        viewModel.books.observe(viewLifecycleOwner) { books ->
            if (books != null && !books.isEmpty()) {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
                setBooks(books)
            } else {
                binding.progressLayout.setStatus(
                    ProgressLayout.STATUS_EMPTY_LIST,
                    "کتابی یافت نشد"
                )
            }
        }
        // The request starts after the observer is registered, so its first result is observed.
        viewModel.getDeskBooksWithChapters()
        viewModel.validPackage.observe(viewLifecycleOwner) { Package ->
            if (Package != null) {
                // Any exception from the toolbar refresh, such as from the cast, is caught and
                // ignored.
                try {
                    (activity as MainActivity).updateToolbar()
                } catch (e: Exception) {
                }
            }
        }
        viewModel.checkUserPackageInfo()
    }

    fun reload() {
        // Clearing the selection makes setBooks rebuild the adapter and select the first book of
        // the refreshed list.
        viewModel.lastSelectedBook = null
        viewModel.getDeskBooksWithChapters()
        viewModel.getEventsForGradeField()
        viewModel.checkUserPackageInfo()
    }

    private fun showGuide() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): CurriculumFragment {
            return CurriculumFragment()
        }
    }
}
