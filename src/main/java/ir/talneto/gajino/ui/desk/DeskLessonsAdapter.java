/*
 * Feeds a RecyclerView whose first item is a fixed add cell and whose other items are desk books,
 * each mapped to the books index position minus one. The fragment's mode decides how book cells
 * are built. In exam-select mode they are selectable cells, whose check state is read from and
 * written to the shared DeskViewModel's booksLiveData. In other modes they are removable cells
 * that jiggle and show a remove button while jiggleMode is on. Two lists are kept: books, which is
 * displayed and rewritten in place by the search filter, and originalBooks, the full set that
 * every search runs over and that removals are also taken from. Tapping a book cell asks the
 * fragment to scroll by the distance between the snapped item and the tapped one.
 */
package ir.talneto.gajino.ui.desk;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.DeskBookModel;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Search;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the desk's books, with an "add" item at position 0.
 */
public class DeskLessonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    private DeskFragment deskFragment;
    private List<DeskBookModel> books;
    private boolean jiggleMode = false;
    /**
     * View type ids for the add cell and the book cells, whose values only need to differ.
     * Selectable and removable book cells share LESSON_VIEW_HOLDER, and onCreateViewHolder picks
     * their holder class from the fragment's mode.
     */
    private int ADD_VIEW_HOLDER = 34, LESSON_VIEW_HOLDER = 962;
    /**
     * Side length in pixels of each book cell's square background, and the base for the icon sizes
     * and paddings set in the holders.
     */
    private int itemHeight;
    private int margin;
    private boolean isAddVisible = true;
    /**
     * Shared by all cells and reassigned each time a jiggling cell is bound or attached.
     */
    private Animation animation;
    /**
     * Search source for the filter; filtering never clears it, so an empty query can bring every
     * book back.
     */
    private List<DeskBookModel> originalBooks; ///save original list
    private DeskViewModel deskViewModel;


    /**
     * Numbers the chapters, then snapshots the list into originalBooks. The snapshot is a new list
     * holding the same book objects, so the loop gives each shared book a copy of its own chapter
     * list, and both lists see that copy. The ViewModel is requested with the fragment as owner,
     * so this adapter gets the same DeskViewModel instance the fragment uses.
     */
    DeskLessonsAdapter(Context context, DeskFragment deskFragment, List<DeskBookModel> books, int itemHeight, int margin) {
        this.context = context;
        this.deskFragment = deskFragment;
        this.books = books;
        this.itemHeight = itemHeight;
        this.margin = margin;
        setChapterNumbers(books);
        this.originalBooks = new ArrayList<>(books); ///save original list
        for (int i = 0; i < originalBooks.size(); i++) {
            originalBooks.get(i).setChapters(new ArrayList<>(books.get(i).getChapters()));
        }
        animation = AnimationUtils.loadAnimation(context, R.anim.jiggle_animation);
        deskViewModel = new ViewModelProvider(deskFragment).get(DeskViewModel.class);
    }

    /**
     * Gives each chapter its 1-based place within its own book, restarting for every book; for
     * example, a book with three chapters gets 1, 2 and 3.
     */
    private void setChapterNumbers(List<DeskBookModel> books) {
        for (DeskBookModel book : books) {
            for (int i = 0; i < book.getChapters().size(); i++) {
                book.getChapters().get(i).chapterNumber = i + 1;
            }
        }
    }

    /**
     * Only adapter position 0 is the add cell; every later position is a book.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return ADD_VIEW_HOLDER;
        return LESSON_VIEW_HOLDER;
    }

    public List<DeskBookModel> getBooks() {
        return books;
    }

    /**
     * Takes an adapter position, not a books index, so position 1 returns the first book's color
     * and callers must pass 1 or more.
     */
    String getBookColor(int position) {
        return this.books.get(position - 1).getColorCode();
    }

    List<DeskBookModel> getOriginalBooks() {
        return originalBooks;
    }

    boolean isJiggleMode() {
        return jiggleMode;
    }

    /**
     * Only stores the flag; cells read it when next bound or attached, so the change shows only
     * after they are rebound.
     */
    void setJiggleMode(boolean jiggleMode) {
        this.jiggleMode = jiggleMode;
    }

    void setAddVisible(boolean addVisible) {
        isAddVisible = addVisible;
    }

    /**
     * One more than the book count because of the leading add cell, so an empty desk still reports
     * 1 item.
     */
    @Override
    public int getItemCount() {
        return this.books.size() + 1;
    }

    /**
     * Position 0 needs no data. Any other position binds the book at position - 1: its icon is
     * loaded through Picasso, fitted and center-cropped, and its color is painted as a rounded
     * Shadow background. Then, in exam-select mode, the check icon shows the selection state;
     * otherwise jiggleMode sets the remove button and the jiggle animation.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            AddLessonViewHolder addLessonViewHolder = (AddLessonViewHolder) holder;
        } else if (deskFragment.getMode() == DeskFragment.EXAM_SELECT_LESSON_MODE) {
            SelectLessonViewHolder selectLessonViewHolder = (SelectLessonViewHolder) holder;

            String imageURL = books.get(position - 1).getIconURL();

            Picasso.get()
                    .load(CommonUtils.getImageUrl(imageURL))
                    .fit()
                    .centerCrop()
                    .into(selectLessonViewHolder.lessonImageView);

            int colorInt = UiUtil.formatColor(books.get(position - 1).getColorCode());
            new Shadow()
                    .setCornerRadius(itemHeight)
                    .setBackgroundColor(colorInt)
                    .setAsBackgroundOf(selectLessonViewHolder.solidBackground);
            selectLessonViewHolder.solidBackground.setPadding(4, 4, 4, 4);

            // Selection is read from the ViewModel's list, matched by book id, rather than from
            // books. If that list is null or has no matching id, the cell shows as unselected.
            DeskBookModel desiredItem = null;

            List<DeskBookModel> list = this.deskViewModel.booksLiveData.getValue();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (books.get(position - 1).getBookId().equals(list.get(i).getBookId())) {
                        desiredItem = list.get(i);
                        ///log it
                        Log.i("desired_item", "onBindViewHolder: " + desiredItem.toString());
                        break;
                    }
                }
            }

            if (desiredItem != null && desiredItem.isSelected()) {
                selectLessonViewHolder.selectLessonImageView.setImageResource(R.drawable.ic_check_gray_selected);
            } else {
                selectLessonViewHolder.selectLessonImageView.setImageResource(R.drawable.ic_check_gray_unselected);
            }
        } else {
            LessonViewHolder lessonViewHolder = (LessonViewHolder) holder;

            String imageUrl = books.get(position - 1).getIconURL();

            Picasso.get()
                    .load(CommonUtils.getImageUrl(imageUrl))
                    .fit()
                    .centerCrop()
                    .into(lessonViewHolder.lessonImageView);
            int colorInt = UiUtil.formatColor(books.get(position - 1).getColorCode());
            new Shadow()
                    .setCornerRadius(itemHeight)
                    .setBackgroundColor(colorInt)
                    .setAsBackgroundOf(lessonViewHolder.solidBackground);

            lessonViewHolder.solidBackground.setPadding(4, 4, 4, 4);

            // The listener captures the position at bind time; rebinding the following cells after
            // a removal gives their listeners their new positions.
            lessonViewHolder.removeImageView.setOnClickListener(v -> {
                DeskBookModel bookModel = books.get(position - 1);
                ///we also have to remove our book from Originalbooks
                int originalBookIndex = 0;
                for (int i = 0; i < originalBooks.size(); i++) {
                    if (originalBooks.get(i).getBookId().equals(bookModel.getBookId())) {
                        originalBookIndex = i;
                        break;
                    }
                }

                originalBooks.remove(originalBookIndex);

                int bookPosition = position - 1;
                // The fragment is told before the book leaves books, so at that point it still
                // finds the book at bookPosition.
                deskFragment.removeBook(bookPosition);
                books.remove(bookPosition);
                // The range change after the removal makes the cells that shifted up rebind, so
                // their captured positions and animation variants are refreshed.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, books.size() + 1);
                ///log it
                Log.i("POSITION", Integer.toString(position));
            });

            // Position modulo 4 picks one of four jiggle variants so neighbouring cells move out
            // of step; for example, position 5 gets jiggle_animation_1 and position 8 gets
            // jiggle_animation.
            if (jiggleMode) {
                switch (position % 4) {
                    case 0:
                        animation = AnimationUtils.loadAnimation(context, R.anim.jiggle_animation);
                        break;
                    case 1:
                        animation = AnimationUtils.loadAnimation(context, R.anim.jiggle_animation_1);
                        break;
                    case 2:
                        animation = AnimationUtils.loadAnimation(context, R.anim.jiggle_animation_2);
                        break;
                    case 3:
                        animation = AnimationUtils.loadAnimation(context, R.anim.jiggle_animation_3);
                        break;
                }
                lessonViewHolder.rootLayout.startAnimation(animation);
                lessonViewHolder.removeImageView.setVisibility(View.VISIBLE);
                lessonViewHolder.removeImageView.animate().alpha(1f).start();
            } else {
                lessonViewHolder.removeImageView.setVisibility(View.INVISIBLE);
                lessonViewHolder.removeImageView.setAlpha(0f);
                lessonViewHolder.rootLayout.setAnimation(null);
            }
        }
    }

    /**
     * The add layout goes only to the add view type. Book cells share one layout, but their holder
     * class comes from the fragment's mode as read at the moment the holder is created.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ADD_VIEW_HOLDER) {
            View root = LayoutInflater.from(this.context).inflate(R.layout.item_add_lesson, parent, false);
            return new AddLessonViewHolder(root);
        } else if (deskFragment.getMode() == DeskFragment.EXAM_SELECT_LESSON_MODE) {
            View root = LayoutInflater.from(this.context).inflate(R.layout.item_desk_lesson, parent, false);
            return new SelectLessonViewHolder(root);
        } else {
            View root = LayoutInflater.from(this.context).inflate(R.layout.item_desk_lesson, parent, false);
            return new LessonViewHolder(root);
        }
    }


    /**
     * Restarts the jiggle when a cell comes back on screen, since detaching clears it. For add and
     * select holders the cast throws and the exception is swallowed, so only removable book cells
     * animate here.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            ((DeskLessonsAdapter.LessonViewHolder) holder).startJiggleAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            ((DeskLessonsAdapter.LessonViewHolder) holder).stopAnimation();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces only the list reference; originalBooks and the display are left as they are.
     */
    public void setBooks(List<DeskBookModel> books) {
        this.books = books;
    }

    /**
     * Add cell: the icon is sized to itemHeight square and padded by a third on each side, so 90
     * px leaves a 30 px icon; the root gets the horizontal margin.
     */
    public class AddLessonViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout rootLayout;
        private ImageView lessonImageView;

        AddLessonViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootLayout = itemView.findViewById(R.id.root_layout);
            this.lessonImageView = itemView.findViewById(R.id.lesson_image_view);
            this.lessonImageView.getLayoutParams().width = itemHeight;
            this.lessonImageView.getLayoutParams().height = itemHeight;

            int padding = itemHeight / 3;
            this.lessonImageView.setPadding(padding, padding, padding, padding);

            // The icon shows only in DESK_MODE. INVISIBLE still keeps its space, so the item's
            // width does not change.
            if (deskFragment.getMode() != DeskFragment.DESK_MODE) {
                this.lessonImageView.setVisibility(View.INVISIBLE);
            }

            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootParams.setMargins(margin, 0, margin, 0);
            this.rootLayout.setLayoutParams(rootParams);
        }

    }

    /**
     * Book cell for exam-select mode. The check icon is made visible and sized to 40% of
     * itemHeight (100 px gives 40), and the book icon is padded by a fifth.
     */
    public class SelectLessonViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout solidBackground;
        private FrameLayout rootLayout;
        private ImageView selectLessonImageView;
        private final ImageView lessonImageView;

        SelectLessonViewHolder(@NonNull View itemView) {
            super(itemView);

            this.solidBackground = itemView.findViewById(R.id.solid_background);
            this.rootLayout = itemView.findViewById(R.id.root_layout);
            this.selectLessonImageView = itemView.findViewById(R.id.select_lesson_image_view);
            this.lessonImageView = itemView.findViewById(R.id.lesson_image_view);

            this.selectLessonImageView.setVisibility(View.VISIBLE);

            this.solidBackground.getLayoutParams().height = itemHeight;
            this.solidBackground.getLayoutParams().width = itemHeight;

            this.selectLessonImageView.getLayoutParams().height = (int) (itemHeight * 0.4f);
            this.selectLessonImageView.getLayoutParams().width = (int) (itemHeight * 0.4f);

            int selectPadding = itemHeight / 5;
            this.lessonImageView.setPadding(selectPadding, selectPadding, selectPadding, selectPadding);

            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootParams.setMargins(margin, 0, margin, 0);
            this.rootLayout.setLayoutParams(rootParams);

            this.selectLessonImageView.setTag(0);
            // Scrolls by the difference in adapter positions; for example, snapped at 2 and tapped
            // at 5 scrolls 3 items. It then flips the matching ViewModel book's selected flag and
            // swaps the check icon. setBookSelected gives all of that book's chapters the same
            // state before the fragment refreshes its selection UI.
            solidBackground.setOnClickListener(view -> {
                int scrollPos = deskFragment.getLessonSnapPosition();
                int newScrollPos = getAdapterPosition();
                // Adapter position minus one, the index into books.
                int newSelectedLessonPosition = newScrollPos - 1;
                deskFragment.scrollLessonsByItems(newScrollPos - scrollPos);

                DeskBookModel desiredItem = books.get(newSelectedLessonPosition);
                int desiredIndex = 0;
                for (int i = 0; i < deskViewModel.booksLiveData.getValue().size(); i++) {
                    if (desiredItem.getBookId().equals(deskViewModel.booksLiveData.getValue().get(i).getBookId())) {
                        desiredIndex = i;
                        break;
                    }
                }

                if (!deskViewModel.booksLiveData.getValue().get(desiredIndex).isSelected()) {
                    deskViewModel.booksLiveData.getValue().get(desiredIndex).setSelected(true);
                    selectLessonImageView.setImageResource(R.drawable.ic_check_gray_selected);
                    deskViewModel.setBookSelected(true, newSelectedLessonPosition, books);
                } else {
                    deskViewModel.booksLiveData.getValue().get(desiredIndex).setSelected(false);
                    selectLessonImageView.setImageResource(R.drawable.ic_check_gray_unselected);
                    deskViewModel.setBookSelected(false, newSelectedLessonPosition, books);
                }

                deskFragment.updateSelectedBooksUi();
            });
        }
    }

    /**
     * Book cell for the other modes: a square background of itemHeight, a remove button at 28% of
     * it (100 px gives 28) and the icon padded by a fifth.
     */
    public class LessonViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout solidBackground;
        private FrameLayout rootLayout;
        private ImageView removeImageView;
        private ImageView lessonImageView;

        LessonViewHolder(@NonNull View itemView) {
            super(itemView);
            this.solidBackground = itemView.findViewById(R.id.solid_background);
            this.rootLayout = itemView.findViewById(R.id.root_layout);
            this.removeImageView = itemView.findViewById(R.id.remove_image_view);
            this.lessonImageView = itemView.findViewById(R.id.lesson_image_view);

            this.solidBackground.getLayoutParams().height = itemHeight;
            this.solidBackground.getLayoutParams().width = itemHeight;

            this.removeImageView.getLayoutParams().height = (int) (itemHeight * 0.28);
            this.removeImageView.getLayoutParams().width = (int) (itemHeight * 0.28);

            int padding = itemHeight / 5;
            this.lessonImageView.setPadding(padding, padding, padding, padding);

            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootParams.setMargins(margin, 0, margin, 0);
            this.rootLayout.setLayoutParams(rootParams);
            // Same scroll-by-difference as the selectable cell, without any selection change.
            solidBackground.setOnClickListener(v -> {
                int scrollPos = deskFragment.getLessonSnapPosition();
                int newScrollPos = getAdapterPosition();
                deskFragment.scrollLessonsByItems(newScrollPos - scrollPos);
            });
        }

        /**
         * Called from onViewDetachedFromWindow so that off-screen cells stop animating.
         */
        void stopAnimation() {
            this.rootLayout.clearAnimation();
        }

        /**
         * Always uses jiggle_animation_3, so a reattached cell can differ from the variant it got
         * when bound. It also overwrites the adapter's shared animation field.
         */
        void startJiggleAnimation() {
            if (jiggleMode) {
                DeskLessonsAdapter.this.animation = AnimationUtils.loadAnimation(DeskLessonsAdapter.this.context, R.anim.jiggle_animation_3);
                this.rootLayout.startAnimation(DeskLessonsAdapter.this.animation);
            }
        }
    }

    /**
     * performFiltering searches originalBooks, and Filter runs it on a worker thread;
     * publishResults runs on the UI thread and rewrites books in place.
     */
    private Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Search search = new Search(originalBooks, constraint);
            List<DeskBookModel> filteredBooks = search.performDeskSearch();

            FilterResults results = new FilterResults();
            results.values = filteredBooks;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // set data changed to books
            books.clear();

            // books has just been cleared and is refilled from the result, so the list object held
            // by the adapter stays the same and now holds only the matches.
            if (results.values != null) {
                books.addAll((List<DeskBookModel>) results.values);
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Returns the same Filter instance on every call.
     */
    @Override
    public Filter getFilter() {
        return searchFilter;
    }
}
