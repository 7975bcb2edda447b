/*
 * Shows the book catalogue in a horizontal, snapping carousel, filters it through an animated
 * search bar, and adds the selected books to the user's desk. onCreate sets the fragment id and
 * input manager. onCreateView binds the views, wires the listeners and calls initViewModel, which
 * observes the books and the add-to-desk result and then starts loadBooks. The adapter reports
 * selection changes through selectedItemCount. addBook collects the ids at the selected positions
 * of the unfiltered list and hands them to the view model, whose result restores the button and,
 * on success, pops the back stack.
 */
package ir.talneto.gajino.ui.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.data.dto.Book;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class LibraryFragment extends BaseFragment implements LibraryRecyclerViewAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {
    private RecyclerView booksRecyclerView;
    private TextView allLessonsTextView;
    private Button addToDeskButton;
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private LibraryRecyclerViewAdapter adapter;
    /**
     * Both are set in initRecyclerView and reused by scrollByItems to compute scroll distances.
     */
    private int margin, itemWidth;
    private LibraryViewModel libraryViewModel;
    private EditText searchEditText;
    private ImageView closeImageView, searchIconImageView;
    private RelativeLayout searchLayout;
    private InputMethodManager imm;
    /**
     * While true, the close icon no longer navigates back and the search icon does nothing.
     */
    private boolean isSearchOpen = false;
    private TextView emptySearchTextView;
    private ProgressLayout mProgressLayout;
    private ProgressBar actionProgressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);

        booksRecyclerView = view.findViewById(R.id.books_recycler_view);
        allLessonsTextView = view.findViewById(R.id.all_lessons_text_view);
        addToDeskButton = view.findViewById(R.id.add_to_desk_button);
        TextView titleTextView = view.findViewById(R.id.title_text_view);
        TextView toolbarTitleTextView = view.findViewById(R.id.title_text_view_toolbar);
        ImageView logoImageView = view.findViewById(R.id.tool_bar_logo_image_view);
        logoImageView.setVisibility(View.GONE);
        toolbarTitleTextView.setText(R.string.library);
        toolbarTitleTextView.setVisibility(View.VISIBLE);
        closeImageView = view.findViewById(R.id.close_image_view);
        searchIconImageView = view.findViewById(R.id.search_icon_image_view);
        searchLayout = view.findViewById(R.id.search_layout);
        ImageView closeSearchImageView = view.findViewById(R.id.close_search_image_view);
        searchEditText = view.findViewById(R.id.search_edit_text);
        emptySearchTextView = view.findViewById(R.id.empty_search_text_view);
        mProgressLayout = view.findViewById(R.id.progress_layout);
        actionProgressBar = view.findViewById(R.id.action_progress_bar);
        makeBackgroundForView(addToDeskButton, R.color.Razzmatazz);

        // Retry switches to STATUS_LOADING before reloading.
        mProgressLayout.setOnRetryButtonListener(v -> {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            libraryViewModel.loadBooks();
        });

        // A status code of 1 only changes the heading text here; selectedItemCount acts on the
        // same code.
        if (Auth.getInstance() != null && Auth.getInstance().statusCode == 1) {
            titleTextView.setText("چه درسی رو میخوای با دانشا یاد بگیری");

        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (adapter != null)
                    // Checked once the filter completes because `Filter.filter` publishes its results asynchronously.
                    adapter.getFilter().filter(s, resultCount -> {
                    // The adapter is checked again because this callback runs later than the text
                    // change.
                    if (adapter == null)
                        return;
                    // Uses INVISIBLE rather than GONE, so the message keeps its layout space while
                    // hidden.
                    if (adapter.getBookList() == null || adapter.getBookList().size() == 0)
                        emptySearchTextView.setVisibility(View.VISIBLE);
                    else
                        emptySearchTextView.setVisibility(View.INVISIBLE);

                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addToDeskButton.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        searchIconImageView.setOnClickListener(this);
        closeSearchImageView.setOnClickListener(this);
        // Runs after every view is bound, because the observers it registers write to
        // mProgressLayout, the button and the list.
        initViewModel();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Library Page", LibraryFragment.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set when the base class's
        // onCreate runs.
        FRAGMENT_ID = MainActivity.ID_LIBRARY;
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initViewModel() {
        // Scoped to this fragment, so the view model and its loaded books outlive configuration
        // changes. The observers are tied to the view lifecycle and end when the view is
        // destroyed.
        libraryViewModel = new ViewModelProvider(this).get(LibraryViewModel.class);
        // Null books set STATUS_LOADED without building the list, and an empty list sets
        // STATUS_EMPTY_LIST with a message. Searching stays disabled while the value is null.
        libraryViewModel.books.observe(getViewLifecycleOwner(), books -> {
            if (books == null) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            } else if (books.isEmpty()) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.no_item));
            } else {
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                initRecyclerView(books);
            }
        });
        // Each result hides the spinner, restores the label that addBook cleared and re-enables
        // the button; only a true status leaves the screen.
        libraryViewModel.addDeskBookResult.observe(getViewLifecycleOwner(), status -> {
            actionProgressBar.setVisibility(View.GONE);
            addToDeskButton.setText(R.string.add_to_desk);
            addToDeskButton.setEnabled(true);
            if (status) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        libraryViewModel.loadBooks();
    }

    /**
     * Sizes come from the screen: item height is 0.5595 of the device height, item width is 76% of
     * that, and the margin is 3% of the width using integer division. For a 1080x1920 screen:
     * margin = 10*3 = 30, height = 1074, itemWidth = 816, nextPadding = (1080-816)/2 = 132, and
     * the last size is 490.
     */
    private void initRecyclerView(List<Book> books) {
        @SuppressWarnings("ConstantConditions") WindowManager window = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int deviceHeight = UiUtil.getDeviceHeight(window, getActivity()), deviceWidth = UiUtil.getDeviceWidth(window);
        margin = (deviceWidth / 100) * 3;
        itemWidth = (int) ((int) (deviceHeight * 0.5595) * 0.76);
        int nextPadding = (deviceWidth - itemWidth) / 2;
        adapter = new LibraryRecyclerViewAdapter(getActivity(), LibraryFragment.this, books, (int) (deviceHeight * 0.5595), itemWidth, nextPadding, margin, (int) (deviceHeight * 0.25543), this);
        // Horizontal with reverseLayout set to true, so the first book sits at the right end and
        // the list runs leftward.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        booksRecyclerView.setLayoutManager(layoutManager);
        booksRecyclerView.setItemAnimator(null);
        snapHelper = new LinearSnapHelper();
        // attachToRecyclerView throws IllegalStateException when the RecyclerView already has a
        // fling listener, as happens when books arrive again and this runs a second time; the
        // exception is ignored.
        try {
            snapHelper.attachToRecyclerView(booksRecyclerView);
        } catch (Exception e) {
        }
        // Starting fully transparent and animating to 1 fades the carousel in.
        booksRecyclerView.setAlpha(0f);
        booksRecyclerView.setAdapter(adapter);
        booksRecyclerView.animate().alpha(1f).start();
    }

    /**
     * Returns the adapter position of the child the snap helper treats as centred; this needs
     * initRecyclerView to have set snapHelper and layoutManager.
     */
    int getCurrentPosition() {
        View centerView = snapHelper.findSnapView(layoutManager);
        return booksRecyclerView.getChildAdapterPosition(centerView);
    }

    /**
     * Called by the adapter when the selection changes. With status 0 it shows the count and the
     * button only for a positive count, for example 3 followed by the label. With any other status
     * it resets the status to 0, saves it and adds the books at once, without waiting for the
     * button.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void selectedItemCount(int count, int index) {
        if (Auth.getInstance().statusCode == 0) {

            if (count > 0) {
                allLessonsTextView.setVisibility(View.VISIBLE);
                allLessonsTextView.setText(count + " درس انتخاب کردی");
                addToDeskButton.setVisibility(View.VISIBLE);
            } else {
                allLessonsTextView.setVisibility(View.INVISIBLE);
                addToDeskButton.setVisibility(View.INVISIBLE);
            }
        } else {
            Auth.getInstance().statusCode = 0;
            Auth.getInstance().save(getActivity());
            addBook();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_to_desk_button:
                // addBook clears the button's text, so this spinner is what shows while the
                // request runs.
                actionProgressBar.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                addBook();
                break;
            case R.id.close_image_view:
                // While search is open the close icon is faded out, and tapping it does nothing.
                if (!isSearchOpen)
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                break;
            case R.id.search_icon_image_view:
                // Search cannot open until the book list has loaded.
                if (libraryViewModel.books.getValue() == null)
                    return;
                if (!isSearchOpen) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Opens with startX 1 and the overflow margin while the search icon slides
                        // 60 px to the right.
                        circleReveal(searchLayout, 1, true, true);
                        searchIconImageView.animate().translationX(60f);
                    } else {
                        searchLayout.setVisibility(View.VISIBLE);
                        searchIconImageView.animate().translationX(60f);
                    }
                    closeImageView.animate().alpha(0f).start();
                    isSearchOpen = true;
                }
                break;
            case R.id.close_search_image_view:
                // With text present, the first tap only clears it, and the watcher then refilters
                // to the full list; a tap with empty text closes the bar.
                if (searchEditText.getText().toString().trim().equals("")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(searchLayout, 1, true, false);
                        searchIconImageView.animate().translationX(-5f);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        closeImageView.animate().alpha(1f).start();

                    } else {
                        searchIconImageView.animate().translationX(-5f);
                        searchLayout.setVisibility(View.INVISIBLE);
                    }
                    isSearchOpen = false;
                } else
                    searchEditText.setText("");
                break;
        }
    }

    /**
     * Disables the list and the button until the view model answers. Selected positions index the
     * unfiltered list, so a book chosen under an active filter still maps to its id.
     * SparseBooleanArray.get returns false for positions never set, and an empty id list is still
     * passed on.
     */
    private void addBook() {
        booksRecyclerView.setEnabled(false);
        addToDeskButton.setText("");
        addToDeskButton.setEnabled(false);

        final List<Long> ids = new ArrayList<>();
        final SparseBooleanArray selectedItems = adapter.getSparseBooleanArray();
        for (int i = 0; i < adapter.getOriginalBookList().size(); i++)
            if (selectedItems.get(i))
                ids.add(adapter.getOriginalBookList().get(i).id);
        libraryViewModel.addBooksToDesk(ids);
    }

    /**
     * The radius starts at the view width plus UiUtil.getPx(60). A positive startX subtracts
     * startX * w - w / 2, where w is the action button minimum width; for example, w = 48 px and
     * startX 1 subtracts 24. hasMargin also subtracts the overflow button width, and the centre y
     * is half the view height.
     */
    @SuppressLint("PrivateResource")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void circleReveal(View viewRoot, int startX, boolean hasMargin, final boolean reveal) {

        int radius = 0;
        int finalRadius = viewRoot.getWidth() + UiUtil.getPx(60);
        if (startX > 0) {
            finalRadius -= startX * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) - getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2;
        }

        if (hasMargin) {
            finalRadius -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);
        }

        int y = viewRoot.getHeight() / 2;
        Animator anim;
        // the reveal circle is always centered on the left edge of the view
        if (reveal) {
            anim = ViewAnimationUtils.createCircularReveal(viewRoot, 0, y, radius, finalRadius);
        } else {
            anim = ViewAnimationUtils.createCircularReveal(viewRoot, 0, y, finalRadius, radius);
        }

        anim.setDuration(320);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only hiding sets INVISIBLE, and only at the end; setting it earlier would cut
                // the shrinking circle short.
                if (!reveal) {
                    super.onAnimationEnd(animation);
                    viewRoot.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The view is made visible before start so the growing circle can be seen.
        if (reveal)
            viewRoot.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * Scrolls toScroll whole items plus their margins; with itemWidth 816 and margin 30, a value
     * of 2 scrolls 2 * 876 = 1752 px. Before initRecyclerView runs, both sizes are 0 and nothing
     * moves.
     */
    void scrollByItems(int toScroll) {
        booksRecyclerView.smoothScrollBy(toScroll * (itemWidth + 2 * margin), 0);
    }

}
