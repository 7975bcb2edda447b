/*
 * Builds a display summary of an exam's questions: a title, an icon URL and one
 * OnlineExamQuestionState per question, in question order. The counting methods tally those states
 * (0 for unanswered, 1 for correct, -1 for wrong), and getDescription joins the nonzero counts
 * into a text summary.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineExamQuestionReport implements Serializable{
    public String title;
    public String iconURL;
    public boolean isAnswerSheet;
    public ArrayList<OnlineExamQuestionState> questionStates;

    /**
     * Uses the one-argument state, which compares the selection with the stored answerId.
     */
    public OnlineExamQuestionReport(ArrayList<OnlineExamQuestion> questions, String title, String iconURL) {
        this.title = title;
        this.iconURL = iconURL;
        questionStates = new ArrayList<>();
        for (OnlineExamQuestion question : questions) {
            questionStates.add(question.getState());
        }
    }

    /**
     * Passes isAnswerSheet to each state. When it is false, states only tell answered from
     * unanswered, so the wrong count is always 0.
     */
    public OnlineExamQuestionReport(ArrayList<OnlineExamQuestion> questions, String title, String iconURL, boolean isAnswerSheet) {
        this.title = title;
        this.iconURL = iconURL;
        questionStates = new ArrayList<>();
        for (OnlineExamQuestion question : questions) {
            questionStates.add(question.getState(isAnswerSheet));
        }
        this.isAnswerSheet = isAnswerSheet;
    }
    /**
     * Counts both correct and wrong states. For states 1, -1, 0, 1 it returns 3, while the
     * not-answered count returns 1, correct 2 and wrong 1.
     */
    public int getAnsweredCount() {
        int ret = 0;
        for (OnlineExamQuestionState cur : questionStates) {
            if (cur.state != 0) ret++;
        }
        return ret;
    }

    public int getNotAnsweredCount() {
        int ret = 0;
        for (OnlineExamQuestionState cur : questionStates) {
            if (cur.state == 0) ret++;
        }
        return ret;
    }

    public int getCorrectAnsweredCount() {
        int ret = 0;
        for (OnlineExamQuestionState cur : questionStates) {
            if (cur.state == 1) ret++;
        }
        return ret;
    }

    public int getWrongAnsweredCount() {
        int ret = 0;
        for (OnlineExamQuestionState cur : questionStates) {
            if (cur.state == -1) ret++;
        }
        return ret;
    }
    /**
     * When isOverview is true, lists answered and not-answered counts. When false, lists correct,
     * wrong and not-answered counts. Parts with a zero count are left out, and a separator is added
     * only after earlier text. For example, 3 answered and 0 unanswered give only the first phrase,
     * and all counts at zero give "".
     */
    public String getDescription(boolean isOverview) {
        // The comma separator depends on the builder's length, so a part gets a prefix only when
        // earlier text exists; for 2 correct, 0 wrong and 1 unanswered, the comma goes only
        // between those two parts.
        StringBuilder ret = new StringBuilder();
        if (isOverview) {
            int ans = getAnsweredCount();
            int noAns = getNotAnsweredCount();

            if (ans > 0)
                ret.append(ans).append(" ").append("سوال زدی");
            if (noAns > 0)
                ret.append(ret.length() == 0 ? "" : "، ")
                        .append(noAns).append(" ").append("سوال نزدی");
        } else {
            int cor = getCorrectAnsweredCount();
            int wrong = getWrongAnsweredCount();
            int noAns = getNotAnsweredCount();

            if (cor > 0)
                ret.append(cor).append(" ").append("سوال درست زدی");
            if (wrong > 0)
                ret.append(ret.length() == 0 ? "" : "، ")
                        .append(wrong).append(" ").append("سوال غلط زدی");
            if (noAns > 0)
                ret.append(ret.length() == 0 ? "" : "، ")
                        .append(noAns).append(" ").append("سوال نزدی");
        }

        return ret.toString();
    }
}
