/*
 * Holds a quiz's questions and a flat list of all answers, and init links them: questions are
 * sorted by book, numbered from 1, and given their own answers and correct answer id. The book,
 * chapter and report methods then read that prepared list, so init must run first. getAllBooks in
 * particular depends on questions with the same bookId sitting next to each other. QuizReport and
 * QuestionReport build on getAllBookReports and getBookChapterReports.
 */
package ir.talneto.gajino.model.data.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Quiz implements Serializable {

    public ArrayList<Question> questions;
    /**
     * Gson fills answers from either an answers key or an answeres key.
     */
    @SerializedName(value = "answers", alternate = {"answeres"})
    public ArrayList<Answer> answers;
    public long settingId;

    /**
     * Both lists must be non-null. Each question's answers list is rebuilt from scratch, so
     * calling init again doesn't duplicate entries. When several answers are true, the last one's
     * id wins.
     */
    public void init() {
        sortQuestionsOrderByBook();
        int qNumber = 1;
        for (Question q : this.questions) {
            q.questionNumber = qNumber++;
            // Copies the id from answerdId so that QuestionState can compare it with answerId.
            q.selectedAnswerId = q.answerdId;
            q.answers = new ArrayList<>();
            for (Answer a : this.answers) {
                if (a.questionId == q.questionId) {
                    q.answers.add(a);
                    if (a.answerIsTrue) {
                        q.answerId = a.answerId;
                    }
                }
            }
        }
    }

    private void sortQuestionsOrderByBook() {
        // The sort is stable, so questions keep their relative order within a book.
        Collections.sort(questions, (q1, q2) -> Long.compare(q1.bookId, q2.bookId));
    }

    public ArrayList<QuestionReport> getAllBookReports() {
        ArrayList<QuestionReport> bookReports = new ArrayList<>();
        ArrayList<Book> books = getAllBooks();
        for (Book book : books) {
            bookReports.add(new QuestionReport(getQuestionsByBook(book.id), book.title, book.iconURL));
        }
        return bookReports;
    }

    public ArrayList<QuestionReport> getBookChapterReports(long bookId) {
        ArrayList<QuestionReport> bookChapterReports = new ArrayList<>();
        ArrayList<BookChapter> bookChapters = getBookChapters(bookId);
        for (BookChapter bookChapter : bookChapters) {
            bookChapterReports.add(new QuestionReport(getQuestionsByBookChapter(bookChapter.id), bookChapter.title, null));
        }
        return bookChapterReports;
    }

    /**
     * Starts a new Book whenever bookId differs from the previous question's, so unsorted input
     * would list the same book more than once.
     */
    public ArrayList<Book> getAllBooks() {
        ArrayList<Book> result = new ArrayList<>();
        long bookId = 0L;
        for (Question question : questions) {
            if (bookId != question.bookId) {
                final Book book = new Book();
                book.id = question.bookId;
                book.title = question.bookName;
                book.iconURL = question.iconURL;
                result.add(book);
                bookId = question.bookId;
            }
        }
        return result;
    }

    /**
     * Keeps the first title seen for each chapter id and returns the chapters in ascending id
     * order.
     */
    public ArrayList<BookChapter> getBookChapters(long bookId) {
        ArrayList<Question> bookQuestions = getQuestionsByBook(bookId);
        ArrayList<BookChapter> chapters = new ArrayList<>();
        final Set<Long> chaptersIds = new HashSet<>();
        for (Question bookQuestion : bookQuestions) {
            if (chaptersIds.add(bookQuestion.chapterId)) {
                final BookChapter chapter = new BookChapter();
                chapter.id = bookQuestion.chapterId;
                chapter.title = bookQuestion.chapterTitle;
                chapters.add(chapter);
            }
        }
        Collections.sort(chapters, (c1, c2) -> Long.compare(c1.id, c2.id));
        return chapters;
    }

    public ArrayList<Question> getQuestionsByBook(long bookId) {
        ArrayList<Question> result = new ArrayList<>();
        for (Question question : questions) {
            if (bookId == question.bookId) {
                result.add(question);
            }
        }
        return result;
    }

    public ArrayList<Question> getQuestionsByBookChapter(long bookChapterId) {
        ArrayList<Question> result = new ArrayList<>();
        for (Question question : questions) {
            if (bookChapterId == question.chapterId) {
                result.add(question);
            }
        }
        return result;
    }


}
