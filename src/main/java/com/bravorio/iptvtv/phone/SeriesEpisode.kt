/*
 * Holds one episode's id, numbering, season and title; the extension defaults to mp4.
 */
package com.bravorio.iptvtv.phone

data class SeriesEpisode(
    val episodeId: Int,
    val episodeNum: Int,
    val season: Int,
    val title: String,
    val containerExtension: String = "mp4",
)
