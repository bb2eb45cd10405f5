package com.bravorio.iptvtv.phone

import androidx.compose.runtime.Composable

/**
 * Recomposes [SearchScreen] with the arguments it was first called with.
 */
private class SearchScreenRestart(
    private val database: CatalogDatabase,
    private val api: XtreamApi,
    private val recentSearches: List<String>,
    private val effectiveRecentSearches: List<String>,
    private val favorites: List<FavoriteItem>,
    private val onOpenSeries: (SeriesShow) -> Unit,
    private val onToggleSeriesFavorite: (SeriesShow) -> Unit,
    private val onToggleMovieFavorite: (VodStream) -> Unit,
    private val stats: CatalogStats?,
    private val query: String,
    private val onClearFavorites: () -> Unit,
    private val onPlay: (NowPlaying) -> Unit,
    private val onToggleLiveFavorite: (LiveChannel) -> Unit,
) {
    /**
     * Arguments go by position in constructor order. Several share a type, such as the two string
     * lists and the callbacks, so a swap would still compile.
     */
    @Composable
    operator fun invoke() {
        SearchScreen(
            database,
            api,
            recentSearches,
            effectiveRecentSearches,
            favorites,
            onOpenSeries,
            onToggleSeriesFavorite,
            onToggleMovieFavorite,
            stats,
            query,
            onClearFavorites,
            onPlay,
            onToggleLiveFavorite,
        )
    }
}
