/*
 * Describes one student's ranked entry, and two entries are equal only when all six fields match.
 */
package ir.talneto.gajino.model.data.dto

data class RangeStudent(
    val avatarImgUrl: String,
    val firstName: String,
    val lastName: String,
    val rn: Int,
    val score: Int,
    val userId: Int
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RangeStudent) return false

        if (avatarImgUrl != other.avatarImgUrl) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (rn != other.rn) return false
        if (score != other.score) return false
        if (userId != other.userId) return false

        return true
    }

    /**
     * Folds the fields in declaration order as 31 times the running value plus the next one. The
     * Int arithmetic wraps on overflow, and because order matters, swapping the score and userId
     * values changes the hash.
     */
    override fun hashCode(): Int {
        var result = avatarImgUrl.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + rn
        result = 31 * result + score
        result = 31 * result + userId
        return result
    }
}
