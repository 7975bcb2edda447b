/*
 * Holds the figures of the last exam for a book chapter, with ids as Long and percentage as Float.
 */
package ir.talneto.gajino.model.data.entity.planning

class LastExamResult(
    val settingId: Long,
    val bookId: Long,
    val bookTitle: String,
    val chapterId: Long,
    val chapterTitle: String,
    val examDate: String,
    val trueAnswerCount: Int,
    val falseAnswerCount: Int,
    val noAnswerCount: Int,
    val percentage: Float
)
