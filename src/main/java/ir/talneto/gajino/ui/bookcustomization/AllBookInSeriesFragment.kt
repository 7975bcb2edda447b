/*
 * Shows every book of one series in a two-column grid, with the series title in the toolbar.
 * newInstance stores the series id in the arguments. onViewCreated reads it back, starts the fetch
 * on a fragment-scoped BookCustomizationCategoryViewModel and shows a loading state. The observer
 * on allBookResultInSeries then ends loading, takes the first result's title and books, and builds
 * the grid adapter. The binding made in onCreateView must exist before onViewCreated and the
 * observer use it.
 */
package ir.talneto.gajino.ui.bookcustomization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentAllBookInSeriesBinding
import ir.talneto.gajino.model.data.dto.LibraryBook
import ir.talneto.gajino.ui.bookstore.BookStoreRecyclerAdapter
import ir.talneto.gajino.widget.ProgressLayout

class AllBookInSeriesFragment : Fragment() {

    private lateinit var viewModel: BookCustomizationCategoryViewModel
    private lateinit var binding: FragmentAllBookInSeriesBinding
    /**
     * Kept nullable because it is set only when arguments exist.
     */
    private var seriesId: Long? = null

    companion object {
        @JvmStatic
        fun newInstance(id: Long) = AllBookInSeriesFragment()
            .apply {
                arguments = Bundle().apply {
                    putLong("seriesId", id)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_all_book_in_series,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProvider(this)[BookCustomizationCategoryViewModel::class.java]
        // The title is blanked until the series title arrives with the result.
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text = ""
        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is absent, so a bundle without "seriesId"
            // would request series 0.
            seriesId = requireArguments().getLong("seriesId")
            viewModel.getBooksBySeriesId(seriesId!!)
            // STATUS_LOADING is set while the request runs. The observer switches it to
            // STATUS_LOADED when the result arrives.
            binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADING)
        }
        // The observer is attached after the request starts, but LiveData hands the latest value
        // to an observer once it becomes active, so a fast result is not lost.
        initObservers()
        onClick()
    }

    private fun initBooksRV(list: ArrayList<LibraryBook>) {
        val bookListAdapter = BookStoreRecyclerAdapter(
            context,
            list
        )
        binding.bookRv.adapter = bookListAdapter
        // Each emission creates a new adapter and layout manager, replacing the previous list
        // outright.
        binding.bookRv.layoutManager = GridLayoutManager(context, 2)
    }

    private fun initObservers() {
        viewModel.allBookResultInSeries.observe(viewLifecycleOwner) {
            binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
            requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text = it[0].seriesTitle
            initBooksRV(it[0].booksList)
        }
    }

    private fun onClick() {
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }
}
