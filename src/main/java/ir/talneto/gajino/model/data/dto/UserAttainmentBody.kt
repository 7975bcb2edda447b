/*
 * Groups book, chapter, subject, referral item and journey type IDs with a creation date held as
 * text.
 */
package ir.talneto.gajino.model.data.dto

import androidx.annotation.Keep

@Keep
data class UserAttainmentBody(
        val bookId: Long,
        val chapterId: Long,
        val subjectId: Long,
        val itemReferralId: Long,
        val journeyTypeId: Int,
        val createdDate: String,
)
