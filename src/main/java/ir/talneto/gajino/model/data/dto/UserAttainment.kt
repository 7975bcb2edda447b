/*
 * Holds one attainment record: chapter ID, an optional subject title and journey type.
 */
package ir.talneto.gajino.model.data.dto

import androidx.annotation.Keep

@Keep
data class UserAttainment(
        val chapterId: Long,
        val subjectTitle: String?,
        val journeyTypeId: Int,
)
