/*
 * Turns a load state of Discover content into a screen: a centered note while loading or on error,
 * or a vertical list with a sync status row, an English/French switch and one horizontally
 * scrolling poster row per content row. A row with any movies is drawn as movie tiles that start
 * playback, otherwise as series tiles that open the show. Favorite lists arrive as parameters and
 * are turned into id sets that mark each tile, and taps only call the callbacks passed in. The
 * only state kept here is the language choice. Tile captions are cleaned by the two regexes above,
 * with a fallback to TitleFormat.clean.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

// Poster size used by the Discover tiles.
private val WhatsNewPosterSize = DpSize(116.dp, 174.dp)

// Language tag prefixes at the start of a title, e.g. "EN:", "FR -", "QC.".
private val LANGUAGE_PREFIX = Regex("^(?:EN|FR|QC)[ :.\\-]+")

// One or more parenthesized tags at the end of a title - "(4K, HDR)", "(FHD)",
// "(4K) (HDR)". Anchored so an in-title parenthetical that isn't a trailing tag
// ("Title (2022) Extended") is left alone.
private val TRAILING_TAGS = Regex("(\\s*\\([^)]*\\))+\\s*$")

@Composable
fun WhatsNewScreen(
    state: LoadState<WhatsNewContent>,
    api: XtreamApi,
    movieFavorites: List<VodStream>,
    seriesFavorites: List<SeriesShow>,
    onToggleMovieFavorite: (VodStream) -> Unit,
    onToggleSeriesFavorite: (SeriesShow) -> Unit,
    onPlay: (NowPlaying) -> Unit,
    onOpenSeries: (SeriesShow) -> Unit,
    whatsStatus: SyncPrefs.WhatsStatus,
    refreshing: Boolean,
    onRefreshWhats: () -> Unit,
) {
    when (state) {
        is LoadState.Loading -> CenteredNote("Loading...")
        is LoadState.Error -> CenteredNote("Could not load Discover - ${state.message}")
        is LoadState.Success -> {
            val content = state.data
            // Returning early skips the list, but the status row stays so the user can still
            // refresh when there is nothing to show.
            if (content.isEmpty) {
                // Status row is shown even when there is nothing to list yet.
                Column {
                    DiscoverStatusRow(whatsStatus, refreshing, onRefreshWhats)
                    CenteredNote("Discover is getting ready - come back in a minute.")
                }
                return
            }
            // Id sets are rebuilt on each recomposition so each tile's "in library" check is a set
            // lookup rather than a scan of the favorites list.
            val movieFavoriteIds = movieFavorites.map { it.streamId }.toSet()
            val seriesFavoriteIds = seriesFavorites.map { it.seriesId }.toSet()
            // rememberSaveable keeps the chosen language across configuration changes. It starts
            // as false, so English rows show first.
            var showFrench by rememberSaveable { mutableStateOf(false) }
            val rowsToShow = if (showFrench) content.french else content.english
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                item {
                    DiscoverStatusRow(whatsStatus, refreshing, onRefreshWhats)
                }
                item {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text("Show:", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        FilterChip(selected = !showFrench, onClick = { showFrench = false }, label = { Text("English") })
                        FilterChip(selected = showFrench, onClick = { showFrench = true }, label = { Text("French") })
                    }
                }
                // The chips stay visible above this message, so the user can switch languages when
                // one side has no rows.
                if (rowsToShow.isEmpty()) {
                    item {
                        Text(
                            if (showFrench) "No French rows today." else "No rows today.",
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
                for (row in rowsToShow) {
                    // A row with both movies and series is shown as movies only. A row with
                    // neither reaches seriesRow, which returns without adding anything.
                    if (row.movies.isNotEmpty()) {
                        // Movies go straight to playback through the NowPlaying that
                        // api.vodNowPlaying builds, while series go to onOpenSeries instead.
                        movieRow(row.title, row.movies, movieFavoriteIds, onToggleMovieFavorite) { vod ->
                            onPlay(api.vodNowPlaying(vod))
                        }
                    } else {
                        seriesRow(row.title, row.series, seriesFavoriteIds, onToggleSeriesFavorite, onOpenSeries)
                    }
                }
            }
        }
    }
}

/** When Discover was last synced (or the last error), plus a "Refresh"
 * button that is disabled while a refresh is running. */
