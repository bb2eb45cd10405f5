package com.bravorio.iptvtv.phone

/** One guide entry; times are epoch seconds. */
data class EpgProgram(
    val title: String,
    val description: String,
    val startEpochSeconds: Long,
    val stopEpochSeconds: Long,
)
