/*
 * Holds one book's tally of correct, wrong and unanswered answers, identified by an id and a
 * title. Counts start at zero unless the constructor or setters set them, and the add methods
 * raise them one step at a time.
 */
package ir.talneto.gajino.model.data.entity.onlineexam;

import androidx.annotation.Nullable;

public class BasicResultBookReport {
    private int id;
    private String title;
    private int correctCount = 0;
    private int wrongCount = 0;
    private int unansweredCount = 0;

    /**
     * Arguments run correct, wrong, unanswered, which is not the order BasicResultChart's
     * constructor takes.
     */
    public BasicResultBookReport(int id, String title, int correctCount, int wrongCount, int unansweredCount) {
        this.id = id;
        this.title = title;
        this.correctCount = correctCount;
        this.wrongCount = wrongCount;
        this.unansweredCount = unansweredCount;
    }

    /**
     * Each add method raises its count by exactly one, so callers tally answer by answer; for
     * example, two calls take correctCount from 0 to 2.
     */
    public void addCorrectAnswerCount() {
        correctCount++;
    }

    public void addUnansweredCount() {
        unansweredCount++;
    }

    public void addWrongAnswerCount() {
        wrongCount++;
    }

    /**
     * Two reports match when their ids and all three counts are equal and their titles match
     * ignoring case, so "Math" and "MATH" with the same numbers compare equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        BasicResultBookReport other = ((BasicResultBookReport) obj);
        return other.getTitle().equalsIgnoreCase(getTitle())&&
                other.getId()==getId() &&
                other.getCorrectCount()==getCorrectCount() &&
                other.getWrongCount()==getWrongCount() &&
                other.getUnansweredCount()==getUnansweredCount();
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getUnansweredCount() {
        return unansweredCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnansweredCount(int unansweredCount) {
        this.unansweredCount = unansweredCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public BasicResultBookReport() {
    }
}
