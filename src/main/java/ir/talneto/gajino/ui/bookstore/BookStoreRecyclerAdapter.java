/*
 * Shows library books as rows with a title, an optional series line and a cover image. Tapping a
 * row opens a single-book screen in the host activity for that book's library id. The adapter
 * holds the caller's list by reference, and changeItems swaps the whole list and rebinds every
 * row. Each holder looks up its views and sets its click listener once, so binding only writes
 * text, visibility and the image.
 */
package ir.talneto.gajino.ui.bookstore;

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
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.LibraryBook;
import ir.talneto.gajino.ui.singlebook.SingleBookFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BookStoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<LibraryBook> books;
    private List<LibraryBook> selectedBooks;

    /**
     * Keeps the caller's list reference as is. The list must not be null, because getItemCount
     * calls size() on it.
     */
    public BookStoreRecyclerAdapter(Context context, List<LibraryBook> list) {
        this.context = context;
        this.books = list;
        selectedBooks = new ArrayList<>();
    }

    /**
     * Replaces the list reference and rebinds every row with no diffing, so later edits to the old
     * list no longer reach the screen.
     */
    public void changeItems(List<LibraryBook> list){
        this.books = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a BookViewHolder.
        BookViewHolder bookHolder = (BookViewHolder) holder;

        bookHolder.txtBookName.setText(books.get(position).bookTitle);

        // An empty or null series hides the line with GONE so it takes no space. The else branch
        // matters because a recycled holder may still show the previous book's series.
        if (!TextUtils.isEmpty(books.get(position).seriesTitle)) {
            bookHolder.txtBookSeries.setText(books.get(position).seriesTitle);
            bookHolder.txtBookSeries.setVisibility(View.VISIBLE);
        } else {
            bookHolder.txtBookSeries.setVisibility(View.GONE);
        }

        // The icon path goes through CommonUtils.getImageUrl first, and the last argument is the
        // _8sdp dimension converted to pixels by getDimension.
        ImageLoader.Companion.load(CommonUtils.getImageUrl(books.get(position).iconUrl), bookHolder.imgBookCover,context.getResources().getDimension(R.dimen._8sdp));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_store, parent, false);
        return new BookViewHolder(view);
    }

    private class BookViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtBookName;
        private final TextView txtBookSeries;
        private final ImageView imgBookCover;
        private final LinearLayout linear_inter_active;
        private final RelativeLayout main_layout;


        BookViewHolder(@NonNull View itemView) {
            super(itemView);
            txtBookName = itemView.findViewById(R.id.txt_book_name);
            txtBookSeries = itemView.findViewById(R.id.txt_book_type);
            imgBookCover = itemView.findViewById(R.id.img_book_cover);
            linear_inter_active = itemView.findViewById(R.id.linear_inter_active);
            main_layout = itemView.findViewById(R.id.ll_root);

            // The listener is set once per holder and reads getAdapterPosition at click time, so
            // it always uses the book the holder shows now. NO_POSITION comes back while the item
            // is being removed or the data is still waiting for layout. The view's context is cast
            // to MainActivity, so rows only work inside that activity.
            itemView.setOnClickListener(view -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                ((MainActivity)view.getContext()).pushFullFragment(SingleBookFragment.newInstance(books.get(pos).bookLibraryId),"SingleBookFragment");
            });
        }
    }
}
