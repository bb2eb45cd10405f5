// Stand-in for androidx.media3.common.MediaItem (Media3 has no build served here).
package androidx.media3.common

import android.net.Uri

/** A playable item: the URI it streams from. */
class MediaItem private constructor(val localConfiguration: LocalConfiguration) {
    class LocalConfiguration(val uri: Uri)

    companion object {
        @JvmStatic
        fun fromUri(uri: String) = MediaItem(LocalConfiguration(Uri.parse(uri)))
    }
}
