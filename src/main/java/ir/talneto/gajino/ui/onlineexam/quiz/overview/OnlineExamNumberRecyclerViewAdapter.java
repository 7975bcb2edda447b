/*
 * Shows one lesson's question numbers as rounded chips whose background color follows each
 * question's state and the screen mode. Tapping a chip pops the overview off the back stack. After
 * a 200 ms delay, it asks the fragment underneath to jump to that question number: the quiz
 * fragment or the answer-sheet fragment, depending on MODE.
 */
package ir.talneto.gajino.ui.onlineexam.quiz.overview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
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
import ir.talneto.gajino.model.data.dto.OnlineExamQuestionReport;
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamAnswerSheetFragment;
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamQuizFragment;
import ir.talneto.gajino.util.Shadow;

import java.util.Objects;

public class OnlineExamNumberRecyclerViewAdapter extends RecyclerView.Adapter<OnlineExamNumberRecyclerViewAdapter.NumberViewHolder> {

    private Context context;
    /**
     * Compared against OnlineExamOverviewFragment.MODE_ANSWER_SHEET; any other value uses the quiz
     * colors and the quiz-fragment jump.
     */
    private int MODE;
    private OnlineExamQuestionReport lessonReport;

    OnlineExamNumberRecyclerViewAdapter(Context context, int mode, OnlineExamQuestionReport lessonReport) {
        this.context = context;
        this.MODE = mode;
        this.lessonReport = lessonReport;
    }

    @NonNull
    @Override
    public OnlineExamNumberRecyclerViewAdapter.NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exam_number, parent, false);
        return new OnlineExamNumberRecyclerViewAdapter.NumberViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull OnlineExamNumberRecyclerViewAdapter.NumberViewHolder holder, int position) {

        // Same view as holder.textView, since both are looked up by number_text_view in the same
        // item view.
        TextView numberTextView = holder.itemView.findViewById(R.id.number_text_view);

        int number = lessonReport.questionStates.get(position).questionNumber;

        holder.textView.setText(String.valueOf(number));

        // Resets the text color on every bind, because a recycled view may still carry the white
        // color set for another question.
        numberTextView.setTextColor(holder.defaultTextColors);
        // On the answer sheet, states -1 and 1 get redAnswer and greenAnswer; in the quiz overview
        // both get the same cadet background with white text. State 0 gets quiz_check_content in
        // both modes, and any other state leaves selectedId at 0.
        int selectedId = 0;
        switch (lessonReport.questionStates.get(position).state) {
            case -1:
                if (MODE == OnlineExamOverviewFragment.MODE_ANSWER_SHEET) {
                    selectedId = R.color.redAnswer;
                } else {
                    numberTextView.setTextColor(ContextCompat.getColor(Objects.requireNonNull(numberTextView.getContext()), R.color.white));
                    selectedId = R.color.cadet;
                }
                break;
            case 0:
                selectedId = R.color.quiz_check_content;
                break;
            case 1:
                if (MODE == OnlineExamOverviewFragment.MODE_ANSWER_SHEET) {
                    selectedId = R.color.greenAnswer;
                } else {
                    numberTextView.setTextColor(ContextCompat.getColor(Objects.requireNonNull(numberTextView.getContext()), R.color.white));
                    selectedId = R.color.cadet;
                }
                break;
        }

        new Shadow()
                .setCornerRadius(30)
                .setBackgroundColor(context, selectedId)
                .setAsBackgroundOf(holder.textView);
    }

    @Override
    public int getItemCount() {
        return lessonReport.questionStates.size();
    }

    class NumberViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        /**
         * Captured once from the layout so that each bind can restore the original colors.
         */
        private ColorStateList defaultTextColors;
        OnlineExamQuizFragment quizFragment = null;

        NumberViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.number_text_view);
            defaultTextColors = textView.getTextColors();


            textView.setOnClickListener(v -> {

                if (MODE != OnlineExamOverviewFragment.MODE_ANSWER_SHEET) {

                    // Looks up the quiz fragment by its class-name tag first, then falls back to
                    // whatever fragment sits in root_container.
                    quizFragment =
                            (OnlineExamQuizFragment) ((MainActivity) context)
                                    .getSupportFragmentManager().
                                    findFragmentByTag(OnlineExamQuizFragment.class.getSimpleName());

                    if (quizFragment == null) {
                        quizFragment = (OnlineExamQuizFragment) ((MainActivity) context)
                                .getSupportFragmentManager()
                                .findFragmentById(R.id.root_container);
                    }

                    ((MainActivity) context).getSupportFragmentManager().popBackStack();
                    // The question number is read at tap time, before the delay, from the holder's
                    // current adapter position.
                    int questionNumber = lessonReport.questionStates.get(getAdapterPosition()).questionNumber;
                    // popBackStack is asynchronous, so the jump waits 200 ms to run after the
                    // overview has been removed. Handler() binds to the looper of the thread
                    // running the click listener.
                    new Handler().postDelayed(() -> {
                        quizFragment.jumpToQuestion(questionNumber);
                    }, 200);

                } else {
                    OnlineExamAnswerSheetFragment fragment = (OnlineExamAnswerSheetFragment) ((MainActivity) context).getSupportFragmentManager().
                            findFragmentByTag("OnlineExamAnswerSheetFragment");
                    // In answer-sheet mode nothing happens, not even the pop, when no fragment
                    // with that tag is found.
                    if (fragment != null) {
                        ((MainActivity) context).getSupportFragmentManager().popBackStack();
                        int questionNumber = lessonReport.questionStates.get(getAdapterPosition()).questionNumber;
                        new Handler().postDelayed(() -> {
                            fragment.jumpToQuestion(questionNumber);
                        }, 200);

                    }
                }
            });

        }
    }
}
