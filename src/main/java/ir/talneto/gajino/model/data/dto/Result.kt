/*
 * Ties a reward to its type id, id and readiness flag, and compares and hashes all four.
 */
package ir.talneto.gajino.model.data.dto

data class Result(
    val rewardTypeId: Int,
    val reward: Reward,
    val ready: Boolean,
    val rewardId: Int
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Result) return false

        if (rewardTypeId != other.rewardTypeId) return false
        // The nested Reward is compared by its own equals, which checks all five of its fields.
        if (reward != other.reward) return false
        if (ready != other.ready) return false
        if (rewardId != other.rewardId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rewardTypeId
        result = 31 * result + reward.hashCode()
        // The flag enters the hash as 1 for true and 0 for false.
        result = 31 * result + (if (ready) 1 else 0)
        result = 31 * result + rewardId
        return result
    }
}
