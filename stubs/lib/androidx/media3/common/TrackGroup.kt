// Stand-in for androidx.media3.common.TrackGroup: tracks of one type offering the same content.
package androidx.media3.common

class TrackGroup(vararg formats: Format) {
    private val formats = formats.toList()
    val length get() = formats.size
    val type get() = formats.firstOrNull()?.trackType ?: C.TRACK_TYPE_UNKNOWN

    fun getFormat(index: Int) = formats[index]
}
