// Stand-in for androidx.media3.common.C: the track type constants.
package androidx.media3.common

object C {
    const val TRACK_TYPE_UNKNOWN = -1
    const val TRACK_TYPE_AUDIO = 1
    const val TRACK_TYPE_VIDEO = 2
    const val TRACK_TYPE_TEXT = 3
}
