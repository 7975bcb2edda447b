/*
 * Summarises a group of questions under a title and icon. The constructor turns each Question into
 * a QuestionState, and the count methods and getDescription read only those states. States are
 * snapshots taken at construction, so a report must be built after the questions' selected and
 * correct answers are set, and it won't follow later changes. State codes are 1 for correct, -1
 * for wrong and 0 for unanswered.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionReport implements Serializable {

    public String title;
    public String iconURL;
    public ArrayList<QuestionState> questionStates;

    /**
     * The questions list must be non-null. An empty list gives a report whose counts are all zero
     * and whose description is an empty string.
     */
    public QuestionReport(ArrayList<Question> questions, String title, String iconURL) {
        this.title = title;
        this.iconURL = iconURL;

        this.questionStates = new ArrayList<>();
        for (Question question : questions) {
            questionStates.add(question.getState());
        }
    }

    /**
     * Counts every state other than 0, so both correct and wrong answers count as answered.
     */
    public int getAnsweredCount() {
        int statesWithNoEmptyState = 0;
        for (QuestionState state : questionStates) {
            if (state.state != 0) {
                ++statesWithNoEmptyState;
            }
        }
        return statesWithNoEmptyState;
    }

    public int getCorrectAnsweredCount() {
        int statesWithOKState = 0;
        for (QuestionState state : questionStates) {
            if (state.state == 1) {
                ++statesWithOKState;
            }
        }
        return statesWithOKState;
    }

    public int getWrongAnsweredCount() {
        int statesWithInvalid = 0;
        for (QuestionState state : questionStates) {
            if (state.state == -1) {
                ++statesWithInvalid;
            }
        }
        return statesWithInvalid;
    }

    public int getNotAnsweredCount() {
        int statesWithEmpty = 0;
        for (QuestionState state : questionStates) {
            if (state.state == 0) {
                ++statesWithEmpty;
            }
        }
        return statesWithEmpty;
    }

    public int getMarkedQuestionsCount() {
        int markedQuestions = 0;
        for (QuestionState state : questionStates) {
            if (state.isMarked) {
                ++markedQuestions;
            }
        }
        return markedQuestions;
    }

    /**
     * With isOverview true, it lists the answered, unanswered and marked counts; otherwise it
     * lists the correct, wrong and unanswered counts. Each part is skipped when its count is 0,
     * and parts are joined by a Persian comma and a space. For example, 3 answered, 2 unanswered
     * and 0 marked gives "3 " plus its label, then "، 2 " plus its label, and nothing for marked.
     */
    public String getDescription(boolean isOverview) {
        StringBuilder builder = new StringBuilder();
        if (isOverview) {
            int answered = getAnsweredCount();
            int notAnswered = getNotAnsweredCount();
            int marked = getMarkedQuestionsCount();
            if (answered > 0) {
                builder.append(answered);
                builder.append(" ");
                builder.append("سوال زدی");
            }
            if (notAnswered > 0) {
                // Adds the separator only when an earlier part was written, so the text never
                // starts with a comma.
                if (builder.length() > 0) {
                    builder.append("،");
                    builder.append(" ");
                }
                builder.append(notAnswered);
                builder.append(" ");
                builder.append("سوال نزدی");
            }
            if (marked > 0) {
                if (builder.length() > 0) {
                    builder.append("،");
                    builder.append(" ");
                }
                builder.append(marked);
                builder.append(" ");
                builder.append("سوال علامت زدی");
            }

        } else {
            int correctCount = getCorrectAnsweredCount();
            int wrongCount = getWrongAnsweredCount();
            int notAnswered = getNotAnsweredCount();
            if (correctCount > 0) {
                builder.append(correctCount);
                builder.append(" ");
                builder.append("سوال درست زدی");
            }
            if (wrongCount > 0) {
                if (builder.length() > 0) {
                    builder.append("،");
                    builder.append(" ");
                }
                builder.append(wrongCount);
                builder.append(" ");
                builder.append("سوال غلط زدی");
            }
            if (notAnswered > 0) {
                if (builder.length() > 0) {
                    builder.append("،");
                    builder.append(" ");
                }
                builder.append(notAnswered);
                builder.append(" ");
                builder.append("سوال نزدی");
            }
        }
        return builder.toString();
    }
}
