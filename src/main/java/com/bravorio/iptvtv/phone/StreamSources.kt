package com.bravorio.iptvtv.phone

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.rtsp.RtspMediaSource

/**
 * Live streams can be RTSP; those are played through an RTSP media source
 * forced to RTP over TCP. Other URLs are set as a plain media item.
 */
fun ExoPlayer.setLiveStream(url: String) {
    if (url.startsWith("rtsp://")) {
        // Forcing RTP over TCP skips the UDP attempt, which can stall where UDP traffic is
        // blocked.
        setMediaSource(RtspMediaSource.Factory().setForceUseRtpTcp(true).createMediaSource(MediaItem.fromUri(url)))
    } else {
        setMediaItem(MediaItem.fromUri(url))
    }
}
