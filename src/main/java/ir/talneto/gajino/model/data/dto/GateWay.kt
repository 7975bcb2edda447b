/*
 * Gateway record with name, active flag and image URL; only isDefault is mutable.
 */
package ir.talneto.gajino.model.data.dto

data class GateWay(
    val id: Int,
    val name: String?,
    val isActive: Boolean,
    var isDefault: Boolean,
    val imageURL: String
)
