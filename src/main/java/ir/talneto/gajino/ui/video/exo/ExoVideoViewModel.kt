/*
 * Owns the SimpleExoPlayer for ExoVideoFragment and reports the player, the playing state, the
 * available and selected video qualities, the quality dialog and errors through LiveData.
 * initializePlayer builds a player and restores the window, position and play-when-ready state
 * saved by the last releasePlayer. It then prepares the player with the source from
 * ExoDataSourceFactory. Each time the player reports STATE_READY, extractVideoQualities reads the
 * video tracks from trackSelector and reapplies the selected quality through setVideoQuality,
 * which caps the selector's bitrate. fragmentConfiguration must be set before initializePlayer.
 */
package ir.talneto.gajino.ui.video.exo

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import ir.talneto.gajino.model.data.entity.video.ExoVideoQualityEntity
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.util.livedata.SingleLiveEvent

class ExoVideoViewModel(application: Application) : AndroidViewModel(application) {
    var fragmentConfiguration: VideoFragmentConfiguration? = null

    val player = MutableLiveData<SimpleExoPlayer?>()
    /**
     * Replaced by each buildExo call; extractVideoQualities and setVideoQuality use it, so they
     * need initializePlayer to have run first.
     */
    private lateinit var trackSelector: DefaultTrackSelector
    /**
     * Null until the first extraction; after that it is cleared and refilled each time the player
     * becomes ready.
     */
    private var qualities: ArrayList<ExoVideoQualityEntity>? = null
    val isQualitiesAvailable = MutableLiveData(false)
    val isPlayed = MutableLiveData(false)
    val selectedQuality = MutableLiveData<ExoVideoQualityEntity>()

    val showQualityDialog = SingleLiveEvent<ArrayList<ExoVideoQualityEntity>?>()
    val showVideoError = SingleLiveEvent<ArrayList<ExoVideoQualityEntity>?>()

    /**
     * Saved by releasePlayer and restored by initializePlayer; they start at window 0, position 0
     * and play-when-ready true.
     */
    private var playbackPosition = 0L
    private var currentWindow = 0
    private var playWhenReady = true
    private var playbackListener: Player.EventListener? = null

    private fun buildExo(): SimpleExoPlayer {
        val context = getApplication<Application>().applicationContext

        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
        val parametersBuilder = DefaultTrackSelector.ParametersBuilder(context)
        trackSelector.parameters = parametersBuilder.build()

        // The library's argument order is min buffer 7 s, max buffer 30 s, then 2.5 s buffered
        // before playback starts and 5 s after a rebuffer.
        val loadControl =
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(7000, 30000, 2500, 5000)
                .createDefaultLoadControl()

        // Extension renderers may be used when present and are ranked after the core renderers of
        // the same type.
        val factory = DefaultRenderersFactory(context).setExtensionRendererMode(
            DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
        )

        return SimpleExoPlayer.Builder(context, factory).setTrackSelector(trackSelector)
            .setLoadControl(loadControl).build()
    }

    fun extractVideoQualities() {
        // isQualitiesAvailable turns true only when the list is first created, whether or not any
        // tracks are then found.
        if (qualities != null) {
            qualities?.clear()
        } else {
            qualities = ArrayList()
            isQualitiesAvailable.value = true
        }
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        val rendererCount = mappedTrackInfo?.rendererCount ?: 0
        for (i in 0 until rendererCount) {
            if (mappedTrackInfo?.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                val trackGroups = mappedTrackInfo.getTrackGroups(i)
                if (trackGroups.length != 0) {
                    // Only the first track group of each video renderer is read.
                    val trackGroup = trackGroups[0]
                    var maxQuality: ExoVideoQualityEntity? = null
                    for (j in 0 until trackGroup.length) {
                        val format = trackGroup.getFormat(j)
                        val quality = ExoVideoQualityEntity(format.bitrate, "${format.height}P")
                        qualities?.add(quality)
                        // Keeps the highest-bitrate format; for example, tracks of 800,000 (360P)
                        // and 2,500,000 (720P) make 720P the maximum.
                        if (maxQuality == null) maxQuality = quality else if (quality.bitrate > maxQuality.bitrate) maxQuality =
                            quality
                    }
                    // The first extraction defaults to the maximum quality; later ones keep the
                    // user's choice and reapply it to the new selector.
                    if (selectedQuality.value == null) selectedQuality.value = maxQuality
                    setVideoQuality(selectedQuality.value!!)
                }
            }
        }
    }

    fun initializePlayer() {
        player.value = buildExo()
        val url = fragmentConfiguration!!.url
        val dataSource = ExoDataSourceFactory.getDataSource(getApplication<Application>().applicationContext, url, fragmentConfiguration!!.videoTypes)
        player.value?.playWhenReady = playWhenReady
        // Restores the state saved by the last releasePlayer, or window 0 and position 0 on first
        // start.
        player.value?.seekTo(currentWindow, playbackPosition)
        playbackListener = object : Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException) {
                showVideoError.call()
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    extractVideoQualities()
                }
                // isPlayed is only set true here; nothing in this class sets it back to false.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    isPlayed.postValue(true)
                }
            }
        }
        player.value?.addListener(playbackListener!!)
        // resetPosition and resetState are false, so the seek above is kept when the source is
        // prepared.
        player.value?.prepare(dataSource!!, false, false)
    }

    fun onSelectQualityClicked() {
        val q = qualities
        if (q != null && q.size > 0) {
            showQualityDialog.postValue(qualities)
        } else {
            showQualityDialog.postValue(null)
        }
    }

    fun releasePlayer() {
        // Saves play-when-ready, position and window so the next initializePlayer resumes from
        // there.
        if (player.value != null) {
            playWhenReady = player.value?.playWhenReady ?: true
            playbackPosition = player.value?.currentPosition ?: 0
            currentWindow = player.value?.currentWindowIndex ?: 0
            playbackListener?.let { player.value?.removeListener(it) }
            player.value?.stop()
            player.value?.release()
            // Emitting null lets the fragment detach the released player from its view.
            player.value = null
        }
    }

    @SuppressLint("SetTextI18n")
    fun setVideoQuality(qualityEntity: ExoVideoQualityEntity) {
        // Caps video bitrate at the chosen track's bitrate and forces the highest track under that
        // cap. For example, choosing 360P at 800,000 rules out a 2,500,000 track, while choosing
        // 720P selects it.
        val parametersBuilder = trackSelector.buildUponParameters().setMaxVideoBitrate(qualityEntity.bitrate)
            .setForceHighestSupportedBitrate(true).setForceLowestBitrate(false)
        val parameters = parametersBuilder.build()
        trackSelector.setParameters(parameters)
        selectedQuality.value = qualityEntity
    }
}
