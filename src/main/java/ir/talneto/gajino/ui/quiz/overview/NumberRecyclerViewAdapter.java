/*
 * Draws one lesson's questions as a grid of numbered cells, colored by each question's state and
 * by the mode, with a stroke when the question is marked. Tapping a cell pops the overview off the
 * back stack and then, after a delay, tells the fragment tagged "QuizFragment" to jump to that
 * question. The click path casts the context to MainActivity to reach the fragment manager, so
 * this adapter must be built with that activity as its context.
 */
package ir.talneto.gajino.ui.quiz.overview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.QuestionReport;
import ir.talneto.gajino.ui.quiz.QuizFragment;
import ir.talneto.gajino.util.Shadow;

public class NumberRecyclerViewAdapter extends RecyclerView.Adapter<NumberRecyclerViewAdapter.NumberViewHolder> {

    private Context context;
    private int MODE;
    private QuestionReport lessonReport;

    NumberRecyclerViewAdapter(Context context, int mode, QuestionReport lessonReport) {
        this.context = context;
        this.MODE = mode;
        this.lessonReport = lessonReport;
    }

    @Override
    public int getItemCount() {
        // There is one cell per entry in the report's questionStates, in list order.
        return lessonReport.questionStates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NumberViewHolder holder, int position) {
        int questionNumber = this.lessonReport.questionStates.get(position).questionNumber;
        holder.textView.setText(String.valueOf(questionNumber));
        // This stays 0 for any state other than -1, 0 or 1, because the default case sets no
        // color.
        int backgroundColor = 0;
        int questionState = this.lessonReport.questionStates.get(position).state;
        boolean isMarked = this.lessonReport.questionStates.get(position).isMarked;

        // States -1 and 1 both get white text. In answer-sheet mode they get red and green
        // backgrounds, but in overview mode both use the primary color, so that mode shows no
        // difference between them. Only state 0 uses the primary text color and the check-content
        // background.
        switch (questionState) {
            case -1:
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                backgroundColor = MODE == ExamOverviewFragment.MODE_ANSWER_SHEET ? R.color.redAnswer : R.color.colorPrimary;
                break;
            case 0:
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.textPrimary));
                backgroundColor = R.color.quiz_check_content;
                break;
            case 1:
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                backgroundColor = MODE == ExamOverviewFragment.MODE_ANSWER_SHEET ? R.color.greenAnswer : R.color.colorPrimary;
                break;
            default:
                break;
        }
        // The stroke width is 2 for marked questions and 0 otherwise, so the stroke color only
        // shows on marked cells.
        new Shadow()
                .setCornerRadius(30)
                .setStrokeWidth(isMarked ? 2 : 0)
                .setStrokeColor(context, R.color.Razzmatazz)
                .setBackgroundColor(context, backgroundColor)
                .setAsBackgroundOf(holder.textView);

    }

    @NonNull
    @Override
    public NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_exam_number, parent, false);
        return new NumberViewHolder(view);
    }

    /**
     * Finds the number view once and sets its click listener once per holder, not once per bind.
     */
    class NumberViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        NumberViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.number_text_view);
            this.textView.setOnClickListener(v -> {
                QuizFragment quizFragment = (QuizFragment) ((MainActivity) context).getSupportFragmentManager()
                        .findFragmentByTag("QuizFragment");
                if (quizFragment != null) {
                    ((MainActivity) context).getSupportFragmentManager().popBackStack();
                    // The position is read at click time because a holder is reused for different
                    // positions as the grid scrolls.
                    int questionNumber = lessonReport.questionStates.get(this.getAdapterPosition()).questionNumber;
                    // question numbers are 1-based, jumpToQuestion takes an index
                    new Handler().postDelayed(() -> {
                        // For example, the cell labelled 5 calls jumpToQuestion(4), 200 ms after
                        // the pop was requested.
                        quizFragment.jumpToQuestion(questionNumber - 1);
                    }, 200);
                }
            });
        }
    }
}
