/*
 * Shows one library book: its title, cover, series, grade field, authors and like data, plus a
 * list of chapters loaded through BookChapterViewModel. newInstance packs the ids, title and cover
 * address into arguments, and onCreate unpacks them. onCreateView binds the layout to the view
 * model, and onViewCreated starts both loads and observes their LiveData. Tapping a chapter pushes
 * a PDF fragment onto MainActivity. It opens PdfNewFragment when the chapter's PDF already exists
 * in app storage, and ChunkBooksPdfFragment otherwise.
 */
package ir.talneto.gajino.ui.bookchapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import com.squareup.picasso.Picasso
import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.databinding.FragmentBookChapterBinding
import ir.talneto.gajino.model.data.dto.Document
import ir.talneto.gajino.model.data.dto.LibraryBookInfo
import ir.talneto.gajino.model.data.dto.LibraryChapter
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.pdf.ChunkBooksPdfFragment
import ir.talneto.gajino.ui.pdf.PdfNewFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.RoundedCornersTransform
import ir.talneto.gajino.util.UiUtil
import ir.talneto.gajino.widget.CustomProblemReport
import ir.talneto.gajino.widget.ProgressLayout
import java.io.File

class BookChapterFragment : BaseFragment() {
    private var libraryBookGradeFieldID: Int = 0
    private var libraryBookID: Int = 0
    private lateinit var libraryBookTitle: String
    lateinit var binding: FragmentBookChapterBinding
    lateinit var viewModel: BookChapterViewModel

    lateinit var imageAddress: String


    /**
     * Looks for the PDF in the app's files directory. A bookLibraryId of 0 gives "0.pdf", and an
     * id of 57 gives "store_57.pdf". Only whether the file exists is checked.
     */
    private fun isBookDownloaded(chapter: LibraryChapter): Boolean {
        val folder = App.getInstance().baseContext.filesDir.absolutePath
        var fileName = ""
        if (chapter.bookLibraryId == 0) {
            fileName += chapter.bookLibraryId
        } else {
            fileName = "store_${chapter.bookLibraryId}"
        }

        val pdfFile = File(folder, "$fileName.pdf")
        return pdfFile.exists()
    }

    private fun setChapters(list: List<LibraryChapter>) {
        // A new adapter is built on every call, so each chapter list replaces the adapter and its
        // click handler instead of being diffed against the previous list.
        val chapterAdapter = BookChapterAdapter { chapter ->
            val document = Document(chapter.bookLibraryId.toLong(), chapter.title)
            document.documentType = 2
            val color = UiUtil.formatColor("f1eff6")
            // Both viewers get the same Document, title and color. The downloaded path passes
            // bookLibraryId, while the chunked path passes this fragment's
            // libraryBookGradeFieldID. The two paths also take fromPageInPdf and the chapter id in
            // different argument positions.
            if (isBookDownloaded(chapter)) {
                (context as MainActivity).pushFullFragment(
                        PdfNewFragment.newInstance(
                            document,
                            chapter.title,
                            color,
                            chapter.bookLibraryId,
                            chapter.id,
                            imageAddress,
                            chapter.fromPageInPdf
                        ),
                        PdfNewFragment::class.java.simpleName
                )

            } else {
                (requireActivity() as MainActivity).pushFullFragment(
                    ChunkBooksPdfFragment.newInstance(
                        document,
                        chapter.title,
                        color,
                        chapter.fromPageInPdf,
                        chapter.id,
                        imageAddress,
                        libraryBookGradeFieldID
                    ),
                    ChunkBooksPdfFragment::class.java.simpleName
                )
            }
        }
        // The RecyclerView is looked up in the current view, so this must run only while the view
        // exists, as it does when called from the chapterList observer.
        requireView().findViewById<RecyclerView>(R.id.chapter_recycler_view).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.chapter_recycler_view).adapter =
            chapterAdapter
        chapterAdapter.submitList(list)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FRAGMENT_ID = MainActivity.ID_HOME
        // Arguments must come from newInstance. Each value is cast to a non-null type, so a
        // missing key makes the cast throw here.
        libraryBookGradeFieldID = arguments?.getSerializable("libraryBookGradeFieldID") as Int
        libraryBookID = arguments?.getSerializable("libraryBookID") as Int
        CustomProblemReport.setContentId(libraryBookID)
        libraryBookTitle = arguments?.getSerializable("libraryBookTitle") as String
        // The cover address was stored with putSerializable, yet getString still returns it
        // because the stored value is a String.
        imageAddress = requireArguments().getString("IMAGE_ADDRESS")!!

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_book_chapter, container, false)
        // The view model is scoped to this fragment, so it outlives configuration changes. Its
        // LiveData are observed below through viewLifecycleOwner.
        viewModel = ViewModelProvider(this).get(BookChapterViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.fragment = this
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("FragmentBookChapter", BookChapterFragment::class.java)
        var bookDetails: LibraryBookInfo
        val toolbarTitle: TextView = requireView().findViewById(R.id.tool_bar_title_text_view)
        toolbarTitle.text = libraryBookTitle
        // Both requests start every time the view is created, so coming back from the back stack
        // reloads the chapters and the book details. The progress layout shows loading until the
        // chapter list arrives.
        viewModel.getChapterList(libraryBookGradeFieldID)
        viewModel.getLibraryBookInfo(libraryBookID)
        binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADING)
        // A null or empty list shows the empty-list state with a not-found message instead of an
        // empty list.
        viewModel.chapterList.observe(viewLifecycleOwner) { list ->
            if (list != null && list.isNotEmpty()) {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
                setChapters(list)
            } else {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, "کتابی یافت نشد")
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }
        viewModel.libraryBookInfo.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            bookDetails = it
            // Fields are read only when the emitted info is not null. Authors are collected by
            // full name and joined into one line.
            if (bookDetails != null) {
                binding.bookTitleTxt.text = bookDetails.fullDetail.bookTitle
                binding.seriesTxt.text = "سری ${bookDetails.fullDetail.seriesTitle} "
                binding.gradeFieldTxt.text = bookDetails.fullDetail.gradeFieldTitle
                val authors = ArrayList<String>()
                for (item in bookDetails.authors) {
                    authors.add(item.authorFullName)
                }

                binding.authorsTxt.text = TextUtils.join("\u060c ", authors)
                // The cover uses the address passed in the arguments, not anything from
                // bookDetails. It is cropped to fill the image and rounded with the radius
                // returned by UiUtil.getPx(10F).
                Picasso.get().load(imageAddress)
                    .transform(RoundedCornersTransform(UiUtil.getPx(10F).toFloat(), 0)).fit()
                    .centerCrop().into(binding.imgBookCover)
                //set like dislike data
                binding.likeDislike.initData(
                    bookDetails.fullDetail.bookLibraryId,
                    bookDetails.likeDislike.likeCount,
                    bookDetails.likeDislike.isUserLiked,
                    bookDetails.likeDislike.isUserDisLiked
                )
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The keys written here must match the ones onCreate reads, and all four values are stored
     * with putSerializable.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            libraryBookGradeFieldID: Int,
            libraryBookID: Int,
            libraryBookTitle: String,
            imageAddress: String,
        ) =
            BookChapterFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("libraryBookGradeFieldID", libraryBookGradeFieldID)
                    putSerializable("libraryBookID", libraryBookID)
                    putSerializable("libraryBookTitle", libraryBookTitle)
                    putSerializable("IMAGE_ADDRESS", imageAddress)
                }
            }
    }
}
