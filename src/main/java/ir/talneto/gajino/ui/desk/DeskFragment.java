/*
 * A screen of two linked horizontal carousels: books on top, and below them the visible chapters
 * of whichever book is snapped to the centre. An optional card carousel of desk events sits below
 * them. It runs in one of three modes, taken from the fragment arguments, which change the titles,
 * the analytics screen, the help video and how books are loaded. In exam-select mode books without
 * a question id are dropped, and the selected chapters are sent on to the exam settings screen.
 * DeskViewModel LiveData drives the flow: each books result rebuilds both adapters in
 * initRecyclerView, and the scroll listeners then map the snapped lesson position p to book p-1 to
 * refresh titles and chapters. The current lesson and chapter positions live on MainActivity, so
 * they outlive this view.
 */
package ir.talneto.gajino.ui.desk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ir.talneto.gajino.R;
import app.MainActivity;
import ir.talneto.gajino.app.OnBackPressedListener;
import ir.talneto.gajino.model.data.dto.BookChapter;
import ir.talneto.gajino.model.data.dto.DeskBookModel;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.model.data.dto.ExamSettings;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.quiz.ExamSettingsFragment;
import ir.talneto.gajino.ui.quiz.QuizFragment;
import ir.talneto.gajino.ui.video.HelpVideoPlayerFragment;
import ir.talneto.gajino.util.CircleOverlayView;
import ir.talneto.gajino.util.Constants;
import ir.talneto.gajino.util.CustomScaleTransformer;
import ir.talneto.gajino.util.TextUtil;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.SearchWidget;

import java.util.ArrayList;
import java.util.List;

public class DeskFragment extends BaseFragment {

    /**
     * The mode values go through newInstance into MODE and are compared in several switch
     * statements; a value matching no case takes none of the mode-specific branches.
     */
    public static final int NOTE_MODE = 2739;
    public static final int DESK_MODE = 4234;
    public static final int EXAM_SELECT_LESSON_MODE = 9127;
    /**
     * Delay in milliseconds before updateLists runs after a book removal.
     */
    private static final long DELAY_TIME = 3;

    /**
     * Stays exam-select mode when the fragment is created without arguments.
     */
    private int MODE = EXAM_SELECT_LESSON_MODE;
    private RecyclerView lessonsRecyclerView, chaptersRecyclerView;
    private DeskLessonsAdapter deskLessonsAdapter;
    private DeskChaptersAdapter deskChaptersAdapter;
    private TextView bookTitle, chapterTitle, selectedBooksTextView, emptyTitleTextView, emptyDescriptionTextView,
            emptyMessageTextView;
    private FrameLayout cancelFrameLayout;
    private LinearLayoutManager lessonsLayoutManager, chaptersLayoutManager;
    private DeskViewModel deskViewModel;
    private int padding;
    private int chapterItemWidth;
    private int chaptersMargin;
    private int lessonItemWidth;
    private int lessonsMargin;
    private EditText searchEditText;
    private LinearLayout emptyBooksLayout;
    /**
     * Last lesson snap position handled by the idle scroll listener; starting at -1 means the
     * first idle event always counts as a change.
     */
    private int lastIndex = -1;
    private ProgressLayout mProgressLayout;
    private ImageView arrowImageView, arrowImageViewRight;
    private SearchWidget searchWidget;
    private Button actionButton;
    private boolean isSearchOpen = false;
    /**
     * Elapsed-realtime timestamp of the last click that preventMultipleClicks accepted.
     */
    private long mLastClickTime = 0;
    /**
     * Chapters of the centred book; it is refilled on lesson changes and in updateLists, and the
     * chapter scroll listener only reads its null state.
     */
    private List<BookChapter> chaptersList;


    /**
     * Consumes the back press only while search is open, closing search instead of leaving the
     * screen. It is registered under the key "DeskFragment" in onActivityCreated and removed with
     * the same key in onDestroy.
     */
    private OnBackPressedListener onBackPressedListener = () -> {
        if (isSearchOpen == true) {
            closeSearchToolbar();
            return true;
        }
        return false;
    };
    /**
     * One lesson cell's full horizontal footprint: item width, an extra 8 dp in pixels, and
     * margins on both sides. It sets the side padding and the single-item scroll distance.
     */
    private int oneLessonItemWholeWidth;

