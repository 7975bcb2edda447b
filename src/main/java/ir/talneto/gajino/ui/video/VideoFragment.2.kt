package ir.talneto.gajino.ui.video

/**
 * Private to this file, so every read and write of these keys happens here.
 */
private const val ARG_VIDEO_ITEM = "VideoItem"
private const val ARG_TITLE = "Title"
private const val ARG_COLOR = "Color"

const val FEEDBACK_MINUS_ONE_WITH_CLICK = 85
