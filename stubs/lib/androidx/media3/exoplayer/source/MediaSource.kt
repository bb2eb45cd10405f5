// Stand-in for androidx.media3.exoplayer.source.MediaSource: a source for one media item.
package androidx.media3.exoplayer.source

import androidx.media3.common.MediaItem

interface MediaSource {
    val mediaItem: MediaItem
}