    /**
     * The mode is stored under "extra_key_mode", the key that onCreate reads back.
     */
    public static DeskFragment newInstance(int mode) {
        DeskFragment deskFragment = new DeskFragment();

        Bundle args = new Bundle();
        args.putInt("extra_key_mode", mode);
        deskFragment.setArguments(args);

        return deskFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but lack the key, getInt yields 0, which matches none of the
            // three modes.
            MODE = getArguments().getInt("extra_key_mode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound first, then listeners are attached, and only then is the ViewModel
        // wired. An observer can fire as soon as it is registered if the LiveData already holds a
        // value, and that path touches every field bound here.
        View view = inflater.inflate(R.layout.fragment_desk, container, false);

        // Created before any event card can scroll, because the event scroll callback blends
        // colours through interpolate.
        mEvaluator = new ArgbEvaluator();

        lessonsRecyclerView = view.findViewById(R.id.lessons_recycler_view);
        chaptersRecyclerView = view.findViewById(R.id.chapters_recycler_view);
        bookTitle = view.findViewById(R.id.lessons_title_text_view);
        cancelFrameLayout = view.findViewById(R.id.cancel_remove_layout);
        chapterTitle = view.findViewById(R.id.chapter_title_text_view);
        searchEditText = view.findViewById(R.id.search_edit_text);
        emptyBooksLayout = view.findViewById(R.id.empty_books_layout);
        emptyTitleTextView = view.findViewById(R.id.empty_title_text_view);
        emptyDescriptionTextView = view.findViewById(R.id.empty_description_text_view);
        emptyMessageTextView = view.findViewById(R.id.empty_message_text_view);
        arrowImageView = view.findViewById(R.id.arrow_image_view);
        arrowImageViewRight = view.findViewById(R.id.arrow_image_view_right);
        actionButton = view.findViewById(R.id.action);
        selectedBooksTextView = view.findViewById(R.id.selected_books_text_view);
        mProgressLayout = view.findViewById(R.id.progress);
        searchWidget = view.findViewById(R.id.search_widget);
        rvEvents = view.findViewById(R.id.rv_events);

        makeBackgroundForView(actionButton, R.color.Razzmatazz );

        setRecyclerViewsListeners();
        setListeners();
        initViewModel();

        searchWidget.prepareTitle(MODE);
        searchWidget.startHelpIconAnimation(MODE);

        setUserVisibleHint(true);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The host activity must be a MainActivity; the cast has no check.
        super.onActivityCreated(savedInstanceState);

            ((MainActivity) getActivity()).addOnBackPressedListener("DeskFragment", onBackPressedListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves jiggle mode whenever the screen pauses, so the lessons list is not left in it
        // when the user comes back.
        if (deskLessonsAdapter != null) {
            deskLessonsAdapter.setJiggleMode(false);
            deskLessonsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Reports a different analytics screen name per mode; an unknown mode reports nothing.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        switch (MODE) {
            case DESK_MODE:
                firebaseAnalytics.setCurrentScreen(getActivity(), "Home Page",DeskFragment.class.getSimpleName());
                break;

            case NOTE_MODE:
                firebaseAnalytics.setCurrentScreen(getActivity(), "Notes Page", DeskFragment.class.getSimpleName());
                break;

            case EXAM_SELECT_LESSON_MODE:
                firebaseAnalytics.setCurrentScreen(getActivity(), "Self Exam: Select Book", DeskFragment.class.getSimpleName());
                break;
        }
    }

    /**
     * Collects the ids of checked chapters, but only inside books that are themselves selected;
     * books whose chapter list is null are skipped. For example, book A (selected) with chapters 5
     * checked and 6 unchecked, and book B (not selected) with chapter 7 checked, yields [5]. It
     * expects booksLiveData to hold a list.
     */
    private List<Long> getSelectedLessonIds() {
        List<Long> ids = new ArrayList<>();

        for (DeskBookModel book : deskViewModel.booksLiveData.getValue()) {
            if (book.isSelected()) {

                if (book.getChapters() == null) {
                    continue;
                }

                for (BookChapter chapter : book.getChapters()) {
                    if (chapter.selected) {
                        ids.add(Long.valueOf(chapter.id));
                    }
                }
            }
        }

        return ids;
    }

    /**
     * Refetches books and events. User info is requested only when no grade field id is stored,
     * meaning the lookup returns the -1 default. The events list is hidden until the events
     * observer decides visibility again.
     */
    public void reload() {
        deskViewModel.fetchDeskBooksWithChapters();
        deskViewModel.fetchDeskEvents();
        if (getContext()!=null) {
            if (SettingHelper.getLong(getContext(),SettingHelper.GRADE_FIELD_ID,-1)==-1)
                deskViewModel.getUserInfo();
        }
        rvEvents.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();

        getActivity();
    }

    private void initViewModel() {
        // The ViewModel is scoped to this fragment, while every observer below is bound to the
        // view lifecycle so it stops when the view is destroyed.
        deskViewModel = new ViewModelProvider(this).get(DeskViewModel.class);
        // A null or empty events list hides the carousel. A non-empty list is stored and the
        // adapter is built in every mode, but the carousel is only shown in desk mode.
        deskViewModel.deskEventsLiveData.observe(getViewLifecycleOwner(), deskEventSingles -> {
            if (deskEventSingles == null) {
                rvEvents.setVisibility(View.GONE);
            } else if (deskEventSingles.isEmpty()) {
                rvEvents.setVisibility(View.GONE);
            } else {
                if (MODE != DESK_MODE) {
                    rvEvents.setVisibility(View.GONE);
                }else{
                    rvEvents.setVisibility(View.VISIBLE);
                }
                descEventList = deskEventSingles;
                initEventRv();
            }
        });
        deskViewModel.booksLiveData.observe(getViewLifecycleOwner(), books -> {

            // A null books value is treated as a load failure and shown with the retry layout.
            if (books == null) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_FAILED, getString(R.string.error));
                return;
            }

            // selectedPosition is only set while it is still unset (-1): 0 for an empty desk and 1
            // otherwise. Adapter position 1 holds the first book, because book i sits at position
            // i+1.
            if (books.isEmpty() && deskViewModel.selectedPosition == -1) {
                deskViewModel.selectedPosition = 0;
            } else if (!books.isEmpty() && deskViewModel.selectedPosition == -1) {
                deskViewModel.selectedPosition = 1;
            }
            // In exam-select mode the list is not drawn here. The active-exam lookup is fetched
            // first, and its observer draws the list, so the resume dialog and the list appear
            // together.
            if (MODE == EXAM_SELECT_LESSON_MODE) {
                deskViewModel.fetchActiveExam();
            } else {
                initRecyclerView(books);
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                emptyBooksLayout.setVisibility(!books.isEmpty() ? View.GONE : View.VISIBLE);
                if (books.isEmpty()) {
                    putEventsBelowEmptyLayout();
                }
            }
        });

        deskViewModel.activeExamLiveData.observe(getViewLifecycleOwner(), examId -> {
            // Reads the books already loaded and keeps only those with a question id; when no
            // books are loaded the list is empty, which shows the empty layout.
            List<DeskBookModel> books = deskViewModel.booksLiveData != null && deskViewModel.booksLiveData.getValue() != null ? omitZeroQuestionIds(deskViewModel.booksLiveData.getValue()) : new ArrayList<>();

            initRecyclerView(books);
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            emptyBooksLayout.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);

            // A positive exam id offers to resume. The positive action pops this screen and opens the quiz
            // for that exam id; any other action leaves this screen in place.
            if (examId != null && examId > 0) {
                new AlertDialog()
                        .setIcon(R.drawable.ic_winning_the_race)
                        .setTitle(getString(R.string.do_you_continue))
                        .setMessage(getString(R.string.active_exam_continue_text))
                        .setPositiveAction(getString(R.string.i_continue), true)
                        .setNegativeAction(getString(R.string.new_exam))
                        .setOnActionListener((action, data) -> {
                            if (action == AlertDialog.ACTION_POSITIVE && getActivity() != null) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                ((MainActivity) getActivity()).pushFullFragment(QuizFragment.newExamInstance(examId, true), QuizFragment.class.getSimpleName());
                            }
                            return true;
                        })
                        .show(getActivity().getSupportFragmentManager());
            }
        });

