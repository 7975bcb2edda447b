/*
 * Loads the user's desk books through NoteViewModel and shows a loading state until they arrive.
 * It then lists the books in one RecyclerView and the selected book's chapters in another.
 * onCreateView must run first, because it creates the binding and view model that onViewCreated
 * uses to observe books before requesting them. A non-empty result shows the first book's
 * chapters, and picking another book swaps in a new NoteAdapter.
 */
package ir.talneto.gajino.ui.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentNoteBinding
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.data.dto.Document
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.UiUtil
import ir.talneto.gajino.widget.LessonsAdapter
import ir.talneto.gajino.widget.ProgressLayout

/*
* Shows the user's desk books and their chapters; selecting a chapter opens its note details
* */
class NoteFragment : Fragment() {
    lateinit var viewModel: NoteViewModel
    lateinit var binding: FragmentNoteBinding

    companion object {
        @JvmStatic
        fun newInstance() = NoteFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_note, container, false)
        viewModel = ViewModelProvider(this).get(NoteViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.fragment = this
        return binding.root
    }

    /**
     * Only the observer calls this, and only with a non-empty list, so books[0] exists. The first
     * book is both the initial selection given to LessonsAdapter and the book whose chapters
     * appear first.
     */
    private fun setBooks(books: List<DeskBookModel>) {
        val firstBook = books[0]
        binding.booksRecyclerView.adapter = LessonsAdapter(firstBook, books) { newBook ->
            setChapters(newBook)
        }
        setChapters(firstBook)
    }

    /**
     * A new NoteAdapter is built for each selected book because its color is fixed at
     * construction. The chapter list is then diffed in through submitList.
     */
    private fun setChapters(book: DeskBookModel) {

        val colorCode = book.colorCode

        val adapter = NoteAdapter(colorCode) {
            // The Document pairs the chapter id with the book title, and the chapter title becomes
            // its section. requireContext() is cast to MainActivity, so this fragment must be
            // hosted by that activity or the tap throws.
            val document = Document(it.id, book.title)
            document.section = it.title
            (requireContext() as MainActivity).pushFullFragment(
                NoteDetailFragment.newInstance(document, UiUtil.formatColor(book.colorCode)),
                NoteDetailFragment::class.java.simpleName
            )
        }

        binding.chaptersRecyclerView.adapter = adapter
        adapter.submitList(book.chapters)
    }


    override fun onResume() {
        super.onResume()
        // The flag is written only when unset, so later resumes find it true and skip the write.
        if (!SettingHelper.getBoolean(requireContext(), "tipsDeskNoteSeen", false)) {
            SettingHelper.putBoolean(requireContext(), "tipsDeskNoteSeen", true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("NoteFragment", NoteFragment::class.java)
        binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADING)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. A
        // null value from a failed request and an empty list both fall to the empty-list status.
        viewModel.books.observe(viewLifecycleOwner, Observer {
            if (it != null && it.isNotEmpty()) {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
                setBooks(it)
            } else {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, "کتابی یافت نشد")
            }

        })
        // The fetch is issued after observing, so each onViewCreated, including after the view is
        // recreated, triggers a new request.
        viewModel.getDeskBooksWithChapters()
    }

}
