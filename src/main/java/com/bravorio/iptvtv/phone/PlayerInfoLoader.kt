package com.bravorio.iptvtv.phone

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Loads a [PlayerInfo] for the player's panel: the channel's current programme
 * (live) or the saved plot (VOD/series), plus the provider category name.
 */
suspend fun loadPlayerInfo(
    db: CatalogDatabase,
    kind: CatalogKind,
    item: NowPlaying,
    timeFormat: SimpleDateFormat
): PlayerInfo {
    // An unknown category id gives an empty name instead of failing.
    val category = db.categoryNames(kind)[item.categoryId] ?: ""
    return if (kind == CatalogKind.LIVE) {
        val epgChannelId = db.epgChannelIds(listOf(item.itemId))[item.itemId]
        val program = epgChannelId?.let {
            // EPG times are epoch seconds, so the clock is divided by 1000. A channel with no EPG
            // id never has a programme.
            db.programsAiringAt(listOf(it), System.currentTimeMillis() / 1000)[it]
        }
        // With no programme airing, both nowPlaying and plot are empty strings.
        PlayerInfo(
            category = category,
            nowPlaying = program?.let {
                "Now: ${it.title} (until ${timeFormat.format(Date(it.stopEpochSeconds * 1000))})"
            } ?: "",
            plot = program?.description.orEmpty()
        )
    } else {
        // Non-live items show the cached plot for the item's id.
        PlayerInfo(
            category = category,
            plot = db.cachedDescription(kind, item.itemId).orEmpty()
        )
    }
}
