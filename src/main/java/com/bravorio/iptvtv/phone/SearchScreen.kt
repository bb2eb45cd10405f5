/*
 * The query lives in one mutable state shared by the text field, the recent-search taps and the
 * search. Each change of the query restarts an effect that clears the results to null and, for a
 * non-blank query, fills them from a search run on the IO dispatcher. The body then shows the
 * recent searches, a searching note, a no-results note or the result list. The recent list is
 * replaced by whatever list SearchHistoryStore returns from each add, remove or clear.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Searches channels, movies and series as the query is typed. While the query is blank it lists
 * the recent searches; opening a result records the query among them.
 */
@Composable
fun SearchScreen(
    database: CatalogDatabase,
    api: XtreamApi,
    liveFavorites: List<LiveChannel>,
    movieFavorites: List<VodStream>,
    seriesFavorites: List<SeriesShow>,
    onToggleLiveFavorite: (LiveChannel) -> Unit,
    onToggleMovieFavorite: (VodStream) -> Unit,
    onToggleSeriesFavorite: (SeriesShow) -> Unit,
    stats: CatalogStats,
    lastRefreshLabel: String,
    onRefresh: () -> Unit,
    onPlay: (NowPlaying) -> Unit,
    onOpenSeries: (SeriesShow) -> Unit,
) {
    val context = LocalContext.current
    // Keyed on the context, so the store is built once and rebuilt only if the context changes.
    val history = remember(context) { SearchHistoryStore(context) }
    var recent by remember { mutableStateOf(history.load()) }
    val queryState = remember { mutableStateOf("") }
    val query = queryState.value
    // Null while the current query's search runs.
    var results by remember { mutableStateOf<List<SearchResult>?>(null) }
    // Keyed on the query text: each typed character cancels the running search and starts a new
    // one. Resetting to null first keeps the previous query's results from showing under the new
    // text.
    LaunchedEffect(query) {
        results = null
        if (query.isNotBlank()) results = withContext(Dispatchers.IO) { SearchScreenSearchAll(database, queryState)(this) }
    }
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        OutlinedTextField(
            value = query,
            onValueChange = { queryState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Search") },
            singleLine = true,
        )
        CatalogStatus(stats, lastRefreshLabel, onRefresh)
        // Copied to a local val because a delegated var can't be smart-cast to non-null in the
        // branches below.
        val found = results
        // Branch order matters: a blank query also leaves results null, so the blank test must
        // come before the null test, or a blank query would read "Searching...". With a blank
        // query and no recent searches, nothing is drawn below the status.
        when {
            query.isBlank() -> if (recent.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Recent searches", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                    TextButton(onClick = { recent = history.clear() }) { Text("Clear") }
                }
                LazyColumn {
                    items(recent) { term ->
                        Row(Modifier.fillMaxWidth().clickable { queryState.value = term }, verticalAlignment = Alignment.CenterVertically) {
                            Text(term, Modifier.weight(1f))
                            IconButton(onClick = { recent = history.remove(term) }) { RecentSearchRemoveIcon(term)() }
                        }
                    }
                }
            }
            found == null -> CenteredNote("Searching...")
            found.isEmpty() -> CenteredNote("No results for \"$query\".")
            else -> LazyColumn(Modifier.fillMaxSize()) {
                items(found.size) { index ->
                    SearchResultItemContent(
                        this, index, found, liveFavorites, { recent = history.add(query) }, onPlay, api,
                        onToggleLiveFavorite, movieFavorites, onToggleMovieFavorite, seriesFavorites, onOpenSeries,
                        onToggleSeriesFavorite,
                    )
                }
            }
        }
    }
}
