/*
 * Passes the VOD result's movie to onToggleMovieFavorite when invoked; no search is recorded.
 */
package com.bravorio.iptvtv.phone

class VodResultFavoriteAction(
    private val onToggleMovieFavorite: (VodStream) -> Unit,
    private val result: SearchResult.Vod,
) : Function0<Unit> {
    override fun invoke() {
        onToggleMovieFavorite(result.movie)
    }
}
