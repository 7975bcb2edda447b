/*
 * Wraps a single non-null Int id for an exam media group.
 */
package ir.talneto.gajino.model.data.dto

data class ExamMediaGroupIds(
    val id: Int
)
