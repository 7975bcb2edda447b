/*
 * Describes a reward's day counts, score, name and button title. Two rewards are equal only when
 * all five fields match, and Result's equality and hash build on this class.
 */
package ir.talneto.gajino.model.data.dto

data class Reward(
    val totalDays: Int,
    val realDays: Int,
    val score : Int,
    val rewardName: String,
    val titleButton: String
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Reward) return false

        if (totalDays != other.totalDays) return false
        if (realDays != other.realDays) return false
        if (score != other.score) return false
        if (rewardName != other.rewardName) return false
        if (titleButton != other.titleButton) return false

        return true
    }

    /**
     * Numbers enter the hash directly and the two strings by their hashCode, combined in
     * declaration order.
     */
    override fun hashCode(): Int {
        var result = totalDays
        result = 31 * result + realDays
        result = 31 * result + score
        result = 31 * result + rewardName.hashCode()
        result = 31 * result + titleButton.hashCode()
        return result
    }
}
