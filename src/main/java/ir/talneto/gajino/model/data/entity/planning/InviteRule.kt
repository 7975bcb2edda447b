/*
 * Holds one invite rule; numberOfInvitees and voucherText are mutable, and voucherText may be
 * null.
 */
package ir.talneto.gajino.model.data.entity.planning

class InviteRule(
    val id: Int,
    val title: String,
    val voucherDiscount: Int,
    val inviteCount: Int,
    var numberOfInvitees: Int,
    var voucherText: String?,
)
