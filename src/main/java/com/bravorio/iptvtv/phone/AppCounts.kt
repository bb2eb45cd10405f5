/*
 * Returns the live channel, series and VOD counts, in that order.
 */
package com.bravorio.iptvtv.phone

suspend fun appCounts(db: CatalogDatabase): Triple<Int, Int, Int> {
    return Triple(db.countLiveChannels(), db.countSeries(), db.countVodStreams())
}
