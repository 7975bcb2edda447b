package ir.talneto.gajino.model.data.mappers

import ir.talneto.gajino.model.data.dto.ExamNightMediaGroupDTO
import ir.talneto.gajino.model.data.dto.ExamNightVideoDTO
import ir.talneto.gajino.model.data.entity.video.ExamMediaGroupEntity
import ir.talneto.gajino.model.data.entity.video.ExamVideoEntity
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes

/**
 * A null videos list from the DTO is not mapped to an empty list here.
 */
fun map(dto: ExamNightMediaGroupDTO): ExamMediaGroupEntity =
    ExamMediaGroupEntity(
        id = dto._id,
        examMediaGroupId = dto.groupId,
        examMediaGroupTitle = dto.groupTitle,
        videos = dto.videos?.map { map(it) } as ArrayList<ExamVideoEntity>?
    )


/**
 * The book title serves as the description. Duration is taken as seconds and shown as h:m:s without zero padding, so 3725 gives "1:2:5".
 * Whole days are dropped, so 90061 also gives "1:1:1". A null streamType means STREAM, and an
 * unrecognised one falls back to HLS.
 */
fun map(dto: ExamNightVideoDTO): ExamVideoEntity =
    ExamVideoEntity(
        examMediaId = dto.id,
        examMediaTitle = dto.title,
        description = dto.bookTitle,
        thumbnailPath = dto.thumbnailUrl,
        duration = dto.duration,
        formattedDuration = "${dto.duration % 86400 / 3600}:${dto.duration % 86400 % 3600 / 60}:${dto.duration % 86400 % 3600 % 60}",
        videoType = if (dto.streamType == null) ExoVideoTypes.STREAM
        else (ExoVideoTypes.getByValue(dto.streamType) ?: ExoVideoTypes.HLS)
    )
