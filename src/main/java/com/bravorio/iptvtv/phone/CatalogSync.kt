package com.bravorio.iptvtv.phone

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val SYNC_STEPS = 7

/**
 * Downloads the provider's catalog into the database, step by step in [progress]: categories,
 * channels, movies, series, then the guide, and the ratings and What's lists when none are stored.
 * The provider's failures end the sync with their message; the guide, ratings and lists don't.
 */
internal suspend fun syncCatalog(
    db: CatalogDatabase,
    api: XtreamApi,
    ratings: RatingsDownloader,
    syncPrefs: SyncPrefs,
    whatsStatus: MutableState<SyncPrefs.WhatsStatus>,
    progress: MutableState<SyncProgress?>,
    refreshGuide: suspend () -> Unit,
) {
    progress.value = SyncProgress("Signing in", 0, SYNC_STEPS)
    withContext(Dispatchers.IO) { api.authenticate() }
    progress.value = SyncProgress("Categories", 1, SYNC_STEPS)
    withContext(Dispatchers.IO) {
        appSaveCategories(db, api.liveCategories(), api.vodCategories(), api.seriesCategories())
    }
    progress.value = SyncProgress("Live channels", 2, SYNC_STEPS)
    withContext(Dispatchers.IO) { db.replaceLiveChannels(api.liveStreams()) }
    progress.value = SyncProgress("Movies", 3, SYNC_STEPS)
    withContext(Dispatchers.IO) { db.replaceVodStreams(api.vodStreams()) }
    progress.value = SyncProgress("Series", 4, SYNC_STEPS)
    withContext(Dispatchers.IO) { db.replaceSeries(api.series()) }
    progress.value = SyncProgress("TV guide", 5, SYNC_STEPS)
    refreshGuide()
    progress.value = SyncProgress("Ratings and Discover", 6, SYNC_STEPS)
    if (withContext(Dispatchers.IO) { appMissingImdbRatings(db) }) runCatching { ratings.download() }
    if (withContext(Dispatchers.IO) { appNoWhatsLists(db) }) refreshWhats(ratings, syncPrefs, whatsStatus)
}

/** Re-downloads the What's lists and keeps the outcome in [status] and SyncPrefs; true on success. */
internal suspend fun refreshWhats(
    ratings: RatingsDownloader,
    syncPrefs: SyncPrefs,
    status: MutableState<SyncPrefs.WhatsStatus>,
): Boolean {
    val outcome = runCatching { ratings.syncWhats() }
    status.value = outcome.fold(
        { SyncPrefs.WhatsStatus(System.currentTimeMillis(), null, it.generated) },
        { status.value.copy(error = it.message ?: it.toString()) },
    )
    syncPrefs.whatsStatus = status.value
    return outcome.isSuccess
}
