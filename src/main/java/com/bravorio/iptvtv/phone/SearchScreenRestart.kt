package com.bravorio.iptvtv.phone

import androidx.compose.runtime.Composable

/**
 * Recomposes [SearchScreen] with the arguments it was first called with.
 */
private class SearchScreenRestart(
    private val database: CatalogDatabase,
    private val api: XtreamApi,
    private val liveFavorites: List<LiveChannel>,
    private val movieFavorites: List<VodStream>,
    private val seriesFavorites: List<SeriesShow>,
    private val onToggleLiveFavorite: (LiveChannel) -> Unit,
    private val onToggleMovieFavorite: (VodStream) -> Unit,
    private val onToggleSeriesFavorite: (SeriesShow) -> Unit,
    private val stats: CatalogStats,
    private val lastRefreshLabel: String,
    private val onRefresh: () -> Unit,
    private val onPlay: (NowPlaying) -> Unit,
    private val onOpenSeries: (SeriesShow) -> Unit,
) {
    /**
     * Arguments go by position in constructor order. Some share a type, such as onToggleSeriesFavorite
     * and onOpenSeries, so a swap would still compile.
     */
    @Composable
    operator fun invoke() {
        SearchScreen(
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
    }
}
