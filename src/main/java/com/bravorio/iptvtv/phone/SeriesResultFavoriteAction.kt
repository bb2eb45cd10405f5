/*
 * Passes the series result's show to onToggleSeriesFavorite; unlike opening the series, this does
 * not record the search.
 */
package com.bravorio.iptvtv.phone

class SeriesResultFavoriteAction(
    private val onToggleSeriesFavorite: (SeriesShow) -> Unit,
    private val result: SearchResult.Series,
) : Function0<Unit> {
    override fun invoke() {
        onToggleSeriesFavorite(result.series)
    }
}
