/*
 * Serializable fragment settings with only a view type and URL, no video type.
 */
package ir.talneto.gajino.model.data.entity.video

import java.io.Serializable

data class VideoFragmentConfigurationNew(val viewType: ExoViewType, val url: String) : Serializable
