/*
 * Shows a searchable list of filter options, each with a selected or unselected icon, and lets the
 * user toggle them. The list passed in is the one displayed, and it is changed in place. A copy
 * taken at construction is the source that every search runs against, so each query narrows the
 * full set rather than the last result. A tap flips the item's isSelected flag, swaps its icon,
 * reports the position and new state through the callback, and then asks for the row to be
 * rebound.
 */
package ir.talneto.gajino.ui.bookfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.CommonResponseModel;

import java.util.ArrayList;
import java.util.List;

public class BookFilterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    private ArrayList<CommonResponseModel> filter;
    private ArrayList<CommonResponseModel> originalFilters;
    private onClick onClickListener;

    BookFilterRecyclerAdapter(Context context, ArrayList<CommonResponseModel> filter, onClick onClickListener) {
        this.context = context;
        this.filter = filter;
        // The copy holds the same item objects as the displayed list, so isSelected changes made
        // while a search is active are still there when the full list comes back.
        originalFilters = new ArrayList<>(filter);
        this.onClickListener = onClickListener;
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }

    /**
     * Per the Filter contract, performFiltering runs on a worker thread and publishResults runs on
     * the UI thread, so the displayed list is only changed on the UI thread.
     */
    private Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<CommonResponseModel> filterList = new ArrayList<>();
            if (constraint == "" || constraint.length() == 0) {
                filterList.addAll(originalFilters);
            } else {
                // The title is lowercased but not trimmed, and the match is a substring match; for
                // example, "  Math " becomes "math" and matches the title "Mathematics".
                String filterPattern = constraint.toString()
                        .toLowerCase()
                        .trim();
                for (CommonResponseModel item : originalFilters) {
                    if (item.title.toLowerCase().contains(filterPattern)) {
                        filterList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filterList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling, instead of reassigning, keeps the same list object that the
            // caller passed in and that getItemCount reads.
            filter.clear();
            if (results.values != null) {
                filter.addAll((List<CommonResponseModel>) results.values);
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getItemCount() {
        return filter.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FilterViewHolder) holder).txtFilterName.setText(filter.get(position).title);

        if (filter.get(position).isSelected) {
            ((FilterViewHolder) holder).imgFilterToggle
                    .setImageResource(R.drawable.ic_filter_selected);
        } else {
            ((FilterViewHolder) holder).imgFilterToggle
                    .setImageResource(R.drawable.ic_filter_unselected);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                                     .inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    private class FilterViewHolder extends RecyclerView.ViewHolder {

        private TextView txtFilterName;
        private ImageView imgFilterToggle;

        FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFilterName = itemView.findViewById(R.id.txt_filter_name);
            imgFilterToggle = itemView.findViewById(R.id.img_filter_toggle);

            itemView.setOnClickListener(v -> {
                // NO_POSITION (-1) is returned while the row is being removed or laid out, and
                // returning here keeps filter.get from being called with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position reported is the row's index in the current, possibly filtered,
                // list, which can differ from its index in the unfiltered list.
                if (filter.get(getAdapterPosition()).isSelected) {
                    imgFilterToggle.setImageResource(R.drawable.ic_filter_unselected);
                    filter.get(getAdapterPosition()).isSelected = false;
                    onClickListener.onItemClickListener(getAdapterPosition(),
                            filter.get(getAdapterPosition()).isSelected);
                    // Rebinding makes onBindViewHolder set the icon again from the flag, so the
                    // icon and the model stay in agreement.
                    notifyItemChanged(getAdapterPosition());
                } else {
                    imgFilterToggle.setImageResource(R.drawable.ic_filter_selected);
                    filter.get(getAdapterPosition()).isSelected = true;
                    onClickListener.onItemClickListener(getAdapterPosition(),
                            filter.get(getAdapterPosition()).isSelected);
                    notifyItemChanged(getAdapterPosition());
                }
            });

        }
    }

    public interface onClick{
        void onItemClickListener(int position, boolean isChecked);
    }
}
