package com.bravorio.iptvtv.phone

class SeriesResultFavoriteAction(
    private val onToggleSeriesFavorite: (SeriesShow) -> Unit,
    private val result: SearchResult,
) : Function0<Unit> {
    override fun invoke() {
        // Result must be SearchResult.Series; any other variant throws ClassCastException.
        onToggleSeriesFavorite((result as SearchResult.Series).series)
    }
}
