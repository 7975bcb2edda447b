/*
 * Holds the true, false and unanswered counts plus the total percentage for one exam setting.
 */
package ir.talneto.gajino.model.data.entity.planning

class ExamDetailByChapterResult(
    val settingId: Int,
    val countTrueAnswers: Int,
    val countFalseAnswers: Int,
    val countNoResponseAnswers: Int,
    val examTotalPercentage: Float,
    val createDate: String
)
