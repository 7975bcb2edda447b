/*
 * Lists one card per QuestionReport, each showing its title, description, icon and an inner grid
 * of question numbers drawn by NumberRecyclerViewAdapter. The column count of each grid comes from
 * the screen width, so the cells fit across the card. The mode is passed down to the inner
 * adapter, and it chooses which description the report returns.
 */
package ir.talneto.gajino.ui.quiz.overview;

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

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.QuestionReport;
import ir.talneto.gajino.util.ImageLoader;

import java.util.List;

public class OverviewRecyclerAdapter extends RecyclerView.Adapter<OverviewRecyclerAdapter.ExamOverviewViewHolder> {

    private Context context;
    private List<QuestionReport> questionReports;
    private int MODE;

    OverviewRecyclerAdapter(Context context, int mode, List<QuestionReport> questionReports) {
        this.context = context;
        this.MODE = mode;
        this.questionReports = questionReports;
    }

    // one column per 60dp of screen width
    private int calculateNoOfColumns(Context context) {
        // For example, 1080 px at density 3.0 is 360 dp, and 360 / 60 gives 6 columns. The int
        // cast truncates, so 400 dp also gives 6.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (dpWidth / 60);
    }

    @Override
    public int getItemCount() {
        // There is one card per report, and each card holds all of that report's questions.
        return questionReports.size();
    }

    @Override
    public void onBindViewHolder(ExamOverviewViewHolder holder, int position) {

        // A new inner adapter and grid layout manager are made on every bind, so a recycled card
        // shows the report at its new position, not the old one.
        NumberRecyclerViewAdapter numberAdapter = new NumberRecyclerViewAdapter(context, MODE, questionReports.get(position));
        QuestionReport report = questionReports.get(position);
        int numberOfColumns = calculateNoOfColumns(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, numberOfColumns);
        holder.examItemRecyclerView.setLayoutManager(gridLayoutManager);
        holder.examItemRecyclerView.setAdapter(numberAdapter);
        holder.titleTextView.setText(questionReports.get(position).title);
        // getDescription receives true in overview mode and false in answer-sheet mode.
        holder.descriptionTextView.setText(report.getDescription(MODE == ExamOverviewFragment.MODE_OVERVIEW));

        // The icon is loaded from the report's URL into the card's image view through ImageLoader.
        ImageLoader.Companion.load(report.iconURL, holder.lessonImageView);
    }

    @NonNull
    @Override
    public ExamOverviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(this.context).inflate(R.layout.item_exam_overview, parent, false);
        return new ExamOverviewViewHolder(view);
    }

    /**
     * Holds the four views of a card so that binding doesn't search the layout again.
     */
    class ExamOverviewViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView examItemRecyclerView;
        private TextView titleTextView;
        private TextView descriptionTextView;
        private ImageView lessonImageView;

        ExamOverviewViewHolder(@NonNull View itemView) {
            super(itemView);
            this.examItemRecyclerView = itemView.findViewById(R.id.exam_item_recycler_view);
            this.titleTextView = itemView.findViewById(R.id.title_text_view);
            this.descriptionTextView = itemView.findViewById(R.id.description_text_view);
            this.lessonImageView = itemView.findViewById(R.id.lesson_image_view_);
        }
    }
}
