/*
 * Wraps a single integer rating, equal to another only when the numbers match.
 */
package ir.talneto.gajino.model.data.dto

data class RateValue(
    val ratevalue : Int
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RateValue) return false

        if (ratevalue != other.ratevalue) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is the rating itself, so 5 hashes to 5.
        return ratevalue
    }
}
