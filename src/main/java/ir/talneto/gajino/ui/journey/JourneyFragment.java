/*
 * Shows one book's chapters as a vertical "journey" list, with a column of section bullets and two
 * background layers that scroll in parallax with the list. onCreate copies the Book and chapter id
 * arguments into JourneyViewModel, and onCreateView wires the views and either starts a load or
 * reuses items the view model already holds. When the items LiveData changes, observeService
 * installs the inner ItemListAdapter and builds the bullets. The adapter records each row's pixel
 * height in itemHeights, and on every scroll updateScrolls uses those heights to snap between
 * chapters, update the bullets and move the background layers. Tapping a content box expands or
 * collapses it, and its action button opens a PDF, video or quiz through MainActivity and reports
 * progress through the view model.
 */
package ir.talneto.gajino.ui.journey;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Book;
import ir.talneto.gajino.model.data.dto.Document;
import ir.talneto.gajino.model.data.dto.JourneyChapter;
import ir.talneto.gajino.model.data.dto.JourneyItem;
import ir.talneto.gajino.model.data.dto.JourneySubject;
import ir.talneto.gajino.model.data.dto.UserAttainmentTypeEnum;
import ir.talneto.gajino.model.data.dto.VideoItem;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.pdf.PdfNewFragment;
import ir.talneto.gajino.ui.quiz.QuizFragment;
import ir.talneto.gajino.ui.video.VideoFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.MyScrollView;
import ir.talneto.gajino.widget.ProgressLayout;

import java.util.List;
import java.util.Objects;

public class JourneyFragment extends Fragment {

    /**
     * Passed as the fourth argument to PdfNewFragment.newInstance when a PDF is opened from
     * documentsLiveData; what it triggers is handled by that fragment.
     */
    public static final int JourneyThatShouldBeCheckedForPremiumFreemium = -999;
    public static final String TAG = "JourneyFragment";

    /**
     * Scoped to this fragment by ViewModelProvider(this), so loaded items, the book and the
     * current chapter index survive view re-creation, and onCreateView can skip a reload.
     */
    private JourneyViewModel mViewModel;
    private View rootView;
    private ItemListAdapter mAdapter;
    private RecyclerView mList;
    private ProgressLayout mProgressLayout;
    private MyScrollView backScrollView1;
    private MyScrollView backScrollView3;
    private ImageView backImage3;
    private ScrollView mBulletsScroll;
    private LinearLayout mBulletsLayout;
    /**
     * Set in getShadowView to the back image of the holder built most recently; onDestroy clears
     * only that one image.
     */
    private ImageView backView;
    private PopupWindow mSectionPopup;
    /**
     * Measured in onCreateView. ItemListAdapter derives expandedSize from screenWidth in a field
     * initializer, so an adapter must not be built before the view has been created.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Distance past a section boundary that commits an automatic jump to the next or previous
     * chapter; smaller overshoots only pull the list back to the boundary.
     */
    private int mPagingOffset;
    /**
     * True while an automatic chapter jump is scrolling. The list's touch listener consumes
     * touches during that time, and updateScrolls skips all snapping. The scroll listener clears
     * it when the list goes idle or starts dragging.
     */
    private boolean isChangingSection;
    /**
     * Set when the list stops between a section end and the paging threshold. When the list next
     * goes idle, it is cleared and the list is scrolled back to the current section's offset.
     */
    private boolean isPreChangingSection;
    /**
     * Backward counterpart of isPreChangingSection. On the next idle state, the list is scrolled
     * to the offset of the previous section (currentChapterIndex - 1).
     */
    private boolean isPreChangingToPreviousSection;
    /**
     * Last scroll offset computed by updateScrolls from itemHeights. The idle-state snaps measure
     * from it, and onBoxClick adjusts it when a collapse happens near the end of the list.
     */
    private int mTotalScrollY;
    /**
     * Runs the delayed bullet update, popup display and popup dismissal on the thread that created
     * the fragment.
     */
    private Handler mHandler;
    private ImageView mTopScrollMore;
    private ImageView mBottomScrollMore;
    /**
     * Top of the window's visible frame, read once in the first global layout pass; it stays 0
     * until then. It is subtracted in both the parallax and the remaining-scroll calculations.
     */
    private int statusBarHeight;
    /**
     * Holds currentChapterIndex across reload(), because the items observer restores it once the
     * new data arrives.
     */
    private int savedChapterIndex;

    public static JourneyFragment newInstance() {
        return new JourneyFragment();
    }

