/*
 * Converts an online exam media group from its network form into the stored entity. Each of its
 * videos goes through the second function, and the group's description is handed down to every
 * video as that video's description.
 */
package ir.talneto.gajino.model.data.mappers

import ir.talneto.gajino.model.data.dto.OnlineExamMediaGroupDTO
import ir.talneto.gajino.model.data.dto.OnlineExamVideoDTO
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.OnlineExamMediaGroupEntity
import ir.talneto.gajino.model.data.entity.video.OnlineExamVideoEntity

fun map(dto: OnlineExamMediaGroupDTO): OnlineExamMediaGroupEntity =
    OnlineExamMediaGroupEntity(
        id = dto._id,
        examId = dto.examId,
        examMediaGroupId = dto.examMediaGroupId,
        examMediaGroupDescription = dto.examMediaGroupDescription,
        examMediaGroupTitle = dto.examMediaGroupTitle,
        videos = dto.videos?.map { map(it, dto.examMediaGroupDescription) } as ArrayList<OnlineExamVideoEntity>?
    )

/**
 * Duration in seconds becomes h:m:s without padding once whole days are dropped, so 4000 gives
 * "1:6:40". A null streamType and an unrecognised one both end up as HLS.
 */
fun map(dto: OnlineExamVideoDTO, description: String): OnlineExamVideoEntity =
    OnlineExamVideoEntity(
        examMediaId = dto.examMediaId,
        examMediaTitle = dto.examMediaTitle,
        priority = dto.priority,
        thumbnailPath = dto.thumbnailPath,
        duration = dto.duration,
        formattedDuration = "${dto.duration % 86400 / 3600}:${dto.duration % 86400 % 3600 / 60}:${dto.duration % 86400 % 3600 % 60}",
        description = description,
        videoType = if (dto.streamType == null) ExoVideoTypes.HLS
        else (ExoVideoTypes.getByValue(dto.streamType) ?: ExoVideoTypes.HLS)
    )
