// Stand-in for com.google.android.gms.cast.MediaStatus: the TV player's state.
package com.google.android.gms.cast

/**
 * Holds only the player state and idle reason.
 */
class MediaStatus(val playerState: Int, val idleReason: Int) {
    companion object {
        const val PLAYER_STATE_IDLE = 1
        const val PLAYER_STATE_PLAYING = 2
        const val PLAYER_STATE_PAUSED = 3
        const val PLAYER_STATE_BUFFERING = 4
        const val IDLE_REASON_NONE = 0
        const val IDLE_REASON_FINISHED = 1
        const val IDLE_REASON_CANCELED = 2
        const val IDLE_REASON_ERROR = 4
    }
}
