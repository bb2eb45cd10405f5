// Stand-in for com.google.android.gms.cast.MediaLoadRequestData: a request to load media on the TV.
package com.google.android.gms.cast

class MediaLoadRequestData private constructor(val mediaInfo: MediaInfo?, val currentTime: Long, val autoplay: Boolean?) {
    /**
     * Only the media, start time and autoplay are carried.
     */
    class Builder {
        private var mediaInfo: MediaInfo? = null
        private var currentTime = 0L
        private var autoplay: Boolean? = true

        fun setMediaInfo(mediaInfo: MediaInfo?) = apply { this.mediaInfo = mediaInfo }
        fun setCurrentTime(currentTime: Long) = apply { this.currentTime = currentTime }
        fun setAutoplay(autoplay: Boolean?) = apply { this.autoplay = autoplay }
        fun build() = MediaLoadRequestData(mediaInfo, currentTime, autoplay)
    }
}
