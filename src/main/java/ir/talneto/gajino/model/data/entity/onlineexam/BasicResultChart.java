/*
 * Sums correct, unanswered and wrong counts across a whole result for a chart. Unlike the per-book
 * report, its add methods take an amount, so a caller can fold in a whole book's counts in one
 * step.
 */
package ir.talneto.gajino.model.data.entity.onlineexam;

public class BasicResultChart {
    private int correctCount = 0;
    private int unansweredCount = 0;
    private int wrongCount = 0;

    /**
     * Arguments run correct, unanswered, wrong; passing them in the book report's order would swap
     * the last two counts.
     */
    public BasicResultChart(int correctCount, int unansweredCount, int wrongCount) {
        this.correctCount = correctCount;
        this.unansweredCount = unansweredCount;
        this.wrongCount = wrongCount;
    }

    /**
     * Adds the given amount, so adding 3 and then 4 to a fresh chart gives 7; a negative amount
     * lowers the count.
     */
    public void addToCorrectCount(int countOfCorrect){
        correctCount += countOfCorrect;
    }

    public void addToUnansweredCount(int countOfUnanswered){
        unansweredCount += countOfUnanswered;
    }

    public void addToWrongCount(int countOfWrong){
        wrongCount += countOfWrong;
    }

    public int getCorrectCount() {
        return correctCount;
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

    public void setUnansweredCount(int unansweredCount) {
        this.unansweredCount = unansweredCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public BasicResultChart() {
    }
}
