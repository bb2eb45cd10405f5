// Stand-in for androidx.media3.exoplayer.DefaultRenderersFactory: carries the decoder selector.
package androidx.media3.exoplayer

import android.content.Context
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector

/**
 * The context goes unused here.
 */
class DefaultRenderersFactory(context: Context) {
    internal var mediaCodecSelector = MediaCodecSelector.DEFAULT

    fun setMediaCodecSelector(selector: MediaCodecSelector) = apply { mediaCodecSelector = selector }
}