@Composable
internal fun DiscoverStatusRow(
    whatsStatus: SyncPrefs.WhatsStatus,
    refreshing: Boolean,
    onRefreshWhats: () -> Unit,
) {
    // Remembered without keys, so one formatter, with the locale it had when created, is reused
    // for this row's whole time in the composition.
    val stampFormat = remember { SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()) }
    // A null timestamp reads as "never". Otherwise the pattern gives day/month and 24-hour time,
    // with no year.
    fun stamp(ms: Long?): String = if (ms != null) stampFormat.format(Date(ms)) else "never"
    // The server's own generation time of the list, distinct from syncedAt;
    // shown as a short appendix when it parses.
    val listGeneratedText = whatsStatus.serverGenerated
        ?.takeIf { it.isNotBlank() }
        ?.let { raw ->
            runCatching {
                // Instant.parse wants "Z" rather than "+00:00".
                val parsed = Instant.parse(raw.replace("+00:00", "Z"))
                // Any parse failure is caught by runCatching and becomes null, so a bad server
                // string just drops the suffix instead of failing the row.
                stampFormat.format(Date(parsed.toEpochMilli()))
            }.getOrNull()
        }
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An error takes the place of the timestamp and may use two lines. The Refresh button is
        // still shown beside it.
        if (whatsStatus.error != null) {
            Text(
                text = "Update failed: ${whatsStatus.error}",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        } else {
            // The suffix is added only when the server time parsed, so the text is either "Updated
            // X" or "Updated X · list Y".
            val suffix = listGeneratedText?.let { " · list $it" } ?: ""
            Text(
                text = "Updated ${stamp(whatsStatus.syncedAt)}$suffix",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The lambda is re-created when refreshing or the callback changes. Its own check ignores
        // a click that lands while a refresh runs, on top of the disabled button.
        val onRefresh = remember(refreshing, onRefreshWhats) { { if (!refreshing) onRefreshWhats() } }
        TextButton(onClick = onRefresh, enabled = !refreshing) {
            Text(if (refreshing) "Refreshing..." else "Refresh")
        }
    }
}

/**
 * Adds a single item to the outer list that holds a nested row. Tiles are keyed by streamId, so
 * stream ids must be unique within one row, because the lazy row does not accept duplicate keys.
 */
private fun LazyListScope.movieRow(
    title: String,
    movies: List<VodStream>,
    saved: Set<Int>,
    onToggleSaved: (VodStream) -> Unit,
    onOpen: (VodStream) -> Unit,
) {
    // An empty list adds nothing, so no header is drawn with no posters under it.
    if (movies.isEmpty()) return
    item {
        PosterRow(title = title) {
            items(movies, key = { it.streamId }) { vod ->
                PosterWithCaption(
                    rawTitle = vod.name,
                    posterUrl = vod.streamIcon,
                    rating = vod.imdbRating,
                    inLibrary = vod.streamId in saved,
                    onOpen = { onOpen(vod) },
                    onToggleLibrary = { onToggleSaved(vod) },
                )
            }
        }
    }
}

/**
 * Same layout as movieRow, keyed by seriesId. A tap passes the show to onOpen rather than starting
 * playback.
 */
private fun LazyListScope.seriesRow(
    title: String,
    shows: List<SeriesShow>,
    saved: Set<Int>,
    onToggleSaved: (SeriesShow) -> Unit,
    onOpen: (SeriesShow) -> Unit,
) {
    if (shows.isEmpty()) return
    item {
        PosterRow(title = title) {
            items(shows, key = { it.seriesId }) { show ->
                PosterWithCaption(
                    rawTitle = show.name,
                    posterUrl = show.cover,
                    rating = show.imdbRating,
                    inLibrary = show.seriesId in saved,
                    onOpen = { onOpen(show) },
                    onToggleLibrary = { onToggleSaved(show) },
                )
            }
        }
    }
}

/** A bold section header followed by a horizontally scrolling row of posters. */
@Composable
private fun PosterRow(
    title: String,
    content: LazyListScope.() -> Unit,
) {
    // The header and the row sit in a Column, so the pair is a single item of the outer list.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        // The caller's LazyListScope lambda is passed straight in as the row's content, which is
        // how movieRow and seriesRow add their keyed items.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = content,
        )
    }
}

