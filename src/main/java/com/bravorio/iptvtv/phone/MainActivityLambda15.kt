package com.bravorio.iptvtv.phone

import androidx.compose.runtime.Composer

/**
 * Carries every value the main screen content needs, so that content can be passed around as a
 * function of Composer and change flags.
 */
class MainActivityLambda15(
    val database: CatalogDatabase,
    val api: XtreamApi,
    val credentials: ProviderCredentials?,
    val onProviderSaved: (ProviderCredentials) -> Unit,
    val selectedTab: Int,
    val stats: CatalogStats,
    val lastSync: Long?,
    val guideStatus: GuideStatus,
    val progress: Int,
    val updateState: UpdateState,
    val onCheckUpdate: () -> Unit,
    val onUpdateInfo: (UpdateInfo) -> Unit,
    val liveCategories: List<LiveCategory>,
    val vodCategories: List<LiveCategory>,
    val seriesCategories: List<LiveCategory>,
    val onLiveSelected: (LiveCategory) -> Unit,
    val onVodSelected: (LiveCategory) -> Unit,
    val onSeriesSelected: (LiveCategory) -> Unit,
    val onSearchChanged: (String) -> Unit,
    val onTabChanged: (Int) -> Unit,
    val onRefresh: () -> Unit,
    val whatsStatus: SyncPrefs.WhatsStatus,
    val showHints: Boolean,
    val onDismiss: () -> Unit,
    val liveCount: Int,
    val vodCount: Int,
    val seriesCount: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Arguments are positional, so their order must match the parameters of
        // mainActivityContent; composer and changed always come last.
        com.bravorio.iptvtv.phone.mainActivityContent(
            database, api, credentials, onProviderSaved, selectedTab, stats, lastSync, guideStatus, progress, updateState, onCheckUpdate, onUpdateInfo, liveCategories, vodCategories, seriesCategories, onLiveSelected, onVodSelected, onSeriesSelected, onSearchChanged, onTabChanged, onRefresh, whatsStatus, showHints, onDismiss, liveCount, vodCount, seriesCount, composer, changed
        )
    }
}
