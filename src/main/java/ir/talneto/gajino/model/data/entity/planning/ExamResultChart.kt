/*
 * Holds per-chapter exam figures with book and chapter ids as Int, while LastExamResult uses Long.
 */
package ir.talneto.gajino.model.data.entity.planning

class ExamResultChart(
    val bookId: Int,
    val bookTitle: String,
    val chapterId: Int,
    val chapterTitle: String,
    val examDate: String,
    val percentage: Float,
    val trueAnswerCount: Int,
    val falseAnswerCount: Int,
    val noAnswerCount: Int
)
