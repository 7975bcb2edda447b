/*
 * Lets the user pick several store books and add them to their library in one request. Views are
 * found in onCreateView, and onViewCreated then wires the view model. The package flag is loaded
 * first, and only when it arrives is the book list fetched and a new adapter built, because the
 * adapter copies the package flag and the free limit at construction. Books passed in through the
 * arguments are marked as selected again before each adapter is built, and every selection change
 * refreshes the counter bar. Tapping that bar sends the selected books' bookLibraryGradeFieldId
 * values and, on a 200 response, replaces this screen with the bookshelf.
 */
package ir.talneto.gajino.ui.bookstore;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.LibraryBook;
import ir.talneto.gajino.model.data.dto.LibraryBookSelectedItem;
import ir.talneto.gajino.model.data.dto.SearchBookFilter;
import ir.talneto.gajino.model.data.dto.UserFreemuimCount;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.bookfilter.BookFilterFragment;
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.OnEditTextChangeListener;
import ir.talneto.gajino.widget.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class BookStoreMultiselectFragment extends BaseFragment {

    private RecyclerView booksRecyclerView;
    /**
     * Full list from the last non-empty load; search always filters from this list and restores it
     * when the query is cleared.
     */
    private List<LibraryBook> bookList = new ArrayList<>();
    private ProgressLayout progressLayout;
    private ImageView imgFilter;
    private SearchBookFilter searchBookFilter;
    private EditText edtSearch;
    private BookStoreMultiSelectRecyclerAdapter bookStoreMultiSelectRecyclerAdapter;
    private BookStoreViewModel bookStoreViewModel;
    private RelativeLayout selectedBookLayout;
    private AppCompatTextView txtSelectedBookCount;
    private int selectedBookCount = 0;
    private boolean hasPackage =false;
    /**
     * Stays 1 until the free-count response supplies the maximum for the entry of type 1.
     */
    private int allowFreemuimCount = 1;
    /**
     * Replaced in onCreate by the "updatedList" argument, which is null when the fragment was
     * built without a list.
     */
    private ArrayList<LibraryBook> updateSelectedBooksFromSinglePage = new ArrayList<>();

    /**
     * Marks matching books by bookLibraryId, then builds a new adapter, so the counter starts from
     * zero and is rebuilt as selected rows bind.
     */
    private void initRecyclerView(List<LibraryBook> books) {
        if(updateSelectedBooksFromSinglePage != null) {
            for(LibraryBook book : updateSelectedBooksFromSinglePage){
                // The stream lookup needs API level N; on older devices the passed-in selections
                // are not marked again.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // Takes the first book with the same bookLibraryId; when none is in the list,
                    // nothing is marked.
                    final LibraryBook updatedBook = books.stream().filter(x -> x.bookLibraryId == book.bookLibraryId).findFirst().orElse(null);
                    if (updatedBook != null)
                        updatedBook.isSelected = true;
                }
            }

        }

        booksRecyclerView.setVisibility(View.VISIBLE);
        // hasPackage and allowFreemuimCount are read at this point, so a later change only reaches
        // the next adapter built.
        bookStoreMultiSelectRecyclerAdapter = new BookStoreMultiSelectRecyclerAdapter(getContext(), books, hasPackage,allowFreemuimCount, new BookStoreMultiSelectRecyclerAdapter.OnItemListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // All three callbacks only re-read the adapter's count; the view and position are
                // not used.
                showSelectedBookLayout();
            }

            @Override
            public void OnItemLongClickListener(View view, int position) {
                showSelectedBookLayout();
            }
        }, new BookStoreMultiSelectRecyclerAdapter.OnItemSelectedChanged() {
            @Override
            public void OnItemSelectedChanged() {
                showSelectedBookLayout();
            }
        });

        booksRecyclerView.setAdapter(bookStoreMultiSelectRecyclerAdapter);
    }

    /**
     * Runs from onViewCreated because the observers are tied to getViewLifecycleOwner.
     */
    private void initViewModel() {
        bookStoreViewModel = new ViewModelProvider(this).get(BookStoreViewModel.class);

        bookStoreViewModel.loadHasPackage();
        bookStoreViewModel.hasPackageLiveData.observe(getViewLifecycleOwner(), aBoolean -> {
            hasPackage = aBoolean;
            // Requesting the list inside this observer makes the list wait until hasPackage is
            // known.
            bookStoreViewModel.getBookList();
            bookStoreViewModel.listMutableLiveData.observe(getViewLifecycleOwner(), books -> {
                // Null hides the list with status 1; an empty list shows the no-item text with
                // status 2; otherwise the list is stored and a new adapter is built.
                if (books == null) {
                    progressLayout.setStatus(1);
                    booksRecyclerView.setVisibility(View.GONE);
                } else if (books.isEmpty()) {
                    progressLayout.setStatus(2, getString(R.string.no_item));
                    booksRecyclerView.setVisibility(View.GONE);
                } else {
                    bookList = books;
                    initRecyclerView(books);
                    progressLayout.setStatus(1);
                }
            });
        });

        bookStoreViewModel.loadUserFreemuimCount();
        bookStoreViewModel.userFreemuimCountLiveData.observe(getViewLifecycleOwner(), userFreemuimCounts -> {
            // If several entries have type 1, the last one wins; with none, the previous value
            // stays.
            for(UserFreemuimCount freemuimCount : userFreemuimCounts){
                if(freemuimCount.getFreemiumItemType() == 1){
                    allowFreemuimCount = freemuimCount.getMaxAllowedCount();
                }
            }
        });
        // Answer to the add request sent from the counter bar; the loading state started there is
        // cleared first.
        bookStoreViewModel.addBooksStatusLiveData.observe(getViewLifecycleOwner(), response -> {
            progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            if(response == 200){
                // show fragment book shelf

                ((MainActivity) requireActivity()).removeFragment(BookStoreMultiselectFragment.class.getSimpleName());
                ((MainActivity) requireActivity()).pushFragmentWithoutAnimation(BookShelfFragment.newInstance(), BookShelfFragment.class.getSimpleName());
            }else {
                // Any code other than 200 only shows a toast and leaves the selection untouched.
                showToast("خطا در ثبت اطلاعات");
            }
        });
    }

    /**
     * Runs from onCreateView, before the view model exists, so these listeners reach
     * bookStoreViewModel only when they fire.
     */
    private void initViews(View view) {
        booksRecyclerView = view.findViewById(R.id.books_recycler_view);
        searchBookFilter = new SearchBookFilter();
        edtSearch = view.findViewById(R.id.edtSearch);
        new Shadow().setCornerRadius(24)
                .setBackgroundColor(getContext(), R.color.search_background)
                .setAsBackgroundOf(edtSearch);

        ImageView imgIcon = view.findViewById(R.id.imgIcon);
        imgFilter = view.findViewById(R.id.img_filter);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        progressLayout = view.findViewById(R.id.progressLayout);
        selectedBookLayout = view.findViewById(R.id.selected_book_layout);
        txtSelectedBookCount = view.findViewById(R.id.txt_selected_book_count);

        imgFilter.setOnClickListener(v -> {
            final BookFilterFragment bottomDialogFragment = BookFilterFragment.newInstance(searchBookFilter, true);
            bottomDialogFragment.show(requireFragmentManager(), bottomDialogFragment.getTag());

        });

        edtSearch.addTextChangedListener(new OnEditTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text filters from the full list; empty text restores it, and the null
                // checks cover typing before the first load.
                if (s.length() > 0) {
                    view.findViewById(R.id.icCloseSearch).setVisibility(View.VISIBLE);
                    notifyBookList(s.toString());
                } else {
                    if (bookStoreMultiSelectRecyclerAdapter != null)
                        bookStoreMultiSelectRecyclerAdapter.changeItems(bookList);
                    view.findViewById(R.id.icCloseSearch).setVisibility(View.GONE);
                }
            }
        });

        // setText("") also fires the text listener above, which restores the list again and hides
        // this icon.
        view.findViewById(R.id.icCloseSearch).setOnClickListener(v -> {
            if (bookStoreMultiSelectRecyclerAdapter != null)
                bookStoreMultiSelectRecyclerAdapter.changeItems(bookList);
            edtSearch.setText("");
            InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            edtSearch.clearFocus();
        });

        // Retry always reloads the unfiltered list, even when a filter is active.
        progressLayout.setOnRetryButtonListener(v -> {
            progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            bookStoreViewModel.getBookList();
        });

        selectedBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends only each selected book's bookLibraryGradeFieldId, in selection order;
                // needs the adapter to have been built.
                List<LibraryBook> selectedBooks = bookStoreMultiSelectRecyclerAdapter.getSelected();
                List<Integer> ids = new ArrayList<>();
                for(LibraryBook book : selectedBooks){
                    ids.add(book.bookLibraryGradeFieldId);
                }
                LibraryBookSelectedItem libraryBookSelectedItem = new LibraryBookSelectedItem(ids);
                bookStoreViewModel.addBooksInLibraryForUser(libraryBookSelectedItem);
                // Loading stays shown until addBooksStatusLiveData answers.
                progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            }
        });
    }

    /**
     * Case-insensitive substring match against the trimmed title, while the query is not trimmed:
     * "phy" matches " Physics ", but "phy " does not match "Physics". No match gives an empty list
     * with no status message.
     */
    private void notifyBookList(String s) {
        List<LibraryBook> filter = new ArrayList<>();
        for (int i = 0; i < bookList.size(); i++) {
            if (bookList.get(i).bookTitle.trim().toLowerCase().contains(s.toLowerCase()))
                filter.add(bookList.get(i));
        }

        if (bookStoreMultiSelectRecyclerAdapter != null)
            bookStoreMultiSelectRecyclerAdapter.changeItems(filter);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance() stores an empty bundle, so getSerializable returns null here and
        // initRecyclerView's null check skips the marking.
        if (getArguments() != null) {
            getArguments().getInt("bookLibraryId");
            updateSelectedBooksFromSinglePage = (ArrayList<LibraryBook>)getArguments().getSerializable("updatedList");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found here so they exist before onViewCreated starts the observers that update
        // them.
        View rootView = inflater.inflate(R.layout.fragment_book_store_multiselect, container, false);
        initViews(rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        CommonUtils.setCurrentAnalyticsScreen("Book Store Page", BookStoreFragment.class);
    }

    public static BookStoreMultiselectFragment newInstance() {
        BookStoreMultiselectFragment bookMultiselectFragment = new BookStoreMultiselectFragment();
        Bundle bundle = new Bundle();
        bookMultiselectFragment.setArguments(bundle);
        return bookMultiselectFragment;
    }
    /**
     * The list is stored under "updatedList", and initRecyclerView matches its books to loaded
     * ones by bookLibraryId.
     */
    public static BookStoreMultiselectFragment newInstance(ArrayList<LibraryBook> updateSelectedBooksFromSinglePage) {
        BookStoreMultiselectFragment bookMultiselectFragment = new BookStoreMultiselectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("updatedList", updateSelectedBooksFromSinglePage);
        bookMultiselectFragment.setArguments(bundle);
        return bookMultiselectFragment;
    }


    /**
     * Needs initViews and initViewModel to have run, since it uses imgFilter and
     * bookStoreViewModel. A non-null filter sets the bold icon and requests the filtered list;
     * null resets the icon and loads the full list.
     */
    public void reload(SearchBookFilter filter) {
        this.searchBookFilter = filter;
        if (filter != null)
            imgFilter.setImageResource(R.drawable.ic_filter_bold);
        else
            imgFilter.setImageResource(R.drawable.ic_filter);

        booksRecyclerView.setVisibility(View.GONE);
        progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
        if (filter != null) {
            bookStoreViewModel.getFilteredBookList(filter);
        } else {
            bookStoreViewModel.getBookList();
        }
    }


    /**
     * Reads the count from the adapter, so the adapter must exist, which holds for its own
     * callbacks. With 3 selected the label is "3" plus a suffix word; at 0 the bar is hidden.
     */
    private void showSelectedBookLayout(){
        selectedBookCount = bookStoreMultiSelectRecyclerAdapter.getSelectedCount();
        if(selectedBookCount > 0) {
            txtSelectedBookCount.setText(String.valueOf(selectedBookCount) + " مورد ");
            selectedBookLayout.setVisibility(View.VISIBLE);
        } else{
            selectedBookLayout.setVisibility(View.GONE);
        }
    }

}
