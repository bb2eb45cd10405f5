/*
 * Passes the live result's channel to onToggleLiveFavorite when invoked; no search is recorded.
 */
package com.bravorio.iptvtv.phone

class LiveResultFavoriteAction(
    private val onToggleLiveFavorite: (LiveChannel) -> Unit,
    private val result: SearchResult.Live,
) : Function0<Unit> {
    override fun invoke() {
        onToggleLiveFavorite(result.channel)
    }
}
