package ir.talneto.gajino.ui.onlineexam.results.basic;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.databinding.ItemExamBasicResultChartBinding;
import ir.talneto.gajino.databinding.ItemExamBasicResultReportBinding;
import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultBookReport;
import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultChart;
import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultReportData;
import ir.talneto.gajino.util.Shadow;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Shows one summary chart row at position 0, followed by one row per book report.
 */
public class BasicResultAdapter extends RecyclerView.Adapter<BasicResultAdapter.ResultViewHolder> {

    private BasicResultChart mChartData;
    private ArrayList<BasicResultBookReport> mReportData = new ArrayList<>();

    /**
     * Copies the book reports into a list owned by this adapter; the chart totals are taken as
     * given.
     */
    public BasicResultAdapter(BasicResultReportData dataEntity) {
        mReportData.addAll(dataEntity.getBooksReportData());
        this.mChartData = dataEntity.getChartData();
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // The extra item is the chart row. With no book reports nothing is shown at all, not even
        // the chart.
        return mReportData.size() == 0 ? 0 : mReportData.size() + 1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {

        if (position == 0) {

            // Width is read after layout; before that it is 0 and the resize is skipped. The
            // centre label becomes a square a quarter of the chart width, so a 400 px chart gives
            // 100 px.
            holder.chartBinding.chart.post(() -> {
                int chartViewWidth = holder.chartBinding.chart.getWidth();
                if (chartViewWidth > 0) {
                    int diameter = (int) (chartViewWidth * 0.25f);
                    ViewGroup.LayoutParams params = holder.chartBinding.chartText.getLayoutParams();
                    params.height = diameter;
                    params.width = diameter;
                    holder.chartBinding.chartText.setLayoutParams(params);
                }
            });


            int totalQuestions = mChartData.getCorrectCount() + mChartData.getWrongCount() + mChartData.getUnansweredCount();

            int[] colors = new int[]{
                    ContextCompat.getColor(Objects.requireNonNull(holder.itemView.getContext()), R.color.greenAnswer),
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.redAnswer),
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_4)};

            // Same order as colors: correct, wrong, unanswered.
            int[] values = new int[]{mChartData.getCorrectCount(), mChartData.getWrongCount(), mChartData.getUnansweredCount()};

            holder.chartBinding.chart.setValues(values, colors);

            // Each correct answer scores 3 and each wrong one costs 1, out of 3 per question. With
            // 10 correct, 3 wrong and 2 blank: (30 - 3) / 45 = 60. The range is -33 to 100. With
            // no questions the float division is 0/0, which gives NaN and casts to 0.
            int rate = (int) (((float) (mChartData.getCorrectCount() * 3 - mChartData.getWrongCount()) / (totalQuestions * 3)) * 100);

            // The sign is written separately from the absolute value and followed by the Arabic
            // percent sign, giving text like -33 with that sign after it.
            holder.chartBinding.chartText.setText((rate < 0 ? "-" : "") + Math.abs(rate) + "\u066A");

            if (rate > 0)
                holder.chartBinding.chartText.setTextColor(ResourcesCompat.getColor(
                        holder.chartBinding.getRoot().getResources(),
                        R.color.greenAnswer,
                        null));
            else if (rate < 0)
                holder.chartBinding.chartText.setTextColor(ResourcesCompat.getColor(
                        holder.chartBinding.getRoot().getResources(),
                        R.color.redAnswer,
                        null));
            else
                holder.chartBinding.chartText.setTextColor(ResourcesCompat.getColor(
                        holder.chartBinding.getRoot().getResources(),
                        R.color.gray_4,
                        null));

            ValueAnimator animator = ValueAnimator.ofInt(1000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                // Correct and wrong are scaled by value/1000, and blank takes the remainder. The
                // three segments therefore always sum to totalQuestions, and at 0 the whole ring
                // is blank.
                int correct = (value * mChartData.getCorrectCount()) / 1000;
                int wrong = (value * mChartData.getWrongCount()) / 1000;
                int blank = totalQuestions - correct - wrong;
                holder.chartBinding.chart.setValues(new int[]{correct, wrong, blank}, colors);
            });
            animator.setDuration(1000);
            animator.start();

            new Shadow()
                    .setCornerRadius(35)
                    .setAsBackgroundOf(holder.chartBinding.getRoot());
        } else
            holder.reportBinding.setEntity(mReportData.get(position - 1));


    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // View type 0 is only ever the chart row, matching getItemViewType.
        if (viewType == 0) {
            ItemExamBasicResultChartBinding chartBinding = DataBindingUtil.inflate(inflater, R.layout.item_exam_basic_result_chart, parent, false);
            return new ResultViewHolder(chartBinding);
        } else {
            ItemExamBasicResultReportBinding reportBinding = DataBindingUtil.inflate(inflater, R.layout.item_exam_basic_result_report, parent, false);
            return new ResultViewHolder(reportBinding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Exactly one of the two bindings is non-null, chosen by the binding type. onBindViewHolder
     * relies on position 0 holding the chart binding.
     */
    static class ResultViewHolder extends RecyclerView.ViewHolder {
        ItemExamBasicResultReportBinding reportBinding;
        ItemExamBasicResultChartBinding chartBinding;

        ResultViewHolder(@NonNull ViewDataBinding binding) {
            super(binding.getRoot());

            if (binding instanceof ItemExamBasicResultChartBinding) {
                chartBinding = (ItemExamBasicResultChartBinding) binding;
                reportBinding = null;
            } else {
                reportBinding = (ItemExamBasicResultReportBinding) binding;
                chartBinding = null;
            }
        }
    }
}
