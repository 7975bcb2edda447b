/*
 * Shows the user's library books as recycled rows, with either a shimmer placeholder layout or the
 * real row layout. The choice is fixed per adapter instance by showShimmer. onCreateViewHolder
 * inflates the layout, and BookViewHolder looks up its child views once. onBindViewHolder then
 * fills title, series, publisher, cover and like state from the shared books list and wires the
 * click callbacks to OnItemClicked. The last position gets a fixed-width layout, and other
 * positions have their inflated layout params restored, because holders move between positions
 * when they are recycled.
 */
package ir.talneto.gajino.ui.bookshelf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.Document;
import ir.talneto.gajino.model.data.dto.LibraryBookWithBookmark;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.ImageLoader;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.CustomLikeDislike;

import java.io.File;
import java.util.List;

public class BookShelfRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and every bind read whatever the caller's
     * list holds at that moment.
     */
    private final List<LibraryBookWithBookmark> books;
    private final Context context;
    private final BookShelfRecyclerAdapter.OnItemClicked listener;
    /**
     * Chosen once at construction: it selects the inflated layout for every holder and whether
     * bound rows start or stop their shimmer.
     */
    private final boolean showShimmer;

    BookShelfRecyclerAdapter(Context context, List<LibraryBookWithBookmark> books, boolean showShimmer, OnItemClicked listener) {
        this.context = context;
        this.books = books;
        this.showShimmer = showShimmer;
        this.listener = listener;
    }

    /**
     * Looks for a PDF named from bookLibraryGradeFieldId in the application's internal files
     * directory and reports only whether that file exists.
     */
    private boolean isBookDownloaded(LibraryBookWithBookmark libraryBookWithBookmark){
        String path = App.getInstance().getBaseContext().getFilesDir().getAbsolutePath();
        // An id of 0 gives "0.pdf", while any other id gets a "store_" prefix, so id 42 checks for
        // "store_42.pdf".
        String fileName = libraryBookWithBookmark.bookLibraryGradeFieldId == 0 ? "" + libraryBookWithBookmark.bookLibraryGradeFieldId : "store_" + libraryBookWithBookmark.bookLibraryGradeFieldId;
        fileName+=".pdf";
        return new File(path,fileName).exists();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * The click listeners capture the position passed to this bind, so a click reports the index
     * the row had when it was last bound; the suppression covers the lint check on that capture.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        // Like count and the user's like and dislike flags are pushed into the widget on every
        // bind, so a recycled holder never keeps another book's like state.
        bookViewHolder.likeDislike.initData(books.get(position).bookLibraryId, books.get(position).likeCount, books.get(position).isUserLiked, books.get(position).isUserDisLiked);
        bookViewHolder.txtBookName.setText(books.get(position).bookLibraryTitle);
        bookViewHolder.txtBookType.setText(books.get(position).serieTitle);
        bookViewHolder.txtBookAuthor.setText(books.get(position).bookPublisherTitle);
        ImageLoader.Companion.load(CommonUtils.getImageUrl(books.get(position).iconUrl), bookViewHolder.imgBookCover, context.getResources().getDimension(R.dimen._8sdp));

        // findViewById yields null when the inflated layout has no view with that id, and the
        // check lets both layouts share this holder.
        if (bookViewHolder.shimmerViewContainer != null) {
            if (showShimmer) {
                bookViewHolder.shimmerViewContainer.startShimmer();
            } else {
                bookViewHolder.shimmerViewContainer.stopShimmer();
            }
        }
        // Both listeners are replaced on every bind rather than set once in the holder, so they
        // always point at the current position.
        bookViewHolder.icMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMenuClickListener(position);
            }
        });
        bookViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickListener(position);
            }
        });

        LibraryBookWithBookmark libraryBookWithBookmark = books.get(position);

        Document document = new Document(books.get(position).bookLibraryGradeFieldId, books.get(position).bookLibraryTitle);
        document.documentType = 2;
        int col = UiUtil.formatColor("f1eff6");

        // last item of the list gets a fixed width
        if (position == books.size() - 1) {
            float dpi = context.getResources().getDisplayMetrics().densityDpi;
            // densityDpi divided by the 160 baseline turns 150 dp into pixels; at 480 dpi that is
            // 3.0 × 150 = 450 px.
            int desiredWidth = (int) ((dpi / DisplayMetrics.DENSITY_DEFAULT) * 150.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    desiredWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Left and right margins both come from the _14sdp dimension, truncated to whole
            // pixels.
            layoutParams.setMargins((int) context.getResources().getDimension(R.dimen._14sdp), 0, (int) context.getResources().getDimension(R.dimen._14sdp), 0);
            bookViewHolder.itemView.setLayoutParams(layoutParams);
            bookViewHolder.itemView.requestLayout();
        } else if (bookViewHolder.itemView.getLayoutParams() != bookViewHolder.defaultLayoutParams) {
            bookViewHolder.itemView.setLayoutParams(bookViewHolder.defaultLayoutParams);
            bookViewHolder.itemView.requestLayout();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (showShimmer) {
            return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_shelf_shimmer, parent, false));
        } else {
            return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_shelf, parent, false));
        }
    }

    /**
     * Both callbacks receive the adapter position captured at bind time; the host uses it to index
     * its own copy of the list.
     */
    public interface OnItemClicked {
        void onClickListener(int position);

        void onMenuClickListener(int position);
    }

    private static class BookViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtBookName;
        private final TextView txtBookType;
        private final TextView txtBookAuthor;
        private final ImageView imgBookCover, icMenu, imgDownload;
        private final ShimmerFrameLayout shimmerViewContainer;
        private final LinearLayout linearInterActive;
        private CustomLikeDislike likeDislike;
        /**
         * The params the row got from inflation against the parent, kept so onBindViewHolder can
         * undo the last-item fixed width.
         */
        private final ViewGroup.LayoutParams defaultLayoutParams;

        BookViewHolder(@NonNull View itemView) {
            super(itemView);
            // Read before any bind changes them, so they reflect the layout file's own sizing.
            defaultLayoutParams = itemView.getLayoutParams();
            txtBookType = itemView.findViewById(R.id.txt_book_type);
            txtBookName = itemView.findViewById(R.id.txt_book_name);
            shimmerViewContainer = itemView.findViewById(R.id.shimmer_view_container);
            txtBookAuthor = itemView.findViewById(R.id.txt_book_author);
            imgBookCover = itemView.findViewById(R.id.img_book_cover);
            icMenu = itemView.findViewById(R.id.ic_menu);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            linearInterActive = itemView.findViewById(R.id.linear_inter_active);
            likeDislike = itemView.findViewById(R.id.like_dislike);
        }
    }

}
