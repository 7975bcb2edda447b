/*
 * Media group record with an id, group id and title; only examId and the videos list may be null.
 */
package ir.talneto.gajino.model.data.dto

import java.util.ArrayList

data class ExamNightMediaGroupDTO(
    val _id: String,
    val examId: Int?,
    val groupId: Int,
    val groupTitle: String,
    val videos: ArrayList<ExamNightVideoDTO>?
)
