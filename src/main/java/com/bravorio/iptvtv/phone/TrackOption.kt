package com.bravorio.iptvtv.phone

import androidx.media3.common.Tracks

/** A selectable track in the in-player picker. */
data class TrackOption(
    val label: String,
    /** Exact Media3 language tag kept for language-default preferences. */
    val language: String?,
    val group: Tracks.Group,
    val trackIndex: Int,
    val selected: Boolean,
)
