/*
 * Feeds a RecyclerView of books from a list that the search filter rewrites in place, while a copy
 * made at construction keeps the full set for searching. Each bound row is sized from the
 * constructor's pixel values, colored from the book's color code, and shows its selection state
 * looked up by the book's index in that full copy, so marks survive filtering. Clicking the row
 * the fragment reports as current toggles that mark, updates a running count and tells the
 * listener; clicking any other row asks the fragment to scroll by the difference in positions.
 */
package ir.talneto.gajino.ui.library;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Book;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class LibraryRecyclerViewAdapter extends RecyclerView.Adapter<LibraryRecyclerViewAdapter.LibraryViewHolder> implements Filterable {

    private LibraryFragment libraryFragment;
    /**
     * Selection marks keyed by a book's index in originalBookList, not by adapter position, so a
     * mark stays with its book while the shown list is filtered.
     */
    private SparseBooleanArray sparseBooleanArray;
    /**
     * Running count of marks set through onClick; it starts at zero and only onClick changes it.
     */
    private int selectedItemCount;
    private Context context;
    private OnRecyclerViewItemClickListener listener;
    private List<Book> bookList;
    private List<Book> originalBookList;
    private int itemHeight, itemWidth;
    private int padding, margin;
    private int imageWidth;

    LibraryRecyclerViewAdapter(Context context, OnRecyclerViewItemClickListener listener, List<Book> bookList,
                               int itemHeight, int itemWidth, int padding, int margin, int imageWidth, LibraryFragment libraryFragment) {
        this.context = context;
        sparseBooleanArray = new SparseBooleanArray();
        this.listener = listener;
        // Kept by reference, so publishResults' clear and addAll also change the list the caller
        // passed in.
        this.bookList = bookList;
        // Snapshot taken at construction; every search runs over this copy, so books added to the
        // caller's list later are not searched.
        this.originalBookList = new ArrayList<>(bookList);
        this.selectedItemCount = 0;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.padding = padding;
        this.margin = margin;
        this.imageWidth = imageWidth;
        this.libraryFragment = libraryFragment;
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * Called after each toggle with the new count and the book's index in the original list.
         */
        void selectedItemCount(int selectedItemCount, int index);
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }

    private Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Book> filteredList = new ArrayList<>();
            String query = constraint.toString();
            // An empty query restores every book from the original copy.
            if (query == "" || query.length() == 0) {
                filteredList.addAll(originalBookList);
            } else {
                // Matching is a case-insensitive substring test on the title with the query
                // trimmed, e.g. " Math" becomes "math" and matches "Applied Mathematics".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (Book book : originalBookList) {
                    if (book.title.toLowerCase().contains(filterPattern)) {
                        filteredList.add(book);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // If results.values were null the list would be left empty with no change notified;
            // performFiltering always supplies a list.
            bookList.clear();
            if (results.values != null) {
                bookList.addAll((List) results.values);
                notifyDataSetChanged();
            }
        }
    };

    @NonNull
    @Override
    public LibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_library, parent, false);
        return new LibraryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return bookList != null ? bookList.size() : 0;
    }

    List<Book> getBookList() {
        return bookList;
    }

    List<Book> getOriginalBookList() {
        return originalBookList;
    }

    SparseBooleanArray getSparseBooleanArray() {
        return sparseBooleanArray;
    }

    @Override
    public void onBindViewHolder(@NonNull final LibraryViewHolder holder, int position) {
        // Sizes are set on every bind because recycled views may carry layout params from another
        // row.
        holder.libraryItemLayout.getLayoutParams().height = itemHeight;
        holder.libraryItemLayout.getLayoutParams().width = itemWidth;
        holder.solidBackground.getLayoutParams().width = imageWidth;
        holder.solidBackground.getLayoutParams().height = imageWidth;

        // Both indicators are squares of 22% of imageWidth with margins of 5% of itemWidth, e.g.
        // imageWidth 200 and itemWidth 300 give 44 by 44 px with 15 px margins.
        RelativeLayout.LayoutParams layoutParamsBlank = new RelativeLayout.LayoutParams((int) (imageWidth * 0.22), (int) (imageWidth * 0.22));
        layoutParamsBlank.setMargins((int) (itemWidth * 0.05), (int) (itemWidth * 0.05), (int) (itemWidth * 0.05), (int) (itemWidth * 0.05));
        holder.blankSelectedImageView.setLayoutParams(layoutParamsBlank);
        RelativeLayout.LayoutParams selected = new RelativeLayout.LayoutParams((int) (imageWidth * 0.22), (int) (imageWidth * 0.22));
        selected.setMargins((int) (itemWidth * 0.05), (int) (itemWidth * 0.05), (int) (itemWidth * 0.05), (int) (itemWidth * 0.05));
        holder.selectedImageView.setLayoutParams(selected);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The first row takes padding on its left edge, the last on its right, others margin on
        // both; position 0 is tested first, so a one-row list gets the first-row margins.
        if (position == 0) {
            layoutParams.setMargins(padding, 0, margin, 0);// first element
            holder.rootLayout.setLayoutParams(layoutParams);
        } else if (position == bookList.size() - 1) {
            layoutParams.setMargins(margin, 0, padding, 0);// last element
            holder.rootLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(margin, 0, margin, 0);// middle elements
            holder.rootLayout.setLayoutParams(layoutParams);
        }
        holder.titleTextView.setText(bookList.get(position).title);
        holder.titleTextView.setTextColor(UiUtil.formatColor(bookList.get(position).colorCode));

        // descriptionText
        if (bookList.get(position).bookCount != null) {
            // For example a bookCount of 12 shows "12 " followed by the string resource.
            String description = bookList.get(position).bookCount + " " + context.getString(R.string.library_item_description_text);
            holder.descriptionTextView.setText(description);
        } else {
            holder.descriptionTextView.setText("");
        }

        String iconURL = bookList.get(position).iconURL;
        Picasso.get().load(iconURL).fit().centerCrop().into(holder.lessonImageView);

        // getDimension returns pixels as a float, which is truncated here.
        int imagePadding = (int) context.getResources().getDimension(R.dimen.item_library_lesson_image_padding);
        holder.lessonImageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);

        String colorCode = bookList.get(position).colorCode;

        // position of this book in the unfiltered list, 0 if not found
        int index = 0;
        for (int i = 0; i < this.originalBookList.size(); i++) {
            if (this.originalBookList.get(i).id == this.bookList.get(position).id) {
                index = i;
                break;
            }
        }

        // SparseBooleanArray.get returns false for keys never put, so unmarked books hide the
        // indicator; INVISIBLE keeps its space in the layout.
        if (sparseBooleanArray.get(index)) {
            holder.selectedImageView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImageView.setVisibility(View.INVISIBLE);
        }

        // Reads the flag from the entry in the original list at the found index, and GONE removes
        // the view from layout when unset.
        if (originalBookList.get(index).selected) {
            holder.blankSelectedImageView.setVisibility(View.VISIBLE);
        } else {
            holder.blankSelectedImageView.setVisibility(View.GONE);
        }

        int color = UiUtil.formatColor(colorCode);
        // Corner radius of half of imageWidth on a square of imageWidth gives a circular
        // background.
        new Shadow()
                .setCornerRadius(imageWidth / 2)
                .setBackgroundColor(color)
                .setAsBackgroundOf(holder.solidBackground);

        new Shadow()
                .setElevation(0)
                .setPadding(0)
                .setBackgroundColor(context.getResources().getColor(R.color.white))
                .setCornerRadius((int) context.getResources().getDimension(R.dimen.desk_chapter_corner_radius))
                .setAsBackgroundOf(holder.rootLayout);

        // These are raw pixels, not density-scaled values.
        holder.solidBackground.setPadding(8, 8, 8, 8);

        Log.i("PATH_TAG", iconURL);
    }

    class LibraryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout libraryItemLayout;
        private FrameLayout solidBackground;
        private ImageView selectedImageView;
        private ImageView blankSelectedImageView;
        private RelativeLayout rootLayout;
        private TextView titleTextView;
        private TextView descriptionTextView;
        private ImageView lessonImageView;

        LibraryViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedImageView = itemView.findViewById(R.id.selected_image_view);
            blankSelectedImageView = itemView.findViewById(R.id.blank_selected_image_view);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            descriptionTextView = itemView.findViewById(R.id.description_text_view);
            lessonImageView = itemView.findViewById(R.id.lesson_image_view);
            solidBackground = itemView.findViewById(R.id.solid_background);
            rootLayout = itemView.findViewById(R.id.root_layout);
            libraryItemLayout = itemView.findViewById(R.id.library_item_layout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Stays 0 if the book's id is not found in the original list.
            int index = 0;
            int clicked = getAdapterPosition();
            int current = libraryFragment.getCurrentPosition();
            // Only a click on the fragment's current row changes selection.
            if (clicked == current) {
                Book book = bookList.get(current);
                for (int i = 0; i < originalBookList.size(); i++) {
                    if (book.id == originalBookList.get(i).id) {
                        index = i;
                        break;
                    }
                }
                // Books whose own selected flag is already set cannot be marked or unmarked here.
                if (!bookList.get(clicked).selected) {
                    if (!sparseBooleanArray.get(index)) {
                        sparseBooleanArray.put(index, true);
                        selectedItemCount++;
                        listener.selectedItemCount(selectedItemCount, index);
                        // Rebinding the row redraws its indicator from the updated mark.
                        notifyItemChanged(current);
                    } else {
                        sparseBooleanArray.put(index, false);
                        selectedItemCount--;
                        listener.selectedItemCount(selectedItemCount, index);
                        notifyItemChanged(current);
                    }
                }
            } else {
                // Steps are signed: clicking row 5 while row 3 is current scrolls by 2, clicking
                // row 1 scrolls by -2.
                int steps = clicked - current;
                libraryFragment.scrollByItems(steps);
            }
        }
    }
}
