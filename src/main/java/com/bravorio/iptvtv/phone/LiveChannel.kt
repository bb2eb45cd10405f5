package com.bravorio.iptvtv.phone

/**
 * A live channel of the provider; epgChannelId links it to the guide, and directSource is the
 * provider's own stream URL when it gives one (it may be rtsp://).
 */
data class LiveChannel(
    val streamId: Int,
    val name: String,
    val categoryId: String,
    val streamIcon: String = "",
    val epgChannelId: String = "",
    val directSource: String = "",
)
