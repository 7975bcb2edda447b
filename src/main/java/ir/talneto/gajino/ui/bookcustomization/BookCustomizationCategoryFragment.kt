/*
 * Runs a screen with three views: one to pick book categories, one listing book results for the
 * saved categories, and one listing all book results. The chosen category ids live in
 * SettingHelper as a list string, which getSelectedCategoryIds parses and saveSelectedCategory
 * writes. Button clicks and the saved ids ask the ViewModel to load data. Each LiveData observer
 * then stores its list, builds a RecyclerView adapter, sets showMode and calls handleShowMode to
 * switch layouts. The ViewModel's own showMode is set before leaving for a book or series, so
 * onViewCreated can reopen in the same mode.
 */
package ir.talneto.gajino.ui.bookcustomization

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentBookCustomizationCategoryBinding
import ir.talneto.gajino.model.data.entity.bookcategory.BookCategory
import ir.talneto.gajino.model.data.entity.bookcategory.BookResultByCategory
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.widget.ProgressLayout

class BookCustomizationCategoryFragment : Fragment() {

    enum class ShowMode {
        Loading, CustomizeCategory, CustomizeBook, All
    }

    /**
     * Ids picked in the category grid. It is set by getBooksByTags (from the saved string) or by
     * the category adapter's click callback, and must be set before saveSelectedCategory reads it.
     */
    private lateinit var selectedBookCategories: ArrayList<Int>
    /**
     * The fragment's current mode, driving handleShowMode. It is separate from viewModel.showMode,
     * which holds only the mode saved before leaving the screen.
     */
    private lateinit var showMode: ShowMode
    private var binding: FragmentBookCustomizationCategoryBinding? = null
    private lateinit var viewModel: BookCustomizationCategoryViewModel
    private lateinit var bookCategories: ArrayList<BookCategory>
    private lateinit var bookResultByCategory: ArrayList<BookResultByCategory>
    private lateinit var allBookResult: ArrayList<BookResultByCategory>
    /**
     * Pending timer that shows editTxt again after an upward scroll. Cancelled on every scroll so
     * only the last one fires.
     */
    private var editTxtTimer: CountDownTimer? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_book_customization_category,
            container,
            false
        )
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * setOnScrollChangeListener on a plain View needs API 23, which handleScroll uses.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(BookCustomizationCategoryViewModel::class.java)
        CommonUtils.setCurrentAnalyticsScreen(
            "BookCustomizationCategoryFragment",
            BookCustomizationCategoryFragment::class.java
        )
        // A null ViewModel mode means no mode was saved by an adapter callback. The saved category
        // ids then pick the first screen: the category grid if none exist, otherwise books for
        // those ids.
        if (viewModel.showMode.value == null) {
            val savedCategoryIds = getSelectedCategoryIds()
            if (savedCategoryIds.isNullOrEmpty()) {
                viewModel.getBookLibraryTags()
                showMode = ShowMode.CustomizeCategory
            } else {
                getBooksByTags()
                showMode = ShowMode.CustomizeBook
            }
        } else {
            // A saved mode other than All, including CustomizeCategory, reloads the tagged books.
            if (viewModel.showMode.value == ShowMode.All) {
                viewModel.getAllBooks()
                showMode = ShowMode.All
            } else {
                getBooksByTags()
                showMode = ShowMode.CustomizeBook
            }
        }
        binding!!.editExpandableLayout.expand()
        view.findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text = ""
        initObservers()
        handleScroll()
        onclick()
    }

    /**
     * Rebuilds selectedBookCategories from the stored string, dropping any unsaved picks, then
     * asks the ViewModel for matching books. The bookResultByCategory observer shows them.
     */
    private fun getBooksByTags() {
        selectedBookCategories = ArrayList()
        val savedCategoryIds = getSelectedCategoryIds()
        if (!savedCategoryIds.isNullOrEmpty())
            selectedBookCategories =
                savedCategoryIds.toCollection(ArrayList())
        viewModel.getBooksByTags(selectedBookCategories)
    }

    // Saved categories are stored as a list string such as "[1, 2, 3]"
    private fun getSelectedCategoryIds(): Array<Int>? {
        val storedValue =
            SettingHelper.getString(context, SettingHelper.SELECTED_BOOK_CATEGORIES, "")
        if (storedValue.isNullOrEmpty())
            return null
        // Drops the first and last characters (the brackets), so "[4, 7]" becomes "4, 7", splits
        // on commas and trims to give [4, 7]. An empty stored value returns null before this line,
        // and callers treat it as "no categories chosen".
        val ids = storedValue.subSequence(1, storedValue.length - 1)
        return ids.split(',').map { it.trim().toInt() }.toTypedArray()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun handleScroll() {
        // Scrolling down hides editTxt at once and collapses the edit area. It also cancels any
        // pending timer so a recent upward scroll cannot bring editTxt back.
        binding!!.content.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > oldScrollY) {
                editTxtTimer?.cancel()
                binding!!.editTxt.visibility = View.GONE
                binding!!.editExpandableLayout.collapse()
            }
            if (scrollY < oldScrollY) {
                binding!!.editExpandableLayout.expand()
                // Each upward scroll event restarts the timer, and editTxt reappears only after
                // 300 ms. The ticks do nothing.
                editTxtTimer?.cancel()
                editTxtTimer = object : CountDownTimer(300, 100) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        binding!!.editTxt.visibility = View.VISIBLE
                    }
                }.start()
            }
        }
    }

    private fun handleShowMode() {
        // Every mode starts from STATUS_LOADED. Only Loading switches it to STATUS_LOADING.
        binding!!.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
        // Each branch sets the same six views, so the result does not depend on the previous mode.
        // Branches differ in which of the three content layouts is visible and which tab button
        // gets the dark, selected style.
        when (showMode) {
            ShowMode.CustomizeCategory -> {
                binding!!.customizeCategoryLayout.visibility = View.VISIBLE
                binding!!.customizeBookLayout.visibility = View.GONE
                binding!!.allLayout.visibility = View.GONE
                // doneBtn is hidden first and shown again only when saved ids exist, so the order
                // of these two steps matters.
                binding!!.doneBtn.visibility = View.GONE
                binding!!.expandableLayout.visibility = View.GONE
                binding!!.labelTxt.visibility = View.VISIBLE
                binding!!.labelTxt.text =
                    "برای اینکه بدونی چه مجموعه کتاب هایی برات مناسبه دسته بندی هایی که می خوای رو انتخاب کن."
                val savedCategoryIds = getSelectedCategoryIds()
                if (!savedCategoryIds.isNullOrEmpty())
                    binding!!.doneBtn.visibility = View.VISIBLE
                binding!!.customizeBtn.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_darkgray)
                binding!!.customizeBtn.setTextColor(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.white
                    )
                )
                binding!!.allBtn.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_white)
                binding!!.allBtn.setTextColor(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.darkGray
                    )
                )
            }

            ShowMode.CustomizeBook -> {
                binding!!.customizeCategoryLayout.visibility = View.GONE
                binding!!.customizeBookLayout.visibility = View.VISIBLE
                binding!!.allLayout.visibility = View.GONE
                binding!!.doneBtn.visibility = View.GONE
                // expandableLayout is shown only here; clicking it reloads the categories (see
                // onclick).
                binding!!.expandableLayout.visibility = View.VISIBLE
                binding!!.labelTxt.visibility = View.VISIBLE
                binding!!.labelTxt.text = "مجموعه کتاب های مناسب شما"
                binding!!.customizeBtn.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_darkgray)
                binding!!.customizeBtn.setTextColor(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.white
                    )
                )
                binding!!.allBtn.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_white)
                binding!!.allBtn.setTextColor(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.darkGray
                    )
                )
            }

            // Hides all content so only the progress layout shows while a request is pending.
            ShowMode.Loading -> {
                binding!!.progressLayout.setStatus(ProgressLayout.STATUS_LOADING)
                binding!!.customizeCategoryLayout.visibility = View.GONE
                binding!!.customizeBookLayout.visibility = View.GONE
                binding!!.allLayout.visibility = View.GONE
                binding!!.doneBtn.visibility = View.GONE
                binding!!.expandableLayout.visibility = View.GONE
                binding!!.labelTxt.visibility = View.GONE
            }

            ShowMode.All -> {
                binding!!.customizeCategoryLayout.visibility = View.GONE
                binding!!.customizeBookLayout.visibility = View.GONE
                binding!!.allLayout.visibility = View.VISIBLE
                binding!!.expandableLayout.visibility = View.GONE
                binding!!.labelTxt.visibility = View.GONE
                binding!!.doneBtn.visibility = View.GONE
                binding!!.allBtn.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_darkgray)
                binding!!.allBtn.setTextColor(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.white
                    )
                )
                binding!!.customizeBtn.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_white)
                binding!!.customizeBtn.setTextColor(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.darkGray
                    )
                )
            }
        }
    }

    private fun initAllCustomizedBookRecycler() {
        // The adapter gets the list held in allBookResult. Each observer delivery builds a new
        // adapter rather than updating the old one.
        val adapter = BookCustomizationListAdapter(allBookResult)
        binding!!.allCustomizedBookRv!!.adapter = adapter
        binding!!.allCustomizedBookRv!!.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The mode is saved in the ViewModel before the push, so onViewCreated can restore All or
        // the tagged view when the user comes back.
        adapter.onSeeAllBookInSeries = {
            viewModel.setShowMode(showMode)
            (requireActivity() as MainActivity).pushFullFragment(
                AllBookInSeriesFragment.newInstance(it),
                AllBookInSeriesFragment::class.java.simpleName
            )
        }
        adapter.onClickBook = {
            viewModel.setShowMode(showMode)
        }
    }

    private fun initCategoryRecycler() {
        // Marks the categories whose id is in the saved list, changing the same BookCategory
        // objects the ViewModel delivered. With ids [2, 5] and categories 1..6, categories 2 and 5
        // start selected and doneBtn shows.
        val savedCategoryIds = getSelectedCategoryIds()
        if (!savedCategoryIds.isNullOrEmpty())
            for (category in bookCategories)
                if (savedCategoryIds.contains(category.id)) {
                    category.isSelected = true
                    binding!!.doneBtn.visibility = View.VISIBLE
                }
        val adapter = BookCustomizationCategoryAdapter(bookCategories)
        binding!!.categoryRv!!.adapter = adapter
        binding!!.categoryRv!!.layoutManager = GridLayoutManager(context, 2)
        // The callback receives the currently selected categories. A non-empty pick is only kept
        // in memory until doneBtn saves it, but clearing every pick erases the stored ids at once.
        adapter.onItemClicked = {
            selectedBookCategories = ArrayList(it.map { it.id })
            if (it.size != 0) {
                binding!!.doneBtn.visibility = View.VISIBLE

            } else {
                binding!!.doneBtn.visibility = View.GONE
                SettingHelper.putString(
                    context,
                    SettingHelper.SELECTED_BOOK_CATEGORIES,
                    ""
                )
            }
        }
    }

    private fun initFilteredCustomizedBookRecycler() {
        // Same wiring as the all-books list, but over the filtered results.
        val adapter = BookCustomizationListAdapter(bookResultByCategory)
        binding!!.filteredCustomizedBookRv!!.adapter = adapter
        binding!!.filteredCustomizedBookRv!!.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter.onSeeAllBookInSeries = {
            viewModel.setShowMode(showMode)
            (requireActivity() as MainActivity).pushFullFragment(
                AllBookInSeriesFragment.newInstance(it),
                AllBookInSeriesFragment::class.java.simpleName
            )
        }
        adapter.onClickBook = {
            viewModel.setShowMode(showMode)
        }
    }

    private fun initObservers() {
        // Each LiveData value replaces the list, rebuilds the adapter and switches mode. A
        // LiveData can deliver its last value again when the view is recreated, so these blocks
        // must be safe to rerun. Null values are skipped.
        viewModel.bookCategory.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            bookCategories = it
            initCategoryRecycler()
            showMode = ShowMode.CustomizeCategory
            handleShowMode()
        }
        viewModel.bookResultByCategory.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            bookResultByCategory = it
            initFilteredCustomizedBookRecycler()
            showMode = ShowMode.CustomizeBook
            handleShowMode()
        }
        viewModel.allBookResult.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            allBookResult = it
            initAllCustomizedBookRecycler()
            showMode = ShowMode.All
            handleShowMode()
        }
    }


    private fun onclick() {
        // An empty listener still makes the layout clickable, so taps on it are consumed here.
        binding!!.mainLayout.setOnClickListener { }
        // img_close is looked up on the fragment's view, not through binding.
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding!!.allBtn.setOnClickListener {
            binding!!.allBtn.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_darkgray)
            binding!!.allBtn.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.white
                )
            )
            binding!!.customizeBtn.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_white)
            binding!!.customizeBtn.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.darkGray
                )
            )
            // Shows the spinner until the allBookResult observer switches the mode to All.
            showMode = ShowMode.Loading;
            handleShowMode()
            viewModel.getAllBooks()
        }
        binding!!.customizeBtn.setOnClickListener {
            binding!!.customizeBtn.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_darkgray)
            binding!!.customizeBtn.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.white
                )
            )
            binding!!.allBtn.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_white)
            binding!!.allBtn.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.darkGray
                )
            )
            // Chooses between the category grid and tagged books the same way onViewCreated does.
            // handleShowMode runs straight away, before the requested data arrives.
            val savedCategoryIds = getSelectedCategoryIds()
            if (savedCategoryIds.isNullOrEmpty()) {
                viewModel.getBookLibraryTags()
                showMode = ShowMode.CustomizeCategory
            } else {
                getBooksByTags()
                showMode = ShowMode.CustomizeBook
            }
            handleShowMode()
        }
        // saveSelectedCategory must run before getBooksByTags, because that method rereads the ids
        // from storage. In the other order the request would use the old selection.
        binding!!.doneBtn.setOnClickListener {
            showMode = ShowMode.Loading
            handleShowMode()
            saveSelectedCategory()
            getBooksByTags()
        }
        binding!!.expandableLayout.setOnClickListener {
            // The bookCategory observer then switches to the category grid, with saved ids
            // preselected.
            viewModel.getBookLibraryTags()
        }
    }


    private fun saveSelectedCategory() {
        if (selectedBookCategories.size > 0) {
            // ArrayList.toString gives the "[1, 2, 3]" form that getSelectedCategoryIds parses.
            val selectedCategories = selectedBookCategories.toString()
            SettingHelper.putString(
                context,
                SettingHelper.SELECTED_BOOK_CATEGORIES,
                selectedCategories
            )
        } else {
            // An empty selection is stored as "", which getSelectedCategoryIds reads back as null.
            SettingHelper.putString(context, SettingHelper.SELECTED_BOOK_CATEGORIES, "")
        }
    }
}