        // Fetches only when the ViewModel holds no books. onDestroyView clears booksLiveData, so a
        // recreated view always fetches again. Exam mode uses its own book query and skips events
        // and user info.
        if (deskViewModel.booksLiveData.getValue() == null || deskViewModel.booksLiveData.getValue().size() == 0) {
            if (MODE == EXAM_SELECT_LESSON_MODE) {
                deskViewModel.fetchDeskBooksForExam();
            } else {
                deskViewModel.fetchDeskBooksWithChapters();
                deskViewModel.fetchDeskEvents();
                if (getContext()!=null) {
                    if (SettingHelper.getLong(getContext(),SettingHelper.GRADE_FIELD_ID,-1) == -1)
                        deskViewModel.getUserInfo();
                }
            }
        }

        // Selection toggles carry no data; they only ask the matching adapter to rebind, and they
        // are ignored before the adapters exist.
        deskViewModel.bookSelectionToggle.observe(getViewLifecycleOwner(), toggle -> {
            if (deskChaptersAdapter != null) {
                deskChaptersAdapter.notifyDataSetChanged();
            }
        });
        deskViewModel.lessonSelectionToggle.observe(getViewLifecycleOwner(), toggle -> {
            if (deskLessonsAdapter!=null)
                deskLessonsAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Returns a new list of the books whose question id is non-zero, in their original order. For
     * example, question ids [0, 12, 0, 7] keep the second and fourth books.
     */
    private List<DeskBookModel> omitZeroQuestionIds(List<DeskBookModel> books) {
        List<DeskBookModel> noZero = new ArrayList<>();
        for (DeskBookModel book : books) {
            if (book.getQuestionId() != 0) {
                noZero.add(book);
            }
        }

        return noZero;
    }

    /**
     * Sizes are derived from the device width. For 1080 px: chapter layout width = 543 (under the
     * 740 cap), chapter item = floor(543 * 0.82715) = 449, chapter margin = 1080/100*3 = 30
     * (integer division first), lesson item = 234 (under the 260 cap), lesson margin = 10. At 3x
     * density the cell footprint is 234 + 24 + 20 = 278, so padding = (1080 - 278) / 2 = 401. Both
     * adapters are recreated on every call.
     */
    private void initRecyclerView(List<DeskBookModel> books) {

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int deviceWidth = UiUtil.getDeviceWidth(windowManager);
        int screenWidth = UiUtil.getDeviceWidth(windowManager);
        int chaptersSecondLayoutWidth = (int) (deviceWidth * 0.502803);
        chaptersSecondLayoutWidth = chaptersSecondLayoutWidth < 740 ?  (int) Math.floor(chaptersSecondLayoutWidth) : 740;
        chapterItemWidth = (int) Math.floor(chaptersSecondLayoutWidth * 0.82715);
        chaptersMargin = screenWidth / 100 * 3;
        deskChaptersAdapter = new DeskChaptersAdapter(getActivity(), chaptersSecondLayoutWidth, chapterItemWidth, chaptersMargin, screenWidth,this);
        lessonItemWidth = (int) (screenWidth * 0.21739);
        lessonItemWidth = lessonItemWidth  < 260 ?  lessonItemWidth : 260;
        lessonsMargin = screenWidth / 100;
        deskLessonsAdapter = new DeskLessonsAdapter(getActivity(), this, books, lessonItemWidth, lessonsMargin);
        oneLessonItemWholeWidth = lessonItemWidth + UiUtil.getPx(8f) + lessonsMargin * 2;
        padding = (screenWidth - oneLessonItemWholeWidth) / 2;

        // With no books, symmetric padding centres the single non-book item, and the empty texts
        // are chosen by mode. The three modes differ only in the title string.
        if (books == null || books.size() == 0) {

            lessonsRecyclerView.setPadding(padding, 0, padding, 0);

            emptyBooksLayout.setVisibility(View.VISIBLE);
            putEventsBelowEmptyLayout();
            switch (MODE) {
                case NOTE_MODE:
                    emptyTitleTextView.setText(R.string.note_empty_title_text);
                    emptyDescriptionTextView.setText(R.string.desk_empty_description_text);
                    emptyMessageTextView.setText("");
                    arrowImageView.setVisibility(View.INVISIBLE);
                    arrowImageViewRight.setVisibility(View.GONE);
                    break;

                case DESK_MODE:
                    emptyTitleTextView.setText(R.string.desk_empty_title_text);
                    emptyDescriptionTextView.setText(R.string.desk_empty_description_text);
                    emptyMessageTextView.setText("");
                    arrowImageView.setVisibility(View.INVISIBLE);
                    arrowImageViewRight.setVisibility(View.GONE);
                    break;

                case EXAM_SELECT_LESSON_MODE:
                    emptyTitleTextView.setText(R.string.exam_select_empty_title_text);
                    emptyDescriptionTextView.setText(R.string.desk_empty_description_text);
                    emptyMessageTextView.setText("");
                    arrowImageView.setVisibility(View.INVISIBLE);
                    arrowImageViewRight.setVisibility(View.GONE);
                    break;
            }
        } else {
            // With books present, the right padding is reduced by one cell, so that the reversed
            // list can rest position 1, the first book, at the centre.
            setNormalPaddingForRecyclerView();
        }

        // reverseLayout is true, so lesson positions run from right to left; scrollLessonsByItems
        // relies on this for its negative sign.
        lessonsLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true);
        lessonsRecyclerView.setLayoutManager(lessonsLayoutManager);
        lessonsSnap = new LinearSnapHelper();
        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling listener,
        // which it would on a rebuild, so the old one is cleared first. The chapters list gets the
        // same treatment below.
        lessonsRecyclerView.setOnFlingListener(null);
        lessonsSnap.attachToRecyclerView(lessonsRecyclerView);
        lessonsRecyclerView.setAdapter(deskLessonsAdapter);

        chaptersLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        chaptersRecyclerView.setLayoutManager(chaptersLayoutManager);
        chaptersSnap = new LinearSnapHelper();
        chaptersRecyclerView.setOnFlingListener(null);
        chaptersSnap.attachToRecyclerView(chaptersRecyclerView);
        chaptersRecyclerView.setAdapter(deskChaptersAdapter);

        // This replaces the fling listener the snap helper just installed. Returning false leaves
        // flings to the RecyclerView, while the snap helper's own scroll listener still snaps the
        // list once it stops.
        lessonsRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {

                return false;
            }
        });
        if (books.isEmpty()) {
            bookTitle.setText("");
            chapterTitle.setText("");
        } else {
            initFirstTimeAppearance(books);

            // -1 is returned when no child is laid out yet, so chaptersList is only set here when
            // a book is already centred.
            int selectedPos = getLessonSnapPosition();
            if (selectedPos > 0)
                chaptersList = getVisibleChapters( deskLessonsAdapter.getBooks().get(selectedPos - 1).getChapters());
        }

