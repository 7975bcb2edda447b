/*
 * Shows the tags of a library book as a list, with one item_library_tag row per LibraryBookTag in
 * tags. onCreateViewHolder inflates a row, and BookChapterViewHolder looks up its text and icon
 * views once. onBindViewHolder then styles that holder from the tag at its position: the tag code
 * chooses the text colour and the icon, and the tag's title becomes the text. All rows share one
 * view type.
 */
package ir.talneto.gajino.ui.bookchapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.LibraryBookTag;

import java.util.List;

public class BookChapterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount then gives 0, so no position is ever bound.
     */
    private List<LibraryBookTag> tags;

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates no other kind of holder.
        BookChapterViewHolder bookChapterViewHolder = (BookChapterViewHolder) holder;
        
        // Codes match exactly and case-sensitively, so "t01" is handled like an unknown code; a
        // null code makes the String switch throw NullPointerException.
        String bookTagCode=tags.get(position).bookTagCode;
        // Each case from T01 to T10 sets colour, title and icon together. Any other code sets
        // nothing, and because holders are recycled, such a row keeps the colour, text and icon of
        // the tag it last showed, or the freshly inflated layout's own values.
        switch (bookTagCode) {
            case "T01":
                // parseColor reads "#rrggbb" as a fully opaque colour, and every case below uses
                // that form.
                bookChapterViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#6672fe"));
                bookChapterViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookChapterViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_test_question);
                break;
            case "T02":
                bookChapterViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#6debf2"));
                bookChapterViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookChapterViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_concluding_notes);
                break;
            case "T03":
                bookChapterViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#ffcf26"));
                bookChapterViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookChapterViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_text_book);
                break;
            case "T04":
                bookChapterViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#eaa471"));
                bookChapterViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookChapterViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_entrance_exam);
                break;
            case "T05":
                bookChapterViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#f76bc5"));
                bookChapterViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookChapterViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_solving_practice);
                break;
            case "T06":
                bookChapterViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#2a43d8"));
                bookChapterViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookChapterViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_gorgeous);
                break;
            case "T07":
                bookChapterViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#fe6565"));
                bookChapterViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookChapterViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_answer_sheet);
                break;
            case "T08":
                bookChapterViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#b768fc"));
                bookChapterViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookChapterViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_descriptive_question);
                break;
            case "T09":
                bookChapterViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#8b1dff"));
                bookChapterViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookChapterViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_question_for_exam);
                break;
            // T10 is the last code handled; another tag code needs its own case with a colour and
            // an icon, or its rows stay unstyled as described above.
            case "T10":
                bookChapterViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#6fef7e"));
                bookChapterViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookChapterViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_comperhensive);
                break;
        }
        
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies the layout params; RecyclerView adds
        // the row to itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_library_tag, parent, false);
        return new BookChapterViewHolder(view);
    }

    /**
     * Keeps the two views found once per inflated row, so each bind reuses them instead of
     * searching the view hierarchy again.
     */
    private class BookChapterViewHolder extends RecyclerView.ViewHolder {

        private TextView txtLibraryTag;
        private ImageView imgLibraryTag;

        BookChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            txtLibraryTag = itemView.findViewById(R.id.txt_library_tag);
            imgLibraryTag = itemView.findViewById(R.id.img_library_tag);
        }
    }
}
