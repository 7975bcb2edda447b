/*
 * Shows the user's book library: placeholder rows appear first, then a view model's response
 * replaces them with real books and bookmarked books. The response observer picks one of three
 * layouts: a horizontal book row with a bookmark row, a two-column grid when nothing is
 * bookmarked, or an empty state that opens the book store. A click on a book opens the chapter
 * screen if the book is interactive, and otherwise a PDF screen chosen by whether a local PDF file
 * exists. A shared static LiveData patches like state into the cached lists, and a successful
 * delete removes a book and reloads. initViews must run before initViewModel, because every
 * observer touches the views it looks up.
 */
package ir.talneto.gajino.ui.bookshelf;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.annotations.ResponseStatusType;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.Document;
import ir.talneto.gajino.model.data.dto.LibraryBook;
import ir.talneto.gajino.model.data.dto.LibraryBookListWithBookmarks;
import ir.talneto.gajino.model.data.dto.LibraryBookWithBookmark;
import ir.talneto.gajino.model.data.entity.usercontentlike.UserContentLike;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.bookchapter.BookChapterFragment;
import ir.talneto.gajino.ui.bookmark.BookmarkFragment;
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksAdapter;
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksFragment;
import ir.talneto.gajino.ui.bookstore.BookStoreFragment;
import ir.talneto.gajino.ui.pdf.ChunkBooksPdfFragment;
import ir.talneto.gajino.ui.pdf.PdfNewFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ProgressLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookShelfFragment extends BaseFragment {

    /**
     * Horizontal row of all library books, used when at least one book is bookmarked.
     */
    private RecyclerView booksRecyclerView;
    /**
     * Two-column grid of all books, shown instead of the horizontal row when the response has no
     * bookmarked books.
     */
    private RecyclerView booksVerticalRecyclerView;
    private RecyclerView bookmarkRecyclerView;
    private LinearLayout emptyBooksLayout;
    private BookShelfViewModel bookShelfViewModel;
    private AppCompatButton addToLibraryButton;
    private NestedScrollView nstScrollView;
    private ProgressLayout progressLayout;
    private TextView otherBooksTitle, bookmarkBookTitle, txtShowAllBookmarks;
    private ConstraintLayout main_layout;
    /**
     * bookAdapter drives booksRecyclerView and bookMarkAdapter drives bookmarkRecyclerView; both
     * are replaced each time their init method runs.
     */
    private BookShelfRecyclerAdapter bookAdapter, bookMarkAdapter;
    /**
     * Static, so it is shared by every instance and any code can post to it; because LiveData
     * hands its last value to a new observer, a view created later reapplies the most recent like.
     */
    public static MutableLiveData<UserContentLike> updateLikeDislike = new MutableLiveData<>();
    /**
     * The real books from the last response; it starts empty rather than holding the placeholder
     * items, so like and delete updates find nothing until a response has arrived.
     */
    private List<LibraryBookWithBookmark> books = new ArrayList<>();
    /**
     * Bookmarked books from the last response; its size also tells the like observer which adapter
     * is showing the main list.
     */
    private List<LibraryBookWithBookmark> booksBookMark = new ArrayList<>();
    /**
     * Set only when the grid is built, so it stays null until a response with books but no
     * bookmarks arrives.
     */
    private AllBookmarksAdapter verticalBookAdapter;



    public BookShelfFragment() {}

    /**
     * Attaches an empty arguments bundle; nothing is read back from it.
     */
    public static BookShelfFragment newInstance() {
        BookShelfFragment fragment = new BookShelfFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_book_shelf, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tips flag is written once, on the first resume where it is still false, and later
        // resumes leave it unchanged.
        if (!SettingHelper.getBoolean(requireContext(),
                "tipsBookLibrarySeen", false)) {
            SettingHelper.putBoolean(requireContext(), "tipsBookLibrarySeen", true);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Records this screen name with the analytics helper before any views are set up.
        CommonUtils.setCurrentAnalyticsScreen("Book Shelf Page", BookShelfFragment.class);

        initViews(view);
        // The progress layout is set to loaded at once, so the placeholder rows built next are
        // visible while the real request runs.
        progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
        // Placeholder rows fill both horizontal lists until the first response replaces them.
        initRecyclerViewsWithFakeData();
        booksRecyclerView.invalidate();
        // Runs after initViews, since its observers use the view fields, and it starts the first
        // library load.
        initViewModel();
        showGuide();
    }

    private void initRecyclerViewMultiSelect(List<LibraryBook> list) {
    }

    /**
     * API 24 is required because the like observer uses List.stream().
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @SuppressLint("NotifyDataSetChanged")
    private void initViewModel() {
        // Scoped to this fragment, so the view model survives a view rebuild but is not shared
        // with other screens.
        bookShelfViewModel = new ViewModelProvider(this).get(BookShelfViewModel.class);
        bookShelfViewModel.libraryBooksLiveData.observe(getViewLifecycleOwner(),
                booksResponse -> {
                    // STATUS_LOADED is set on every emission, including a null response, which
                    // changes no visibility.
                    progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                    // Three cases follow. With both lists empty, the empty layout is shown and the
                    // bookmark section is skipped. With no books but some bookmarks, the book row
                    // is hidden. With books present, the list shown depends on bookmarks: for
                    // example 5 books and 0 bookmarks gives the 5-item grid with the scroll view
                    // hidden, while 5 books and 2 bookmarks gives the horizontal row.
                    if (booksResponse != null) {
                        if (booksResponse.all.isEmpty() && booksResponse.bookmarked.isEmpty()) {
                            showEmptyLayout();
                            return;
                        } else if (booksResponse.all.isEmpty()) {
                            main_layout.setVisibility(View.VISIBLE);
                            emptyBooksLayout.setVisibility(View.GONE);
                            addToLibraryButton.setVisibility(View.VISIBLE);
                            booksRecyclerView.setVisibility(View.GONE);
                            addToLibraryButton.setSelected(true);
                        } else {
                            main_layout.setVisibility(View.VISIBLE);
                            booksRecyclerView.setVisibility(View.VISIBLE);
                            emptyBooksLayout.setVisibility(View.GONE);
                            addToLibraryButton.setVisibility(View.VISIBLE);
                            otherBooksTitle.setVisibility(View.VISIBLE);
                            // Kept so the like and delete observers can find and change these same
                            // objects later.
                            books = booksResponse.all;
                            if (booksResponse.bookmarked.isEmpty()) {
                                nstScrollView.setVisibility(View.GONE);
                                booksVerticalRecyclerView.setVisibility(View.VISIBLE);
                                initVerticalBookRecyclerView(booksResponse.all);
                            } else {
                                nstScrollView.setVisibility(View.VISIBLE);
                                booksVerticalRecyclerView.setVisibility(View.GONE);
                                initBooksRecyclerView(booksResponse.all, false);
                            }
                        }

                        // The bookmark section is decided separately from the branch above; an
                        // empty bookmark list hides the bookmark row, its title and its show-all
                        // link.
                        if (booksResponse.bookmarked.isEmpty()) {
                            booksBookMark = booksResponse.bookmarked;
                            main_layout.setVisibility(View.VISIBLE);
                            bookmarkRecyclerView.setVisibility(View.GONE);
                            txtShowAllBookmarks.setVisibility(View.GONE);
                            bookmarkBookTitle.setVisibility(View.GONE);
                            addToLibraryButton.setVisibility(View.VISIBLE);
                        } else {
                            // booksBookMark is replaced in both branches.
                            booksBookMark = booksResponse.bookmarked;
                            main_layout.setVisibility(View.VISIBLE);
                            bookmarkBookTitle.setVisibility(View.VISIBLE);
                            txtShowAllBookmarks.setVisibility(View.VISIBLE);
                            initBookmarkRecyclerView(booksResponse.bookmarked, false);
                        }
                    }
                });

        // Matches by bookLibraryId against the posted content id in both cached lists, since the
        // same book can sit in both, and copies the like count and like and dislike flags onto
        // each match.
        updateLikeDislike.observe(getViewLifecycleOwner(), like -> {
            LibraryBookWithBookmark book = books.stream().filter(
                            item -> item.bookLibraryId == like.getContentId())
                    .findFirst()
                    .orElse(null);

            LibraryBookWithBookmark bookMark = booksBookMark.stream().filter(
                            item -> item.bookLibraryId == like.getContentId())
                    .findFirst()
                    .orElse(null);

            // Updating the found object changes the list element already in place; the set call
            // then writes the same object back at its own index.
            if (book != null) {
                int index = books.indexOf(book);
                book.likeCount = like.getLikeCount();
                book.isUserLiked =  like.getLike();
                book.isUserDisLiked = like.getDisLike();

                books.set(index, book);
                // With no bookmarks the main list lives in the grid adapter, otherwise in the
                // horizontal adapter, so the matching one is notified.
                if (booksBookMark.size() == 0)
                    verticalBookAdapter.notifyDataSetChanged();
                else
                    bookAdapter.notifyDataSetChanged();
            }

            if (bookMark != null) {
                int index = booksBookMark.indexOf(bookMark);
                bookMark.likeCount = like.getLikeCount();
                bookMark.isUserLiked =  like.getLike();
                bookMark.isUserDisLiked = like.getDisLike();

                booksBookMark.set(index, bookMark);

                bookMarkAdapter.notifyDataSetChanged();
            }
        });

        bookShelfViewModel.deleteResultLiveData.observe(getViewLifecycleOwner(), result -> {
            // Only a Success status changes the lists. Any other result, or a null result, is
            // ignored.
            if (result != null && result.status == ResponseStatusType.Success) {
                // The removed book is found in books by List.remove, which compares with equals,
                // so the result object must equal an element of the cached list.
                LibraryBookWithBookmark libraryBookWithBookmark = result.result;

                books.remove(libraryBookWithBookmark);

                // Either adapter may still be null depending on which layouts have been built, so
                // each one is notified only if it exists.
                if (bookAdapter != null) {
                    main_layout.setVisibility(View.VISIBLE);
                    bookAdapter.notifyDataSetChanged();
                }

                if (verticalBookAdapter != null) {
                    main_layout.setVisibility(View.VISIBLE);
                    verticalBookAdapter.notifyDataSetChanged();
                }

                // With the last book removed, the empty layout is shown, which also opens the book
                // store.
                if (books.size() == 0)
                    showEmptyLayout();

                // Other screens that show bookmarks are told to refetch after the delete.
                refreshBookmarkFragments();
            }

        });

        // Called only after all three observers are registered.
        bookShelfViewModel.loadUserLibrary();
    }

    private void initViews(View view) {
        addToLibraryButton = view.findViewById(R.id.addToLibraryButton);
        booksRecyclerView = view.findViewById(R.id.books_recycler_view);
        bookmarkRecyclerView = view.findViewById(R.id.bookmark_recycler_view);
        booksVerticalRecyclerView = view.findViewById(R.id.booksVerticalRecyclerView);
        nstScrollView = view.findViewById(R.id.nstScrollView);
        emptyBooksLayout = view.findViewById(R.id.empty_books_layout);
        progressLayout = view.findViewById(R.id.progress_layout);
        otherBooksTitle = view.findViewById(R.id.otherBooksTitle);
        bookmarkBookTitle = view.findViewById(R.id.bookmarkBookTitle);
        txtShowAllBookmarks = view.findViewById(R.id.txtShowAllBookmarks);
        main_layout = view.findViewById(R.id.main_layout);
        // Opens the book store as a full-screen fragment each time the button is tapped, with no
        // check for an existing store.
        addToLibraryButton.setOnClickListener(v -> {
            ((MainActivity) requireActivity()).pushFullFragment(BookStoreFragment.newInstance(),
                    BookStoreFragment.class.getSimpleName());
        });

        progressLayout.setOnRetryButtonListener(v -> {
            // STATUS_LOADING is set before each reload, and the observer sets STATUS_LOADED when
            // the response arrives.
            progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            bookShelfViewModel.loadUserLibrary();
        });

        // Opens the screen that lists every bookmarked book.
        txtShowAllBookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) requireActivity()).pushFullFragment(AllBookmarksFragment.newInstance(),
                        AllBookmarksFragment.class.getSimpleName());
            }
        });
    }

    /**
     * The click handlers index into the list passed here, not into the booksBookMark field, so
     * positions match the list this adapter was built with.
     */
    private void initBookmarkRecyclerView(List<LibraryBookWithBookmark> books, boolean fakeData) {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL,
                        false);
        bookmarkRecyclerView.setLayoutManager(linearLayoutManager);

        // A new adapter is built on each call and replaces the old one in bookMarkAdapter.
        bookMarkAdapter = new BookShelfRecyclerAdapter(getContext(), books, fakeData,
                new BookShelfRecyclerAdapter.OnItemClicked() {
                    @Override
                    public void onClickListener(int position) {
                        ((MainActivity)requireActivity())
                                .showFullFragment(
                                        BookmarkFragment.newInstance(books.get(position)),
                                        BookmarkFragment.class.getSimpleName());
                    }

                    // The bottom sheet gets the tapped book and its position.
                    @Override
                    public void onMenuClickListener(int position) {
                        BookShelfBottomSheetFragment bookShelfBottomSheetFragment =
                                BookShelfBottomSheetFragment.newInstance(books.get(position), position);
                        bookShelfBottomSheetFragment.show(getParentFragmentManager(),
                                BookShelfBottomSheetFragment.class.getSimpleName());
                    }
                });
        bookmarkRecyclerView.setAdapter(bookMarkAdapter);
        bookMarkAdapter.notifyDataSetChanged();
    }

    /**
     * The books parameter hides the field of the same name, so the click handlers use the list
     * this adapter was built with, which is the placeholder list before the first response.
     */
    private void initBooksRecyclerView(List<LibraryBookWithBookmark> books, boolean fakeData) {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL,
                        false);
        booksRecyclerView.setLayoutManager(linearLayoutManager);

        BookShelfRecyclerAdapter booksAdapter =
                new BookShelfRecyclerAdapter(getContext(), books, fakeData,
                        new BookShelfRecyclerAdapter.OnItemClicked() {
                            // Interactive books open the chapter screen; other books open
                            // PdfNewFragment when a local PDF exists, or ChunkBooksPdfFragment
                            // otherwise.
                            @Override
                            public void onClickListener(int position) {
                                LibraryBookWithBookmark libraryBookWithBookmark = books.get(position);
                                // The document is keyed by bookLibraryGradeFieldId, the same id
                                // used to name the local PDF file.
                                Document document = new Document(libraryBookWithBookmark.bookLibraryGradeFieldId, libraryBookWithBookmark.bookLibraryTitle);
                                document.documentType = 2;
                                int color = UiUtil.formatColor("f1eff6");

                                if (libraryBookWithBookmark.isInteractive) {
                                    ((MainActivity) requireActivity()).pushFullFragment(BookChapterFragment.newInstance(libraryBookWithBookmark.bookLibraryGradeFieldId,
                                                    libraryBookWithBookmark.bookLibraryId, libraryBookWithBookmark.bookLibraryTitle, libraryBookWithBookmark.iconUrl),
                                            BookChapterFragment.class.getSimpleName());
                                } else {
                                    if (isBookDownloaded(libraryBookWithBookmark)) {
                                        ((MainActivity) requireActivity()).pushFullFragment(PdfNewFragment.newInstance(document, libraryBookWithBookmark.bookLibraryTitle, color, libraryBookWithBookmark.bookLibraryGradeFieldId, 0,
                                                        libraryBookWithBookmark.iconUrl, 0),
                                                PdfNewFragment.class.getSimpleName());
                                    } else {
                                        ((MainActivity) requireActivity()).pushFullFragment(ChunkBooksPdfFragment.newInstance(document, libraryBookWithBookmark.bookLibraryTitle, color, 1, 0, libraryBookWithBookmark.iconUrl, libraryBookWithBookmark.bookLibraryGradeFieldId),
                                                ChunkBooksPdfFragment.class.getSimpleName());
                                    }
                                }
                            }

                            @Override
                            public void onMenuClickListener(int position) {
                                BookShelfBottomSheetFragment bookShelfBottomSheetFragment =
                                        BookShelfBottomSheetFragment.newInstance(books.get(position), position);
                                bookShelfBottomSheetFragment.show(getParentFragmentManager(),
                                        BookShelfBottomSheetFragment.class.getSimpleName());
                            }
                        });
        booksRecyclerView.setAdapter(booksAdapter);
        // Stored only after the adapter is attached, so the like and delete observers notify the
        // adapter now on screen.
        bookAdapter = booksAdapter;
    }

    /**
     * Builds ten identical placeholder books and gives them to both horizontal lists with the
     * fakeData flag set; the real data later replaces both adapters.
     */
    private void initRecyclerViewsWithFakeData() {
        List<LibraryBookWithBookmark> fakeItems = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LibraryBookWithBookmark book = new LibraryBookWithBookmark();
            book.bookLibraryTitle = "نام کتاب";
            book.serieTitle = "سری کتاب";
            book.bookPublisherTitle = "انتشارات";
            book.iconUrl = "";
            book.isInteractive = true;
            fakeItems.add(book);
        }
        initBooksRecyclerView(fakeItems, true);
        initBookmarkRecyclerView(fakeItems, true);
    }
    /**
     * Looks the store up by its class-name tag in the activity's fragment manager, the same tag
     * used when pushing it.
     */
    private void showBookStore() {
        // A store already open or on the back stack is not opened again.
        if (requireActivity().getSupportFragmentManager()
                .findFragmentByTag(BookStoreFragment.class.getSimpleName()) == null)
            ((MainActivity) requireActivity()).pushFullFragment(BookStoreFragment.newInstance(),
                    BookStoreFragment.class.getSimpleName());
    }

    /**
     * STATUS_LOADED is set here as well because this can run from the delete observer without a
     * new response.
     */
    private void showEmptyLayout() {
        // Also reached from the delete observer, where no new response has set the status.
        progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
        // Hiding main_layout hides all the book and bookmark lists at once.
        main_layout.setVisibility(View.GONE);

        // The user is sent to the store as soon as the library is empty.
        showBookStore();
        addToLibraryButton.setSelected(true);
    }

    /**
     * A grid of two columns is used when no books are bookmarked; the old adapter is cleared
     * before the new one is attached.
     */
    private void initVerticalBookRecyclerView(List<LibraryBookWithBookmark> books) {
        final GridLayoutManager mLayoutManager =
                new GridLayoutManager(requireContext(), 2);
        booksVerticalRecyclerView.setLayoutManager(mLayoutManager);
        booksVerticalRecyclerView.setAdapter(null);

        AllBookmarksAdapter adapter = new AllBookmarksAdapter(new AllBookmarksAdapter.SetOnItemClickListener() {
            @Override
            public void onClickListener(int position) {
                LibraryBookWithBookmark libraryBookWithBookmark = books.get(position);
                Document document = new Document(libraryBookWithBookmark.bookLibraryGradeFieldId, libraryBookWithBookmark.bookLibraryTitle);
                document.documentType = 2;
                int color = UiUtil.formatColor("f1eff6");

                // Same routing as the horizontal list: the chapter screen for interactive books,
                // otherwise a PDF screen chosen by isBookDownloaded.
                if (libraryBookWithBookmark.isInteractive) {
                    ((MainActivity) requireActivity()).pushFullFragment(BookChapterFragment.newInstance(libraryBookWithBookmark.bookLibraryGradeFieldId,
                                    libraryBookWithBookmark.bookLibraryId, libraryBookWithBookmark.bookLibraryTitle, libraryBookWithBookmark.iconUrl),
                            BookChapterFragment.class.getSimpleName());
                } else {
                    if (isBookDownloaded(libraryBookWithBookmark)) {
                        ((MainActivity) requireActivity()).pushFullFragment(PdfNewFragment.newInstance(document, libraryBookWithBookmark.bookLibraryTitle, color, libraryBookWithBookmark.bookLibraryGradeFieldId, 0,
                                        libraryBookWithBookmark.iconUrl, 0),
                                PdfNewFragment.class.getSimpleName());
                    } else {
                        ((MainActivity) requireActivity()).pushFullFragment(ChunkBooksPdfFragment.newInstance(document, libraryBookWithBookmark.bookLibraryTitle, color, 1, 0, libraryBookWithBookmark.iconUrl, libraryBookWithBookmark.bookLibraryGradeFieldId),
                                ChunkBooksPdfFragment.class.getSimpleName());
                    }
                }
            }

            // Always opens PdfNewFragment, whether or not the file is already on disk.
            @Override
            public void onDownload(int position) {
                LibraryBookWithBookmark libraryBookWithBookmark = books.get(position);
                Document document = new Document(libraryBookWithBookmark.bookLibraryGradeFieldId, libraryBookWithBookmark.bookLibraryTitle);
                document.documentType = 2;
                int color = UiUtil.formatColor("f1eff6");

                ((MainActivity) requireActivity()).pushFullFragment(PdfNewFragment.newInstance(document, libraryBookWithBookmark.bookLibraryTitle, color, libraryBookWithBookmark.bookLibraryGradeFieldId, 0,
                                libraryBookWithBookmark.iconUrl, 0),
                        PdfNewFragment.class.getSimpleName());
            }

            @Override
            public void onMenuClickListener(int position) {
                BookShelfBottomSheetFragment bookShelfBottomSheetFragment =
                        BookShelfBottomSheetFragment.newInstance(books.get(position), position);
                bookShelfBottomSheetFragment.show(getParentFragmentManager(),
                        BookShelfBottomSheetFragment.class.getSimpleName());
            }
        }, requireContext());
        booksVerticalRecyclerView.setAdapter(adapter);
        // The list is handed to the adapter by submitList rather than through its constructor.
        adapter.submitList(books);
        verticalBookAdapter = adapter;

    }

    /**
     * Uses the application's files directory from App rather than the fragment's context, so it
     * does not need an attached fragment.
     */
    private boolean isBookDownloaded(LibraryBookWithBookmark libraryBookWithBookmark) {
        String path =  App.getInstance().getBaseContext().getFilesDir().getAbsolutePath();
        String name = "";
        // A grade field id of 0 gives the name "0.pdf"; any other id, such as 42, gives
        // "store_42.pdf".
        if (libraryBookWithBookmark.bookLibraryGradeFieldId == 0)
            name += libraryBookWithBookmark.bookLibraryGradeFieldId;
        else
            name += "store_" + libraryBookWithBookmark.bookLibraryGradeFieldId;

        name += ".pdf";

        File file = new File(path, name);

        return file.exists();
    }

    /**
     * Uses the same file naming as isBookDownloaded, but returns the File when it exists and null
     * otherwise, so callers can delete it.
     */
    private File isBookExist(LibraryBookWithBookmark libraryBookWithBookmark) {
        String path = App.getInstance().getBaseContext().getFilesDir().getAbsolutePath();
        String name = "";
        if (libraryBookWithBookmark.bookLibraryGradeFieldId == 0)
            name += libraryBookWithBookmark.bookLibraryGradeFieldId;
        else
            name += "store_" + libraryBookWithBookmark.bookLibraryGradeFieldId;

        name += ".pdf";

        File file = new File(path, name);

        if (file.exists())
            return file;

        return null;
    }

    /**
     * Looks up both screens by their class-name tags in the activity's fragment manager; either
     * lookup may return null, and the second may find this same fragment.
     */
    public void refreshBookmarkFragments() {
        Fragment fragment =
                requireActivity().getSupportFragmentManager().
                        findFragmentByTag(AllBookmarksFragment.class.getSimpleName());
        if (fragment != null) {
            ((AllBookmarksFragment) fragment).getBookmarks();
        }

         fragment =
                requireActivity().getSupportFragmentManager().
                        findFragmentByTag(BookShelfFragment.class.getSimpleName());
        if (fragment != null) {
            ((BookShelfFragment) fragment).reload();
        }
    }

    /**
     * Does nothing until initViewModel has run, so a call before the view exists is ignored.
     */
    public void reload() {
        if (bookShelfViewModel != null) {
            // The horizontal adapter and layout manager are cleared; the observer builds new ones
            // only when the next response has bookmarked books.
            booksRecyclerView.setAdapter(null);
            booksRecyclerView.setLayoutManager(null);
            progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            bookShelfViewModel.loadUserLibrary();
        }
    }

    public void deleteBookFromLibrary(LibraryBookWithBookmark book, int position) {

        // The server removal goes through the view model by userBookLibraryId, and its result
        // arrives on deleteResultLiveData.
        bookShelfViewModel.removeBookFromLibrary(book.userBookLibraryId, book);
        File file = isBookExist(book);

        // A local PDF, if present, is deleted and the library reloaded; with no local file,
        // nothing beyond the removal request happens here.
        if (file != null) {
            file.delete();
            bookShelfViewModel.loadUserLibrary();
        }
    }

    /**
     * Acts as a toggle on the local copy: an existing PDF is deleted and the library reloaded,
     * while a missing one opens PdfNewFragment for the book.
     */
    public void deleteOrDownloadBookFromCache(LibraryBookWithBookmark book, int position) {
        File file = isBookExist(book);

        if (file != null) {
            file.delete();

            bookShelfViewModel.loadUserLibrary();
        } else {
            Document document = new Document(book.bookLibraryGradeFieldId, book.bookLibraryTitle);
            document.documentType = 2;
            int color = UiUtil.formatColor("f1eff6");
            ((MainActivity) requireActivity()).pushFullFragment(PdfNewFragment.newInstance(document, book.bookLibraryTitle, color, book.bookLibraryGradeFieldId, 0,
                            book.iconUrl, 0),
                    PdfNewFragment.class.getSimpleName());
        }

    }

    private void showGuide() {
    }
}
