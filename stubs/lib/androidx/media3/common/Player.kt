// Stand-in for androidx.media3.common.Player: the members the app reads on any player.
package androidx.media3.common

interface Player {
    val currentMediaItem: MediaItem?
    val currentTracks: Tracks
    var trackSelectionParameters: TrackSelectionParameters

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    interface Listener {
        fun onTracksChanged(tracks: Tracks) {}
    }
}