    /**
     * Stores the book as a Serializable and the chapter id as a long; onCreate reads both back
     * under the same keys.
     */
    public static JourneyFragment newInstance(Book book, long chapterId) {
        JourneyFragment fragment = new JourneyFragment();
        Bundle args = new Bundle();
        args.putSerializable("Book", book);
        args.putLong("ChapterId", chapterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(JourneyViewModel.class);
        // Arguments are copied on every onCreate, so a re-created fragment overwrites the view
        // model's book and chapterId with the same values.
        if (getArguments() != null) {
            mViewModel.book = (Book) getArguments().getSerializable("Book");
            mViewModel.chapterId = getArguments().getLong("ChapterId");
        }
        // A Handler built with no Looper argument binds to the current thread's looper, here the
        // main thread during onCreate.
        mHandler = new Handler();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gh, container, false);
        rootView = root;

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Scroll distance, in pixels, that updateScrolls must overshoot a section boundary by
        // before it switches chapters.
        mPagingOffset = UiUtil.getPx(150);
        setUserVisibleHint(true);

        root.findViewById(R.id.toolbar_back).setOnClickListener(v -> requireActivity().onBackPressed());

        mList = root.findViewById(R.id.list);
        mProgressLayout = root.findViewById(R.id.progress);
        backScrollView1 = root.findViewById(R.id.back_sv_1);
        backScrollView3 = root.findViewById(R.id.back_sv_3);
        backImage3 = root.findViewById(R.id.back_image_3);
        mBulletsScroll = root.findViewById(R.id.bullets_scroll);
        mBulletsLayout = root.findViewById(R.id.bullets_layout);
        mTopScrollMore = root.findViewById(R.id.scroll_more_up);
        mBottomScrollMore = root.findViewById(R.id.scroll_more_bottom);

        // With no item animator, the rebind from notifyItemChanged and the size changes applied in
        // onBindViewHolder take effect immediately instead of cross-fading.
        mList.setItemAnimator(null);
        mList.setHasFixedSize(false);

        mProgressLayout.setProgressColor(Color.WHITE);
        mProgressLayout.setEmptyTextColor(R.color.white);
        // The retry button repeats the full load, which sets the loading state and asks the view
        // model to fetch the subjects again.
        mProgressLayout.setOnRetryButtonListener(v -> loadJourneyChapters());
        // Reads mViewModel.book directly, so the fragment must be created through
        // newInstance(Book, long) before its view is built; otherwise book is null here.
        int bookColor = UiUtil.formatColor(mViewModel.book.colorCode);

        GradientDrawable backFireGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF00093D, bookColor});
        backFireGradient.setSize(0, UiUtil.getPx(800));

        mList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // This branch takes priority, so a pending pre-change is discarded when a
                        // full chapter jump was in progress.
                        if ((newState == RecyclerView.SCROLL_STATE_IDLE
                                || newState == RecyclerView.SCROLL_STATE_DRAGGING)
                                && isChangingSection) {
                            isChangingSection = false;
                            isPreChangingSection = false;
                            isPreChangingToPreviousSection = false;
                        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && isPreChangingSection) {
                            isPreChangingSection = false;
                            // Example: if the current section ends at offset 5000 and
                            // mTotalScrollY is 4800, this scrolls by 200.
                            int dy = mAdapter.getSectionOffset(mViewModel.currentChapterIndex) - mTotalScrollY;
                            mList.smoothScrollBy(0, dy);
                        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && isPreChangingToPreviousSection) {
                            isPreChangingToPreviousSection = false;
                            // Snaps to the end of the previous section, the same boundary that
                            // updateScrolls compared against when it set the flag.
                            int dy = mAdapter.getSectionOffset(mViewModel.currentChapterIndex - 1) - mTotalScrollY;
                            mList.smoothScrollBy(0, dy);
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Every scroll step, whether from the user, a fling or code, recomputes
                        // the offset, checks chapter boundaries and moves the parallax layers.
                        updateScrolls();
                    }
                });

        // Returning true consumes the touch, so the user cannot scroll the list while an automatic
        // chapter jump runs.
        mList.setOnTouchListener((v, event) -> isChangingSection);

        // Consumes all touches, so only setSection's smoothScrollTo ever moves the bullet column.
        mBulletsScroll.setOnTouchListener((v, event) -> true);

        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener on its first call makes this a one-time setup
                        // after the first layout.
                        root
                                .getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // Both background layers start fully scrolled to the bottom. This matches
                        // updateScrolls, which maps list offset 0 to each layer's maximum scroll.
                        backScrollView1.fullScroll(View.FOCUS_DOWN);
                        backScrollView3.fullScroll(View.FOCUS_DOWN);
                        Rect r = new Rect();
                        requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        statusBarHeight = r.top; // Status bar height
                    }
                });

        // Non-null items mean the view model kept data from an earlier view. The list and bullets
        // are rebuilt without a network load, and without the chapter popup.
        if (mViewModel.journeyItemsLiveData.getValue() == null) {
            loadJourneyChapters();
        } else {
            setAdapter();
            addSectionBullets(false);
        }

        return root;
    }

    private void addSectionBullets(boolean animate) {
        // Builds one bullet per chapter, or none when there are fewer than two chapters. Bullets
        // are 16 px-units tall with 8 units of margin toward each neighbour, so each one takes a
        // 32-unit pitch, which setSection relies on when it scrolls the column.
        int n = mViewModel.chapterItemCounts.size();
        if (n < 2) {
            return;
        }
        for (int i = 0; i < n; i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtil.getPx(16), UiUtil.getPx(16));
            if (i > 0) {
                params.topMargin = UiUtil.getPx(8);
            }
            if (i < n - 1) {
                params.bottomMargin = UiUtil.getPx(8);
            }
            view.setLayoutParams(params);
            mBulletsLayout.addView(view);
        }
        // Colours the bullets and scrolls the column 300 ms later through mHandler. The animate
        // flag decides whether the chapter popup follows.
        mHandler.postDelayed(() -> setSection(mViewModel.currentChapterIndex, animate), 300L);
    }

    /**
     * Highlights the bullet for sectionIndex, scrolls the bullet column so it stays in view, and
     * toggles the up and down "more" arrows. Bullets are added in chapter order but shown in
     * reverse, so chapter k is child lastIndex - 1 - k, which puts chapter 0 at the bottom.
     */
    private void setSection(int sectionIndex, boolean animate) {
        int lastIndex = mBulletsLayout.getChildCount();
        for (int i = 0; i < lastIndex; i++) {
            View view = mBulletsLayout.getChildAt(i);
            Shadow shadow = new Shadow()
                    .setElevation(0)
                    .setBackgroundColor(lastIndex - 1 - i == sectionIndex ? 0xFFFFFFFF : 0x80FFFFFF)
                    .setCornerRadius(8);
            shadow.setAsBackgroundOf(view);
        }

        int baseOffset = UiUtil.getPx(160);
        // Offsets are counted in getPx units. Example with 10 bullets: maxOffset = 32*10 - 16 -
        // 160 = 144. For section 0, offset = (10 - 0 + 1)*32 - 140 = 212, so the top arrow shows
        // and the bottom arrow hides. For section 9, offset = 2*32 - 140 = -76, so the top arrow
        // hides and the bottom arrow shows.
        int maxOffset = UiUtil.getPx(32) * lastIndex - UiUtil.getPx(16) - baseOffset;
        int offset = (lastIndex - sectionIndex + 1) * UiUtil.getPx(32) - UiUtil.getPx(140);
        mBulletsScroll.smoothScrollTo(0, offset);
        mTopScrollMore.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        mBottomScrollMore.setVisibility(offset >= maxOffset ? View.GONE : View.VISIBLE);

        if (animate) {
            // The popup waits another 300 ms so that the bullet column's smooth scroll can settle
            // before the bullet's screen position is read.
            mHandler.postDelayed(() -> showSectionPopup(sectionIndex), 300L);
        }
    }

    @SuppressLint("RtlHardcoded")
    private void showSectionPopup(int sectionIndex) {
        // Runs from a delayed callback, so the fragment may already be detached; requireContext()
        // below would throw in that case.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        FrameLayout popupLayout = new FrameLayout(requireContext());
        ViewGroup.LayoutParams popupParams = new ViewGroup.LayoutParams(UiUtil.getPx(200), UiUtil.getPx(60 + 10));
        popupLayout.setLayoutParams(popupParams);

        // part circle view
        View partImageView = new View(getContext());
        FrameLayout.LayoutParams partImageParams = new FrameLayout.LayoutParams(UiUtil.getPx(20), UiUtil.getPx(20));
        partImageParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        partImageView.setLayoutParams(partImageParams);
        popupLayout.addView(partImageView);
        new Shadow()
                .setElevation(0)
                .setBackgroundColor(0xFFFFFFFF)
                .setCornerRadius(10)
                .setAsBackgroundOf(partImageView);

        // part name view
        TextView partNameView = new TextView(getContext());
        FrameLayout.LayoutParams partNameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        partNameParams.leftMargin = UiUtil.getPx(8);
        partNameView.setLayoutParams(partNameParams);
        partNameView.setGravity(Gravity.CENTER);
        partNameView.setMaxLines(2);
        partNameView.setTextColor(Color.DKGRAY);
        partNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        partNameView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.iran_sans_dn_bold));
        // sectionIndex indexes mViewModel.chapters in the same order as chapterItemCounts, which
        // the bullets were built from.
        partNameView.setText(mViewModel.chapters.get(sectionIndex).chapterTitle);
        int padding = UiUtil.getPx(8);
        partNameView.setPadding(padding, padding, padding, padding);
        popupLayout.addView(partNameView);
        new Shadow()
                .setElevation(0)
                .setBackgroundColor(0xFFFFFFFF)
                .setCornerRadius(24)
                .setAsBackgroundOf(partNameView);

        // show popup
        int[] location = new int[2];
        // Same reversed mapping as setSection: chapter k is the child counted from the end of the
        // bullet layout.
        mBulletsLayout.getChildAt((mBulletsLayout.getChildCount() - 1 - sectionIndex))
                .getLocationOnScreen(location);
        Log.i(TAG, "showSectionPopup: " + location[1]);
        mSectionPopup = new PopupWindow(popupLayout, UiUtil.getPx(200 - 50), UiUtil.getPx(60 + 10));
        mSectionPopup.setOutsideTouchable(true);
        mSectionPopup.setAnimationStyle(R.style.journey_popup_animation);
        // Places the popup 32 units to the right of the bullet's left edge. The y value centres
        // the 70-unit-tall popup on the 16-unit bullet: the bullet top minus 35 plus 8.
        mSectionPopup.showAtLocation(
                getView(),
                Gravity.TOP | Gravity.LEFT,
                location[0] + UiUtil.getPx(32),
                location[1] - UiUtil.getPx(60 + 10) / 2 + UiUtil.getPx(16) / 2);
        // The lambda reads mSectionPopup when it runs, so it dismisses whichever popup is stored
        // in the field at that moment, which is the newest one if another was shown within the
        // second.
        mHandler.postDelayed(() -> mSectionPopup.dismiss(), 1000L);
    }

    /**
     * Runs on every list scroll and during box-size animations. It takes the current scroll offset
     * from the adapter's recorded heights and then applies two rules. Near the end of the current
     * section it either jumps to the next chapter or pulls back to the boundary, and near the
     * start it does the same for the previous chapter. Last, it positions both parallax layers.
     */
    private void updateScrolls() {
        int screenTopOffset = mAdapter.getListScrollOffset();
        mTotalScrollY = screenTopOffset;
        // Nothing snaps at offset 0 or while a jump is already running.
        if (screenTopOffset > 0 && !isChangingSection) {
            int currIndex = mViewModel.currentChapterIndex;
            if (currIndex < mViewModel.chapterItemCounts.size() - 1) {
                // viewTop is the offset at which the current section's end lies one screen height
                // beyond the top offset. Example: section end 7000 and screenHeight 2000 give
                // viewTop 5000.
                int viewTop = mAdapter.getSectionOffset(currIndex) - screenHeight;
                // Example: with viewTop 5000, mPagingOffset 300 and offset 5400, the overshoot of
                // 400 commits a jump, and the list is scrolled by -(2000 - 400) = -1600.
                if (screenTopOffset > viewTop + mPagingOffset) {
                    isChangingSection = true;
                    currIndex = ++mViewModel.currentChapterIndex;
                    setSection(currIndex, true);
                    mList.smoothScrollBy(0, -(screenHeight - (screenTopOffset - viewTop)));
                } else if (screenTopOffset >= viewTop) {
                    isPreChangingSection = true;
                    if (mList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mList.smoothScrollBy(0, screenTopOffset - viewTop);
                    } else if (mList.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        mList.stopScroll();
                        mList.smoothScrollBy(0, screenTopOffset - viewTop);
                    }
                }
            }

            // Skipped when a forward pre-change was just flagged, so the two snap directions do
            // not compete in the same call.
            if (currIndex > 0 && !isPreChangingSection) {
                int viewTop = mAdapter.getSectionOffset(currIndex - 1) - screenHeight;
                // The previous section's end lies at viewTop + screenHeight. Falling more than
                // mPagingOffset below it switches back a chapter. Example: end 5000, mPagingOffset
                // 300 and offset 4600 give a scroll of 2000 - (5000 - 4600) = 1600.
                if (screenTopOffset < viewTop + screenHeight - mPagingOffset) {
                    isChangingSection = true;
                    currIndex = --mViewModel.currentChapterIndex;
                    setSection(currIndex, true);
                    mList.smoothScrollBy(0, screenHeight - (viewTop + screenHeight - screenTopOffset));
                } else if (screenTopOffset <= viewTop + screenHeight) {
                    isPreChangingToPreviousSection = true;
                    if (mList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mList.smoothScrollBy(0, screenTopOffset - (viewTop + screenHeight));
                    } else if (mList.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        mList.stopScroll();
                        mList.smoothScrollBy(0, screenTopOffset - (viewTop + screenHeight));
                    }
                }
            }
        }

        int viewHeight = rootView.getHeight();
        // baseScrollY is the full scroll range of the list, and each backScrollFactor is a layer's
        // own scroll range. Dividing them gives how many list pixels move a layer by one pixel.
        float baseScrollY = mAdapter.getListHeight() - viewHeight - statusBarHeight;
        float backScrollFactor1 = UiUtil.getPx(800) - viewHeight;
        float backScrollFactor3 = backImage3.getHeight() - viewHeight;
        float backFactor1 = baseScrollY / backScrollFactor1;
        float backFactor3 = baseScrollY / backScrollFactor3;

        // Maps list offset 0 to the layer's bottom and the full list range to its top. Example:
        // list range 10000 and layer range 1000 give a factor of 10, so offset 5000 scrolls the
        // layer to 1000 - 500 = 500.
        backScrollView1.scrollTo(0, (int) backScrollFactor1 - (int) (screenTopOffset / backFactor1));
        backScrollView3.scrollTo(0, (int) backScrollFactor3 - (int) (screenTopOffset / backFactor3));
    }

    /**
     * Registers both LiveData observers against the view lifecycle, so they are removed with the
     * view and re-registered in each onViewCreated.
     */
    private void observeService() {
        mViewModel.journeyItemsLiveData.observe(
                getViewLifecycleOwner(),
                items -> {
                    // A reload() refresh restores the saved chapter index and builds a new
                    // adapter, because itemHeights is sized once from the item count when an
                    // adapter is constructed. The bullets are not rebuilt on this path.
                    if (mViewModel.reload) {
                        mViewModel.currentChapterIndex = savedChapterIndex;
                        if (mAdapter != null) {
                            mAdapter = new ItemListAdapter();
                            mList.setAdapter(mAdapter);
                        }
                        mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                        mViewModel.reload = false;
                    } else {
                        // A null result only hides the progress indicator; the list keeps whatever
                        // adapter it had.
                        if (items == null) {
                            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                            return;
                        }

                        setAdapter();
                        // Bullets are added only once per view. Data arriving for a view that
                        // already has bullets leaves them as they are.
                        if (mBulletsLayout.getChildCount() == 0) {
                            addSectionBullets(true);
                        }
                    }
                });

        // Delivers the result of the getDocuments request made by a type-1 action click, and opens
        // the first document in a PDF screen. An empty list opens nothing.
        mViewModel.documentsLiveData.observe(
                getViewLifecycleOwner(),
                documents -> {
                    if (documents.size() == 0) {
                        return;
                    }

                    Document document = new Document(
                            documents.get(0).getId(),
                            documents.get(0).getBookName(),
                            documents.get(0).getUrl());
                    // The document keeps only the first entry's id, book name and URL, and its
                    // type is forced to 2 before it is handed to PdfNewFragment.
                    document.documentType = 2;

                    int color = UiUtil.formatColor("f1eff6");

                    ((MainActivity) requireActivity())
                            .pushFullFragment(
                                    PdfNewFragment.newInstance(
                                            document, documents.get(0).getBookName(), color,
                                            JourneyThatShouldBeCheckedForPremiumFreemium, 0, "", documents.get(0).getFromPage() - 1),
                                    PdfNewFragment.class.getSimpleName());
                    Log.i("LOG", "page is: " + documents.get(0).getFromPage());
                });
    }

    /**
     * Shows the current items. The adapter is reused when one exists and is created only while the
     * activity is alive. The list fades in from transparent, and a saved item position is restored
     * once.
     */
    private void setAdapter() {
        if (mAdapter == null && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing())
            mAdapter = new ItemListAdapter();
        mList.setAlpha(0f);
        mList.setAdapter(mAdapter);
        mList.animate().alpha(1f).start();

        // The reset to 0 makes the saved position apply only to the first adapter install after it
        // was set.
        if (mViewModel.currentItemIndex > 0) {
            mList.scrollToPosition(mViewModel.currentItemIndex);
            mViewModel.currentItemIndex = 0;
        }

        List<JourneyItem> items = mViewModel.journeyItemsLiveData.getValue();
        if (items == null || items.isEmpty()) {
            mProgressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.no_item));
        } else {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);

            // The flag is written before showUserManual runs, so this branch runs at most once
            // while the preference holds true.
            if (!SettingHelper.getBoolean(requireContext(), SettingHelper.JOURNEY_TUTORIAL_SHOWN, false)) {
                SettingHelper.putBoolean(requireContext(), SettingHelper.JOURNEY_TUTORIAL_SHOWN, true);
                showUserManual();
            }
        }
    }

    private void showUserManual() {
    }

    private void loadJourneyChapters() {
        // Only sets the loading state and starts the request; the results arrive through
        // journeyItemsLiveData in observeService.
        mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
        mViewModel.loadJourneySubjects();
    }

    @Override
    public void onDestroy() {
        // Progress is sent before super.onDestroy, while the fragment is still fully alive, so
        // items the user opened in this session are reported.
        mViewModel.sendUserAttainment();
        super.onDestroy();
        if (backView != null)
            backView.setImageDrawable(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment dismisses a popup still on screen, so it does not outlive the
        // visible page.
        if (mSectionPopup != null && mSectionPopup.isShowing()) {
            mSectionPopup.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CommonUtils.setCurrentAnalyticsScreen("Journey Page", JourneyFragment.class);
        // The observers depend on getViewLifecycleOwner, which exists only from this point on.
        observeService();
    }

    /**
     * Public entry that reloads the data but keeps the user's chapter. The index is saved here
     * because the items observer restores it when reload is true.
     */
    public void reload() {
        savedChapterIndex = mViewModel.currentChapterIndex;
        mViewModel.reload = true;
        loadJourneyChapters();
    }

    /**
     * Binds journey items to rows built entirely in code. Row heights are kept in itemHeights,
     * which the constructor fills with estimates and onBindViewHolder and scaleItem correct. Every
     * offset used for scrolling, snapping and parallax comes from this array, so it must track
     * each row's real height. selectedPosition is the single expanded content item, or -1 when
     * none is expanded.
     */
    class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {

        int selectedPosition = -1;

        int collapsedSize = (int) getResources().getDimension(R.dimen.journey_item_collapsed_size);
        /**
         * Width of an expanded box: the screen width minus the parent margin on both sides.
         */
        int expandedSize = screenWidth - (int) getResources().getDimension(R.dimen.journey_item_parent_margin) * 2;
        int chapterSize = expandedSize + UiUtil.getPx(50);
        int sideMargin = UiUtil.getPx(50);
        int imageSize = UiUtil.getPx(80);
        int pathWidth = UiUtil.getPx(70);
        int topicPathWidth = UiUtil.getPx(50);
        int pathHeight = UiUtil.getPx(30);
        int topicPathHeight = UiUtil.getPx(50);
        int sectionGap = UiUtil.getPx(120);
        /**
         * Sized from the item count when the adapter is built and never resized, so an item list
         * of a different length needs a new adapter.
         */
        int[] itemHeights = new int[getItemCount()];

        /**
         * Estimates each row as its box plus the path above it, and adds sectionGap to the first
         * item of a section. Exam rows use chapterSize and all others start collapsed.
         */
        ItemListAdapter() {
            for (int i = 0, n = getItemCount(); i < n; i++) {
                JourneyItem item = getItem(i);
                int pathHeight = getPathHeight(i);
                // type 5 is the chapter exam item
                itemHeights[i] = item.type == 5
                        ? chapterSize + pathHeight
                        : collapsedSize + pathHeight;
                if (item.firstSectionItem) {
                    itemHeights[i] += sectionGap;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            JourneyItem journeyItem = getItem(position);
            if (journeyItem.type == 0 || journeyItem.type == 5) {
                return journeyItem.type;
            }
            return 100;
        }

        private JourneyItem getItem(int position) {
            // Throws if the items LiveData is empty, so this is called only while getItemCount is
            // positive.
            return Objects.requireNonNull(mViewModel.journeyItemsLiveData.getValue()).get(position);
        }

        @Override
        public int getItemCount() {
            return mViewModel == null
                    || mViewModel.journeyItemsLiveData == null
                    || mViewModel.journeyItemsLiveData.getValue() == null
                    || mViewModel.journeyItemsLiveData.getValue().isEmpty() ? 0
                    : mViewModel.journeyItemsLiveData.getValue().size();
        }

        /**
         * Sums heights up to and including index, giving the offset of that row's far edge. An
         * index of -1 gives 0.
         */
        int getOffsetAt(int index) {
            int offset = 0;
            for (int i = 0; i <= index; i++) {
                offset += itemHeights[i];
            }
            return offset;
        }

        /**
         * Finds how many items lie in sections 0 to sectionIndex and returns the offset after the
         * last of them. Example: counts [3, 4] and section 1 give 7 items, so the result is
         * getOffsetAt(6), the height of the first seven rows.
         */
        int getSectionOffset(int sectionIndex) {
            int offsetIndex = 0;
            for (int i = 0; i <= sectionIndex; i++) {
                offsetIndex += mViewModel.chapterItemCounts.get(i);
            }
            return getOffsetAt(offsetIndex - 1);
        }

        private int getBackBoxViewSize(int frameSize) {
            // The inner back image fills 90% of its frame less 8 units. Example: a frame of 300 px
            // gives 270 px minus getPx(8).
            return (int) (frameSize * 0.9f) - UiUtil.getPx(4 * 2);
        }

        private int getListHeight() {
            int height = 0;
            for (int i = 0, n = getItemCount(); i < n; i++) {
                height += itemHeights[i];
            }
            return height;
        }

        private int getListTotalScroll() {
            // Scroll still available in total: the list height minus the visible fragment height
            // and the status bar.
            return getListHeight() - rootView.getHeight() - statusBarHeight;
        }

        /**
         * Rebuilds the scroll offset from recorded heights instead of asking RecyclerView. It sums
         * the heights of all items before the first attached child, then adds the part of that
         * child's recorded height beyond the bottom of its visible rectangle. It returns 0 when
         * nothing is laid out.
         */
        private int getListScrollOffset() {
            if (mList == null
                    || mList.getLayoutManager() == null
                    || mList.getLayoutManager().getChildAt(0) == null) {
                return 0;
            }
            View topView = mList.getLayoutManager().getChildAt(0);
            if (topView == null) {
                return 0;
            }
            int index = mList.getLayoutManager().getPosition(topView);
            Rect rect = new Rect();
            topView.getLocalVisibleRect(rect);

            int scrollY = 0;
            for (int i = 0; i < index; i++) {
                scrollY += itemHeights[i];
            }
            scrollY += itemHeights[index] - rect.bottom;
            return scrollY;
        }

        /**
         * Converts a global position into its index within its chapter, using the running item
         * counts. Example: counts [3, 4] and position 4 give a sum of 7 > 4 and r = 3, so the
         * result is 4 - 3 = 1. A position past all sections gives -1.
         */
        private int getPositionInSection(int position) {
            List<Integer> chapterItemCounts = mViewModel.chapterItemCounts;
            int sum = 0;
            for (int i = 0, n = chapterItemCounts.size(); i < n; i++) {
                sum += chapterItemCounts.get(i);
                if (sum > position) {
                    int r = sum - position;
                    return chapterItemCounts.get(i) - r;
                }
            }
            return -1;
        }

        /**
         * A row uses the taller "topic" path when it is a chapter header, or when the next item is
         * a header or an exam. The last item checks only its own type.
         */
        private boolean isTopicPath(int position) {
            return getItem(position).type == 0
                    || (position < getItemCount() - 1 && (getItem(position + 1).type == 0
                    || getItem(position + 1).type == 5));
        }

        private int getPathWidth(int position) {
            return isTopicPath(position) ? topicPathWidth : pathWidth;
        }

        private int getPathHeight(int position) {
            return isTopicPath(position) ? topicPathHeight : pathHeight;
        }

        @SuppressLint("RtlHardcoded")
        private View getShadowView(int viewType) {
            Context context = getContext();
            if (context == null) {
                context = getActivity();
            }
            if (context == null) {
                return null;
            }
            LinearLayout shadowLayout = new LinearLayout(context);
            shadowLayout.setOrientation(LinearLayout.VERTICAL);
            // The sizes set here are initial only; onBindViewHolder replaces the box and path
            // sizes on every bind.
            RecyclerView.LayoutParams shadowParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shadowLayout.setLayoutParams(shadowParams);
            shadowLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            // path image
            ImageView pathImageView = new ImageView(context);
            pathImageView.setId(R.id.path_view);
            pathImageView.setLayoutParams(new LinearLayout.LayoutParams(pathWidth, pathHeight));
            pathImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            shadowLayout.addView(pathImageView);

            // big box
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setId(R.id.box_view);
            LinearLayout.LayoutParams boxViewParams = new LinearLayout.LayoutParams(collapsedSize, collapsedSize);
            frameLayout.setLayoutParams(boxViewParams);
            shadowLayout.addView(frameLayout);

            if (viewType != 5) {
                new Shadow()
                        .setElevation(0)
                        .setBackgroundColor(context, R.color.journey_item_back_1)
                        .setCornerRadius(30)
                        .setAsBackgroundOf(frameLayout);
            }

            // back layout
            backView = new ImageView(context);
            backView.setId(R.id.box_back_view);
            int backViewWidth, backViewHeight;
            if (viewType == 0) {
                backViewWidth = getBackBoxViewSize(expandedSize);
                backViewHeight = getBackBoxViewSize(collapsedSize);
            } else if (viewType == 5) {
                backViewWidth = chapterSize;
                backViewHeight = chapterSize;
                backView.setPadding(0, UiUtil.getPx(30), 0, 0);
            } else {
                backViewWidth = getBackBoxViewSize(collapsedSize);
                backViewHeight = getBackBoxViewSize(collapsedSize);
            }
            FrameLayout.LayoutParams backViewParams = new FrameLayout.LayoutParams(backViewWidth, backViewHeight);
            backViewParams.gravity = Gravity.CENTER;
            backView.setLayoutParams(backViewParams);
            frameLayout.addView(backView);

            // Exam rows show a fixed background image scaled to fit, and every other type gets a
            // rounded coloured background.
            if (viewType == 5) {
                if (backView != null && backView.getDrawable() != null) {
                    ((BitmapDrawable) backView.getDrawable()).getBitmap().recycle();
                }
                backView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                backView.setImageResource(R.drawable.journey_item_test_back);
            } else {
                new Shadow()
                        .setElevation(0)
                        .setBackgroundColor(context, R.color.journey_item_back_1)
                        .setCornerRadius(35)
                        .setAsBackgroundOf(backView);
            }

            // box title text
            if (viewType == 0) {
                TextView titleText = new TextView(context);
                titleText.setId(R.id.title);
                FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textViewParams.gravity = Gravity.CENTER;
                titleText.setLayoutParams(textViewParams);
                titleText.setGravity(Gravity.CENTER_HORIZONTAL);
                titleText.setMaxLines(2);
                titleText.setTextColor(Color.WHITE);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.journey_item_title_size));
                titleText.setTypeface(ResourcesCompat.getFont(context, R.font.iran_sans_dn_bold));
                titleText.setPadding(UiUtil.getPx(24), 0, UiUtil.getPx(24), 0);
                frameLayout.addView(titleText);
            } else if (viewType != 5) {
                // box content image
                ImageView imageView = new ImageView(context);
                imageView.setId(R.id.image);
                FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(imageSize, imageSize);
                imageViewParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(imageViewParams);
                int padding = UiUtil.getPx(16);
                imageView.setPadding(padding, padding, padding, padding);
                frameLayout.addView(imageView);
            }

            // star images
            if (viewType == 5) {
                int imageSize = UiUtil.getPx(70);
                // star 1
                ImageView starImageView1 = new ImageView(context);
                starImageView1.setId(R.id.journey_star_image1);
                FrameLayout.LayoutParams starImageParams1 = new FrameLayout.LayoutParams(imageSize, imageSize);
                starImageParams1.gravity = Gravity.CENTER_HORIZONTAL;
                starImageView1.setLayoutParams(starImageParams1);
                frameLayout.addView(starImageView1);
                starImageView1.setRotation(-14);
                starImageView1.setTranslationX(-(imageSize - UiUtil.getPx(6)));
                starImageView1.setTranslationY(UiUtil.getPx(10));
                // star 2
                ImageView starImageView2 = new ImageView(context);
                starImageView2.setId(R.id.journey_star_image2);
                FrameLayout.LayoutParams starImageParams2 = new FrameLayout.LayoutParams(imageSize, imageSize);
                starImageParams2.gravity = Gravity.CENTER_HORIZONTAL;
                starImageView2.setLayoutParams(starImageParams2);
                frameLayout.addView(starImageView2);
                // star 3
                ImageView starImageView3 = new ImageView(context);
                starImageView3.setId(R.id.journey_star_image3);
                FrameLayout.LayoutParams starImageParams3 = new FrameLayout.LayoutParams(imageSize, imageSize);
                starImageParams3.gravity = Gravity.CENTER_HORIZONTAL;
                starImageView3.setLayoutParams(starImageParams3);
                frameLayout.addView(starImageView3);
                starImageView3.setRotation(14);
                starImageView3.setTranslationX(imageSize - UiUtil.getPx(6));
                starImageView3.setTranslationY(UiUtil.getPx(10));
            }

            LinearLayout detailLayout = new LinearLayout(context);
            detailLayout.setId(R.id.detail_layout);
            detailLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams detailParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            detailParams.gravity = Gravity.CENTER;
            // Content rows push the details column down, below the area where the image is raised
            // on expansion; exam rows keep it centred.
            if (viewType != 5) {
                detailParams.topMargin = UiUtil.getPx(40);
            }
            detailLayout.setLayoutParams(detailParams);
            detailLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            frameLayout.addView(detailLayout);

            // title text
            TextView titleText = new TextView(context);
            titleText.setId(R.id.title);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.CENTER;
            titleText.setLayoutParams(titleParams);
            titleText.setGravity(Gravity.CENTER_HORIZONTAL);
            titleText.setMaxLines(2);
            titleText.setTextColor(Color.WHITE);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.journey_item_title_size));
            titleText.setTypeface(ResourcesCompat.getFont(context, R.font.iran_sans_dn_bold));
            detailLayout.addView(titleText);

            // description text
            TextView descriptionText = new TextView(context);
            descriptionText.setId(R.id.description);
            LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            descriptionParams.gravity = Gravity.CENTER;
            descriptionText.setLayoutParams(descriptionParams);
            descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
            descriptionText.setMaxLines(2);
            descriptionText.setTextColor(Color.WHITE);
            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.journey_item_description_size));
            descriptionText.setTypeface(ResourcesCompat.getFont(context, R.font.iran_sans_dn_regular));
            descriptionText.setLineSpacing(UiUtil.getPx(8), 1);
            // Exam rows get wider side padding and some vertical padding on the description; other
            // rows get 24 units of side padding only.
            int descHMargin = UiUtil.getPx(viewType == 5 ? 80 : 24);
            int descVMargin = UiUtil.getPx(viewType == 5 ? 8 : 0);
            descriptionText.setPadding(descHMargin, descVMargin, descHMargin, descVMargin);
            detailLayout.addView(descriptionText);

            // action text
            TextView actionText = new TextView(context);
            actionText.setId(R.id.action);
            LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(UiUtil.getPx(120), UiUtil.getPx(50));
            actionParams.topMargin = UiUtil.getPx(8);
            actionText.setLayoutParams(actionParams);
            actionText.setGravity(Gravity.CENTER);
            actionText.setTextColor(getResources().getColor(R.color.old_lavender));
            actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.journey_item_title_size));
            actionText.setTypeface(ResourcesCompat.getFont(context, R.font.iran_sans_dn_bold));
            new Shadow()
                    .setBackgroundColor(0xFFFFFFFF)
                    .setCornerRadius(25)
                    .setAsBackgroundOf(actionText);
            // Every row gets the same fixed action label; only its visibility changes later,
            // through alpha.
            actionText.setText("شروع");
            detailLayout.addView(actionText);

            return shadowLayout;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ViewHolder(getShadowView(viewType));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            JourneyItem item = getItem(position);

            int positionInSection = getPositionInSection(position);
            // Java's remainder keeps the sign, so the -1 returned for a position outside all
            // sections counts as odd and the row is placed to the left.
            boolean toLeft = positionInSection % 2 != 0;
            LinearLayout.LayoutParams boxViewParams = (LinearLayout.LayoutParams) holder.boxView.getLayoutParams();
            if (item.type == 0) {
                boxViewParams.width = expandedSize;
                boxViewParams.height = collapsedSize;
                boxViewParams.leftMargin = 0;
                boxViewParams.rightMargin = 0;
                if (item.firstSectionItem) {
                    boxViewParams.bottomMargin = sectionGap;
                } else {
                    boxViewParams.bottomMargin = 0;
                }
                holder.boxView.setLayoutParams(boxViewParams);

                // Keeps the recorded height equal to the bound size, so offsets computed later
                // match the row.
                itemHeights[position] = boxViewParams.height + getPathHeight(position);
                if (item.firstSectionItem) {
                    itemHeights[position] += sectionGap;
                }
            } else if (item.type == 5) {
                boxViewParams.width = boxViewParams.height = chapterSize;
                boxViewParams.leftMargin = 0;
                boxViewParams.rightMargin = 0;
                holder.boxView.setLayoutParams(boxViewParams);

                itemHeights[position] = boxViewParams.height + getPathHeight(position);

                // Stars filled = chapterScore limited to 0–3. Example: score 2 fills the first two
                // stars and leaves the third blank. The stars replay their pop-in animation on
                // every bind.
                int score = ((JourneyChapter) item.data).chapterScore;
                holder.starViews[0].setImageResource(score > 0 ? R.drawable.star_filled_new : R.drawable.star_blank_new);
                holder.starViews[1].setImageResource(score > 1 ? R.drawable.star_filled_new : R.drawable.star_blank_new);
                holder.starViews[2].setImageResource(score > 2 ? R.drawable.star_filled_new : R.drawable.star_blank_new);
                holder.animateStars();
            } else {
                // Only the row at selectedPosition binds expanded, with no side margin and rounder
                // corners (70 instead of 30); this restores the expanded look when the row is
                // rebound after recycling.
                int size = position == selectedPosition ? expandedSize : collapsedSize;
                boxViewParams.width = size;
                boxViewParams.height = size;
                if (position == selectedPosition) {
                    boxViewParams.leftMargin = 0;
                    boxViewParams.rightMargin = 0;
                } else {
                    boxViewParams.leftMargin = toLeft ? sideMargin : 0;
                    boxViewParams.rightMargin = toLeft ? 0 : sideMargin;
                }
                holder.boxView.setLayoutParams(boxViewParams);

                itemHeights[position] = boxViewParams.height + getPathHeight(position);

                int cornerRadius = position == selectedPosition ? 70 : 30;
                new Shadow()
                        .setElevation(0)
                        .setBackgroundColor(getContext(), R.color.journey_item_back_1)
                        .setCornerRadius(cornerRadius)
                        .setAsBackgroundOf(holder.boxView);
                new Shadow()
                        .setElevation(0)
                        .setBackgroundColor(getContext(), R.color.journey_item_back_1)
                        .setCornerRadius(cornerRadius + 5)
                        .setAsBackgroundOf(holder.boxBackView);
                FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) holder.boxBackView.getLayoutParams();
                backParams.width = getBackBoxViewSize(size);
                backParams.height = getBackBoxViewSize(size);
                holder.boxBackView.setLayoutParams(backParams);
            }

            holder.titleView.setText(item.title);
            holder.descriptionView.setText(item.description);
            // INVISIBLE instead of GONE keeps the path's space on exam rows, so the row still
            // matches the height recorded with getPathHeight.
            holder.pathView.setVisibility(item.type != 5 ? View.VISIBLE : View.INVISIBLE);

            LinearLayout.LayoutParams pathViewParams = new LinearLayout.LayoutParams(getPathWidth(position), getPathHeight(position));
            // Topic paths are shifted by half their width toward the side the row leans to, so the
            // path joins the box; content rows use the longer path with no extra margin.
            if (isTopicPath(position)) {
                if (item.type == 0) {
                    pathViewParams.setMargins(toLeft ? 0 : (topicPathWidth / 2), 0, toLeft ? (topicPathWidth / 2) : 0, 0);
                } else {
                    pathViewParams.setMargins(
                            toLeft ? (topicPathWidth / 2 - UiUtil.getPx(6)) : 0, 0,
                            toLeft ? 0 : (topicPathWidth / 2), 0);
                }
            }
            holder.pathView.setLayoutParams(pathViewParams);
            if (isTopicPath(position)) {
                holder.pathView.setImageResource(toLeft ? R.drawable.journey_topic_path_to_left : R.drawable.journey_topic_path_to_right);
            } else {
                holder.pathView.setImageResource(toLeft ? R.drawable.journey_content_path_to_left : R.drawable.journey_content_path_to_right);
            }

            // Details show only on the expanded row and on exam rows. The alphas are reset only
            // when the action label's alpha differs from the target, so rows already showing the
            // right state are left unchanged. Header titles stay fully visible.
            int alpha = position == selectedPosition || item.type == 5 ? 1 : 0;
            if (holder.actionView.getAlpha() != alpha) {
                holder.titleView.setAlpha(item.type != 0 ? alpha : 1f);
                holder.descriptionView.setAlpha(alpha);
                holder.actionView.setAlpha(alpha);
            }

            ImageView imageView = holder.imageView;
            if (imageView != null) {
                imageView.setImageResource(item.getImageResource());
                // The expanded row lifts its image by 80 units and enlarges it from 80 to 100, the
                // same end values that scaleItem animates to.
                int translationY = position == selectedPosition ? -UiUtil.getPx(80) : 0;
                if (imageView.getTranslationY() != translationY) {
                    imageView.setTranslationY(translationY);
                }
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                int imageSize = UiUtil.getPx(position == selectedPosition ? 100 : 80);
                imageParams.width = imageSize;
                imageParams.height = imageSize;
                imageView.setLayoutParams(imageParams);
            }
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so an id follows its position, not the item.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            FrameLayout boxView;
            ImageView pathView;
            ImageView boxBackView;
            ImageView imageView;
            TextView titleView;
            TextView descriptionView;
            TextView actionView;
            ImageView[] starViews = new ImageView[3];

            @SuppressLint("ClickableViewAccessibility")
            ViewHolder(View view) {
                super(view);
                boxView = view.findViewById(R.id.box_view);
                pathView = view.findViewById(R.id.path_view);
                boxBackView = view.findViewById(R.id.box_back_view);
                imageView = view.findViewById(R.id.image);
                LinearLayout detailLayout = view.findViewById(R.id.detail_layout);
                titleView = view.findViewById(R.id.title);
                descriptionView = view.findViewById(R.id.description);
                actionView = view.findViewById(R.id.action);
                starViews[0] = view.findViewById(R.id.journey_star_image1);
                starViews[1] = view.findViewById(R.id.journey_star_image2);
                starViews[2] = view.findViewById(R.id.journey_star_image3);

                // Skip click handling when the box view is missing
                if (boxView == null) {
                    return;
                }

                view.setOnClickListener(v -> {
                });
                // Opens the item's target screen by type. Exams open a chapter quiz, type 4 a
                // video, type 3 a PDF and type 2 a mini quiz, and type 1 requests documents that
                // documentsLiveData later opens. Types 4, 3 and 2 also record a user attainment
                // for the book and chapter.
                actionView.setOnClickListener(
                        v -> {
                            JourneyItem journeyItem = getItem(getAdapterPosition());
                            // Items without data only show a toast, so the casts below are never
                            // reached for them.
                            if (journeyItem.data == null) {
                                CommonUtils.showCustomToast(getContext(), getString(R.string.no_data));
                            } else if (journeyItem.type == 5) {
                                String title = "آزمون " + journeyItem.description;
                                JourneyChapter chapter = ((JourneyChapter) journeyItem.data);
                                ((MainActivity) requireActivity())
                                        .pushFullFragment(QuizFragment.newQuizInstance(chapter.chapterId, title), QuizFragment.class.getSimpleName());
                            } else if (journeyItem.type == 4) {
                                String title = journeyItem.title + " " + ((VideoItem) journeyItem.data).title;
                                int color = UiUtil.formatColor(mViewModel.book.colorCode);
                                if (journeyItem.data == null) {
                                    CommonUtils.showCustomToast(getActivity(), "خطا در نمایش ویدئو");
                                    return;
                                }
                                VideoItem videoItem = (VideoItem) journeyItem.data;
                                VideoFragment videoFragment = VideoFragment.newInstance(
                                        title, videoItem, color);
                                ((MainActivity) requireActivity())
                                        .pushFullFragment(videoFragment, VideoFragment.class.getSimpleName());
                                mViewModel.addUserAttainment(mViewModel.book.id, mViewModel.chapterId, videoItem.sectionId, videoItem.id, UserAttainmentTypeEnum.Video);
                            } else {
                                if (journeyItem.type == 3) {
                                    Document document = (Document) journeyItem.data;
                                    // A fixed marker is removed from the item title before it is
                                    // joined with the description to form the PDF screen's title.
                                    String title = journeyItem.title.replace("(رایگان)", "").trim() + " " + journeyItem.description;
                                    int color = UiUtil.formatColor(mViewModel.book.colorCode);
                                    ((MainActivity) requireActivity())
                                            .pushFullFragment(
                                                    PdfNewFragment.newInstance(document, title, color, 0, 0, null, 0),
                                                    PdfNewFragment.class.getSimpleName());
                                    mViewModel.addUserAttainment(mViewModel.book.id, mViewModel.chapterId, document.sectionId, document.id, UserAttainmentTypeEnum.BookPDF);
                                } else if (journeyItem.type == 2) {
                                    JourneySubject subject = (JourneySubject) journeyItem.data;
                                    String title = journeyItem.title + " " + subject.title;
                                    int color = UiUtil.formatColor(mViewModel.book.colorCode);
                                    ((MainActivity) requireActivity())
                                            .pushFullFragment(
                                                    QuizFragment.newMiniQuizInstance(subject.id, title, color),
                                                    QuizFragment.class.getSimpleName());
                                    // Mini quizzes record the subject id in both id arguments of
                                    // the attainment.
                                    mViewModel.addUserAttainment(mViewModel.book.id, mViewModel.chapterId, subject.id, subject.id, UserAttainmentTypeEnum.Question);
                                } else if (journeyItem.type == 1) {
                                    Document document = (Document) journeyItem.data;
                                    int color = UiUtil.formatColor(mViewModel.book.colorCode);
                                    // Opens nothing directly. It asks for the section's documents,
                                    // and the documentsLiveData observer opens the first result.
                                    mViewModel.getDocuments((int) document.sectionId, 3);
                                }
                            }
                        });
                // Only content boxes expand; taps on header and exam boxes are ignored.
                boxView.setOnClickListener(v -> {
                    int itemType = getItem(getAdapterPosition()).type;
                    if (itemType != 0 && itemType != 5) {
                        onBoxClick();
                    }
                });
            }

            /**
             * Resets all three stars to zero scale, then scales each back to full size with an
             * overshoot. Starts are staggered by 200 ms (500, 700, 900 ms) so the stars pop in one
             * after another.
             */
            private void animateStars() {
                starViews[0].setScaleX(0);
                starViews[0].setScaleY(0);
                starViews[1].setScaleX(0);
                starViews[1].setScaleY(0);
                starViews[2].setScaleX(0);
                starViews[2].setScaleY(0);
                starViews[0].animate()
                        .scaleX(1).scaleY(1)
                        .setInterpolator(new OvershootInterpolator())
                        .setStartDelay(500)
                        .start();
                starViews[1].animate()
                        .scaleX(1).scaleY(1)
                        .setInterpolator(new OvershootInterpolator())
                        .setStartDelay(700)
                        .start();
                starViews[2].animate()
                        .scaleX(1).scaleY(1)
                        .setInterpolator(new OvershootInterpolator())
                        .setStartDelay(900)
                        .start();
            }

            /**
             * Total scroll already applied by the running scroll animator. Each frame scrolls only
             * the difference from the previous animated value, so the whole run adds up to the
             * animator's end value.
             */
            private int scrollOffset = 0;

            /**
             * Toggles this box. Tapping the expanded box collapses it. Tapping another box
             * collapses the old one and expands this one. If the old row is not attached, only its
             * height is reset and it is rebound collapsed. The list is then scrolled to centre the
             * changed box, and selectedPosition is updated last.
             */
            private void onBoxClick() {
                int itemIndex = getAdapterPosition();
                boolean shouldScroll = false;
                if (itemIndex == selectedPosition) {
                    scaleItem(false);
                } else {
                    if (selectedPosition > -1) {
                        ViewHolder holder =
                                (ViewHolder) mList.findViewHolderForAdapterPosition(selectedPosition);
                        if (holder != null) {
                            holder.scaleItem(false);
                            shouldScroll = true;
                        } else {
                            // A detached expanded row cannot animate, so its recorded height is
                            // reset directly and the rebind draws it collapsed.
                            itemHeights[selectedPosition] = collapsedSize + getPathHeight(selectedPosition);
                            notifyItemChanged(selectedPosition);
                        }
                    }
                    scaleItem(true);
                }

                int deltaSize = expandedSize - collapsedSize;
                int dummySpace = JourneyFragment.this.screenHeight / 2;
                int viewTop;
                int[] location = new int[2];
                boxView.getLocationOnScreen(location);
                // selectedPosition still holds the old value here, so "not equal" means this box
                // is expanding.
                if (itemIndex != selectedPosition) {
                    viewTop = location[1];
                    // When an attached row earlier in the list is shrinking at the same time, the
                    // box's measured position is moved by one size delta so the target accounts
                    // for that shrink.
                    if (shouldScroll && selectedPosition < itemIndex) {
                        viewTop += deltaSize;
                    }
                    // Example: screen y 1200, delta 600, expanded 900 and screenHeight 2000 give
                    // 1200 - 600 + 450 - 1000 = 50, so the list scrolls 50 px to centre the
                    // expanded box.
                    viewTop = viewTop - (expandedSize - collapsedSize) + expandedSize / 2 - dummySpace;
                    scrollOffset = 0;
                    ValueAnimator scrollAnimator = ValueAnimator.ofInt(0, viewTop);
                    scrollAnimator.addUpdateListener(
                            animation -> {
                                int value = (Integer) animation.getAnimatedValue();
                                mList.scrollBy(0, value - scrollOffset);
                                scrollOffset = value;
                            });
                    scrollAnimator.start();
                } else {
                    viewTop = location[1];
                    int offset = viewTop + (expandedSize - collapsedSize) + collapsedSize / 2 - dummySpace;
                    int remainingScroll = getListTotalScroll();
                    // Near the end of the list, where the remaining scroll is no larger than the
                    // size delta, the list is not scrolled; only mTotalScrollY is moved by the
                    // shortfall.
                    int totalRemainingScroll = mTotalScrollY + remainingScroll + 1;
                    if (totalRemainingScroll <= deltaSize) {
                        mTotalScrollY += deltaSize - totalRemainingScroll;
                    } else {
                        scrollOffset = 0;
                        ValueAnimator scrollAnimator = ValueAnimator.ofInt(0, offset);
                        scrollAnimator.addUpdateListener(
                                animation -> {
                                    int value = (Integer) animation.getAnimatedValue();
                                    mList.scrollBy(0, value - scrollOffset);
                                    scrollOffset = value;
                                });
                        scrollAnimator.start();
                    }
                }

                if (itemIndex == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = itemIndex;
                }
            }

            /**
             * Runs parallel animators that move the box between its collapsed and expanded looks:
             * corner radius, box and back-image size, side margin, image size and lift, and the
             * fade of title, description and action. itemIndex and the row's side are captured at
             * start, so every frame updates that same row.
             */
            private void scaleItem(boolean expand) {
                int itemIndex = getAdapterPosition();
                boolean toLeft = getPositionInSection(itemIndex) % 2 != 0;
                ValueAnimator cornerAnimator = ValueAnimator.ofInt(expand ? 30 : 70, expand ? 70 : 30);
                cornerAnimator.addUpdateListener(
                        animation -> {
                            // Frames can arrive after the fragment is detached, when getContext()
                            // would give no context for the background colour; such frames are
                            // skipped.
                            if (getActivity() == null || !isAdded()) {
                                return;
                            }
                            int cornerRadius = (int) animation.getAnimatedValue();
                            new Shadow()
                                    .setElevation(0)
                                    .setBackgroundColor(getContext(), R.color.journey_item_back_1)
                                    .setCornerRadius(cornerRadius)
                                    .setAsBackgroundOf(boxView);
                            new Shadow()
                                    .setElevation(0)
                                    .setBackgroundColor(getContext(), R.color.journey_item_back_1)
                                    .setCornerRadius(cornerRadius + 5)
                                    .setAsBackgroundOf(boxBackView);
                        });
                cornerAnimator.start();

                int widthFrom = expand ? collapsedSize : expandedSize;
                int widthTo = expand ? expandedSize : collapsedSize;
                ValueAnimator sizeAnimator = ValueAnimator.ofInt(widthFrom, widthTo);
                sizeAnimator.addUpdateListener(
                        animation -> {
                            if (getActivity() == null || !isAdded()) {
                                return;
                            }
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boxView.getLayoutParams();
                            int value = (Integer) animation.getAnimatedValue();
                            params.width = value;
                            params.height = value;
                            boxView.setLayoutParams(params);

                            // Each size frame writes the current height into itemHeights, so
                            // scroll offsets stay correct while the box grows or shrinks.
                            itemHeights[itemIndex] = params.height + getPathHeight(itemIndex);
                            FrameLayout.LayoutParams backParams =
                                    (FrameLayout.LayoutParams) boxBackView.getLayoutParams();
                            backParams.width = getBackBoxViewSize(value);
                            backParams.height = getBackBoxViewSize(value);
                            boxBackView.setLayoutParams(backParams);

                            int deltaSize = expandedSize - collapsedSize;
                            // Near the start of the list, within one size delta, the offsets are
                            // recomputed every frame so that snapping and parallax follow the
                            // changing height.
                            if (getListScrollOffset() < deltaSize) {
                                updateScrolls();
                            }
                        });
                sizeAnimator.start();

                int marginFrom = expand ? sideMargin : 0;
                int marginTo = expand ? 0 : sideMargin;
                ValueAnimator marginAnimator = ValueAnimator.ofInt(marginFrom, marginTo);
                marginAnimator.addUpdateListener(
                        animation -> {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boxView.getLayoutParams();
                            int value = (Integer) animation.getAnimatedValue();
                            // The margin animates only on the side the row leans toward, the same
                            // side that onBindViewHolder set.
                            if (toLeft) {
                                params.leftMargin = value;
                            } else {
                                params.rightMargin = value;
                            }
                            boxView.setLayoutParams(params);
                        });
                marginAnimator.start();

                int contentImageSizeFrom = UiUtil.getPx(expand ? 80 : 100);
                int contentImageSizeTo = UiUtil.getPx(expand ? 100 : 80);
                ValueAnimator imageSizeAnimator = ValueAnimator.ofInt(contentImageSizeFrom, contentImageSizeTo);
                imageSizeAnimator.addUpdateListener(
                        animation -> {
                            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                            imageParams.width = imageParams.height = (Integer) animation.getAnimatedValue();
                            imageView.setLayoutParams(imageParams);
                        });
                imageSizeAnimator.start();

                imageView.animate().translationY(expand ? -UiUtil.getPx(80) : 0).start();
                // Expanding fades the details in one after another (150, 250 and 350 ms delays,
                // 250 ms each); collapsing fades them out together in 100 ms.
                titleView.animate().alpha(expand ? 1 : 0).setDuration(expand ? 250 : 100).setStartDelay(expand ? 150 : 0).start();
                descriptionView.animate().alpha(expand ? 1 : 0).setDuration(expand ? 250 : 100).setStartDelay(expand ? 250 : 0).start();
                actionView.animate().alpha(expand ? 1 : 0).setDuration(expand ? 250 : 100).setStartDelay(expand ? 350 : 0).start();
            }
        }
    }
}
