/*
 * Describes one error option that can be passed as a Parcelable; isSelected is its only field that
 * can change after construction.
 */
package ir.talneto.gajino.model.data.entity.ProblemReport

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parceling code from the constructor properties.
 */
@Parcelize
class UserContentError(
    val id: Int,
    val contentType: Int,
    val title: String,
    val hasDescription: Boolean,
    val isActive: Boolean,
    var isSelected: Boolean
) : Parcelable
