package ir.talneto.gajino.ui.examvideo

/**
 * Bundle keys for the fragment's video title and media group id arguments.
 */
private const val ARG_EXAM_VIDEO_TITLE = "exam_video_title"
private const val ARG_EXAM_MEDIA_GROUP_ID = "exam_media_group_id"
