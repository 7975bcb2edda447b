/*
 * Pairs each journey type number with its icon drawable, and looks a raw number up to get that
 * icon.
 */
package ir.talneto.gajino.model.data.dto

import androidx.annotation.DrawableRes
import ir.talneto.gajino.R

/**
 * The icon ID is private, so callers reach it only through the number lookup below.
 */
enum class UserAttainmentTypeEnum(val value: Int,
                                  @DrawableRes private val resId: Int) {
    BookPDF(1, R.drawable.ic_journey_book_new),
    Video(2, R.drawable.ic_journey_video_new),
    ExercisePDF(3, R.drawable.ic_journey_exercise_new),
    Question(4, R.drawable.ic_journey_test_new);

    companion object {
        @DrawableRes
        fun getResIdOf(value: Int): Int {
            // Compares the number with each entry's value in turn; an unmatched number, such as 5,
            // returns 0 instead of throwing.
            return when (value) {
                BookPDF.value -> BookPDF.resId
                Video.value -> Video.resId
                ExercisePDF.value -> ExercisePDF.resId
                Question.value -> Question.resId
                else -> 0
            }
        }
    }
}
