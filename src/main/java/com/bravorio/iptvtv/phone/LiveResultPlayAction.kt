package com.bravorio.iptvtv.phone

class LiveResultPlayAction(
    private val recordSearch: () -> Unit,
    private val onPlay: (NowPlaying) -> Unit,
    private val api: XtreamApi,
    private val result: SearchResult,
) : Function0<Unit> {
    override fun invoke() {
        // Records the search before playback starts.
        recordSearch()
        // Result must be SearchResult.Live; any other variant throws ClassCastException.
        onPlay(api.liveNowPlaying((result as SearchResult.Live).channel))
    }
}
