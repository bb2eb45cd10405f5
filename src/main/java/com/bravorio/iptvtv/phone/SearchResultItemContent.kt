/*
 * Renders one row of a lazy search list, choosing the title, favorite state and actions by the
 * kind of SearchResult. Each branch wraps its callbacks in remembered action objects, so
 * recompositions reuse the same instances until an input changes, then passes them to ResultRow
 * with a section label. Live and movie actions receive onPlay and api; series actions receive
 * onOpenSeries instead.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

    @Composable
    fun SearchResultItemContent(
        scope: LazyItemScope,
        index: Int,
        items: List<SearchResult>,
        liveFavorites: List<LiveChannel>,
        recordSearch: () -> Unit,
        onPlay: (NowPlaying) -> Unit,
        api: XtreamApi,
        onToggleLiveFavorite: (LiveChannel) -> Unit,
        vodFavorites: List<VodStream>,
        onToggleMovieFavorite: (VodStream) -> Unit,
        seriesFavorites: List<SeriesShow>,
        onOpenSeries: (SeriesShow) -> Unit,
        onToggleSeriesFavorite: (SeriesShow) -> Unit
    ) {
        // index must be a valid position in items, or the list lookup throws.
        val result = items[index]
        when (result) {
            is SearchResult.Live -> {
                val title = result.channel.name
                // Favorite state is matched by streamId, not object equality, so an updated copy
                // of the same channel still shows as a favorite.
                val isFavorite = liveFavorites.any { it.streamId == result.channel.streamId }
                // The action is rebuilt only when recordSearch, onPlay, api or result changes;
                // otherwise ResultRow keeps getting the same instance.
                val onOpen = remember(recordSearch, onPlay, api, result) { LiveResultPlayAction(recordSearch, onPlay, api, result) }
                val onToggleFavorite = remember(onToggleLiveFavorite, result) { LiveResultFavoriteAction(onToggleLiveFavorite, result) }
                ResultRow(title, isFavorite, onOpen, onToggleFavorite, "My TV")
            }
            is SearchResult.Vod -> {
                // Movie and series titles get a kind suffix, while live rows show only the channel
                // name, for example "Dune (movie)".
                val title = "${result.movie.name} (movie)"
                val isFavorite = vodFavorites.any { it.streamId == result.movie.streamId }
                val onOpen = remember(recordSearch, onPlay, api, result) { VodResultPlayAction(recordSearch, onPlay, api, result) }
                val onToggleFavorite = remember(onToggleMovieFavorite, result) { VodResultFavoriteAction(onToggleMovieFavorite, result) }
                ResultRow(title, isFavorite, onOpen, onToggleFavorite, "Library")
            }
            is SearchResult.Series -> {
                val title = "${result.series.name} (series)"
                val isFavorite = seriesFavorites.any { it.seriesId == result.series.seriesId }
                // api is not a key here because the series action does not take it.
                val onOpen = remember(recordSearch, onOpenSeries, result) { SeriesResultOpenAction(recordSearch, onOpenSeries, result) }
                val onToggleFavorite = remember(onToggleSeriesFavorite, result) { SeriesResultFavoriteAction(onToggleSeriesFavorite, result) }
                ResultRow(title, isFavorite, onOpen, onToggleFavorite, "Library")
            }
        }
    }
