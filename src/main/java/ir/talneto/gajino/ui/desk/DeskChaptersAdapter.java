/*
 * Shows a book's chapters as a row of cards on the desk screen, using one of three layouts chosen
 * by the fragment's current mode: a journey card with a 0 to 3 star score, a note card, or an exam
 * lesson card with a selection check. The same mode check picks the holder class in
 * onCreateViewHolder and the cast in onBindViewHolder, so holders created under one mode are only
 * valid while that mode stays current. All sizes arrive as pixel values through the constructor
 * and are scaled by fixed fractions. The first and last items get outer margins that center them
 * across deviceWidth. A tap on the card at the fragment's chapter snap position acts on it (opens
 * the journey or note screen, or toggles lesson selection in the fragment-scoped DeskViewModel); a
 * tap on any other card asks the fragment to scroll one item toward it.
 */
package ir.talneto.gajino.ui.desk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import app.MainActivity;
import ir.talneto.gajino.model.data.dto.Book;
import ir.talneto.gajino.model.data.dto.BookChapter;
import ir.talneto.gajino.model.data.dto.DeskBookModel;
import ir.talneto.gajino.model.data.dto.Document;
import ir.talneto.gajino.ui.journey.JourneyFragment;
import ir.talneto.gajino.ui.note.NoteDetailFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * No getItemViewType override exists, so every item has view type 0 and all holders in one adapter
 * come from the same mode branch of onCreateViewHolder.
 */
