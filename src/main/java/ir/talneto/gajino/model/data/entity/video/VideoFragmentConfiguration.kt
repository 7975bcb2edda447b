/*
 * Serializable video fragment settings: video type, view type and source URL.
 */
package ir.talneto.gajino.model.data.entity.video

import java.io.Serializable

data class VideoFragmentConfiguration(val videoTypes: ExoVideoTypes, val viewType: ExoViewType, val url: String) :
    Serializable
