package com.bravorio.iptvtv.phone

/** A single search hit: a movie, a series or a live channel. */
sealed class SearchResult {
    /**
     * The class is sealed, so a when over these three cases is exhaustive.
     */
    data class Vod(val movie: VodStream) : SearchResult()
    data class Series(val series: SeriesShow) : SearchResult()
    data class Live(val channel: LiveChannel) : SearchResult()
}
