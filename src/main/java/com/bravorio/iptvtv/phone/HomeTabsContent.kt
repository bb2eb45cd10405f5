/*
 * Builds the phone home screen as one column: a header, an optional update banner, a two-tab row,
 * and the body for the current section. All navigation goes through the shared sectionState, and
 * every click handler here simply writes a Section into it. Because the column reads
 * sectionState.value while composing, any write recomposes it and swaps the body screen. The class
 * only holds the values and callbacks it is given and passes subsets of them to each section
 * screen. Favorite toggling, playback, refresh, credential saving and installing are all left to
 * the caller's lambdas.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Home content: top header, update banner, tab row, and the active section's screen.
class HomeTabsContent(
    private val drawerState: DrawerState,
    private val scope: CoroutineScope,
    private val updateState: UpdateState,
    private val database: CatalogDatabase,
    private val api: XtreamApi,
    private val liveFavorites: List<LiveChannel>,
    private val movieFavorites: List<VodStream>,
    private val seriesFavorites: List<SeriesShow>,
    private val guideStatus: GuideStatus,
    private val guideVersion: Int,
    private val catalogVersion: Int,
    private val whatsStatus: SyncPrefs.WhatsStatus,
    private val whatsRefreshing: Boolean,
    private val onRefreshWhats: () -> Unit,
    private val onToggleLiveFavorite: (LiveChannel) -> Unit,
    private val onToggleMovieFavorite: (VodStream) -> Unit,
    private val onToggleSeriesFavorite: (SeriesShow) -> Unit,
    private val onPlay: (NowPlaying) -> Unit,
    private val onOpenSeries: (SeriesShow) -> Unit,
    private val stats: CatalogStats,
    private val lastRefreshLabel: String,
    private val onRefresh: () -> Unit,
    private val credentials: ProviderCredentials,
    private val onSaveCredentials: (ProviderCredentials) -> Unit,
    private val onCheckForUpdate: () -> Unit,
    private val onInstallUpdate: (UpdateInfo) -> Unit,
    private val sectionState: MutableState<Section>,
) {
    /**
     * Declared as an operator so that an instance is called like a composable function, as
     * content(). Each call reads sectionState.value several times, so the whole column subscribes
     * to section changes.
     */
    @Composable
    operator fun invoke() {
        // The themed background fills the full screen behind every section.
        Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {

            // Top header: app logo (opens the menu drawer) on the left, search icon
            // (jumps to the Search section) on the right.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The clip comes before clickable so that the ripple and the hit area are
                // circular. The trailing padding sits inside that circle, which keeps the logo 4dp
                // clear of its edge. drawerState.open() is a suspend function, so it runs in the
                // supplied scope rather than in the click handler itself.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 8.dp)
                        .clip(CircleShape)
                        .clickable(onClickLabel = "Open menu") { scope.launch { drawerState.open() } }
                        .padding(4.dp),
                ) {
                    // At 62dp the logo sets the header's height, and the search button is centred
                    // vertically against it.
                    AppLogo(size = 62.dp)
                }

                // Search has no tab, so choosing it here leaves activeTabIndex at -1 and the tab
                // row shows no selection.
                IconButton(
                    onClick = { sectionState.value = Section.SEARCH },
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    // The icon grows from 30dp to 35dp while Search is the current section, since
                    // no tab indicator marks it.
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = "Search",
                        modifier = Modifier.size(if (sectionState.value == Section.SEARCH) 35.dp else 30.dp),
                    )
                }
            }

            // Banner reminding the user an update is waiting. Hidden when on the
            // settings tab itself (they're already there).
            if (updateState is UpdateState.Available && sectionState.value != Section.SETTINGS) {
                // The Text's weight(1f) takes all the spare width, which pushes the Update button
                // to the end of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(start = 16.dp, end = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // updateState is a private val, so the is-check in the if smart-casts it to
                    // UpdateState.Available, and info can be read without a cast.
                    Text(
                        "Version ${updateState.info.versionName} is available",
                        color = MaterialTheme.colorScheme.onPrimary,
                        modifier = Modifier.weight(1f),
                    )
                    // The button does not install anything; it switches to Settings, which
                    // receives updateState and onInstallUpdate. Once Settings is shown, the if
                    // condition above is false, so the banner hides itself.
                    TextButton(onClick = { sectionState.value = Section.SETTINGS }) {
                        Text("Update", color = MaterialTheme.colorScheme.onPrimary)
                    }
                }
            }

            // MY TV / MY LIBRARY are the tabs; the other sections leave no tab active.
            val activeTabIndex = when (sectionState.value) {
                // Only these two sections map to tabs. For example, WHATS_NEW, ALL, SEARCH and
                // SETTINGS all yield -1.
                Section.MY_TV -> 0
                Section.MY_LIBRARY -> 1
                else -> -1
            }
            // TabRow needs a valid index, so -1 is coerced to 0 here. The custom indicator below
            // checks the raw value instead. In SEARCH, for instance, 0 is passed but no pill is
            // drawn, and both tabs stay unselected at 0.6 alpha.
            TabRow(
                selectedTabIndex = activeTabIndex.coerceAtLeast(0),
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.primary,
                indicator = { tabPositions ->
                    // No indicator while one of the non-tab sections is shown.
                    if (activeTabIndex >= 0) {
                        // tabPositions has one entry per Tab declared below, so only indexes 0 and
                        // 1 can reach this line.
                        val active = tabPositions[activeTabIndex]
                        // Draws a rounded pill behind the selected label: 32dp tall and inset 12dp
                        // on each side of the tab's width. tabIndicatorOffset slides it to the
                        // tab's position and matches its width.
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .tabIndicatorOffset(active)
                                .padding(horizontal = 12.dp, vertical = 6.dp)
                                .height(32.dp)
                                .background(MaterialTheme.colorScheme.primary, CircleShape),
                        )
                    }
                },
                tabs = {
                    Tab(
                        selected = activeTabIndex == 0,
                        onClick = { sectionState.value = Section.MY_TV },
                        modifier = Modifier.alpha(if (activeTabIndex == 0) 1f else 0.6f),
                        text = {
                            Text(
                                "MY TV",
                                fontWeight = if (activeTabIndex == 0) FontWeight.ExtraBold else FontWeight.SemiBold,
                            )
                        },
                    )
                    Tab(
                        selected = activeTabIndex == 1,
                        onClick = { sectionState.value = Section.MY_LIBRARY },
                        modifier = Modifier.alpha(if (activeTabIndex == 1) 1f else 0.6f),
                        text = {
                            Text(
                                "MY LIBRARY",
                                fontWeight = if (activeTabIndex == 1) FontWeight.ExtraBold else FontWeight.SemiBold,
                            )
                        },
                    )
                },
            )

            // Exactly one body screen is composed for the current section. The arguments are
            // positional, so their order must match each screen's parameter list.
            when (sectionState.value) {
                Section.MY_TV -> MyTvScreen(
                    liveFavorites,
                    database,
                    api,
                    guideStatus,
                    guideVersion,
                    onPlay,
                    onToggleLiveFavorite,
                )
                // Movie and series favorites are passed separately, each with its own toggle
                // callback.
                Section.MY_LIBRARY -> MyLibraryScreen(
                    movieFavorites,
                    seriesFavorites,
                    database,
                    api,
                    onPlay,
                    onOpenSeries,
                    onToggleMovieFavorite,
                    onToggleSeriesFavorite,
                )
                // Search gets all three favorite lists, plus the catalog stats and refresh
                // controls that Settings also uses.
                Section.SEARCH -> SearchScreen(
                    database,
                    api,
                    liveFavorites,
                    movieFavorites,
                    seriesFavorites,
                    onToggleLiveFavorite,
                    onToggleMovieFavorite,
                    onToggleSeriesFavorite,
                    stats,
                    lastRefreshLabel,
                    onRefresh,
                    onPlay,
                    onOpenSeries,
                )
                // This state exists only while WHATS_NEW is in composition. Leaving the section
                // discards it, so each return starts again from Loading.
                Section.WHATS_NEW -> {
                    // remember has no key, so the state survives recompositions within the
                    // section. It is refilled only by the effect below.
                    val whatsState = remember { mutableStateOf<LoadState<WhatsNewContent>>(LoadState.Loading) }
                    // The effect is keyed on catalogVersion, so loadWhatsNew runs on entry and
                    // again whenever that version changes. On each key change, LaunchedEffect
                    // cancels the previous run first.
                    LaunchedEffect(catalogVersion) { loadWhatsNew(database, whatsState) }
                    // The screen receives the current load state as a plain value. Reading
                    // whatsState.value here makes it recompose whenever loadWhatsNew writes a new
                    // state.
                    WhatsNewScreen(
                        whatsState.value,
                        api,
                        movieFavorites,
                        seriesFavorites,
                        onToggleMovieFavorite,
                        onToggleSeriesFavorite,
                        onPlay,
                        onOpenSeries,
                        whatsStatus,
                        whatsRefreshing,
                        onRefreshWhats,
                    )
                }
                // AllScreen is the only body besides What's New that is given catalogVersion.
                Section.ALL -> AllScreen(
                    database,
                    api,
                    catalogVersion,
                    liveFavorites,
                    movieFavorites,
                    seriesFavorites,
                    onToggleLiveFavorite,
                    onToggleMovieFavorite,
                    onToggleSeriesFavorite,
                    onPlay,
                    onOpenSeries,
                )
                // Settings receives the same updateState that drives the banner, along with the
                // check and install callbacks.
                Section.SETTINGS -> SettingsScreen(
                    credentials,
                    onSaveCredentials,
                    stats,
                    lastRefreshLabel,
                    onRefresh,
                    updateState,
                    onCheckForUpdate,
                    onInstallUpdate,
                )
            }

        }
    }
}
