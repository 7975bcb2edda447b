/*
 * Groups lesson plan entries under a titled, dated plan with a completion percentage.
 */
package ir.talneto.gajino.model.data.entity.planning

import java.io.Serializable

/**
 * lessonPlaning is var, so the whole list can be swapped.
 */
data class Plan(
    val percentDoing: Int,
    val planingDate: String,
    val planingTitle: String,
    var lessonPlaning: ArrayList<LessonPlaning>
) : Serializable
