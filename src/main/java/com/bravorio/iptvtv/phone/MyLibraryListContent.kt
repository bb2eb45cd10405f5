/*
 * Wraps the My Library list-building call as a LazyListScope function, so this content can go
 * wherever a list builder is expected. It holds the movie and series lists, the play, remove and
 * open callbacks, the snackbar, the coroutine scope and three shared state maps. On each invoke it
 * forwards all of them, plus the receiving list scope, to myLibraryScreenContent.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class MyLibraryListContent(
    private val movies: List<VodStream>,
    private val series: List<SeriesShow>,
    private val onPlay: (NowPlaying) -> Unit,
    private val api: XtreamApi,
    private val scope: CoroutineScope,
    private val onRemoveMovie: (VodStream) -> Unit,
    private val movieCategories: MutableState<Map<String, String>>,
    private val seriesCategories: MutableState<Map<String, String>>,
    private val snackbar: SnackbarHostState,
    private val onRemoveSeries: (SeriesShow) -> Unit,
    private val onOpenSeries: (SeriesShow) -> Unit,
    private val descriptions: MutableState<Map<String, String>>
) : (LazyListScope) -> Unit {
    /**
     * The category and description states are passed as MutableState holders rather than as copies
     * of their current maps.
     */
    override fun invoke(list: LazyListScope) {
        myLibraryScreenContent(
            movies,
            series,
            onPlay,
            api,
            scope,
            onRemoveMovie,
            movieCategories,
            seriesCategories,
            snackbar,
            onRemoveSeries,
            onOpenSeries,
            descriptions,
            list
        )
    }
}
