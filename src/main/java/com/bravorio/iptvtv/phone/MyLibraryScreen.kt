package com.bravorio.iptvtv.phone

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saved movies and series with their descriptions: stored ones first, the missing ones then
 * fetched from the provider and stored. Removing offers an "Undo" snackbar.
 */
@Composable
fun MyLibraryScreen(
    movieFavorites: List<VodStream>,
    seriesFavorites: List<SeriesShow>,
    database: CatalogDatabase,
    api: XtreamApi,
    onPlay: (NowPlaying) -> Unit,
    onOpenSeries: (SeriesShow) -> Unit,
    onToggleMovieFavorite: (VodStream) -> Unit,
    onToggleSeriesFavorite: (SeriesShow) -> Unit,
) {
    val snackbar = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val movieCategories = remember { mutableStateOf(emptyMap<String, String>()) }
    val seriesCategories = remember { mutableStateOf(emptyMap<String, String>()) }
    val descriptions = remember { mutableStateOf(emptyMap<String, String>()) }
    LaunchedEffect(movieFavorites, seriesFavorites) {
        withContext(Dispatchers.IO) {
            loadCatalogDescriptions(database, movieFavorites, seriesFavorites, movieCategories, seriesCategories, descriptions)
            // A failed fetch counts as no description; only real text is stored.
            fun describe(key: String, plot: String) {
                descriptions.value += key to plot.ifBlank { "No description" }
            }
            for (movie in movieFavorites) if (movieKey(movie.streamId) !in descriptions.value) {
                val plot = runCatching { api.vodPlot(movie.streamId) }.getOrDefault("")
                if (plot.isNotBlank()) saveMovieDescription(database, movie, plot)
                describe(movieKey(movie.streamId), plot)
            }
            for (show in seriesFavorites) if (seriesKey(show.seriesId) !in descriptions.value) {
                val plot = runCatching { api.seriesInfo(show.seriesId).plot }.getOrDefault("")
                if (plot.isNotBlank()) saveSeriesDescription(database, show, plot)
                describe(seriesKey(show.seriesId), plot)
            }
        }
    }
    Box(Modifier.fillMaxSize()) {
        if (movieFavorites.isEmpty() && seriesFavorites.isEmpty()) {
            CenteredNote("Your library is empty. Add movies and series from All or Discover.")
        } else {
            LazyColumn(
                Modifier.fillMaxSize(),
                content = MyLibraryListContent(
                    movieFavorites, seriesFavorites, onPlay, api, scope, onToggleMovieFavorite, movieCategories,
                    seriesCategories, snackbar, onToggleSeriesFavorite, onOpenSeries, descriptions,
                ),
            )
        }
        SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
    }
}
