// Stand-in for androidx.media3.common.TrackSelectionOverride: forces a track of a group.
package androidx.media3.common

class TrackSelectionOverride(val mediaTrackGroup: TrackGroup, trackIndex: Int) {
    val trackIndices = listOf(trackIndex)
    val type get() = mediaTrackGroup.type
}
