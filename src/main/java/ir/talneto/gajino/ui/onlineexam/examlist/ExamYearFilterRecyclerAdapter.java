/*
 * Lists year-filter options as text rows and reports a tap on a row to the onClick callback given
 * at construction, passing both the row position and its OnlineExamYearFilter. The list is held by
 * reference, so getFilter returns the same list the adapter draws from, and changes to it show
 * only after the adapter is notified.
 */
package ir.talneto.gajino.ui.onlineexam.examlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.OnlineExamYearFilter;

import java.util.ArrayList;

public class ExamYearFilterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private onClick onClickListener;

    private Context context;
    /**
     * Must not be null, since getItemCount calls size() on it directly.
     */
    private ArrayList<OnlineExamYearFilter> filter;

    ExamYearFilterRecyclerAdapter(Context context, ArrayList<OnlineExamYearFilter> filter, onClick onClickListener) {
        this.context = context;
        this.filter = filter;
        this.onClickListener = onClickListener;
    }

    public ArrayList<OnlineExamYearFilter> getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        return filter.size();
    }

    public interface onClick {
        void onClickListener(int position, OnlineExamYearFilter filter);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        // Each row shows only the filter's value text.
        filterViewHolder.txtFilterName.setText(filter.get(position).getValue());

        // The lambda captures the position as it was at bind time and looks up the item from the
        // list when the row is tapped.
        filterViewHolder.itemView.setOnClickListener(view -> onClickListener.onClickListener(position, filter.get(position)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_title, parent, false);
        return new FilterViewHolder(view);
    }

    private class FilterViewHolder extends RecyclerView.ViewHolder {

        private TextView txtFilterName;

        FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFilterName = itemView.findViewById(R.id.txt_filter_name);

        }
    }
}
