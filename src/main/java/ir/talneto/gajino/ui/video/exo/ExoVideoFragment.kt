package ir.talneto.gajino.ui.video.exo

/**
 * Private to this file, so this key is only written and read here.
 */
private const val ARG_CONFIGURATION = "exo_video_config"
