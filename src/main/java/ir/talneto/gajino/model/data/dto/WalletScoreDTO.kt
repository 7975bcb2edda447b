/*
 * One score entry: both date fields default to empty, type defaults to zero, and scoreValue can
 * hold a value of any type.
 */
package ir.talneto.gajino.model.data.dto

data class WalletScoreDTO(
    val scoreRuleId: Int,
    val scoreRuleTitle: String,
    var scoreDate: String?="",
    var scoreDateName: String?="",
    var type: Int=0,
    val scoreValue: Any
)
