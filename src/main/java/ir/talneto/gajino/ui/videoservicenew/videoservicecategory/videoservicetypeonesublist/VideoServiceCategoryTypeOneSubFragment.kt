/*
 * Shows the chapters of one desk book and opens a video detail screen when a chapter is tapped.
 * The book arrives as a serializable argument written by newInstance and is read in onCreateView,
 * before onViewCreated needs it. onViewCreated creates the fragment-scoped view model;
 * setObservers then sets the title, starts observing the chapter data and only afterwards asks for
 * chapters by the book's id. Each non-null emission rebuilds the list.
 */
package ir.talneto.gajino.ui.videoservicenew.videoservicecategory.videoservicetypeonesublist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.MainActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentVideoServiceCategoryType1SubBinding
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailFragment
import ir.talneto.gajino.util.AnimatedRecyclerView

class VideoServiceCategoryTypeOneSubFragment : Fragment() {
    private lateinit var binding: FragmentVideoServiceCategoryType1SubBinding
    private lateinit var viewModel: VideoServiceCategoryTypeOneSubViewModel
    private lateinit var deskBookModel: DeskBookModel

    private fun setChapters(deskBook: DeskBookModel) {
        // Builds a fresh adapter from the book's title and color on every call, so a new emission
        // replaces the list instead of diffing against the old one; a tapped item is sent to the
        // full-screen detail fragment as JSON along with the book's color code.
        val adapter = VideoServiceCategoryTypeOneSubRecyclerAdapter(
            requireContext(),
            deskBook.title,
            deskBook.colorCode
        ) {
            (requireActivity() as MainActivity).showFullFragment(
                VideoServiceDetailFragment.newInstance(
                    1,
                    Gson().toJson(it),
                    deskBook.colorCode
                ),
                VideoServiceDetailFragment::class.java.simpleName
            )
        }
        requireView().findViewById<AnimatedRecyclerView>(R.id.chapterRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<AnimatedRecyclerView>(R.id.chapterRecyclerView).adapter = adapter
        adapter.submitList(deskBook.chapters)
        // Runs after the adapter is attached and the list submitted, so the animation plays over
        // the new rows.
        requireView().findViewById<AnimatedRecyclerView>(R.id.chapterRecyclerView).scheduleLayoutAnimation()
    }

    private fun setObservers() {
        setPageTitle(deskBookModel.title)
        // Bound to viewLifecycleOwner so the observer stops when the view is destroyed, since
        // setChapters calls requireView; null values are ignored.
        viewModel.videoServiceTypeOneSub.observe(viewLifecycleOwner) {
            if (it != null)
                setChapters(it)
        }
        // Requested only after the observer is registered; bookId is converted to Int for the
        // call.
        viewModel.getChapters(deskBookModel.bookId.toInt())
    }

    private fun setPageTitle(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text = title
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_video_service_category_type_1_sub,
                container,
                false)
        FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(requireActivity(),
                VideoServiceCategoryTypeOneSubFragment::class.java.simpleName,
                VideoServiceCategoryTypeOneSubFragment::class.java.simpleName)
        // Read here so deskBookModel is set before onViewCreated runs setObservers; a missing or
        // wrongly typed argument throws.
        deskBookModel = requireArguments().getSerializable("DESK_BOOK_MODEL") as DeskBookModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData outlive configuration
        // changes.
        viewModel = ViewModelProvider(this).get(VideoServiceCategoryTypeOneSubViewModel::class.java)
        setObservers()
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(deskBookModel: DeskBookModel) =
                VideoServiceCategoryTypeOneSubFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("DESK_BOOK_MODEL", deskBookModel)
                    }
                }
    }
}
