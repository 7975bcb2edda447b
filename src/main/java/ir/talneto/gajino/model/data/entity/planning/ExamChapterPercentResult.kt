/*
 * Holds one chapter's exam summary; percentage is a String here, unlike the Float used in
 * ExamResultChart.
 */
package ir.talneto.gajino.model.data.entity.planning

class ExamChapterPercentResult(
    val chapterId: Int, val chapterTitle: String,
    val chapterSummery: String, val percentage: String,
    val trueAnswerCount: Int, val falseAnswerCount: Int,
    val noAnswerCount: Int, val examDate: String
)
