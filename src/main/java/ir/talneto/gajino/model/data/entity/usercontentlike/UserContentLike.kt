/*
 * Parcelable reaction record for one content item; likeCount, like and disLike are mutable so they
 * can be updated in place.
 */
package ir.talneto.gajino.model.data.entity.usercontentlike

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class UserContentLike(
    val id: Int,
    val contentType: Int,
    val contentId: Int,
    val userId: Int,
    val mediaType: Int,
    var likeCount: Int,
    var like: Boolean,
    var disLike: Boolean,
) : Parcelable
