/*
 * Pairs wallet score entries with reward status results, both held in mutable lists.
 */
package ir.talneto.gajino.model.data.dto

data class UserScoreModel(val userScores: ArrayList<WalletScoreDTO>,
                          val userRewardStatuses: ArrayList<Result>
)
