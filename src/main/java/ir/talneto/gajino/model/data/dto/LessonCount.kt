/*
 * Wraps a read-only list of ResultLessonCount entries under the result field.
 */
package ir.talneto.gajino.model.data.dto

data class LessonCount(
    val result: List<ResultLessonCount>
)
