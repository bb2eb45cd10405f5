package com.bravorio.iptvtv.phone

/** The update check and download, as Settings and the banner show them. */
sealed class UpdateState {
    data object Idle : UpdateState()
    data object Checking : UpdateState()
    data object UpToDate : UpdateState()
    data class Available(val info: UpdateInfo) : UpdateState()
    data class Downloading(val info: UpdateInfo) : UpdateState()
    data class Failed(val message: String) : UpdateState()
}
