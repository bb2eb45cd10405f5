package com.bravorio.iptvtv.phone

class VodResultPlayAction(
    private val recordSearch: () -> Unit,
    private val onPlay: (NowPlaying) -> Unit,
    private val api: XtreamApi,
    private val result: SearchResult,
) : Function0<Unit> {
    override fun invoke() {
        // Records the search before playback starts.
        recordSearch()
        // Result must be SearchResult.Vod; any other variant throws ClassCastException.
        onPlay(api.vodNowPlaying((result as SearchResult.Vod).movie))
    }
}
