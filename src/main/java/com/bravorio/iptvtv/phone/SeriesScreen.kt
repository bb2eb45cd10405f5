/*
 * Loads one show's details in an effect tied to that show, on the IO dispatcher. The outcome is
 * kept in a LoadState that starts as Loading and becomes Success or Error. A non-blank plot is
 * written to the database through saveSeriesDescription inside that same IO block, before the
 * result reaches the screen. The layout is a back row with the cleaned show name, above a body
 * chosen from the state.
 */
package com.bravorio.iptvtv.phone

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A show's plot and episodes from the provider; tapping an episode plays it. The plot is kept
 * for the player's info panel.
 */
@Composable
fun SeriesScreen(show: SeriesShow, database: CatalogDatabase, api: XtreamApi, onPlay: (NowPlaying) -> Unit, onClose: () -> Unit) {
    BackHandler(onBack = onClose)
    // Keyed on the show, so opening another show resets to Loading instead of briefly showing the
    // previous show's episodes.
    var state by remember(show) { mutableStateOf<LoadState<SeriesDetails>>(LoadState.Loading) }
    LaunchedEffect(show) {
        state = try {
            LoadState.Success(withContext(Dispatchers.IO) {
                api.seriesInfo(show.seriesId).also { if (it.plot.isNotBlank()) saveSeriesDescription(database, show, it.plot) }
            })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception with no message shows its toString, which for a null message is just
            // the class name.
            LoadState.Error(e.message ?: e.toString())
        }
    }
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
                Text(TitleFormat.clean(show.name), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            }
            when (val loaded = state) {
                is LoadState.Loading -> CenteredNote("Loading episodes...")
                is LoadState.Error -> CenteredNote("Could not load the episodes - ${loaded.message}")
                is LoadState.Success -> LazyColumn(Modifier.fillMaxSize()) {
                    val episodes = loaded.data.episodes
                    // The plot, when present, is the first list item above the episodes; a blank
                    // plot adds no item.
                    if (loaded.data.plot.isNotBlank()) {
                        item { Text(loaded.data.plot, Modifier.padding(16.dp), style = MaterialTheme.typography.bodyMedium) }
                    }
                    items(episodes.size) { index -> EpisodePickerItem(episodes, onPlay, api, show)(this, index) }
                }
            }
        }
    }
}