/** Poster with a library toggle in its top-end corner, the cleaned title
 * (one line) underneath, and the IMDb rating when there is one. */
@Composable
internal fun PosterWithCaption(
    rawTitle: String,
    posterUrl: String,
    rating: Double,
    inLibrary: Boolean,
    onOpen: () -> Unit,
    onToggleLibrary: () -> Unit,
) {
    // Worked out once per composition and used for both the poster and the caption, so the two
    // always match.
    val displayTitle = displayTitle(rawTitle)
    Column(
        modifier = Modifier.width(WhatsNewPosterSize.width),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The outer Box stacks the toggle over the poster. Each has its own clickable, so tapping
        // the toggle changes the library state without opening the title.
        Box {
            Box(
                modifier = Modifier
                    .clip(MaterialTheme.shapes.medium)
                    .clickable(onClick = onOpen),
            ) {
                // The poster is drawn at the shared tile size and clipped to the theme's medium
                // shape, and that clipped area is what opens the title.
                Poster(posterUrl, displayTitle, WhatsNewPosterSize, false)
            }
            // Library toggle, top-end. Filled with primary + onPrimary when the
            // title is in My Library, translucent black + white otherwise, so it
            // stays legible over any poster image.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(if (inLibrary) MaterialTheme.colorScheme.primary else Color.Black.copy(alpha = 0.6f))
                    .clickable(onClickLabel = if (inLibrary) "Remove from My Library" else "Add to My Library", onClick = onToggleLibrary),
                contentAlignment = Alignment.Center,
            ) {
                // Check when already in My Library, + when not.
                Icon(
                    imageVector = if (inLibrary) Icons.Filled.Check else Icons.Filled.Add,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = if (inLibrary) MaterialTheme.colorScheme.onPrimary else Color.White,
                )
            }
        }
        // One line with ellipsis keeps every tile the same height, whatever the title length.
        Text(
            text = displayTitle,
            style = MaterialTheme.typography.labelLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // A rating of zero or less counts as missing. Locale.US fixes the decimal point, so 7.84
        // shows as "IMDb 7.8" whatever the device locale is.
        if (rating > 0) {
            Text(
                text = String.format(Locale.US, "IMDb %.1f", rating),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * Fills all the space it is given and centers a single message. Inside the empty-content Column it
 * takes the space below the status row.
 */
@Composable
fun CenteredNote(text: String) {
    Box(modifier = Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Strips a leading language tag and any trailing parenthesized tags from a
 * raw title, for display only.
 */
private fun displayTitle(raw: String): String {
    // The prefix is matched case-sensitively and needs at least one separator after the tag, so
    // "EN: Dune" becomes "Dune", while "ENDGAME" and "en: Dune" are left as they are.
    val withoutLanguage = raw.replace(LANGUAGE_PREFIX, "")
    // Only a run of parentheses at the very end is removed: "Dune (4K, HDR)" and "Dune (4K) (HDR)"
    // both become "Dune". A title made only of tags, such as "(4K)", ends up blank and falls
    // through to the fallback below.
    val cleaned = withoutLanguage.replace(TRAILING_TAGS, "").trim()
    // If nothing is left, fall back to TitleFormat's cleanup of the raw title
    // rather than showing an empty caption.
    return cleaned.ifBlank { TitleFormat.clean(raw) }
}
