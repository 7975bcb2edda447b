/*
 * Turns an array of budgeting lines into a vertical list of cards, one text row per array element.
 * Each holder gets its rounded munsell background and responsive sizing once, when it is created.
 * Each bind then sets the row's text, along with a text size and padding scaled by UiUtil.
 */
package ir.talneto.gajino.ui.onlineexam.budgeting;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

public class BudgetingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter never changes this array, so the item count and positions match the split text
     * from the fragment.
     */
    private String[] budgetingLines;

    public BudgetingRecyclerAdapter(Context context, String[] budgetingLines) {
        this.context = context;
        this.budgetingLines = budgetingLines;
    }

    @Override
    public int getItemCount() {
        // An empty array gives no rows. budgetingLines must not be null.
        return budgetingLines.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BudgetingViewHolder and there is
        // a single view type.
        BudgetingViewHolder viewHolder = (BudgetingViewHolder) holder;
        viewHolder.txtLessonBudgeting.setText(budgetingLines[position]);
        // The 18sp text size and 15dp padding pass through UiUtil's responsive scaling and are
        // applied again on every bind, including binds of recycled holders.
        viewHolder.txtLessonBudgeting.setTextSize(TypedValue.COMPLEX_UNIT_SP, UiUtil.getResponsiveSizeInSP(18f));
        viewHolder.txtLessonBudgeting.setPadding(UiUtil.getResponsiveSizeInDP(15f), UiUtil.getResponsiveSizeInDP(15f), UiUtil.getResponsiveSizeInDP(15f), UiUtil.getResponsiveSizeInDP(15f));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = (LayoutInflater.from(context)).inflate(R.layout.item_budgeting, parent, false);
        return new BudgetingViewHolder(view);
    }

    private class BudgetingViewHolder extends RecyclerView.ViewHolder {
        private TextView txtLessonBudgeting;

        BudgetingViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout contentLayout = itemView.findViewById(R.id.rl_content);
            txtLessonBudgeting = itemView.findViewById(R.id.txt_lesson_budgeting);

            // Done in the constructor, so recycled holders keep the background and sizing without
            // redoing them in onBindViewHolder.
            new Shadow().setCornerRadius(UiUtil.getResponsiveSizeInDP(20f)).setBackgroundColor(context, R.color.munsell).setAsBackgroundOf(contentLayout);
            UiUtil.setResponsiveSize(contentLayout);
        }
    }
}
