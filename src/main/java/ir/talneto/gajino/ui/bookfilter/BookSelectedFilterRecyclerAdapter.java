/*
 * Displays the chosen filters as a plain list of titles and passes each tapped item, with its
 * position, back to the caller, which decides what to do with it. The list is stored by reference,
 * not copied, so the caller and getFilter share the same list. Changes the caller makes to that
 * list appear only after a notify call on this adapter.
 */
package ir.talneto.gajino.ui.bookfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.CommonResponseModel;

import java.util.ArrayList;

public class BookSelectedFilterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<CommonResponseModel> filter;
    private onClick onClickListener;

    BookSelectedFilterRecyclerAdapter(Context context, ArrayList<CommonResponseModel> filter, onClick onClickListener) {
        this.context = context;
        this.filter = filter;
        this.onClickListener = onClickListener;
    }

    /**
     * Returns the shared list itself, so changes made through it affect what this adapter
     * displays.
     */
    public ArrayList<CommonResponseModel> getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        return filter.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FilterViewHolder) holder).txtFilterName.setText(filter.get(position).title);

        ((FilterViewHolder) holder).itemView.setOnClickListener(v -> {
            // The position and item are the ones from this bind. Each bind sets a new listener on
            // the row view it reuses, so the most recent bind's values are the ones delivered.
            onClickListener.onClickListener(position, filter.get(position));
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_filter_selected, parent, false);
        return new FilterViewHolder(view);
    }

    public interface onClick {
        void onClickListener(int position, CommonResponseModel model);
    }

    private class FilterViewHolder extends RecyclerView.ViewHolder {

        private TextView txtFilterName;

        FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFilterName = itemView.findViewById(R.id.txt_filter_name);
        }
    }
}
