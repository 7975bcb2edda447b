/*
 * Shows store books as selectable cards and keeps a running count and list of the selected books,
 * holding users without a package to a free-book limit. onBindViewHolder fills each card and
 * counts books whose isSelected flag is already set. It also attaches a click handler that changes
 * the flag, the count, the background and the selected list together. When a selection pushes the
 * count one past the limit and there is no package, that step is undone and a buy-package dialog
 * is shown. Callers read getSelected and getSelectedCount after the OnItemListener or
 * OnItemSelectedChanged callbacks, and the details link opens a single-book page with a copy of
 * the selection.
 */
package ir.talneto.gajino.ui.bookstore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.LibraryBook;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.ui.singlebook.SingleBookFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BookStoreMultiSelectRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<LibraryBook> books;
    /**
     * Books in the order they were added; every add or remove here happens together with a change
     * to selectedCount.
     */
    private List<LibraryBook> selectedBooks;
    private OnItemListener onItemListener;
    private boolean hasPackage;
    private OnItemSelectedChanged onItemSelectedChanged;
    /**
     * Starts at zero, rises when a selected book is bound or clicked into selection, and falls on
     * deselect or on a rollback at the limit.
     */
    private int selectedCount = 0;
    /**
     * Free selection limit fixed at construction; with a value of 2 and no package, a third
     * selection is rolled back.
     */
    private int allowFreemuimCount;

    /**
     * The context must be an AppCompatActivity, because the limit dialog is shown through its
     * support fragment manager; hasPackage and the limit have no setters, so they hold for this
     * adapter's lifetime.
     */
    public BookStoreMultiSelectRecyclerAdapter(Context context, List<LibraryBook> books, boolean hasPackage, int allowFreemuimCount,OnItemListener onItemListener, OnItemSelectedChanged onItemSelectedChanged) {
        this.context = context;
        this.books = books;
        this.selectedBooks= new ArrayList<>();
        this.onItemListener = onItemListener;
        this.onItemSelectedChanged = onItemSelectedChanged;
        this.hasPackage = hasPackage;
        this.allowFreemuimCount = allowFreemuimCount;

    }

    /**
     * Used for search results and restoring the full list; every row is redrawn, while
     * selectedBooks and selectedCount are left as they are.
     */
    public void changeItems(List<LibraryBook> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, so later selections appear in it.
     */
    public List<LibraryBook> getSelected(){
        return selectedBooks;
    }

    public int getSelectedCount(){
        return selectedCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever creates BookViewHolder.
        BookViewHolder bookHolder = (BookViewHolder) holder;
        bookHolder.txtBookName.setText(books.get(position).bookTitle);
        bookHolder.txtBookAuthors.setText(books.get(position).bookPublisherTitle);
        bookHolder.showDetail.setText("مشاهده جزئیات");
        if (!TextUtils.isEmpty(books.get(position).seriesTitle)) {
            bookHolder.txtBookSeries.setText(books.get(position).seriesTitle);
            bookHolder.txtBookSeries.setVisibility(View.VISIBLE);
        } else {
            bookHolder.txtBookSeries.setVisibility(View.GONE);
        }
        ImageLoader.Companion.load(CommonUtils.getImageUrl(books.get(position).iconUrl), bookHolder.imgBookCover, context.getResources().getDimension(R.dimen._8sdp));

        // handle multi select
        if (books.get(position).isSelected) {
            // Any bind of a book whose flag was set before it reached the adapter adds it to the
            // count and the list; the flag itself is not changed here unless the limit is hit.
            selectedCount++;
            bookHolder.main_layout.setBackgroundResource(R.drawable.bg_selected_book);
            selectedBooks.add(books.get(position));
            // The equality test only catches the step that lands exactly one past the limit: with
            // a limit of 1, a second selected book brings the count to 2, which is undone back to
            // 1, and the dialog opens.
            if(selectedCount == allowFreemuimCount+1 && !hasPackage){
                selectedCount--;
                bookHolder.main_layout.setBackgroundResource(R.drawable.bg_round);
                selectedBooks.remove(books.get(position));
                books.get(position).isSelected = !books.get(position).isSelected;
                BuyPackageDialogFragment buyPackageDialogFragment = new BuyPackageDialogFragment();
                buyPackageDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "BuyPackageDialogFragment");
            }
            // Called when a selected book is first counted so the fragment's counter bar follows
            // the count.
            onItemSelectedChanged.OnItemSelectedChanged();
        } else {
            // In this branch isSelected is false, so this resolves to bg_round, which also clears
            // a selected background left on a recycled view.
            bookHolder.main_layout.setBackgroundResource(books.get(position).isSelected ? R.drawable.bg_selected_book : R.drawable.bg_round);
        }

        // end handle multi select

        bookHolder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at this bind, which is why the parameter carries
                // the lint suppression.
                books.get(position).isSelected = !books.get(position).isSelected;
                if (books.get(position).isSelected) {
                    selectedCount++;
                    bookHolder.main_layout.setBackgroundResource(R.drawable.bg_selected_book);
                    selectedBooks.add(books.get(position));
                } else {
                    selectedCount--;
                    bookHolder.main_layout.setBackgroundResource(R.drawable.bg_round);
                    selectedBooks.remove(books.get(position));
                }
                // without a package only the allowed number of free books can be selected
                if(selectedCount == allowFreemuimCount+1 && !hasPackage){
                    // After a select that reaches limit+1, this mirrors the select branch and
                    // flips the flag back, so the book ends unselected and the count returns to
                    // the limit.
                    selectedCount--;
                    bookHolder.main_layout.setBackgroundResource(R.drawable.bg_round);
                    selectedBooks.remove(books.get(position));
                    books.get(position).isSelected = !books.get(position).isSelected;
                    BuyPackageDialogFragment buyPackageDialogFragment = new BuyPackageDialogFragment();
                    buyPackageDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "BuyPackageDialogFragment");
                }
                // The listener hears about every click, including one that was just undone, so the
                // fragment refreshes its counter either way.
                onItemListener.OnItemClickListener(v, position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_store_multiselect, parent, false);
        return new BookViewHolder(view);
    }


    /**
     * Finds the card's views once and wires the details link, which reads the row's current
     * adapter position at click time instead of a captured one.
     */
    private class BookViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtBookName;
        private final TextView txtBookAuthors;
        private final TextView txtBookSeries;
        private final ImageView imgBookCover;
        private final LinearLayout linear_inter_active;
        private final RelativeLayout main_layout;
        private final AppCompatTextView showDetail;


        BookViewHolder(@NonNull View itemView) {
            super(itemView);
            txtBookName = itemView.findViewById(R.id.txt_book_name);
            txtBookSeries = itemView.findViewById(R.id.txt_book_type);
            imgBookCover = itemView.findViewById(R.id.img_book_cover);
            linear_inter_active = itemView.findViewById(R.id.linear_inter_active);
            main_layout = itemView.findViewById(R.id.ll_root);
            showDetail = itemView.findViewById(R.id.txt_show_detail);
            txtBookAuthors = itemView.findViewById(R.id.txt_book_author);
            showDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // NO_POSITION is reported while a row is being removed or before layout, and
                    // such clicks are ignored.
                    if (pos == RecyclerView.NO_POSITION) return;
                    // A fresh copy is passed, so the single-book page gets the selection as it
                    // stood at the click, not this adapter's live list; the context must be a
                    // MainActivity for the push.
                    ArrayList<LibraryBook> list = new ArrayList<>(selectedBooks.size());
                    list.addAll(selectedBooks);
                    ((MainActivity) itemView.getContext()).pushFragmentWithoutAnimation(SingleBookFragment.newInstance(books.get(pos).bookLibraryId,true,list), "SingleBookFragment");
                }
            });
        }
    }

    public interface OnItemListener {
        void OnItemClickListener(View view, int position);


        void OnItemLongClickListener(View view, int position);
    }

    /**
     * Fired from onBindViewHolder whenever a bound book has its flag set, including after a
     * rollback at the limit.
     */
    public interface OnItemSelectedChanged{
        void OnItemSelectedChanged();
    }
}
