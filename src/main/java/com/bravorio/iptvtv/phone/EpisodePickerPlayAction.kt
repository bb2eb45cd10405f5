/*
 * Click handler that asks the api for the episode's NowPlaying and passes it to onPlay; invoke
 * just calls play.
 */
package com.bravorio.iptvtv.phone

class EpisodePickerPlayAction(
    private val onPlay: (NowPlaying) -> Unit,
    private val api: XtreamApi,
    private val series: SeriesShow,
    private val episode: SeriesEpisode
) : () -> Unit {
    override fun invoke() {
        play()
    }

    fun play() {
        onPlay(api.episodeNowPlaying(series, episode))
    }
}