        // Restores the lesson position kept on MainActivity across views.
        lessonsRecyclerView.scrollToPosition(((MainActivity) getActivity()).lessonCurrentPos);

        if (bookTitle.getVisibility() != View.VISIBLE) {
            bookTitle.setVisibility(View.VISIBLE);
            chapterTitle.setVisibility(View.VISIBLE);
        }
        // The flag is written before the tutorial is shown, so the tutorial appears once per
        // install of the stored settings, even if it is interrupted.
        if (SettingHelper.getBoolean(getContext(), SettingHelper.DESK_TUTORIAL_SHOWN, false) == false) {
            SettingHelper.putBoolean(getContext(), SettingHelper.DESK_TUTORIAL_SHOWN, true);
            showUserManual();
        }
    }

    /**
     * The global layout listener stays attached and fires on every layout pass. The one-element
     * array counter lets only the first pass schedule the overlay, 150 ms later, pointed at the
     * activity's bottom navigation.
     */
    private void showUserManual() {
        final int[] flag = {0};
        lessonsRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (flag[0] == 0) {
                new Handler().postDelayed(() -> {
                    new CircleOverlayView.Builder(getActivity()).setTarget(getActivity().findViewById(R.id.bottomNavigation))
                            .setTitleText("\u0628\u0627 \u0632\u062f\u0646 \u0627\u06cc\u0646 \u062f\u06a9\u0645\u0647 \u0645\u06cc \u062a\u0648\u0646\u06cc \u0628\u0647 \u0642\u0633\u0645\u062a \u0647\u0627\u06cc \u0645\u062e\u062a\u0644\u0641 \u0646\u0645\u0648\u0646\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc").show();
                }, 150);


                flag[0]++;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getActivity();
        }
    }

    private void setListeners() {

        // Retry repeats the mode-specific initial load and puts the progress layout back into its
        // loading state until the books observer reports.
        mProgressLayout.setOnRetryButtonListener(view -> {
            if (MODE == EXAM_SELECT_LESSON_MODE) {
                deskViewModel.fetchDeskBooksForExam();
            } else {
                deskViewModel.fetchDeskBooksWithChapters();
                deskViewModel.fetchDeskEvents();
                if (getContext()!=null) {
                    if (SettingHelper.getLong(getContext(),SettingHelper.GRADE_FIELD_ID,-1)==-1)
                        deskViewModel.getUserInfo();
                }
            }
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
        });

        // Leaving jiggle mode also brings back the events carousel, but only in desk mode with at
        // least one event.
        cancelFrameLayout.setOnClickListener(view -> {
            deskLessonsAdapter.setJiggleMode(false);
            deskLessonsAdapter.notifyDataSetChanged();
            cancelFrameLayout.setVisibility(View.GONE);
            if (descEventList!=null)
                if (!descEventList.isEmpty() && MODE == DESK_MODE)
                    rvEvents.setVisibility(View.VISIBLE);
        });


        searchWidget.getSearchIconImageView().setOnClickListener(view -> {

            // Clicks are debounced, and search stays closed until books have loaded and the
            // unfiltered list has at least one book.
            if (preventMultipleClicks()) return;
            if (deskViewModel.booksLiveData.getValue() == null) return;

            if (deskLessonsAdapter != null &&
                    deskLessonsAdapter.getOriginalBooks() != null) {
                if (deskLessonsAdapter.getOriginalBooks() == null || deskLessonsAdapter.getOriginalBooks().size() > 0) {
                    // Focus is taken at once, but the keyboard is requested 300 ms later through a
                    // Handler.
                    searchWidget.getSearchEditText().requestFocus();

                    //Show Keyboard
                    new Handler().postDelayed(() -> UiUtil.showKeyBoard(getActivity()), 300);

                    openSearchToolbar();
                }
            }
        });

        searchWidget.getCloseSearchImageView().setOnClickListener(view -> {

            if (preventMultipleClicks()) return;

            // A blank query closes search. Otherwise the text is cleared, which re-runs the filter
            // through onTextChanged, and the lists are refreshed 20 ms later.
            if (searchEditText.getText().toString()
                    .trim()
                    .equals("")) {

                closeSearchToolbar();

            } else {

                searchWidget.getSearchEditText().setText("");

                new Handler().postDelayed(() -> {

                    resetListsToNormalState();
                    updateLists();
                }, 20);
            }

        });

        searchWidget.getImgHelp().setOnClickListener(view -> {
            // The help icon animation is stopped before the debounce check, so even a rejected
            // click stops it. Each mode records its own help-seen flag and opens its own video and
            // bar title.
            searchWidget.setStop(true);
            if (preventMultipleClicks()) return;
            String helpUrl = "";
            String barTitle = "";
            switch (MODE) {
                case NOTE_MODE:
                    SettingHelper.putBoolean(getContext(), SettingHelper.HELP_NOTE, true);
                    helpUrl = Constants.NOTEBOOK_HELP_URL;
                    barTitle = "\u06cc\u0627\u062f\u062f\u0627\u0634\u062a";
                    break;

                case DESK_MODE:
                    SettingHelper.putBoolean(getContext(), SettingHelper.HELP_DESK, true);
                    helpUrl = Constants.DESK_HELP_URL;
                    barTitle = "\u062e\u0627\u0646\u0647";
                    break;

                case EXAM_SELECT_LESSON_MODE:
                    SettingHelper.putBoolean(getContext(), SettingHelper.HELP_SELF_EXAM, true);
                    helpUrl = Constants.SELF_EXAM_HELP_URL;
                    barTitle = "\u062e\u0648\u062f\u0633\u0646\u062c\u06cc";
                    break;
            }

            ((MainActivity) getActivity()).pushFullFragment(HelpVideoPlayerFragment.newInstance(helpUrl, barTitle, true),
                    HelpVideoPlayerFragment.class.getSimpleName());


        });

        searchWidget.getSearchEditText().addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Any edit leaves jiggle mode and hides the bottom navigation once text is present.
            // The query then has all whitespace removed, goes through preparePersianText, and has
            // one character code substituted for another before filtering.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(deskLessonsAdapter==null)return;
                if (deskLessonsAdapter.isJiggleMode()) {
                    deskLessonsAdapter.setJiggleMode(false);
                    deskLessonsAdapter.notifyDataSetChanged();
                }

                if (searchWidget.getSearchEditText().getText().length() > 0) {
                    ((MainActivity) getActivity()).changeBottomNavigationVisibility(View.GONE);
                }
                resetListsToNormalState();

                String typedText = TextUtil.preparePersianText(s.toString()
                        .replaceAll("\\s+", ""))
                        .replace("\u0622", "\u0627");

                // Filter.filter publishes its results asynchronously. The lists are therefore
                // refreshed once the filter completes, posted past the relayout, so they read the
                // filtered books.
                deskLessonsAdapter.getFilter()
                        .filter(typedText, resultCount -> lessonsRecyclerView.post(() -> updateLists()));
            }
        });

        actionButton.setOnClickListener(view -> {
            // Only chapters checked inside selected books reach the exam settings, through
            // getSelectedLessonIds.
            List<Long> ids = getSelectedLessonIds();

            ExamSettings settings = new ExamSettings();
            settings.chapterIds = ids;

            ((MainActivity) getActivity()).pushFragment(ExamSettingsFragment.newInstance(settings),
                    ExamSettingsFragment.class.getSimpleName());
        });

    }

    /**
     * Returns true while under 1200 ms have passed since the last accepted click, and only
     * accepted clicks move the timestamp. Clicks at 10000, 10800 and 11300 ms: the first is
     * accepted, the second is rejected (800 < 1200), and the third is accepted (1300 since 10000).
     */
    private boolean preventMultipleClicks() {

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1200) return true;

        mLastClickTime = SystemClock.elapsedRealtime();

        return false;
    }

    /**
     * Does nothing when the current, filtered book list is empty; expects deskLessonsAdapter to
     * exist.
     */
    private void resetListsToNormalState() {

        if (!deskLessonsAdapter.getBooks().isEmpty())
        {
            // Restoring the normal padding of the lessons list
            setNormalPaddingForRecyclerView();

            // Displaying normal status of Progress Layout
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
        }

    }

    /**
     * The bottom navigation returns after 50 ms, unless exam mode has checked chapters, whose
     * selection bar keeps it hidden. The activity is re-checked because the fragment may be
     * detached by then. Clearing the text re-runs the filter with an empty query, and the non-book
     * item at position 0 is shown again.
     */
    void closeSearchToolbar() {

        //Hide Search Layout
        searchWidget.toggleSearchVisibility(false);
        List<Long> lessonIds = new ArrayList<>();
        if (MODE == EXAM_SELECT_LESSON_MODE)
            lessonIds = getSelectedLessonIds();
        if (lessonIds.isEmpty() || MODE != EXAM_SELECT_LESSON_MODE) {
            new Handler().postDelayed(() -> {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).changeBottomNavigationVisibility(View.VISIBLE);
            }, 50);
        }
        isSearchOpen = false;

        searchWidget.getSearchEditText().setText("");
        deskLessonsAdapter.setAddVisible(true);
        deskLessonsAdapter.notifyItemChanged(0);
    }

    /**
     * Opening twice is ignored, and search is not opened on an empty desk. The non-book item is
     * hidden and jiggle mode is left for the whole search.
     */
    private void openSearchToolbar() {

        if (isSearchOpen == true || deskLessonsAdapter == null) return;
        if (deskLessonsAdapter.getOriginalBooks() == null || deskLessonsAdapter.getOriginalBooks().size() <= 0) return;

        isSearchOpen = true;

        //Prepare for searching
        deskLessonsAdapter.setJiggleMode(false);
        deskLessonsAdapter.setAddVisible(false);
        deskLessonsAdapter.notifyDataSetChanged();

        searchWidget.toggleSearchVisibility(true);

    }

    /**
     * Carousel for desk events, shown only in desk mode.
     */
    private DiscreteScrollView rvEvents;
    private ArgbEvaluator mEvaluator;
    /**
     * Replaced with each non-empty events result; the scroll colour callbacks index it by adapter
     * position.
     */
    private List<DeskEventSingle> descEventList = new ArrayList<>();
    private DescEventsAdapter eventsAdapter;
    /**
     * Guards against stacking duplicate scroll and item listeners when initEventRv runs for each
     * events result. It is reset in onDestroyView because the next view has a new carousel.
     */
    private boolean eventsListenersAdded = false;
    /**
     * The adapter is rebuilt on every call with cards 70% of the device width, and the listeners
     * are added only on the first call per view.
     */
    private void initEventRv() {
        double width = UiUtil.getDeviceWidth((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        eventsAdapter = new DescEventsAdapter(getActivity(), descEventList, (int) (width *0.7),this);
        rvEvents.setAdapter(eventsAdapter);
        rvEvents.setOrientation(DSVOrientation.HORIZONTAL);
        rvEvents.setSlideOnFling(true);
        rvEvents.setItemTransformer(new CustomScaleTransformer());
        if (eventsListenersAdded) return;
        eventsListenersAdded = true;
        rvEvents.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
            @Override
            public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {

            }

            @Override
            public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {

            }

            @Override
            public void onScroll(float position, int currentIndex, int newIndex, @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {
                // Cross-fades the tints while swiping: as |position| goes from 0 to 1, the current
                // card moves from its own colour to grey #c7c7c7 and the incoming card from grey
                // to its own colour. At position -0.25 the current card is a quarter of the way to
                // grey.
                if (currentHolder != null && newCurrent != null) {
                    float positionOffset = Math.abs(position);
                    currentHolder.itemView.getBackground().setColorFilter(
                            interpolate(positionOffset, UiUtil.formatColor(descEventList.get(currentIndex).colorCode), Color.parseColor("#c7c7c7")),
                            PorterDuff.Mode.SRC_IN);
                    newCurrent.itemView.getBackground().setColorFilter(
                            interpolate(positionOffset,Color.parseColor("#c7c7c7"), UiUtil.formatColor(descEventList.get(newIndex).colorCode)),
                            PorterDuff.Mode.SRC_IN);
                }

            }
        });
        rvEvents.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                // Once a card settles, it gets its full colour with no blend.
                if (viewHolder!=null)
                    viewHolder.itemView.getBackground().setColorFilter(Color.parseColor(descEventList.get(adapterPosition).colorCode), PorterDuff.Mode.SRC_IN);
            }
        });
    }

    /**
     * ArgbEvaluator blends each colour channel linearly; a fraction of 0 returns startValue and 1
     * returns endValue.
     */
    private int interpolate(float fraction, int startValue, int endValue) {
        return (int) mEvaluator.evaluate(
                fraction, startValue, endValue);
    }

    /**
     * Scrolls a target chapter to the middle of the list rather than to an edge.
     */
    public class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Returns the offset between the box centre and the view centre, ignoring
            // snapPreference. Box 0..1000 (centre 500) and view 600..800 (centre 700) give -200, a
            // 200 px move that centres the view.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }

    private SnapHelper lessonsSnap, chaptersSnap;

    /**
     * Here position indexes the books list directly, not the adapter with its leading non-book
     * item. The list is refreshed DELAY_TIME ms after the removal request.
     */
    void removeBook(int position) {
        DeskBookModel deskBookModel = deskViewModel.booksLiveData.getValue().get(position);
        int bookId = deskBookModel.getBookId();

        deskViewModel.removeDeskBook(bookId);
        new Handler().postDelayed(() -> updateLists(), DELAY_TIME);
    }

    /**
     * Returns -1 when no chapter view is laid out.
     */
    int getChapterSnapPosition() {
        View view = chaptersSnap.findSnapView(chaptersLayoutManager);
        return chaptersRecyclerView.getChildAdapterPosition(view);

    }

    /**
     * Counts the selected books. With at least one, it shows a count text, fades in the action
     * button and hides the bottom navigation; with none, it reverses all three. It expects
     * booksLiveData to hold a list.
     */
    void updateSelectedBooksUi() {
        int booksCount = 0;
        for (int i = 0; i < deskViewModel.booksLiveData.getValue().size(); i++) {
            if (deskViewModel.booksLiveData.getValue().get(i).isSelected())
                booksCount++;
        }

        if (booksCount > 0) {
            selectedBooksTextView.setText(booksCount + " " + "\u06a9\u062a\u0627\u0628 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0631\u062f\u06cc");
            selectedBooksTextView.setVisibility(View.VISIBLE);
            showActionButton(true);
            ((MainActivity) getActivity()).changeBottomNavigationVisibility(View.GONE);
        } else {
            showActionButton(false);
            selectedBooksTextView.setVisibility(View.INVISIBLE);
            ((MainActivity) getActivity()).changeBottomNavigationVisibility(View.VISIBLE);
        }
    }

    void scrollChaptersByItem(boolean isNext) {

        int direction = isNext ? +1  : -1;
        // Moves one chapter cell: item width plus a margin on each side, for example 449 + 2 * 30
        // = 509 px.
        chaptersRecyclerView.smoothScrollBy(direction *(chapterItemWidth + 2 * chaptersMargin) ,0);
    }

    void scrollLessonsByItems(int absoluteCount) {
        // The lessons list is reversed, so higher positions lie to the left and a positive count
        // needs a negative dx. Two items at 234 px width, 10 px margins and 24 px extra scroll by
        // -556 px.
        lessonsRecyclerView.smoothScrollBy(-absoluteCount *(lessonItemWidth + 2 * lessonsMargin + UiUtil.getPx(8f)) ,0);
    }

    void scrollChaptersByItemWithGap(boolean isNext) {
        // Adds half of 15% of the item width. For a 449 px item: (int)(67.35) = 67, then 67 / 2 =
        // 33, for a total of 449 + 60 + 33 = 542 px.
        int gap = (int) (chapterItemWidth * 0.15) / 2;
        int direction = isNext ? +1  : -1;
        chaptersRecyclerView.smoothScrollBy(direction *(chapterItemWidth + 2 * chaptersMargin + gap) ,0);
    }

    int getLessonSnapPosition() {
        View view = lessonsSnap.findSnapView(lessonsLayoutManager);
        return lessonsRecyclerView.getChildAdapterPosition(view);

    }

    /**
     * A stored lesson position past the end, for example after books were removed, falls back to
     * the first book. The stored value is a book index, and it picks the chapters, colour and
     * titles shown before any scroll.
     */
    private void initFirstTimeAppearance(List<DeskBookModel> books) {


        if (((MainActivity) getActivity()).lessonCurrentPos >= books.size()) {
            ((MainActivity) getActivity()).setLessonCurrentPos(0);

        }

        List<BookChapter> visibleChapters = getVisibleChapters(books.get(((MainActivity) getActivity()).lessonCurrentPos).getChapters());
        updateChaptersList(visibleChapters, books.get(((MainActivity) getActivity()).lessonCurrentPos).getColorCode());
        // The chapter title is set only when the stored chapter position is inside this book's
        // visible chapter list.
        if (((MainActivity) getActivity()).chapterCurrentPos <= visibleChapters.size() - 1)
            chapterTitle.setText(visibleChapters.get(((MainActivity) getActivity()).chapterCurrentPos).title);
        bookTitle.setText(books.get(((MainActivity) getActivity()).lessonCurrentPos).getTitle());
        bookTitle.setTextColor(UiUtil.formatColor(books.get(((MainActivity) getActivity()).lessonCurrentPos).getColorCode()));


        lessonsRecyclerView.smoothScrollToPosition(((MainActivity) getActivity()).lessonCurrentPos);

    }


    private void setRecyclerViewsListeners() {

        // On idle, a changed snap on a book (position p > 0) stores book p-1 as current on
        // MainActivity, calls setCurrentPos(0), and reloads titles and chapters from the first
        // chapter. Snapping onto position 0, or onto nothing, scrolls to position 1 so a book is
        // always centred.
        lessonsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int snapPosition = getLessonSnapPosition();

                    if (snapPosition != lastIndex) {
                        lastIndex = snapPosition;
                        if (snapPosition > 0) {
                            if (getActivity()!=null) {
                                ((MainActivity) getActivity()).setLessonCurrentPos(snapPosition-1);
                                ((MainActivity) getActivity()).setCurrentPos(0);
                            }

                            bookTitle.setVisibility(View.VISIBLE);
                            chapterTitle.setVisibility(View.VISIBLE);

                            prepareLessonTitle(snapPosition);
                            List<BookChapter> chapters = deskLessonsAdapter.getBooks().get(snapPosition - 1).getChapters();
                            chaptersList = getVisibleChapters(chapters);
                            String colorCode = deskLessonsAdapter.getBookColor(snapPosition);
                            updateChaptersList(chaptersList, colorCode);

                            if (chaptersList!=null &&chaptersList.size() > 0) chapterTitle.setText(chaptersList.get(0).title);

                            chaptersRecyclerView.scrollToPosition(0);
                        } else {
                            lessonsRecyclerView.smoothScrollToPosition(1);

                        }
                    } else {
                        if (!deskLessonsAdapter.getBooks().isEmpty())
                            bookTitle.setVisibility(View.VISIBLE);
                    }

                }

                // The book title stays hidden while dragging until the next idle snap.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    resetListsToNormalState();
                    bookTitle.setVisibility(View.INVISIBLE);
                }
            }

        });

        chaptersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Looks up the centred chapter inside the centred book's visible chapters. A bad
                // index, such as a lesson snap of 0 or -1 giving book index -1, throws inside the
                // try block and leaves the title unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int chapterPos = getChapterSnapPosition();
                    int lessonPos = getLessonSnapPosition();
                    if (chapterPos < 0)
                        return;
                    chapterTitle.setVisibility(View.VISIBLE);
                    try {
                        if (chaptersList != null) {
                            chaptersList = deskLessonsAdapter.getBooks().get(lessonPos -1).getChapters();
                            List<BookChapter> visibleChapters = getVisibleChapters(chaptersList);
                            chapterTitle.setText(visibleChapters.get(chapterPos).title);
                        }else {
                            chaptersList = deskLessonsAdapter.getBooks().get(lessonPos -1).getChapters();
                            List<BookChapter> visibleChapters = getVisibleChapters(chaptersList);
                            chapterTitle.setText(visibleChapters.get(chapterPos).title);
                        }
                    } catch (Exception e) {
                    }

                }

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    chapterTitle.setVisibility(View.INVISIBLE);
                }

            }
        });
        lessonsRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), lessonsRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }

    /**
     * Left padding centres a cell, and the right side is one cell footprint smaller. With padding
     * 401 and a 278 px cell the right padding is 123, so item 0 sits just right of centre and item
     * 1 can be centred.
     */
    private void setNormalPaddingForRecyclerView() {
        lessonsRecyclerView.setPadding(padding, 0, padding - oneLessonItemWholeWidth, 0);
    }

    /**
     * Converts an adapter snap position into a book index by subtracting one, then sets the title
     * text and colour from that book.
     */
    private void prepareLessonTitle(int snapPosition) {

        bookTitle.setText(deskLessonsAdapter.getBooks().get(snapPosition - 1).getTitle());
        bookTitle.setTextColor(UiUtil.formatColor(deskLessonsAdapter.getBooks().get(snapPosition - 1).getColorCode()));

    }

    /**
     * Keeps the chapters flagged visible, in their original order; the input list must not be
     * null.
     */
    private List<BookChapter> getVisibleChapters(List<BookChapter> chapters) {
        List<BookChapter> visibles = new ArrayList<>();
        for (BookChapter chapter : chapters) {
            if (chapter.visible)
                visibles.add(chapter);
        }

        return visibles;
    }


    /**
     * Fades the chapters out over 300 ms, then swaps the data and fades back in. The fade-in
     * reuses the same view animator, whose listener is still attached, so onAnimationEnd runs
     * again; the flag keeps the swap to once. The scroll to the stored chapter is posted 50 ms
     * later.
     */
    private void updateChaptersList(List<BookChapter> chapters, String colorCode) {
        final int[] flag = {0};
        chaptersRecyclerView.animate().setDuration(300).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (flag[0] == 0) {
                    chaptersRecyclerView.animate().setDuration(300).alpha(1).start();
                    chaptersRecyclerView.setVisibility(View.VISIBLE);
                    deskChaptersAdapter.setChaptersAndColorCode(chapters, colorCode);
                    deskChaptersAdapter.notifyDataSetChanged();
                    flag[0] = 1;
                    putEventsBelowRV();
                }
            }
        }).start();
        new Handler().postDelayed(() -> {
            showCurrentPos();
        },50);
    }

    private void showCurrentPos() {
        if (getActivity()!=null) {
            // Nothing to scroll to while the first lesson and its first chapter are current
            if (((MainActivity) getActivity()).lessonCurrentPos == 0 && ((MainActivity) getActivity()).chapterCurrentPos == 0) {
                return;
            }
            // Centres the stored chapter position; that position is not checked against the
            // current chapter count here.
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(chaptersRecyclerView.getContext());
            smoothScroller.setTargetPosition(((MainActivity) getActivity()).chapterCurrentPos);
            chaptersLayoutManager.startSmoothScroll(smoothScroller);

        }
    }

    /**
     * Used once the chapters carousel has its new data, so the events sit under the chapters
     * block.
     */
    private void putEventsBelowRV(){
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tell the rvEvents to be placed under the second_layout
        params.addRule(RelativeLayout.BELOW, R.id.second_layout);
        // Set the margins
        params.setMargins(0, 0, 0,UiUtil.dpToPx(135));
        // Apply the margins to the rvEvents
        rvEvents.setLayoutParams(params);
    }
    /**
     * Used when no chapters are shown: an empty desk, or search with no centred book.
     */
    private void putEventsBelowEmptyLayout(){
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tell the rvEvents to be placed under the empty_books_layout
        params.addRule(RelativeLayout.BELOW, R.id.empty_books_layout);
        // Set the margins
        params.setMargins(0, 0, 0,UiUtil.dpToPx(135));
        // Apply the margins to the rvEvents
        rvEvents.setLayoutParams(params);
    }


    /**
     * Refreshes both lists after filtering or removal. An empty filtered list hides the non-book
     * item, and while search is closed a non-empty one shows it. A centred book loads its
     * chapters; otherwise the chapters fade out and hide.
     */
    private void updateLists() {

        int snapPosition = getLessonSnapPosition();
        if (snapPosition < 0)
            return;
        Log.i("HOW_MANY", "on scroll changed state idle");

        if (deskLessonsAdapter.getBooks().size() == 0) {
            deskLessonsAdapter.setAddVisible(false);
            deskLessonsAdapter.notifyItemChanged(0);

        } else {

            if (!isSearchOpen) {
                deskLessonsAdapter.setAddVisible(true);
            }
            deskLessonsAdapter.notifyItemChanged(0);
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
        }
        List<BookChapter> visibleChapters;
        if (snapPosition > 0) {
            bookTitle.setVisibility(View.VISIBLE);
            chapterTitle.setVisibility(View.VISIBLE);
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);

            prepareLessonTitle(snapPosition);
            visibleChapters = getVisibleChapters(deskLessonsAdapter.getBooks().get(snapPosition - 1)
                    .getChapters());
            updateChaptersList(visibleChapters,
                    deskLessonsAdapter.getBookColor(snapPosition));

            chaptersList = visibleChapters;

            chapterTitle.setVisibility(View.VISIBLE);

        } else {

            bookTitle.setVisibility(View.INVISIBLE);
            // Progress statuses are set in sequence, so the last one wins. The no-result status
            // set here is overwritten by STATUS_LOADED below and set again only for a
            // filtered-empty but non-empty desk.
            mProgressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.search_no_result));
            chaptersRecyclerView.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    chaptersRecyclerView.setVisibility(View.GONE);
                    putEventsBelowEmptyLayout();
                }
            }).start();

            chapterTitle.setVisibility(View.INVISIBLE);
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);

            // Both lists empty means the desk really has no books: the empty layout, symmetric
            // padding and the non-book item return, and selectedPosition becomes 0. A snap onto
            // position 0 while books remain matches neither case and only hides the chapters.
            if (deskLessonsAdapter.getBooks().size() == 0 &&
                    deskLessonsAdapter.getOriginalBooks().isEmpty()) {
                if (deskLessonsAdapter.getOriginalBooks().size() == 0) {
                    emptyBooksLayout.setVisibility(View.VISIBLE);
                }

                lessonsRecyclerView.setPadding(padding, 0, padding, 0);
                deskLessonsAdapter.setAddVisible(true);
                deskLessonsAdapter.setJiggleMode(false);
                deskLessonsAdapter.notifyDataSetChanged();

                deskViewModel.selectedPosition = 0;

            } else if (deskLessonsAdapter.getBooks().size() == 0 &&
                    !deskLessonsAdapter.getOriginalBooks().isEmpty()) {

                deskLessonsAdapter.setAddVisible(false);
                deskLessonsAdapter.setJiggleMode(false);
                deskLessonsAdapter.notifyDataSetChanged();

                mProgressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.search_no_result));
            }
        }
    }

    /**
     * Only a change of visibility starts an animation. The button becomes VISIBLE before the
     * fade-in so it draws, and INVISIBLE after the fade-out so it keeps its layout space.
     */
    private void showActionButton(boolean show) {
        if (show) {
            if (actionButton.getVisibility() == View.INVISIBLE) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.animate()
                        .alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        });
            }
        } else {
            if (actionButton.getVisibility() == View.VISIBLE) {
                actionButton.animate()
                        .alpha(0)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                actionButton.setVisibility(View.INVISIBLE);
                            }
                        });
            }
        }
    }

    /**
     * Pending search widget callbacks are cancelled. Clearing booksLiveData makes the next view
     * fetch again, and the events flag is reset so listeners are attached to the new carousel.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchWidget.getHandler()!=null) {
            searchWidget.getHandler().removeCallbacks(searchWidget.getRunnable());
            searchWidget.getHandler().removeCallbacksAndMessages(null);
        }
        deskViewModel.booksLiveData.setValue(null);
        deskViewModel = null;
        eventsListenersAdded = false;
    }

    @Override
    public void onDestroy() {
        // Cancels the search widget callbacks again, stops the event card timers and unregisters
        // the back listener that onActivityCreated added.
        super.onDestroy();
        if (searchWidget.getHandler()!=null) {
            searchWidget.getHandler().removeCallbacks(searchWidget.getRunnable());
            searchWidget.getHandler().removeCallbacksAndMessages(null);
        }
        if (eventsAdapter!=null){
            eventsAdapter.cancelAllTimers();
        }
        ((MainActivity) getActivity()).removeOnBackPressedListener("DeskFragment");
    }

    int getMode() {
        return MODE;
    }

    /**
     * Returns the adapter's current list, which the search filter narrows; it requires
     * initRecyclerView to have run.
     */
    List<DeskBookModel> getBooks() {
        return deskLessonsAdapter.getBooks();
    }
}
