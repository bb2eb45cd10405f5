package com.bravorio.iptvtv.phone

/** A series' plot ("" when the provider gives none) and its episodes. */
data class SeriesDetails(val plot: String, val episodes: List<SeriesEpisode>)
