/*
 * Holds the state shared across the app's screens and runs the catalog sync, guide refresh and
 * favourite changes as coroutines. Saving credentials, Refresh or Retry increments refreshTrigger,
 * which restarts the sync effect. A finished sync reloads counts and favourites and bumps
 * catalogVersion. A guide refresh bumps guideVersion, so screens keyed on these counters reload.
 * The series, player and sync overlay are drawn after the drawer inside the Surface, so each sits
 * on top of what comes before it.
 */
package com.bravorio.iptvtv.phone

import androidx.activity.compose.BackHandler
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app's whole screen: the drawer and the home tabs, the sync overlay, and the series and
 * player screens over them. Holds the state that the screens share.
 */
@Composable
fun MainScreen(
    database: CatalogDatabase,
    savedCredentials: ProviderCredentials,
    onCredentialsSaved: (ProviderCredentials) -> Unit,
    syncPrefs: SyncPrefs,
    trackPrefs: TrackPrefs,
    updateChecker: UpdateChecker,
    ratings: RatingsDownloader,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val credentials = remember { mutableStateOf(savedCredentials) }
    // A new client is built whenever the credentials change, so later syncs use them.
    val api = remember(credentials.value) { XtreamApi(credentials.value) }
    // Without complete saved credentials, the app opens on Settings.
    val sectionState = remember {
        mutableStateOf(if (savedCredentials.isComplete) Section.MY_TV else Section.SETTINGS)
    }
    val updateState = remember { mutableStateOf<UpdateState>(UpdateState.Idle) }
    val liveFavorites = remember { mutableStateOf(emptyList<LiveChannel>()) }
    val movieFavorites = remember { mutableStateOf(emptyList<VodStream>()) }
    val seriesFavorites = remember { mutableStateOf(emptyList<SeriesShow>()) }
    val stats = remember { mutableStateOf(CatalogStats()) }
    val lastRefresh = remember { mutableStateOf(syncPrefs.lastRefresh) }
    val guideStatus = remember { mutableStateOf(GuideStatus()) }
    val guideVersion = remember { mutableIntStateOf(0) }
    val catalogVersion = remember { mutableIntStateOf(0) }
    val whatsStatus = remember { mutableStateOf(syncPrefs.whatsStatus) }
    val whatsRefreshing = remember { mutableStateOf(false) }
    val syncProgress = remember { mutableStateOf<SyncProgress?>(null) }
    val syncError = remember { mutableStateOf<String?>(null) }
    // Each increment starts one sync; 0 is the starting value and starts none.
    val refreshTrigger = remember { mutableIntStateOf(0) }
    val playing = remember { mutableStateOf<NowPlaying?>(null) }
    val openSeries = remember { mutableStateOf<SeriesShow?>(null) }

    suspend fun reloadFavorites() {
        liveFavorites.value = withContext(Dispatchers.IO) { database.liveFavorites() }
        movieFavorites.value = withContext(Dispatchers.IO) { database.movieFavorites() }
        seriesFavorites.value = withContext(Dispatchers.IO) { database.seriesFavorites() }
    }

    // appCounts gives live, series, VOD.
    suspend fun reloadStats() {
        // Destructures appCounts in its live, series, VOD order and reorders the values to match
        // CatalogStats.
        stats.value = withContext(Dispatchers.IO) { appCounts(database) }.let { (live, series, vod) ->
            CatalogStats(live, vod, series)
        }
    }

    suspend fun refreshGuide() {
        // Failures are caught here and kept as the status error, so a broken guide download does
        // not stop syncCatalog.
        guideStatus.value = try {
            val wanted = withContext(Dispatchers.IO) { appWantedChannels(database, liveFavorites) }
            val programs = withContext(Dispatchers.IO) { api.guide(wanted) }
            withContext(Dispatchers.IO) { appSaveEpg(database, programs) }
            // The programme count sums every channel's list: 2 channels with 10 and 14 entries
            // give 24.
            GuideStatus(System.currentTimeMillis(), programs.values.sumOf { it.size })
        } catch (exception: Exception) {
            GuideStatus(error = exception.message ?: exception.toString())
        }
        // Bumped after success and failure alike, so the guide views reload and show the new
        // status.
        guideVersion.intValue++
    }

    // Start: the stored catalog's counts and favourites, then an update check; a first sync when
    // credentials are saved but no catalog is stored yet.
    LaunchedEffect(Unit) {
        reloadFavorites()
        reloadStats()
        // All-zero stats mean nothing is stored yet, so a first sync starts when credentials are
        // complete.
        if (credentials.value.isComplete && stats.value == CatalogStats()) refreshTrigger.intValue++
        appCheckForUpdate(updateChecker, updateState)
    }
    // Each trigger (saving credentials, Refresh, Retry) runs one catalog sync.
    LaunchedEffect(refreshTrigger.intValue) {
        // Skips the initial key 0 and any run without complete credentials.
        if (refreshTrigger.intValue == 0 || !credentials.value.isComplete) return@LaunchedEffect
        syncError.value = null
        try {
            // A provider failure inside syncCatalog throws and lands in syncError; lastRefresh and
            // catalogVersion only change after success.
            syncCatalog(database, api, ratings, syncPrefs, whatsStatus, syncProgress) { refreshGuide() }
            reloadStats()
            syncPrefs.lastRefresh = System.currentTimeMillis()
            lastRefresh.value = syncPrefs.lastRefresh
            reloadFavorites()
            catalogVersion.intValue++
        } catch (exception: Exception) {
            syncError.value = exception.message ?: exception.toString()
        } finally {
            // Clears progress on success and failure alike, so the overlay's progress view goes
            // away.
            syncProgress.value = null
        }
    }
    // The guide follows the channels in My TV.
    LaunchedEffect(liveFavorites.value.map { it.streamId }.toSet()) {
        if (credentials.value.isComplete && liveFavorites.value.isNotEmpty()) refreshGuide()
    }

    // saved is the current state, so the database gets the opposite, and the lists are reloaded
    // afterwards.
    fun toggle(kind: CatalogKind, id: Int, saved: Boolean) {
        scope.launch {
            withContext(Dispatchers.IO) { database.setFavorite(kind, id, !saved) }
            reloadFavorites()
        }
    }

    // While the drawer is open, Back closes it instead of leaving the screen.
    BackHandler(enabled = drawerState.isOpen) { scope.launch { closeDrawer(drawerState) } }
    Surface(color = MaterialTheme.colorScheme.background) {
        ModalNavigationDrawer(
            drawerState = drawerState,
            drawerContent = {
                ModalDrawerSheet {
                    val drawer = HomeTabsDrawerContent(
                        goTo = { section ->
                            sectionState.value = section
                            scope.launch { closeDrawer(drawerState) }
                        },
                        updateState = updateState.value,
                        sectionState = sectionState,
                    )
                    with(drawer) { invoke() }
                }
            },
        ) {
            HomeTabsContent(
                drawerState = drawerState,
                scope = scope,
                updateState = updateState.value,
                database = database,
                api = api,
                liveFavorites = liveFavorites.value,
                movieFavorites = movieFavorites.value,
                seriesFavorites = seriesFavorites.value,
                guideStatus = guideStatus.value,
                guideVersion = guideVersion.intValue,
                catalogVersion = catalogVersion.intValue,
                whatsStatus = whatsStatus.value,
                whatsRefreshing = whatsRefreshing.value,
                onRefreshWhats = {
                    whatsRefreshing.value = true
                    scope.launch {
                        onRefreshWhats({ refreshWhats(ratings, syncPrefs, whatsStatus) }, catalogVersion, whatsRefreshing)
                    }
                },
                onToggleLiveFavorite = { channel ->
                    toggle(CatalogKind.LIVE, channel.streamId, liveFavorites.value.any { it.streamId == channel.streamId })
                },
                onToggleMovieFavorite = { movie ->
                    toggle(CatalogKind.VOD, movie.streamId, movieFavorites.value.any { it.streamId == movie.streamId })
                },
                onToggleSeriesFavorite = { show ->
                    toggle(CatalogKind.SERIES, show.seriesId, seriesFavorites.value.any { it.seriesId == show.seriesId })
                },
                onPlay = { playing.value = it },
                onOpenSeries = { openSeries.value = it },
                stats = stats.value,
                lastRefreshLabel = lastRefresh.value?.let {
                    // For example, 5 March at 14:07 shows as "05/03 14:07"; without a stored
                    // refresh the label is "never".
                    SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(Date(it))
                } ?: "never",
                onRefresh = { refreshTrigger.intValue++ },
                credentials = credentials.value,
                onSaveCredentials = { saved ->
                    onCredentialsSaved(saved)
                    credentials.value = saved
                    refreshTrigger.intValue++
                },
                onCheckForUpdate = { scope.launch { appCheckForUpdate(updateChecker, updateState) } },
                onInstallUpdate = { info ->
                    scope.launch { appInstallUpdate(info, updateChecker, context, updateState) }
                },
                sectionState = sectionState,
            )()
        }
        openSeries.value?.let { show ->
            SeriesScreen(show, database, api, onPlay = { playing.value = it }, onClose = { openSeries.value = null })
        }
        playing.value?.let { item ->
            PlayerScreen(item, database, api, trackPrefs, onClose = { playing.value = null })
        }
        // Drawn last, so it covers every other screen while a sync runs or an error shows.
        SyncOverlayContent(syncProgress, syncError, refreshTrigger, dismissable = true)
    }
}
