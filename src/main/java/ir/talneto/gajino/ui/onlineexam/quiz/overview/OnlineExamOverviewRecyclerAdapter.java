package ir.talneto.gajino.ui.onlineexam.quiz.overview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.OnlineExamQuestionReport;
import ir.talneto.gajino.util.CommonUtils;

import java.util.List;

/**
 * Lists one row per question report. Each row holds its own grid of items, built by
 * OnlineExamNumberRecyclerViewAdapter with the same mode.
 */
public class OnlineExamOverviewRecyclerAdapter extends RecyclerView.Adapter<OnlineExamOverviewRecyclerAdapter.ExamOverviewViewHolder> {

    private Context context;
    private int MODE;
    private List<OnlineExamQuestionReport> questionReports;

    OnlineExamOverviewRecyclerAdapter(Context context, int showAnswerMode, List<OnlineExamQuestionReport> examQuestionEntities) {
        this.context = context;
        MODE = showAnswerMode;
        questionReports = examQuestionEntities;
    }

    class ExamOverviewViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView examItemRecyclerView;
        private TextView descriptionTextView, titleTextView;
        private ImageView lessonImageView;

        ExamOverviewViewHolder(@NonNull View itemView) {
            super(itemView);
            examItemRecyclerView = itemView.findViewById(R.id.exam_item_recycler_view);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            descriptionTextView = itemView.findViewById(R.id.description_text_view);
            lessonImageView = itemView.findViewById(R.id.lesson_image_view_);
        }
    }

    /**
     * Fits as many 80dp-wide columns as the screen width allows, rounding down. For example, 1080
     * px at density 3.0 is 360dp, which gives 4 columns. A screen under 80dp wide would give 0,
     * which GridLayoutManager does not accept.
     */
    private int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (dpWidth / 80);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return questionReports.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExamOverviewViewHolder holder, int position) {
        // A fresh inner adapter and layout manager are set on every bind, so a recycled row never
        // keeps the previous item's grid.
        OnlineExamNumberRecyclerViewAdapter adapter =
                new OnlineExamNumberRecyclerViewAdapter(context, MODE, questionReports.get(position));
        OnlineExamQuestionReport questionReport = questionReports.get(position);

        int noOfColumns = calculateNoOfColumns(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, noOfColumns);
        holder.examItemRecyclerView.setLayoutManager(gridLayoutManager);
        holder.examItemRecyclerView.setAdapter(adapter);
        holder.titleTextView.setText(questionReports.get(position).title);
        // MODE is fixed at construction, so every row uses the same description variant.
        holder.descriptionTextView.setText(questionReport.getDescription(MODE == OnlineExamOverviewFragment.MODE_OVERVIEW));
        // fit() waits until the ImageView is measured and sizes the image to it; centerCrop()
        // needs that target size.
        Picasso.get().load(CommonUtils.getImageUrl(questionReport.iconURL)).centerCrop().fit()
                .into(holder.lessonImageView);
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
    public ExamOverviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent gives correct layout params, while attaching is left to
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_exam_overview, parent, false);
        return new ExamOverviewViewHolder(view);
    }
}
