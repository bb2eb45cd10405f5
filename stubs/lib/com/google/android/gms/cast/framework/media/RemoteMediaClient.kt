// Stand-in for com.google.android.gms.cast.framework.media.RemoteMediaClient: the TV's player.
// It plays nothing: loads are remembered and the host sets the TV's state.
package com.google.android.gms.cast.framework.media

import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaStatus

class RemoteMediaClient {
    private val callbacks = ArrayList<Callback>()
    private val progressListeners = ArrayList<ProgressListener>()
    internal var ended = false
    /** Host view: every load the app sent, oldest first. */
    val loaded = ArrayList<MediaLoadRequestData>()
    var mediaStatus: MediaStatus? = null
        private set
    var approximateStreamPosition = 0L
        private set

    /** The TV starts buffering the item at its start time; it fails once the session has ended. */
    fun load(request: MediaLoadRequestData) {
        check(!ended) { "The Cast session has ended" }
        loaded += request
        setTvState(MediaStatus.PLAYER_STATE_BUFFERING, positionMs = request.currentTime)
    }

    fun registerCallback(callback: Callback) { callbacks += callback }
    fun unregisterCallback(callback: Callback) { callbacks -= callback }
    fun addProgressListener(listener: ProgressListener, periodMs: Long) = progressListeners.add(listener)
    fun removeProgressListener(listener: ProgressListener) { progressListeners -= listener }

    /** Host control: the TV reports a state and position; callbacks and progress listeners hear it. */
    fun setTvState(playerState: Int, idleReason: Int = MediaStatus.IDLE_REASON_NONE, positionMs: Long = approximateStreamPosition) {
        mediaStatus = MediaStatus(playerState, idleReason)
        approximateStreamPosition = positionMs
        callbacks.toList().forEach { it.onStatusUpdated() }
        progressListeners.toList().forEach { it.onProgressUpdated(positionMs, 0) }
    }

    open class Callback {
        open fun onStatusUpdated() {}
    }

    fun interface ProgressListener {
        fun onProgressUpdated(progressMs: Long, durationMs: Long)
    }
}
