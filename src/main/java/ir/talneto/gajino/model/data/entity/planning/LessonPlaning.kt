/*
 * Holds one lesson plan entry: its date, book title, description, a doTime value and the list of
 * items to do.
 */
package ir.talneto.gajino.model.data.entity.planning

import java.io.Serializable

/**
 * Only isChecked and expanded are var, so they alone can change after construction; serializing
 * this requires every LessonPlaningItem to be Serializable, which it is.
 */
data class LessonPlaning(
    val lessonPlaningId: Int,
    var isChecked: Boolean,
    val isEditable: Boolean,
    val date: String,
    val description: String,
    val bookTitle: String,
    val lessonPlaningItem: ArrayList<LessonPlaningItem>,
    val doTime: Int,
    var expanded: Boolean
) : Serializable
