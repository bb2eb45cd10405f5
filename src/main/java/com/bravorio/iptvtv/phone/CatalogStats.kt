package com.bravorio.iptvtv.phone

/** How many channels, movies and series the stored catalog holds. */
data class CatalogStats(val liveChannels: Int = 0, val movies: Int = 0, val series: Int = 0)
