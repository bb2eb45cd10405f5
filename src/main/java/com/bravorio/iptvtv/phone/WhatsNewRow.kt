package com.bravorio.iptvtv.phone

/** One “What’s New” carousel: a heading plus movie and/or series tiles. */
data class WhatsNewRow(
    val title: String,
    val movies: List<VodStream> = emptyList(),
    val series: List<SeriesShow> = emptyList(),
)
