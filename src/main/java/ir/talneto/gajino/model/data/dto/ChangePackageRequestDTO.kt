/*
 * Holds the user package, grade and field ids, all as Long.
 */
package ir.talneto.gajino.model.data.dto

data class ChangePackageRequestDTO(

    val userPackageId: Long,
    val gradeId: Long,
    val fieldId: Long

)
