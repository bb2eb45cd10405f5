/*
 * Calls recordSearch first, then hands onPlay the NowPlaying that api.vodNowPlaying returns for
 * the result's movie.
 */
package com.bravorio.iptvtv.phone

class VodResultPlayAction(
    private val recordSearch: () -> Unit,
    private val onPlay: (NowPlaying) -> Unit,
    private val api: XtreamApi,
    private val result: SearchResult.Vod,
) : Function0<Unit> {
    override fun invoke() {
        recordSearch()
        onPlay(api.vodNowPlaying(result.movie))
    }
}
