/*
 * Holds one answer to a question, with the user's answer as an Int and a correctness flag.
 */
package ir.talneto.gajino.model.data.entity.planning

class Answer(
    val questionId: Long,
    val questionAnswerText: String,
    val userAnswerForQuestion: Int,
    val isTrue: Boolean
)
