/*
 * Describes one series; cover, year, tmdb and rating default to empty or zero.
 */
package com.bravorio.iptvtv.phone

data class SeriesShow(
    val seriesId: Int,
    val name: String,
    val categoryId: String,
    val cover: String = "",
    val releaseYear: Int = 0,
    val tmdb: Int = 0,
    val imdbRating: Double = 0.0,
)
