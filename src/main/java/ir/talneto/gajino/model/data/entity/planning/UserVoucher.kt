/*
 * Holds one voucher record for a user, with discount, count, package and status fields; only
 * voucherStatus can change after construction.
 */
package ir.talneto.gajino.model.data.entity.planning

class UserVoucher(
    val voucherId: Int,
    val voucherCode: String,
    val voucherTitle: String,
    val creditEndDate: String,
    val voucherDiscount: Int,
    val ownerNumber: String,
    val voucherCount: Int,
    val gradeFieldId: Int,
    val packageTitle: String,
    val voucherTopic: String,
    var voucherStatus: Int,
    val voucherStatusTitle: String,
)
