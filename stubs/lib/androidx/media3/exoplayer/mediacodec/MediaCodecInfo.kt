// Stand-in for androidx.media3.exoplayer.mediacodec.MediaCodecInfo: one decoder of the device.
package androidx.media3.exoplayer.mediacodec

class MediaCodecInfo(val name: String, val mimeType: String, val softwareOnly: Boolean)
