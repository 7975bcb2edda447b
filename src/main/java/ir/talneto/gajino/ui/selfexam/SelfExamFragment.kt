/*
 * Lets the user pick books and chapters for a self-exam, set how many questions it has, and start
 * or resume it. onViewCreated wires the bottom sheet, the observers and the input listeners, then
 * asks the view model for books; the books observer calls setBooks, which builds the horizontal
 * book list and shows the first book's chapters through setChapters. Checking books or chapters
 * updates the shared DeskBookModel objects and reports the book to the view model, whose
 * selectedBooks stream opens or closes the bottom sheet. The start button saves the settings, and
 * the saved exam id opens QuizFragment. Each onResume checks for an unfinished exam and schedules
 * the guide.
 */
package ir.talneto.gajino.ui.selfexam

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ir.talneto.gajino.R
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.databinding.FragmentSelfExamBinding
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.quiz.QuizFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.Guide
import ir.talneto.gajino.widget.ProgressLayout

class SelfExamFragment : BaseFragment(), OnBackPressedListener {

    /**
     * Assigned in onCreateView; every later step reads views through it.
     */
    lateinit var binding: FragmentSelfExamBinding
    lateinit var viewModel: SelfExamViewModel
    /**
     * Assigned in setBooks before its first setChapters call, so the chapter callback can always
     * reach it.
     */
    internal lateinit var bookAdapter: LessonsSelectableAdapter
    /**
     * Set in onViewCreated; the show, hide and back handling all depend on it.
     */
    private lateinit var bottomSheet: BottomSheetBehavior<FrameLayout>

