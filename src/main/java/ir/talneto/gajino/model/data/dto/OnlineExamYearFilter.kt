/*
 * Pairs an optional numeric year key with its display text, and compares and hashes both.
 */
package ir.talneto.gajino.model.data.dto

data class OnlineExamYearFilter(
    val key :Int?,
    val value : String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnlineExamYearFilter) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null key hashes to 0 through Kotlin's nullable hashCode extension, so the running
        // value starts at 0.
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
}
