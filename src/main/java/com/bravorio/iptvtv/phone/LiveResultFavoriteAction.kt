package com.bravorio.iptvtv.phone

class LiveResultFavoriteAction(
    private val onToggleLiveFavorite: (LiveChannel) -> Unit,
    private val result: SearchResult,
) : Function0<Unit> {
    override fun invoke() {
        // Result must be SearchResult.Live; any other variant throws ClassCastException.
        onToggleLiveFavorite((result as SearchResult.Live).channel)
    }
}
