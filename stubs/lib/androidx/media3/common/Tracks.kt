// Stand-in for androidx.media3.common.Tracks: the player's current track groups and selection.
package androidx.media3.common

class Tracks(val groups: List<Group>) {
    class Group(val mediaTrackGroup: TrackGroup, private val selected: BooleanArray) {
        val length get() = mediaTrackGroup.length
        val type get() = mediaTrackGroup.type

        fun getTrackFormat(index: Int) = mediaTrackGroup.getFormat(index)
        /** Tracks of a known type are playable. */
        fun isTrackSupported(index: Int) = getTrackFormat(index).trackType != C.TRACK_TYPE_UNKNOWN
        fun isTrackSelected(index: Int) = selected[index]
    }

    companion object {
        @JvmField
        val EMPTY = Tracks(emptyList())
    }
}
