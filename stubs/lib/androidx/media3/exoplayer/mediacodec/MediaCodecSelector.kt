// Stand-in for androidx.media3.exoplayer.mediacodec.MediaCodecSelector: orders a MIME type's decoders.
package androidx.media3.exoplayer.mediacodec

fun interface MediaCodecSelector {
    fun getDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): List<MediaCodecInfo>

    companion object {
        /** Host control: the device's decoders, in the device's order (hardware first). */
        var deviceDecoders = listOf(
            MediaCodecInfo("c2.hw.avc.decoder", "video/avc", false),
            MediaCodecInfo("c2.android.avc.decoder", "video/avc", true),
        )

        @JvmStatic
        val DEFAULT = MediaCodecSelector { mime, _, _ -> deviceDecoders.filter { it.mimeType == mime } }
    }
}
