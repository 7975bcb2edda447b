/*
 * Renders a book's tags as a list of colored labels, each with an icon. onBindViewHolder maps each
 * tag's code, "T01" through "T10", to a fixed text color and drawable, and the label text comes
 * from the tag's own title. Every holder comes from onCreateViewHolder as a BookViewHolder, which
 * is why the cast in onBindViewHolder holds even though the adapter is typed with the base
 * ViewHolder.
 */
package ir.talneto.gajino.ui.singlebook;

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

public class BookTagsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LibraryBookTag> tags;

    /**
     * The list is stored as given, not copied, so later changes to it show up in getItemCount.
     */
    BookTagsRecyclerAdapter(Context context, List<LibraryBookTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, but a change only redraws after a notify call
        // on this adapter.
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast relies on onCreateViewHolder being the only source of holders, and on there
        // being a single view type.
        BookViewHolder bookViewHolder = ((BookViewHolder) holder);
        // A string switch compares with equals, so the codes are case-sensitive. A null code
        // throws a NullPointerException here. A code outside T01–T10 matches no case and sets
        // nothing, so a recycled holder keeps the text, color and icon from its previous bind.
        switch (tags.get(position).bookTagCode) {

            // Every case sets the same three properties and differs only in the color and the
            // drawable, so a new code needs a new case that sets all three.
            case "T01":
                // parseColor reads a "#RRGGBB" string as a fully opaque color.
                bookViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#6672fe"));
                bookViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_test_question);
                break;

            case "T02":
                bookViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#6debf2"));
                bookViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_concluding_notes);
                break;

            case "T03":
                bookViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#ffcf26"));
                bookViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_text_book);
                break;

            case "T04":
                bookViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#eaa471"));
                bookViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_entrance_exam);
                break;

            case "T05":
                bookViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#f76bc5"));
                bookViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_solving_practice);
                break;

            case "T06":
                bookViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#2a43d8"));
                bookViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_gorgeous);
                break;

            case "T07":
                bookViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#fe6565"));
                bookViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_answer_sheet);
                break;

            case "T08":
                bookViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#b768fc"));
                bookViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_descriptive_question);
                break;

            case "T09":
                bookViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#8b1dff"));
                bookViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_question_for_exam);
                break;

            case "T10":
                bookViewHolder.txtLibraryTag.setTextColor(Color.parseColor("#6fef7e"));
                bookViewHolder.txtLibraryTag.setText(tags.get(position).bookTagTitle);
                bookViewHolder.imgLibraryTag.setImageResource(R.drawable.ic_tag_comperhensive);
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_library_tag, parent, false);
        return new BookViewHolder(view);
    }

    /**
     * Looks up the label and icon views once per holder, so each bind only sets their values.
     */
    private class BookViewHolder extends RecyclerView.ViewHolder {

        private TextView txtLibraryTag;
        private ImageView imgLibraryTag;

        BookViewHolder(@NonNull View itemView) {
            super(itemView);

            txtLibraryTag = itemView.findViewById(R.id.txt_library_tag);
            imgLibraryTag = itemView.findViewById(R.id.img_library_tag);

        }
    }
}
