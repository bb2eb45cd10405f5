// Stand-in for androidx.media3.exoplayer.ExoPlayer: keeps the playback state and selects tracks
// from what the host says the stream carries (hostTracks); it decodes nothing.
package androidx.media3.exoplayer

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.MediaSource

class ExoPlayer private constructor(private val codecSelector: MediaCodecSelector) : Player {
    class Builder(context: Context, private val renderersFactory: DefaultRenderersFactory = DefaultRenderersFactory(context)) {
        fun build() = ExoPlayer(renderersFactory.mediaCodecSelector).also { built += it }
    }

    private val listeners = ArrayList<Player.Listener>()
    private var groups = emptyList<TrackGroup>()
    private var prepared = false
    override var currentMediaItem: MediaItem? = null
        private set
    var mediaSource: MediaSource? = null
        private set
    override var currentTracks = Tracks.EMPTY
        private set
    var playWhenReady = false
    /**
     * Unlike Media3, which waits for buffering to reach the ready state, playing here needs only
     * playWhenReady, prepare and no release.
     */
    val isPlaying get() = playWhenReady && prepared && !isReleased
    var currentPosition = 0L
        private set
    var isReleased = false
        private set
    /** The decoder the codec selector put first for the selected video track. */
    var videoDecoder: MediaCodecInfo? = null
        private set
    override var trackSelectionParameters = TrackSelectionParameters.Builder().build()
        set(value) {
            field = value
            if (prepared) selectTracks()
        }

    fun setMediaItem(mediaItem: MediaItem) = load(mediaItem, null)
    fun setMediaSource(source: MediaSource) = load(source.mediaItem, source)

    private fun load(item: MediaItem, source: MediaSource?) {
        currentMediaItem = item
        mediaSource = source
        currentPosition = 0
        prepared = false
        groups = hostTracks.map { TrackGroup(it) }
        publish(Tracks.EMPTY)
    }

    /**
     * Unlike Media3, which prepares asynchronously, tracks are selected and listeners are told
     * before prepare returns.
     */
    fun prepare() {
        prepared = true
        selectTracks()
    }

    fun play() { playWhenReady = true }
    fun pause() { playWhenReady = false }
    /**
     * The position changes only by seeks and loads; unlike Media3, it never advances while
     * playing.
     */
    fun seekTo(positionMs: Long) { currentPosition = positionMs }
    fun seekToDefaultPosition() { currentPosition = 0 }

    fun release() {
        isReleased = true
        prepared = false
        listeners.clear()
    }

    override fun addListener(listener: Player.Listener) { listeners += listener }
    override fun removeListener(listener: Player.Listener) { listeners -= listener }

    /** Per type: disabled selects nothing, then an override, then the preferred language, else the
     *  first track (text only by language). */
    private fun selectTracks() {
        val p = trackSelectionParameters
        val selected = groups.map { BooleanArray(it.length) }
        for (type in listOf(C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_TEXT)) {
            if (type in p.disabledTrackTypes) continue
            val all = groups.indices.filter { groups[it].type == type }.flatMap { g -> (0 until groups[g].length).map { g to it } }
            val language = if (type == C.TRACK_TYPE_AUDIO) p.preferredAudioLanguage else p.preferredTextLanguage
            val override = p.overrides.values.firstOrNull { it.type == type && it.mediaTrackGroup in groups }
            val pick = override?.let { groups.indexOf(it.mediaTrackGroup) to it.trackIndices[0] }
                ?: all.firstOrNull { (g, i) -> language != null && language.equals(groups[g].getFormat(i).language, true) }
                ?: all.firstOrNull().takeIf { type != C.TRACK_TYPE_TEXT }
            pick?.let { (g, i) -> selected[g][i] = true }
        }
        val video = groups.indices.firstOrNull { groups[it].type == C.TRACK_TYPE_VIDEO && selected[it].any { s -> s } }
        videoDecoder = video?.let { g ->
            groups[g].getFormat(selected[g].indexOf(true)).sampleMimeType?.let { codecSelector.getDecoderInfos(it, false, false).firstOrNull() }
        }
        publish(Tracks(groups.mapIndexed { g, group -> Tracks.Group(group, selected[g]) }))
    }

    private fun publish(tracks: Tracks) {
        currentTracks = tracks
        listeners.toList().forEach { it.onTracksChanged(tracks) }
    }

    companion object {
        /** Host control: the tracks every stream set from now on carries, one group per format. */
        @JvmStatic
        var hostTracks: List<Format> = emptyList()

        /** Host control: the players built so far, newest last. */
        @JvmStatic
        val built = ArrayList<ExoPlayer>()
    }
}
