/*
 * Holds integer ids whose JSON key Gson fixes through SerializedName, so renaming the property
 * keeps that key.
 */
package ir.talneto.gajino.model.data.dto

import com.google.gson.annotations.SerializedName

data class LibraryBookSelectedItem(
    @SerializedName("bookLibraryGradeFieldIds")
    val bookLibraryGradeFieldIds: List<Int>
)
