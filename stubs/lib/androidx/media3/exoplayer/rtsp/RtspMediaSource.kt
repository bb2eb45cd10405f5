// Stand-in for androidx.media3.exoplayer.rtsp.RtspMediaSource: an RTSP stream, optionally RTP over TCP.
package androidx.media3.exoplayer.rtsp

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.MediaSource

/**
 * It records the item and TCP choice, connecting nowhere.
 */
class RtspMediaSource private constructor(override val mediaItem: MediaItem, val forceUseRtpTcp: Boolean) : MediaSource {
    class Factory {
        private var tcp = false

        fun setForceUseRtpTcp(forceUseRtpTcp: Boolean) = apply { tcp = forceUseRtpTcp }
        fun createMediaSource(mediaItem: MediaItem) = RtspMediaSource(mediaItem, tcp)
    }
}
