/*
 * Click handler that gets a movie's NowPlaying from the api and hands it to onPlay.
 */
package com.bravorio.iptvtv.phone

class MoviePlayAction(
    private val onPlay: (NowPlaying) -> Unit,
    private val api: XtreamApi,
    private val movie: VodStream
) : () -> Unit {
    override fun invoke() {
        play()
    }

    fun play() {
        onPlay(api.vodNowPlaying(movie))
    }
}
