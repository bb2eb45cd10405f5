// Stand-in for androidx.media3.common.Format: what a stream's track carries.
package androidx.media3.common

/** The track type follows the MIME type, as in Media3: audio/, video/, text/ (or subrip). */
class Format(
    val sampleMimeType: String?,
    val language: String? = null,
    val label: String? = null,
    val channelCount: Int = -1,
) {
    val trackType: Int
        get() = when {
            sampleMimeType == null -> C.TRACK_TYPE_UNKNOWN
            sampleMimeType.startsWith("audio/") -> C.TRACK_TYPE_AUDIO
            sampleMimeType.startsWith("video/") -> C.TRACK_TYPE_VIDEO
            sampleMimeType.startsWith("text/") || sampleMimeType == "application/x-subrip" -> C.TRACK_TYPE_TEXT
            else -> C.TRACK_TYPE_UNKNOWN
        }
}
