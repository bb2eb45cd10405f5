package com.bravorio.iptvtv.phone

/**
 * An item handed to the player: what it is, where it streams from, and what the player and Cast
 * show of it.
 */
data class NowPlaying(
    val kind: CatalogKind,
    val itemId: Int,
    val categoryId: String,
    val isLive: Boolean,
    val title: String,
    val streamUrl: String,
    val poster: String = "",
)
