package com.bravorio.iptvtv.phone

/**
 * A movie of the provider. A 0 tmdb or rating means none is known.
 */
data class VodStream(
    val streamId: Int,
    val name: String,
    val categoryId: String,
    val streamIcon: String = "",
    val containerExtension: String = "mp4",
    val tmdb: Int = 0,
    val imdbRating: Double = 0.0,
)
