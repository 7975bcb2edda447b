/*
 * Gathers a quiz's per-book reports and, for each book, its per-chapter reports. Index i of
 * chapterReports belongs to the book at index i of bookReports, because both follow the order of
 * getAllBooks.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class QuizReport implements Serializable {
    public ArrayList<QuestionReport> bookReports;
    public ArrayList<ArrayList<QuestionReport>> chapterReports;

    public QuizReport(Quiz quiz) {
        this.bookReports = quiz.getAllBookReports();
        this.chapterReports = new ArrayList<>();
        ArrayList<Book> books = quiz.getAllBooks();
        for (Book book : books) {
            chapterReports.add(quiz.getBookChapterReports(book.id));
        }
    }
}
