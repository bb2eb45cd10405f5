package com.bravorio.iptvtv.phone

import android.util.Log

import androidx.compose.runtime.MutableState

import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import kotlin.jvm.internal.Ref

/**
 * Status callback: when the TV's player goes IDLE with ERROR the stream was
 * dropped - reconnect up to 3 times from wherever the TV had reached, then leave
 * a hint with the phone fallback. Clears the error once the stream is playing again.
 */
class PlayerCastStatusCallback internal constructor(
    private val castClient: Ref.ObjectRef<RemoteMediaClient?>,
    private val errorHandled: Ref.BooleanRef,
    private val retriesLeft: Ref.IntRef,
    private val tvPositionMs: Ref.ObjectRef<Long?>,
    private val item: NowPlaying,
    private val castError: MutableState<String?>
) : RemoteMediaClient.Callback() {
    override fun onStatusUpdated() {
        // With no client or no status yet, there is nothing to react to.
        val client = castClient.element ?: return
        val status = client.mediaStatus ?: return
        if (status.playerState != MediaStatus.PLAYER_STATE_IDLE) {
            // Once no longer idle, allow another reconnect round.
            errorHandled.element = false
        }
        when {
            // Playing again clears the error and refills the reconnect budget to 3.
            status.playerState == MediaStatus.PLAYER_STATE_PLAYING -> {
                setCastError(castError, null)
                retriesLeft.element = 3
            }

            status.playerState == MediaStatus.PLAYER_STATE_IDLE &&
                    status.idleReason == MediaStatus.IDLE_REASON_ERROR && !errorHandled.element -> {
                // This is set before reloading so repeated IDLE/ERROR updates start only one
                // reconnect until the player leaves IDLE.
                errorHandled.element = true
                val resumeAt = tvPositionMs.element
                Log.w("KdtvCast", "TV stream dropped at ${resumeAt}ms, retries left ${retriesLeft.element}")
                if (retriesLeft.element > 0) {
                    retriesLeft.element--
                    setCastError(castError, "The TV lost the stream - reconnecting...")
                    // Live streams are reloaded from 0. Other items resume from the last captured
                    // TV position, or from 0 if none was captured.
                    loadOnTv(item, castError, client, if (item.isLive) {
                        0L
                    } else {
                        resumeAt ?: 0L
                    })
                } else {
                    // With the budget spent, nothing reloads until PLAYING refills it.
                    setCastError(castError, "The TV keeps losing the stream. Tap Stop casting to watch on the phone.")
                }
            }
        }
    }
}
