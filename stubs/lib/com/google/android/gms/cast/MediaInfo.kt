// Stand-in for com.google.android.gms.cast.MediaInfo: the stream the TV loads.
package com.google.android.gms.cast

class MediaInfo private constructor(val contentId: String, val streamType: Int, val metadata: MediaMetadata?) {
    /**
     * The builder keeps only the id, stream type and metadata.
     */
    class Builder(private val contentId: String) {
        private var streamType = STREAM_TYPE_BUFFERED
        private var metadata: MediaMetadata? = null

        fun setStreamType(streamType: Int) = apply { this.streamType = streamType }
        fun setMetadata(metadata: MediaMetadata?) = apply { this.metadata = metadata }
        fun build() = MediaInfo(contentId, streamType, metadata)
    }

    companion object {
        const val STREAM_TYPE_BUFFERED = 1
        const val STREAM_TYPE_LIVE = 2
    }
}
