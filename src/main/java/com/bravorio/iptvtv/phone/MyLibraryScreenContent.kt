package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** The library list: the movies under their header, then the series under theirs. */
fun myLibraryScreenContent(
    movies: List<VodStream>,
    series: List<SeriesShow>,
    onPlay: (NowPlaying) -> Unit,
    api: XtreamApi,
    scope: CoroutineScope,
    onRemoveMovie: (VodStream) -> Unit,
    movieCategories: MutableState<Map<String, String>>,
    seriesCategories: MutableState<Map<String, String>>,
    snackbar: SnackbarHostState,
    onRemoveSeries: (SeriesShow) -> Unit,
    onOpenSeries: (SeriesShow) -> Unit,
    descriptions: MutableState<Map<String, String>>,
    list: LazyListScope,
) {
    val movieRow = MovieItemContent(movies, onPlay, api, scope, onRemoveMovie, movieCategories, descriptions, snackbar)
    val seriesRow = SeriesItemContent(series, onOpenSeries, scope, onRemoveSeries, seriesCategories, descriptions, snackbar)
    list.item { MoviesSectionHeaderItem(movies)(this) }
    list.items(movies.size, key = { movieKey(movies[it].streamId) }) { with(movieRow) { invoke(it) } }
    list.item { with(SeriesHeaderItem(series)) { invoke() } }
    list.items(series.size, key = { seriesKey(series[it].seriesId) }) { with(seriesRow) { invoke(it) } }
}
