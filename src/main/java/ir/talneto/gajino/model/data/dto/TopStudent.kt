/*
 * Holds one top student's avatar URL, first and last name, score, user id and rn value.
 */
package ir.talneto.gajino.model.data.dto

data class TopStudent(
    val avatarImgUrl: String,
    val firstName: String,
    val lastName: String,
    val rn: Int,
    val score: Int,
    val userId: Int
)
