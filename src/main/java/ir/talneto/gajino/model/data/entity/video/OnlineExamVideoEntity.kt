/*
 * Describes one exam video with its display text, numeric duration, ordering priority, thumbnail
 * path and player video type, replacing the generated equality with a narrower one.
 */
package ir.talneto.gajino.model.data.entity.video

data class OnlineExamVideoEntity(
    val formattedDuration: String, val duration: Int, val examMediaId: Int,
    val examMediaTitle: String, val priority: Int, val description: String, val thumbnailPath: String,
    val videoType: ExoVideoTypes
) {
    // Equality only considers formattedDuration, examMediaId, examMediaTitle and priority
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OnlineExamVideoEntity
        if (formattedDuration != other.formattedDuration) return false
        if (examMediaId != other.examMediaId) return false
        if (examMediaTitle != other.examMediaTitle) return false
        return priority == other.priority
    }

    /**
     * Mixes the same four fields that equals compares, using the 31-multiplier pattern, so objects
     * that are equal always share a hash code; description, duration, thumbnail and videoType
     * never affect it.
     */
    override fun hashCode(): Int {
        var result = formattedDuration.hashCode()
        result = 31 * result + examMediaId
        result = 31 * result + examMediaTitle.hashCode()
        result = 31 * result + priority
        return result
    }
}