    /**
     * Expanding also makes the state callback hide the activity's bottom navigation.
     */
    private fun showBottomSheet() {
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideBottomSheet() {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED

    }

    /**
     * Needs a non-empty list, which the books observer ensures. Each emission builds a new adapter
     * and selects and shows the first book.
     */
    private fun setBooks(data: List<DeskBookModel>) {
        data[0].isSelected = true
        // The first callback pushes the book's checked state onto every one of its chapters before
        // showing them and reporting the book. The second only shows the chapters and changes no
        // flags.
        bookAdapter = LessonsSelectableAdapter( { book, position ->
            // select or unselect all chapters for selected book
            val chapters = book.chapters
            for (chapter in chapters)
                chapter.checked = book.isChecked

            setChapters(book)
            viewModel.updateSelectedBook(book)
        }, { book, position ->
            setChapters(book)
        })
        binding.booksRecyclerView.apply {
            adapter = bookAdapter
            layoutManager = LinearLayoutManager(this@SelfExamFragment.context, RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false;
        }
        bookAdapter.submitList(data)

        // initially set chapters list
        setChapters(data[0])
    }

    /**
     * Builds a new chapter adapter on every call. It passes the bottom sheet's current height and
     * the book's colour. After each chapter change, the callback derives the book's checked state
     * again.
     */
    private fun setChapters(book: DeskBookModel) {
        val chapterAdapter=SelfExamAdapter(mutableListOf(),
                binding.bottomSheet.height, book.colorCode) { _ ->

            //check if there's any selected chapter in this book if yes,show it on lesson's list
            val chapters = book.chapters
            // A book counts as checked if any chapter is checked. For example, with 3 chapters and
            // 1 checked it is true; with none checked it is false and the book adapter gets
            // hasNotSelectedChapter.
            var hasSelected = false

            for (chapter in chapters) {
                if (chapter.checked)
                    hasSelected = true
            }
            book.isChecked = hasSelected

            // The book adapter is addressed by an Int id, so the book id is narrowed here.
            val bookId = book.bookId.toInt()
            if (hasSelected) bookAdapter.hasSelectedChapter(bookId)
            else bookAdapter.hasNotSelectedChapter(bookId)

            viewModel.updateSelectedBook(book)
        }
        binding.chaptersRecyclerView.apply {
            adapter = chapterAdapter
            layoutManager = LinearLayoutManager(this@SelfExamFragment.context, RecyclerView.VERTICAL, false)
        }

        chapterAdapter.submitList(book.chapters)
    }

    @SuppressLint("SetTextI18n")
    private fun updateBottomSheet(selectedDesksCount: Int) {
        // Shows how many books are currently selected, taken from the selectedBooks list size.
        binding.titleTextView.text = "برای آزمون خودسنجی $selectedDesksCount کتاب انتخاب کردی!"
    }

    /** @param forceShow when true, shows the guide again only if it was already seen */
    fun showGuide(forceShow: Boolean = false) {
        // Shows the guide when it was never seen and not forced, or when it is forced and already
        // seen. First visit: seen=false, forceShow=false, so it shows. Later resumes: seen=true,
        // so it is skipped. The seen flag is written before the views are looked up.
        try {
            val seen = SettingHelper.getBoolean(requireContext(), SettingHelper.SELF_EXAM_FRAGMENT, false)
            if ((!seen && !forceShow) || (forceShow && seen)) {
                SettingHelper.putBoolean(requireContext(), SettingHelper.SELF_EXAM_FRAGMENT, true);
                val description = listOf(
                    "اول درس یا درس های مورد نظر برای خودسنجی رو انتخاب کن ",
                    "بعد فصل هایی که از هر درس در نظر داری رو انتخاب کن و در آخر تعداد سوالای آزمونت رو مشخص کن و روی دکمه “شروع آزمون” بزن."
                )
                val title = listOf("سرویس خودسنجی آموزیار", "سرویس خودسنجی آموزیار")
                // Targets the second book item and the first chapter item. If either isn't laid
                // out, the !! throws and the empty catch ends the method with no guide.
                val bookItemView = binding.booksRecyclerView.layoutManager!!.findViewByPosition(1)!!.findViewById<View>(R.id.main )
                val chapterItemView = binding.chaptersRecyclerView.layoutManager!!.findViewByPosition(0)!!.findViewById<View>(R.id.root_layout )
                val element = listOf<View>(bookItemView, chapterItemView)

                // Two steps, pairing titles, descriptions and target views by index.
                Guide.showGuideSteps(requireContext(), requireActivity(), "سرویس خودسنجی آموزیار", 2, title,
                    description, element
                );
            }
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed(): Boolean? {
        // Consumes back only to collapse an expanded sheet; otherwise it returns false so back
        // handling goes on.
        return if (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet()
            true
        } else false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tags this screen with MainActivity's quiz id.
        FRAGMENT_ID = MainActivity.ID_QUIZ
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_self_exam, container, false)
        // Scoped to this fragment, so the view model lives as long as the fragment.
        viewModel = ViewModelProvider(this).get(SelfExamViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Exposes the fragment itself to the layout's binding expressions.
        binding.fragment=this
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Only writes the flag once; nothing here reads it afterwards.
        if (!SettingHelper.getBoolean(requireContext(), "tipsDeskQuizSeen", false)) {
            SettingHelper.putBoolean(requireContext(), "tipsDeskQuizSeen", true)
        }
        // Its result arrives through the inProgressExam observer registered in onViewCreated.
        viewModel.getActiveExam()
        // The 300 ms delay gives the recycler views time to lay out the items showGuide looks up.
        // The Handler posts on the calling (main) thread's looper.
        Handler().postDelayed({
            showGuide()
        }, 300)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("SelfExamFragment", SelfExamFragment::class.java)
        // Stays loading until the books observer sets loaded or empty.
        binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADING)

        bottomSheet = BottomSheetBehavior.from(binding.bottomSheet)
        // Bottom navigation is hidden only while expanded and shown in every other state,
        // including dragging and settling.
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    (activity as MainActivity).changeBottomNavigationVisibility(View.GONE)
                } else {
                    (activity as MainActivity).changeBottomNavigationVisibility(View.VISIBLE)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Both null and empty lists show the empty-list status instead of calling setBooks.
        viewModel.books.observe(viewLifecycleOwner, { data ->
            if (data != null && data.isNotEmpty()) {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
                setBooks(data)
            } else binding.progressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, "کتابی یافت نشد")
        })

        viewModel.selectedBooks.observe(viewLifecycleOwner, { desks ->
            if (desks != null && desks.isNotEmpty()) {
                showBottomSheet()
                updateBottomSheet(desks.size)
            } else
                hideBottomSheet()
        })
        // Requested after the observers are registered so the result is observed.
        viewModel.getDeskBooksWithChapters()

//          edit text listener to set question count
        binding.questionCountEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Clamps input into 5..50. Blank or up to 5 gives 5; 6 to 49 is kept; 50 or more gives
            // 50. Non-numeric or Int-overflowing text throws in toInt and falls back to 5. For
            // example, "3"→5, "12"→12, "80"→50. The field's text itself is left unchanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    if (s != null && s.isNotEmpty() && s.toString().toInt() > 5) {
                        if (s.toString().toInt() >= 50) viewModel.updateQuestions(50)
                        else
                            viewModel.updateQuestions(s.toString().toInt())
                    } else {
                        // if client inputs a number less than 5 or deletes the text set the default question count which is 5
                        viewModel.updateQuestions(5)
                    }
                } catch (e: Exception) {
                    viewModel.updateQuestions(5)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // listener to add question count
        binding.increaseImageButton.setOnClickListener {  viewModel.increaseQuestions() }
        // A long press changes the count by a single step, like a click. Returning true consumes
        // the event.
        binding.increaseImageButton.setOnLongClickListener {
            viewModel.increaseQuestions()
            true
        }
        // listener to decrease question count
        binding.decreaseImageButton.setOnClickListener { viewModel.decreaseQuestions() }
        binding.decreaseImageButton.setOnLongClickListener {
            viewModel.decreaseQuestions()
            true
        }

        binding.buttonCancel.setOnClickListener { hideBottomSheet() }


        // A positive id means the settings were saved, so a new exam opens with false. The sheet
        // is collapsed in every case.
        viewModel.saveSettingsLiveData.observe(viewLifecycleOwner, { examId: Long ->
            if (examId > 0L)
                (requireActivity() as MainActivity).pushFullFragment(
                        QuizFragment.newExamInstance(examId, false), QuizFragment::class.java.simpleName
                )
            hideBottomSheet()
        })

        // Any value other than 0 opens the resume dialog.
        viewModel.inProgressExam.observe(viewLifecycleOwner, { examId: Long? ->
            if (examId != 0L) {
                val dialog = Dialog(requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                // A transparent window background lets the dialog layout's own background show.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(R.layout.dialog_unfinished_exam)

                val no = dialog.findViewById<Button>(R.id.no)
                val yes = dialog.findViewById<Button>(R.id.yes)
                // Touching outside doesn't close the dialog; the buttons or back (cancelable) do.
                dialog.setCanceledOnTouchOutside(false)
                // Opens the existing exam with true, unlike the false used for a newly saved exam.
                yes.setOnClickListener {
                    (requireActivity() as MainActivity).pushFullFragment(
                            QuizFragment.newExamInstance(examId!!, true), QuizFragment::class.java.simpleName
                    )
                    dialog.dismiss()
                }
                no.setOnClickListener { dialog.dismiss() }
                dialog.show()
            }
        })

        binding.buttonStart.setOnClickListener {
            // The resulting exam id comes back through saveSettingsLiveData.
            viewModel.saveExamChapterSettings()
        }

        binding.label.requestFocus()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; the fragment loads everything through its view model.
         */
        @JvmStatic
        fun newInstance(): SelfExamFragment {
            return SelfExamFragment()
        }
    }
}
