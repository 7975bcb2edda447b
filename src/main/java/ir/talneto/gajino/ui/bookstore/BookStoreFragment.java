/*
 * Book-store screen that loads a book list through BookStoreViewModel and shows it in a
 * RecyclerView. The list can be narrowed locally by a search box or reloaded from the server with
 * a filter. onCreateView runs initViews, which binds views and listeners, and onViewCreated then
 * runs initViewModel, which subscribes and starts the first load; the observer relies on the views
 * already being bound. Each non-empty result replaces bookList, which holds the full unfiltered
 * data. Text search filters bookList in memory, while reload(filter) goes back to the ViewModel
 * and shows the loading state until the observer fires again.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.LibraryBook;
import ir.talneto.gajino.model.data.dto.SearchBookFilter;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryFragment;
import ir.talneto.gajino.ui.bookfilter.BookFilterFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.OnEditTextChangeListener;
import ir.talneto.gajino.widget.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class BookStoreFragment extends BaseFragment {

    private RecyclerView booksRecyclerView;
    private BookStoreRecyclerAdapter bookStoreRecyclerAdapter;
    private BookStoreViewModel bookStoreViewModel;
    private SearchBookFilter searchBookFilter;
    private EditText edtSearch;
    private ImageView imgFilter;
    private ProgressLayout progressLayout;
    private LinearLayout emptyBooksLayout;
    /**
     * Unfiltered result of the latest load; search results are derived from it and clearing the
     * search restores it.
     */
    private List<LibraryBook> bookList = new ArrayList<>();
    private AppCompatButton customizationBtn;
    private NestedScrollView nestedScrollView;
    private ExpandableLayout searchExpandableLayout;

    /**
     * A new adapter is made for every loaded list instead of the existing one being updated.
     */
    private void initRecyclerView(List<LibraryBook> list) {
        booksRecyclerView.setVisibility(View.VISIBLE);
        bookStoreRecyclerAdapter = new BookStoreRecyclerAdapter(getContext(), list);
        booksRecyclerView.setAdapter(bookStoreRecyclerAdapter);
    }

    private void initViewModel() {
        bookStoreViewModel = new ViewModelProvider(this).get(BookStoreViewModel.class);
        // Three outcomes: null means the load failed, an empty list means no books, and anything
        // else replaces bookList and shows the customization button.
        bookStoreViewModel.listMutableLiveData.observe(getViewLifecycleOwner(), list -> {
            if (list == null) {
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                booksRecyclerView.setVisibility(View.GONE);
                emptyBooksLayout.setVisibility(View.VISIBLE);
            } else if (list.isEmpty()) {
                progressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, this.getString(R.string.no_item));
                booksRecyclerView.setVisibility(View.GONE);
                emptyBooksLayout.setVisibility(View.VISIBLE);
            } else {
                emptyBooksLayout.setVisibility(View.GONE);
                bookList = list;
                initRecyclerView(list);
                customizationBtn.setVisibility(View.VISIBLE);
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            }
        });
        // Called only after the observer is registered, so the first result always reaches it.
        bookStoreViewModel.getBookList();
        bookStoreViewModel.addBooksStatusLiveData.observe(getViewLifecycleOwner(),
                statusCode -> {
                    // Any status code ends the loading state.
                    progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                    if (statusCode == 0) {
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initViews(View rootView) {
        this.booksRecyclerView = rootView.findViewById(R.id.books_recycler_view);
        searchBookFilter = new SearchBookFilter();
        edtSearch = rootView.findViewById(R.id.edtSearch);
        new Shadow().setCornerRadius(24).setBackgroundColor(getContext(), R.color.search_background).setAsBackgroundOf(edtSearch);
        ImageView icBack = rootView.findViewById(R.id.ic_back);
        imgFilter = rootView.findViewById(R.id.img_filter);
        TextView txtToolbarTitle = rootView.findViewById(R.id.txt_toolbar_title);
        progressLayout = rootView.findViewById(R.id.progress);
        emptyBooksLayout = rootView.findViewById(R.id.empty_books_layout);
        nestedScrollView = rootView.findViewById(R.id.scroll_view);
        searchExpandableLayout = rootView.findViewById(R.id.search_expandable_layout);
        customizationBtn = rootView.findViewById(R.id.customization_btn);
        icBack.setOnClickListener(v -> requireActivity().onBackPressed());
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookFilterFragment bookFilterFragment = BookFilterFragment.newInstance(searchBookFilter, false);
                bookFilterFragment.show(requireFragmentManager(), bookFilterFragment.getTag());
            }
        });

        // Each keystroke re-filters the local bookList; emptying the box restores the full list
        // and hides the clear icon.
        edtSearch.addTextChangedListener(new OnEditTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    rootView.findViewById(R.id.icCloseSearch).setVisibility(View.VISIBLE);
                    notifyBookList(s.toString());
                } else {
                    if (bookStoreRecyclerAdapter != null) {
                        bookStoreRecyclerAdapter.changeItems(bookList);
                    }
                    rootView.findViewById(R.id.icCloseSearch).setVisibility(View.GONE);
                }
            }
        });

        // setText("") below also fires onTextChanged with empty text, which restores the list and
        // hides this icon a second time; the keyboard is then hidden and focus removed.
        rootView.findViewById(R.id.icCloseSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyBooksLayout.setVisibility(View.GONE);
                if (bookStoreRecyclerAdapter != null) {
                    bookStoreRecyclerAdapter.changeItems(bookList);
                }
                edtSearch.setText("");
                InputMethodManager imm = (InputMethodManager) BookStoreFragment.this.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                edtSearch.clearFocus();
            }
        });
        icBack.setRotation(0f);


        txtToolbarTitle.setText("قفسه کتاب");
        // Retry reloads the unfiltered list even if a filter was applied earlier.
        progressLayout.setOnRetryButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
                bookStoreViewModel.getBookList();
            }
        });

        // Scrolling down collapses the search bar, and reaching either end of the scroll range
        // expands it again.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
                if (y > oldY) {
                    // scrolling down: collapse the search bar
                    searchExpandableLayout.collapse();
                }
                if (y == 0) {
                    // top of scroll view
                    searchExpandableLayout.expand();
                }
                // The bottom offset is child height minus viewport height; with a 2000 px child in
                // an 800 px view, y 1200 counts as the bottom.
                if (y == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                    // bottom of scroll view
                    searchExpandableLayout.expand();
                }
            }
        });
        customizationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the fragment is hosted by MainActivity; this class's simple
                // name is passed along with the new fragment.
                MainActivity mainActivity = (MainActivity) requireActivity();
                mainActivity.pushFullFragment(new BookCustomizationCategoryFragment(), BookStoreFragment.class.getSimpleName());
            }
        });
    }

    /**
     * The bundle is empty; the fragment needs no arguments.
     */
    public static BookStoreFragment newInstance() {
        BookStoreFragment bookStoreFragment = new BookStoreFragment();
        Bundle bundle = new Bundle();
        bookStoreFragment.setArguments(bundle);
        return bookStoreFragment;
    }

    /**
     * Matching is a substring check on the trimmed, lower-cased title against the lower-cased
     * query, so " Math Book " matches "math" but not "math ".
     */
    private void notifyBookList(String notifyText) {
        List<LibraryBook> newList = new ArrayList<>();
        for (int i = 0; i < bookList.size(); i++) {
            if (bookList.get(i).bookTitle.trim().toLowerCase().contains(notifyText.toLowerCase())) {
                newList.add(bookList.get(i));
            }
        }
        // The empty-state view appears for zero matches even when no adapter exists yet, while
        // hiding it needs an adapter.
        if (newList.size() == 0) {
            emptyBooksLayout.setVisibility(View.VISIBLE);
            if (bookStoreRecyclerAdapter != null) {
                bookStoreRecyclerAdapter.changeItems(newList);
            }
        } else {
            if (bookStoreRecyclerAdapter != null) {
                emptyBooksLayout.setVisibility(View.GONE);
                bookStoreRecyclerAdapter.changeItems(newList);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_book_store, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        // Screen tracking is recorded each time a view is created for this fragment.
        CommonUtils.setCurrentAnalyticsScreen("Book Store Page", BookStoreFragment.class);
    }

    /**
     * Uses imgFilter and bookStoreViewModel, so it must only run after both onCreateView and
     * onViewCreated. A null filter means "no filter": the plain icon is shown and the full list is
     * requested.
     */
    public void reload(SearchBookFilter filter) {
        searchBookFilter = filter;
        if (filter != null) {
            imgFilter.setImageResource(R.drawable.ic_filter_bold);
        } else {
            imgFilter.setImageResource(R.drawable.ic_filter);
        }
        // The list stays hidden until the observer receives the new result.
        booksRecyclerView.setVisibility(View.GONE);
        progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
        if (filter != null) {
            bookStoreViewModel.getFilteredBookList(filter);
        } else {
            bookStoreViewModel.getBookList();
        }
    }
}
