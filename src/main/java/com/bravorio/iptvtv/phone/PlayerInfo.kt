package com.bravorio.iptvtv.phone

/** What the player's info panel shows. */
data class PlayerInfo(val category: String, val nowPlaying: String = "", val plot: String = "")
