package com.bravorio.iptvtv.phone

class VodResultFavoriteAction(
    private val onToggleMovieFavorite: (VodStream) -> Unit,
    private val result: SearchResult,
) : Function0<Unit> {
    override fun invoke() {
        // Result must be SearchResult.Vod; any other variant throws ClassCastException.
        onToggleMovieFavorite((result as SearchResult.Vod).movie)
    }
}
