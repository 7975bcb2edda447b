/*
 * Summarizes a plan's progress as a percentage, a title and a status title with subtitle, all
 * immutable.
 */
package ir.talneto.gajino.model.data.entity.planning

import java.io.Serializable

data class PlanningInfo(
    val percentDoing: Int,
    val planingTitle: String,
    val planingProgresStatusTitle: String,
    val planingProgresStatusSubTitle: String
) : Serializable
