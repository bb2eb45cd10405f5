package com.bravorio.iptvtv.phone

/** An IMDb rating from the ratings file. */
data class ImdbScore(val rating: Double, val votes: Int, val imdbId: String)
