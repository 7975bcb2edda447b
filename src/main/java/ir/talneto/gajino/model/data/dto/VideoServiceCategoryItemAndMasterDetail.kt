/*
 * Holds a master detail response and a video category item together as one value.
 */
package ir.talneto.gajino.model.data.dto

data class VideoServiceCategoryItemAndMasterDetail(
    val masterInfo: MastersDetailResponseModel,
    val videoInfo: VideoServiceCategoryItem
)
