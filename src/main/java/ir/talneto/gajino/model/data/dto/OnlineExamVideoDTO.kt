/*
 * Holds one exam video's details, but equality and hashing use only duration, media id, title and
 * priority.
 */
package ir.talneto.gajino.model.data.dto

data class OnlineExamVideoDTO(
    val duration: Int,
    val examMediaId: Int,
    val examMediaTitle: String,
    val priority: Int,
    val thumbnailPath: String,
    val streamType: Int? = null,
    val videoUrl: String,
    var isVisible: Boolean
){
    /**
     * Videos that differ only in isVisible, videoUrl, thumbnailPath or streamType count as equal,
     * so flipping isVisible leaves equality and set membership unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OnlineExamVideoDTO
        if (duration != other.duration) return false
        if (examMediaId != other.examMediaId) return false
        if (examMediaTitle != other.examMediaTitle) return false
        if (priority != other.priority) return false
        return true
    }

    override fun hashCode(): Int {
        var result = duration
        result = 31 * result + examMediaId
        result = 31 * result + examMediaTitle.hashCode()
        result = 31 * result + priority
        return result
    }

}
