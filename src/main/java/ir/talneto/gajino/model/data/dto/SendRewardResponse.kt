/*
 * Holds a reward-sending result: a status flag and a voucher code typed as Any, so it accepts any
 * value.
 */
package ir.talneto.gajino.model.data.dto

data class SendRewardResponse(
    val status: Boolean,
    var voucherCode: Any
)
