/*
 * Serializable course category with a banner, titles, a priority and free and active flags; id may
 * be null.
 */
package ir.talneto.gajino.model.data.entity.video

import java.io.Serializable

data class CourseCategoryEntity(
	val bannerImage: String,
	val id: Int?,
	val isActive: Boolean,
	val isFree: Boolean,
	val priority: Int,
	val subTitle: String,
	val title: String,
	val type: Int
) : Serializable
