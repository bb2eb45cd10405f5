/*
 * Collects the distinct EPG channel ids that the database maps to the current live favourites'
 * stream ids.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.MutableState

suspend fun appWantedChannels(
    db: CatalogDatabase,
    liveFavoritesState: MutableState<List<LiveChannel>>
): Set<String> {
    val streamIds = liveFavoritesState.value.map { channel -> channel.streamId }
    return db.epgChannelIds(streamIds).values.toSet()
}
