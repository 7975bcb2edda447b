/*
 * Holds one question's answer-sheet entry with book, chapter and question text; ans is typed as
 * java.util.ArrayList, so callers must pass that concrete list type.
 */
package ir.talneto.gajino.model.data.entity.planning

import java.util.ArrayList

class ExamAnswerSheetResult(
    val settingId: Long,
    val chapterId: Int,
    val questionId: Long,
    val bookTitle: String,
    val chapterTitle: String,
    val questionText: String,
    val answerText: String,
    val createDate: String,
    val isLtr: Boolean,
    val ans: ArrayList<Answer>
)
