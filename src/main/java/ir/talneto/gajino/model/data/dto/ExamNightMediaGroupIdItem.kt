/*
 * Immutable value pairing an exam media group id with a semester string.
 */
package ir.talneto.gajino.model.data.dto

data class ExamNightMediaGroupIdItem(
    val examMediaGroupId: Int,
    val semester: String
)