public class DeskChaptersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to MainActivity in every click handler, so it must be that activity for navigation to
     * work.
     */
    private Context context;
    private DeskFragment deskFragment;
    /**
     * Private copy made in setChaptersAndColorCode; null until that method runs, which makes
     * getItemCount return 0.
     */
    private List<BookChapter> chapters;
    /**
     * Obtained with the fragment as ViewModelStoreOwner, so it is the same instance the fragment
     * gets when it also asks its own provider for DeskViewModel.
     */
    private DeskViewModel deskViewModel;

    /**
     * Pixel width used to center the first and last cards; see the margin logic in
     * onBindViewHolder.
     */
    private int deviceWidth;
    private int chapterItemHeight;
    private int chapterItemWidth;
    private int margin;
    /**
     * Read both at bind time and inside the note and exam holder constructors, so it must be set
     * before those holders are created.
     */
    private String colorCode;

    DeskChaptersAdapter(Context context, int chapterItemHeight, int chapterItemWidth, int margin, int deviceWidth, DeskFragment deskFragment) {
        this.context = context;
        this.chapterItemHeight = chapterItemHeight;
        this.chapterItemWidth = chapterItemWidth;
        this.margin = margin;
        this.deviceWidth = deviceWidth;
        this.deskFragment = deskFragment;
        // Creating the provider in the constructor ties the adapter to the fragment's ViewModel
        // store from the start; the fragment must be attached for this call to succeed.
        deskViewModel = new ViewModelProvider(deskFragment).get(DeskViewModel.class);
    }

    @Override
    public int getItemCount() {
        // With no chapters set, the count is 0 and RecyclerView never calls onBindViewHolder,
        // which is why later code there indexes chapters without a null check.
        if (chapters != null) {
            return chapters.size();
        }
        return 0;
    }

    /**
     * Copies the given list so later changes to the caller's list do not reach the adapter; a null
     * list throws from addAll. No change notification is sent from here.
     */
    void setChaptersAndColorCode(List<BookChapter> chapters, String colorCode) {
        this.chapters = new ArrayList<>();
        this.chapters.addAll(chapters);
        this.colorCode = colorCode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Must return the same mode that was current in onCreateViewHolder, otherwise the holder
        // casts below throw ClassCastException.
        int mode = deskFragment.getMode();
        switch (mode) {
            // journey mode: any mode other than note and exam lesson selection
            default:
                // Journey card: chapter number, animated stars for the score, colored background
                // and fixed card size.
                ChaptersViewHolder chaptersViewHolder = (ChaptersViewHolder) viewHolder;

                if (chapters != null)
                    chaptersViewHolder.chapterNumberTextView
                            .setText(Integer.toString(chapters.get(position).chapterNumber));

                // Stars are shrunk to zero before animating so every bind, including a recycled
                // holder, replays the pop-in from nothing.
                chaptersViewHolder.star_1_image_view.setScaleX(0f);
                chaptersViewHolder.star_1_image_view.setScaleY(0f);

                chaptersViewHolder.star_2_image_view.setScaleX(0f);
                chaptersViewHolder.star_2_image_view.setScaleY(0f);

                chaptersViewHolder.star_3_image_view.setScaleX(0f);
                chaptersViewHolder.star_3_image_view.setScaleY(0f);

                // Staggered start delays of 500, 700 and 1000 ms make the stars appear left to
                // right; the overshoot interpolator briefly scales each past 1 before settling.
                chaptersViewHolder.star_1_image_view.animate().scaleX(1f).scaleY(1f)
                        .setInterpolator(new OvershootInterpolator()).setStartDelay(500).start();
                chaptersViewHolder.star_2_image_view.animate().scaleX(1f).scaleY(1f)
                        .setInterpolator(new OvershootInterpolator()).setStartDelay(700).start();
                chaptersViewHolder.star_3_image_view.animate().scaleX(1f).scaleY(1f)
                        .setInterpolator(new OvershootInterpolator()).setStartDelay(1000).start();

                // The score sets how many stars are filled, left first; for example score 2 fills
                // stars one and two. A score outside 0 to 3 matches no case, so the images keep
                // whatever this holder last showed.
                switch (chapters.get(position).score) {
                    case 0:
                        chaptersViewHolder.star_1_image_view.setImageResource(R.drawable.star_blank_new);
                        chaptersViewHolder.star_2_image_view.setImageResource(R.drawable.star_blank_new);
                        chaptersViewHolder.star_3_image_view.setImageResource(R.drawable.star_blank_new);
                        break;
                    case 1:
                        chaptersViewHolder.star_1_image_view.setImageResource(R.drawable.star_filled_new);
                        chaptersViewHolder.star_2_image_view.setImageResource(R.drawable.star_blank_new);
                        chaptersViewHolder.star_3_image_view.setImageResource(R.drawable.star_blank_new);
                        break;
                    case 2:
                        chaptersViewHolder.star_1_image_view.setImageResource(R.drawable.star_filled_new);
                        chaptersViewHolder.star_2_image_view.setImageResource(R.drawable.star_filled_new);
                        chaptersViewHolder.star_3_image_view.setImageResource(R.drawable.star_blank_new);
                        break;
                    case 3:
                        chaptersViewHolder.star_1_image_view.setImageResource(R.drawable.star_filled_new);
                        chaptersViewHolder.star_2_image_view.setImageResource(R.drawable.star_filled_new);
                        chaptersViewHolder.star_3_image_view.setImageResource(R.drawable.star_filled_new);
                        break;
                }

                // The book color is applied on every bind because holders are reused across books
                // whose colorCode may differ.
                int color = UiUtil.formatColor(this.colorCode);
                new Shadow()
                        .setElevation(0)
                        .setPadding(0)
                        .setCornerRadius((int) context
                                .getResources()
                                .getDimension(R.dimen.desk_chapter_corner_radius))
                        .setBackgroundColor(color)
                        .setAsBackgroundOf(chaptersViewHolder.chapterImageView);

                // The card image view's existing params object is resized in place and reapplied,
                // so its class stays whatever the layout gave it.
                ViewGroup.LayoutParams chapterItemLayoutParams = chaptersViewHolder.chapterImageView.getLayoutParams();
                chapterItemLayoutParams.width = this.chapterItemWidth;
                chapterItemLayoutParams.height = this.chapterItemHeight;
                chaptersViewHolder.chapterImageView.setLayoutParams(chapterItemLayoutParams);
                // Fresh FrameLayout params for the root; each branch below sets only horizontal
                // margins.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                // The first card's left margin is half the leftover width, putting it in the
                // center; with deviceWidth 1080 and chapterItemWidth 400 that is 340 px. With a
                // single chapter this branch wins, so its right margin is the plain margin.
                if (position == 0) {
                    layoutParams.setMargins((deviceWidth - chapterItemWidth) / 2, 0, margin, 0);
                    chaptersViewHolder.rootLayout.setLayoutParams(layoutParams);
                } else if (position == chapters.size() - 1) {
                    layoutParams.setMargins(margin, 0, (deviceWidth - chapterItemWidth) / 2, 0);
                    chaptersViewHolder.rootLayout.setLayoutParams(layoutParams);
                } else {
                    // Middle cards get the same margin on both sides, so neighboring cards are two
                    // margins apart.
                    layoutParams.setMargins(margin, 0, margin, 0);
                    chaptersViewHolder.rootLayout.setLayoutParams(layoutParams);
                }
                break;

            case DeskFragment.NOTE_MODE:
                NoteChaptersViewHolder noteChaptersViewHolder = (NoteChaptersViewHolder) viewHolder;
                // Note card: sized by chapterItemWidth and chapterItemHeight, offset from the left
                // by half of the side image's width.
                RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // The int cast applies before the division: for chapterItemWidth 400, 0.15 * 400 =
                // 60, then 60 / 2 = 30 px left margin.
                imageLayoutParams.setMargins((int) (0.15 * (double) chapterItemWidth) / 2, 0, 0, 0);
                imageLayoutParams.width = chapterItemWidth;
                imageLayoutParams.height = chapterItemHeight;
                noteChaptersViewHolder.chapterLayout.setLayoutParams(imageLayoutParams);

                // The top image is sized from the card height, both in height and width; for
                // chapterItemHeight 500 it gets a 50 px top margin, 50 px height and 400 px width.
                RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                topLayoutParams.setMargins(0, (int) (0.1 * (double) chapterItemHeight), 0, 0);
                topLayoutParams.height = (int) (0.1 * (double) chapterItemHeight);
                topLayoutParams.width = (int) (0.8 * (double) chapterItemHeight);
                noteChaptersViewHolder.noteTopImageView.setLayoutParams(topLayoutParams);

                // Same rounded colored background as the journey card, reapplied because the
                // holder constructor used the colorCode current at creation time.
                int color2 = UiUtil.formatColor(this.colorCode);
                new Shadow()
                        .setElevation(0)
                        .setPadding(0)
                        .setCornerRadius((int) context
                                .getResources()
                                .getDimension(R.dimen.desk_chapter_corner_radius))
                        .setBackgroundColor(color2)
                        .setAsBackgroundOf(noteChaptersViewHolder.chapterLayout);


                // Height and width are set on the side image's one LayoutParams object. For h = 500
                // and w = 400 the side image is 350 x 60 px.
                ViewGroup.LayoutParams noteSideParams = noteChaptersViewHolder.noteSideImageView.getLayoutParams();
                noteSideParams.height = (int) (0.7 * (double) chapterItemHeight);
                noteSideParams.width = (int) (0.15 * (double) chapterItemWidth);
                // The note card's title view shows the chapter number, not the chapter title.
                if (chapters != null)
                    noteChaptersViewHolder.chapterTitle.setText(Integer.toString(chapters.get(position).chapterNumber));
                // Same centering rule for first and last items as in the journey branch, built
                // with RelativeLayout params for this layout's root.
                RelativeLayout.LayoutParams noteRootParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                if (position == 0) {
                    noteRootParams.setMargins((deviceWidth - chapterItemWidth) / 2, 0, margin, 0);
                    noteChaptersViewHolder.rootLayout.setLayoutParams(noteRootParams);
                } else if (position == chapters.size() - 1) {
                    noteRootParams.setMargins(margin, 0, (deviceWidth - chapterItemWidth) / 2, 0);
                    noteChaptersViewHolder.rootLayout.setLayoutParams(noteRootParams);
                } else {
                    noteRootParams.setMargins(margin, 0, margin, 0);
                    noteChaptersViewHolder.rootLayout.setLayoutParams(noteRootParams);
                }
                break;

            // Exam lesson card: number, background, and a check icon reflecting the chapter's
            // selected flag in the fragment's book list.
            case DeskFragment.EXAM_SELECT_LESSON_MODE:
                ExamSelectLessonViewHolder examSelectLessonViewHolder = (ExamSelectLessonViewHolder) viewHolder;

                if (chapters != null)
                    examSelectLessonViewHolder.chapterNumberTextView.setText(Integer.toString(chapters.get(position).chapterNumber));

                int desiredColor = UiUtil.formatColor(this.colorCode);
                new Shadow()
                        .setElevation(0)
                        .setPadding(0)
                        .setCornerRadius((int) context
                                .getResources()
                                .getDimension(R.dimen.desk_chapter_corner_radius))
                        .setBackgroundColor(desiredColor)
                        .setAsBackgroundOf(examSelectLessonViewHolder.chapterImageView);

                // The lesson snap position is one higher than the book index; snap 3 reads book
                // index 2.
                int bookPosition = deskFragment.getLessonSnapPosition();
                BookChapter desiredChapterItem = null;
                // Any failure in the lookup, such as a snap position of 0 giving index -1 or a
                // chapter id not found leaving desiredChapterItem null, falls to the catch and
                // shows the unselected icon.
                try {

                    // Selection state is read from the fragment's books, not from this adapter's
                    // chapter copy, so it reflects toggles made on those objects.
                    List<BookChapter> chaptersArrayList = deskFragment.getBooks().get(bookPosition - 1).getChapters();

                    // Matches the chapter at this position to the book's chapter with the same id,
                    // cast to int for the comparison; the first match ends the search.
                    for (int i = 0; i < chaptersArrayList.size(); i++) {
                        int desiredChapterId = (int) chapters.get(position).id;
                        if (desiredChapterId == chaptersArrayList.get(i).id) {
                            desiredChapterItem = chaptersArrayList.get(i);

                            Log.i("desired_chapter_item", "onBindViewHolder: " + desiredChapterItem.toString());
                            break;
                        }
                    }

                    // The icon is set on every bind, so a recycled holder never keeps another
                    // chapter's check state.
                    if (!desiredChapterItem.selected) {
                        examSelectLessonViewHolder.selectLessonImageView.setImageResource(R.drawable.ic_check_gray_unselected);
                    } else {
                        examSelectLessonViewHolder.selectLessonImageView.setImageResource(R.drawable.ic_check_gray_selected);
                    }

                } catch (Exception e) {
                    // the check icon shows as unselected
                    examSelectLessonViewHolder.selectLessonImageView.setImageResource(R.drawable.ic_check_gray_unselected);
                }

                // Card size is applied to the existing params as in the journey branch, followed
                // by the same first, last and middle margin rule.
                ViewGroup.LayoutParams lessonItemLayoutParams = examSelectLessonViewHolder.chapterImageView.getLayoutParams();
                lessonItemLayoutParams.width = this.chapterItemWidth;
                lessonItemLayoutParams.height = this.chapterItemHeight;
                examSelectLessonViewHolder.chapterImageView.setLayoutParams(lessonItemLayoutParams);
                RelativeLayout.LayoutParams examRootParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                if (position == 0) {
                    examRootParams.setMargins((deviceWidth - chapterItemWidth) / 2, 0, margin, 0);
                    examSelectLessonViewHolder.rootLayout.setLayoutParams(examRootParams);
                } else if (position == chapters.size() - 1) {
                    examRootParams.setMargins(margin, 0, (deviceWidth - chapterItemWidth) / 2, 0);
                    examSelectLessonViewHolder.rootLayout.setLayoutParams(examRootParams);
                } else {
                    examRootParams.setMargins(margin, 0, margin, 0);
                    examSelectLessonViewHolder.rootLayout.setLayoutParams(examRootParams);
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        int layout;
        RecyclerView.ViewHolder vh;

        // Chooses the item layout and matching holder from the fragment's mode at creation time;
        // any mode other than note and exam lesson selection gets the journey card.
        switch (this.deskFragment.getMode()) {
            case DeskFragment.NOTE_MODE: {
                layout = R.layout.item_note_chapters;
                View v = LayoutInflater.from(context).inflate(layout, viewGroup, false);
                vh = new NoteChaptersViewHolder(v);
                break;
            }
            case DeskFragment.EXAM_SELECT_LESSON_MODE: {
                layout = R.layout.item_exam_select_lesson;
                View v = LayoutInflater.from(context).inflate(layout, viewGroup, false);
                vh = new ExamSelectLessonViewHolder(v);
                break;
            }


            default: {
                layout = R.layout.item_desk_chapters;
                View v = LayoutInflater.from(context).inflate(layout, viewGroup, false);
                vh = new ChaptersViewHolder(v);
            }
        }

        return vh;
    }

    /**
     * Holds the journey card views and, in its constructor, sizes the stars and wires the tap
     * behavior once per holder.
     */
    public class ChaptersViewHolder extends RecyclerView.ViewHolder {

        private ImageView chapterImageView;

        private TextView chapterNumberTextView;

        private ImageView star_1_image_view;
        private ImageView star_2_image_view;
        private ImageView star_3_image_view;

        private FrameLayout rootLayout;


        /**
         * Runs when RecyclerView creates the holder, so the size fields read here must already
         * hold their final values.
         */
        ChaptersViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);
            chapterNumberTextView = itemView.findViewById(R.id.chapter_title_text_view);
            chapterImageView = itemView.findViewById(R.id.chapter_image_view);
            star_1_image_view = itemView.findViewById(R.id.star_1_image_view);
            star_2_image_view = itemView.findViewById(R.id.star_2_image_view);
            star_3_image_view = itemView.findViewById(R.id.star_3_image_view);
            LinearLayout starsHolderLayout = itemView.findViewById(R.id.stars_holder_layout);

            // Each pair of lookups returns the same params object, so each star ends up square at
            // 22 percent of the card width; for chapterItemWidth 400 that is 88 by 88 px.
            ViewGroup.LayoutParams params = star_1_image_view.getLayoutParams();
            params.height = (int) (0.22 * (double) chapterItemWidth);
            ViewGroup.LayoutParams params1 = star_1_image_view.getLayoutParams();
            params1.width = (int) (0.22 * (double) chapterItemWidth);

            ViewGroup.LayoutParams params2 = star_2_image_view.getLayoutParams();
            params2.height = (int) (0.22 * (double) chapterItemWidth);
            ViewGroup.LayoutParams params3 = star_2_image_view.getLayoutParams();
            params3.width = (int) (0.22 * (double) chapterItemWidth);

            ViewGroup.LayoutParams params4 = star_3_image_view.getLayoutParams();
            params4.height = (int) (0.22 * (double) chapterItemWidth);
            ViewGroup.LayoutParams params5 = star_3_image_view.getLayoutParams();
            params5.width = (int) (0.22 * (double) chapterItemWidth);


            // Replaces the star row's params so it is centered horizontally and pushed down 7
            // percent of the card height, 35 px for chapterItemHeight 500.
            FrameLayout.LayoutParams starsHolderParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            starsHolderParams.gravity = Gravity.CENTER_HORIZONTAL;
            starsHolderParams.setMargins(0, (int) (0.07 * (double) chapterItemHeight), 0, 0);
            starsHolderLayout.setLayoutParams(starsHolderParams);

            // The listener reads positions at tap time, so it stays correct after items move or
            // the holder is reused.
            itemView.setOnClickListener((view) -> {
                // The fragment reports which chapter is currently snapped; only that card opens,
                // and the others act as scroll targets.
                int closestChapter = deskFragment.getChapterSnapPosition();
                int clickedPosition = getAdapterPosition();

                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item is
                // pending removal, and that value falls to the scroll-back branch.
                if (clickedPosition == closestChapter) {
                    // Lesson snap position 0 gives -1 here, and the check below then skips
                    // navigation.
                    int bookPosition = deskFragment.getLessonSnapPosition() - 1;
                    if (bookPosition >= 0) {
                        // Books come from the view model's LiveData; the chain of checks skips
                        // navigation while it is unset or empty.
                        if (deskViewModel != null && deskViewModel.booksLiveData != null &&
                                deskViewModel.booksLiveData.getValue() != null &&
                                !deskViewModel.booksLiveData.getValue().isEmpty()) {
                            // Copies id, title, color and image URL from the desk model into a
                            // Book for the journey screen; getBookId is unboxed with intValue, so
                            // a null id throws here.
                            DeskBookModel bookModel = deskViewModel.booksLiveData.getValue().get(bookPosition);
                            Book targetBook = new Book();
                            targetBook.id = bookModel.getBookId().intValue();
                            targetBook.title = bookModel.getTitle();
                            targetBook.colorCode = bookModel.getColorCode();
                            targetBook.imageUrl = bookModel.getImageUrl();

                            // The keyboard is hidden before MainActivity records the clicked
                            // position, pushes JourneyFragment with the book and this chapter's
                            // id, and shows the bottom navigation.
                            UiUtil.hideKeyboard(rootLayout);

                            ((MainActivity) context).setCurrentPos(clickedPosition);
                            ((MainActivity) context).pushFragment(
                                    JourneyFragment.newInstance(targetBook, chapters.get(clickedPosition).id),
                                    JourneyFragment.class.getSimpleName());
                            ((MainActivity) context).changeBottomNavigationVisibility(View.VISIBLE);
                            // The search toolbar is closed after navigation so the desk returns
                            // without it when revisited.
                            deskFragment.closeSearchToolbar();

                        }
                    }
                } else if (clickedPosition > closestChapter) {
                    // true scrolls forward one item when the tapped card is after the snapped one,
                    // false scrolls back.
                    deskFragment.scrollChaptersByItem(true);
                } else {
                    deskFragment.scrollChaptersByItem(false);
                }
            });
        }
    }

    /**
     * Holds the note card views; tapping the snapped card opens that chapter's note detail.
     */
    public class NoteChaptersViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout chapterLayout;
        private TextView chapterTitle;
        private ImageView noteTopImageView;
        private ImageView noteSideImageView;

        private RelativeLayout rootLayout;


        /**
         * The background applied at the end of this constructor uses colorCode as it is when the
         * holder is created; binds apply it again with the current value.
         */
        NoteChaptersViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);

            chapterTitle = itemView.findViewById(R.id.chapter_title_text_view);
            chapterLayout = itemView.findViewById(R.id.chapter_image_view);
            noteSideImageView = itemView.findViewById(R.id.note_side_image_view);
            noteTopImageView = itemView.findViewById(R.id.note_top_image_view);

            // Both position reads are taken once at tap time and are equal; clickedPosition
            // indexes the chapter and position is compared with the snap position.
            itemView.setOnClickListener(view -> {
                int clickedPosition = getAdapterPosition();

                int closestChapter = deskFragment.getChapterSnapPosition();
                int position = getAdapterPosition();

                // Opens the note detail for the snapped chapter with a Document carrying the
                // chapter title and id, plus the parsed book color, using pushFullFragment.
                if (position == closestChapter) {
                    Document doc = new Document();
                    doc.name = chapters.get(clickedPosition).title;
                    doc.id = chapters.get(clickedPosition).id;
                    int color = UiUtil.formatColor(DeskChaptersAdapter.this.colorCode);
                    UiUtil.hideKeyboard(rootLayout);
                    ((MainActivity) context).pushFullFragment(NoteDetailFragment.newInstance(doc, color),
                            NoteDetailFragment.class.getSimpleName());
                } else if (position > closestChapter) {
                    // Note mode scrolls with the fragment's gap-aware variant, true meaning one
                    // item forward and false one item back.
                    deskFragment.scrollChaptersByItemWithGap(true);
                } else {
                    deskFragment.scrollChaptersByItemWithGap(false);
                }
            });


            int color = UiUtil.formatColor(DeskChaptersAdapter.this.colorCode);
            new Shadow()
                    .setElevation(0)
                    .setPadding(0)
                    .setCornerRadius((int) context
                            .getResources()
                            .getDimension(R.dimen.desk_chapter_corner_radius))
                    .setBackgroundColor(color)
                    .setAsBackgroundOf(chapterLayout);

        }
    }


    /**
     * Holds the exam lesson card views and toggles the chapter's selected flag in the shared view
     * model on tap.
     */
    public class ExamSelectLessonViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout chapterImageView;
        private ImageView selectLessonImageView;
        private TextView chapterNumberTextView;

        private RelativeLayout rootLayout;

        ExamSelectLessonViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);
            chapterImageView = itemView.findViewById(R.id.exam_chapter_image_view);
            selectLessonImageView = itemView.findViewById(R.id.exam_select_image_view);
            chapterNumberTextView = itemView.findViewById(R.id.chapter_number_image_view);
            ImageView selectLessonTopImageView = itemView.findViewById(R.id.select_lesson_top_image_view);
            ImageView selectLessonClipsImageView = itemView.findViewById(R.id.exam_select_clips_image_view);
            RelativeLayout topLayout = itemView.findViewById(R.id.top_layout);

            // The clips image is 20 percent of the card height tall and 30 percent of it wide; for
            // chapterItemHeight 500 that is 100 by 150 px.
            ViewGroup.LayoutParams clipsIVParams = selectLessonClipsImageView.getLayoutParams();
            clipsIVParams.height = (int) (0.2 * (double) chapterItemHeight);
            ViewGroup.LayoutParams clipsIVParams1 = selectLessonClipsImageView.getLayoutParams();
            clipsIVParams1.width = (int) (0.3 * (double) chapterItemHeight);

            // The top image takes its height from the card height and its width from the card
            // width; for 500 by 400 it is 100 by 160 px.
            ViewGroup.LayoutParams topIVParams = selectLessonTopImageView.getLayoutParams();
            topIVParams.height = (int) (0.2 * (double) chapterItemHeight);
            ViewGroup.LayoutParams topIVParams1 = selectLessonTopImageView.getLayoutParams();
            topIVParams1.width = (int) (0.4 * (double) chapterItemWidth);

            // The check icon is square at 25 percent of the card width, 100 by 100 px for
            // chapterItemWidth 400.
            ViewGroup.LayoutParams selectIVParams2 = selectLessonImageView.getLayoutParams();
            selectIVParams2.height = (int) (0.25 * (double) chapterItemWidth);
            ViewGroup.LayoutParams selectIVParams3 = selectLessonImageView.getLayoutParams();
            selectIVParams3.width = (int) (0.25 * (double) chapterItemWidth);


            // The card body gets a top margin of 10 percent of the card height, and the top layout
            // gets 5 percent; 50 and 25 px for chapterItemHeight 500.
            RelativeLayout.LayoutParams selectLessonLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            selectLessonLayoutParams.setMargins(0, (int) (0.1 * (double) chapterItemHeight), 0, 0);
            chapterImageView.setLayoutParams(selectLessonLayoutParams);

            LinearLayout.LayoutParams selectLessonTopLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            selectLessonTopLayoutParams.setMargins(0, (int) (0.05 * (double) chapterItemHeight), 0, 0);
            topLayout.setLayoutParams(selectLessonTopLayoutParams);

            selectLessonImageView.setTag(0);
            itemView.setOnClickListener(view -> {
                int closestChapter = deskFragment.getChapterSnapPosition();
                int clickedPosition = getAdapterPosition();

                if (clickedPosition == closestChapter) {

                    // Unlike the journey handler, a lesson snap position of 0 is clamped to book
                    // index 0 instead of skipping the action.
                    int bookIndex = deskFragment.getLessonSnapPosition() > 0 ? deskFragment.getLessonSnapPosition() - 1 : 0;
                    int position = getAdapterPosition();

                    // Books come from the fragment here, while the toggle below writes to the view
                    // model's book with the same id.
                    DeskBookModel bookModel = deskFragment.getBooks().get(bookIndex);

                    List<BookChapter> allChapters = bookModel.getChapters();

                    // The adapter position is treated as an index into the book's visible
                    // chapters, so the adapter's list must hold exactly those chapters in the same
                    // order.
                    List<BookChapter> visibleChapters = new ArrayList<>();

                    for (int i = 0; i < allChapters.size(); i++) {
                        if (allChapters.get(i).visible) {
                            visibleChapters.add(allChapters.get(i));
                        }
                    }

                    BookChapter targetChapter = visibleChapters.get(position);
                    // Defaults to 0 when no chapter in the full list has the target id, which
                    // would toggle the first chapter.
                    int chapterIndex = 0;

                    // Converts the visible-list position into an index in the full chapter list by
                    // matching ids; for example, with chapters 1 to 3 where only 2 and 3 are
                    // visible, position 0 maps to index 1.
                    try {
                        List<BookChapter> chaptersArrayList = bookModel.getChapters();
                        for (int i = 0; i < chaptersArrayList.size(); i++) {
                            int desiredChapterId = (int) targetChapter.id;
                            if (desiredChapterId == chaptersArrayList.get(i).id) {
                                chapterIndex = i;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failure here is shown to the user as a toast with the exception
                        // message, and the toggle continues with chapterIndex as set so far.
                        CommonUtils.showCustomToast(context, e.getMessage());
                    }

                    bookModel = deskFragment.getBooks().get(bookIndex);
                    // Finds the view model's book with the same id as the fragment's; the loop
                    // does not stop early, so the last match wins, and it stays 0 if none matches.
                    int viewModelBookIndex = 0;
                    for (int i = 0; i < deskViewModel.booksLiveData.getValue().size(); i++) {
                        if (bookModel.getBookId().equals(deskViewModel.booksLiveData.getValue().get(i).getBookId())) {
                            viewModelBookIndex = i;
                        }
                    }

                    // chapterIndex came from the fragment's chapter list, so the view model book's
                    // chapters must be in the same order for the right chapter to toggle.
                    if (!deskViewModel.booksLiveData.getValue().get(viewModelBookIndex).getChapters().get(chapterIndex).selected) {
                        // Selecting a chapter always marks the lesson selected for the current
                        // snap position, then updates the icon directly without a rebind.
                        deskViewModel.booksLiveData.getValue().get(viewModelBookIndex).getChapters().get(chapterIndex).selected = true;
                        selectLessonImageView.setImageResource(R.drawable.ic_check_gray_selected);
                        deskViewModel.setLessonSelected(true, deskFragment.getBooks(), deskFragment.getLessonSnapPosition());
                    } else {
                        // On deselect, the lesson is marked unselected only once no chapter of
                        // this book remains selected.
                        deskViewModel.booksLiveData.getValue().get(viewModelBookIndex).getChapters().get(chapterIndex).selected = false;
                        selectLessonImageView.setImageResource(R.drawable.ic_check_gray_unselected);
                        List<BookChapter> chapters = deskViewModel.booksLiveData.getValue().get(viewModelBookIndex).getChapters();
                        // Counts selected chapters in the view model's book after this chapter was
                        // cleared; for example, with two selected, clearing one leaves 1 and the
                        // lesson stays selected.
                        int selectedCount = 0;
                        for (int i = 0; i < chapters.size(); i++) {
                            if (chapters.get(i).selected) {
                                selectedCount++;
                            }
                        }
                        if (selectedCount == 0) {
                            deskViewModel.setLessonSelected(false, deskFragment.getBooks(), deskFragment.getLessonSnapPosition());
                        }
                    }

                    // Called for both select and deselect so the fragment can refresh its summary
                    // of selected books.
                    deskFragment.updateSelectedBooksUi();
                } else if (clickedPosition > closestChapter) {
                    // Non-snapped cards scroll the row one item toward the tap, as in journey
                    // mode.
                    deskFragment.scrollChaptersByItem(true);
                } else {
                    deskFragment.scrollChaptersByItem(false);
                }
            });

            // Sets an initial background with a fixed 30 px corner radius; onBindViewHolder later
            // calls the same builder on this view with the dimension-based radius and current
            // color.
            int color = UiUtil.formatColor(DeskChaptersAdapter.this.colorCode);
            new Shadow()
                    .setElevation(0)
                    .setPadding(0)
                    .setCornerRadius(30)
                    .setBackgroundColor(color)
                    .setAsBackgroundOf(chapterImageView);

        }
    }

}
