/*
 * Builds the ExoPlayer MediaSource for a video URL, progressive for STREAM and HLS for HLS. Both
 * kinds share one DataSource.Factory whose HTTP sources carry the app user agent and every auth
 * header from WebBase.getAuthHeaders whose key and value are both non-null.
 */
package ir.talneto.gajino.ui.video.exo

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util

import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.remote.api.WebBase

class ExoDataSourceFactory {
    companion object {
        fun getDataSource(context: Context, url: String, videoTypes: ExoVideoTypes): MediaSource? {
            val uri = Uri.parse(url)
            // The lambda runs each time the player asks the factory for a data source, so the auth
            // headers are read again for every source created, not once here.
            val dataSourceFactory = DataSource.Factory {
                val dataSource = DefaultHttpDataSource(Util.getUserAgent(context, "Gajino-ExoPlayer"))
                val headers = WebBase.getAuthHeaders().entries
                headers?.forEach { entry ->
                    val key = entry.key
                    val value = entry.value
                    if (key != null && value != null) dataSource.setRequestProperty(key, value)
                }
                dataSource
            }
            return when (videoTypes) {
                ExoVideoTypes.STREAM -> {
                    ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
                }
                ExoVideoTypes.HLS -> {
                    HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
                }
            }
        }
    }
}
