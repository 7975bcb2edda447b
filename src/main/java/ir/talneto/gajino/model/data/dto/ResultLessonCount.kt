/*
 * Pairs an exam media group id with its media count, and compares and hashes both numbers.
 */
package ir.talneto.gajino.model.data.dto

data class ResultLessonCount(
    val examMediaGroupId: Int,
    val mediaCount: Int
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultLessonCount) return false

        if (examMediaGroupId != other.examMediaGroupId) return false
        if (mediaCount != other.mediaCount) return false

        return true
    }

    override fun hashCode(): Int {
        // For group 2 with 3 items, the hash is 31 * 2 + 3 = 65.
        var result = examMediaGroupId
        result = 31 * result + mediaCount
        return result
    }
}
