/*
 * Describes an app update notice; it is Serializable, and version, versionCode and isForceUpdate
 * stay mutable so they can be reassigned.
 */
package ir.talneto.gajino.model.data.entity.forceupdate

import java.io.Serializable

class ForceUpdate(
    val id: Int,
    val content: String,
    val createdDate: String,
    val publishDate: String,
    val appType: Int,
    var version: String,
    val isActive: Boolean,
    var isForceUpdate: Boolean,
    var versionCode: Int
) : Serializable {

}
