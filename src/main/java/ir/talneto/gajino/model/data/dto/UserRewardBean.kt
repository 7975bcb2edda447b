/*
 * Wraps a replaceable list of results with a status code and message.
 */
package ir.talneto.gajino.model.data.dto

import androidx.annotation.Keep

@Keep
data class UserRewardBean(
        var result: List<Result>,
        val status: Int,
        val message: String
)
