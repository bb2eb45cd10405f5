package com.bravorio.iptvtv.phone

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo

/**
 * Software-only decoders first; the rest keep their original order when
 * used with a stable sort.
 */
class SoftwareAvcFirstComparator : Comparator<MediaCodecInfo> {
    /**
     * The arguments are swapped so software-only (true) sorts before false. Equal flags return 0.
     */
    override fun compare(a: MediaCodecInfo, b: MediaCodecInfo): Int =
        compareValues(b.softwareOnly, a.softwareOnly)
}
