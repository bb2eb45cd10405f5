/*
 * Connects Cast session lifecycle events to the player screen's shared state. Start and resume
 * both call castTo with the same arguments, and end calls backToPhone. A failed start only sets a
 * user-facing error. The Ref holders for position, retries and client are shared with the status
 * callback and dispose helper, so all of them read and write the same values. onSessionEnding
 * stores the TV position before onSessionEnded runs, and backToPhone receives that holder.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import kotlin.jvm.internal.Ref

/**
 * Reacts to Cast session lifecycle: switch to the TV when a session starts or
 * resumes, fall back to the phone when it ends.
 */
class PlayerCastListener internal constructor(
    private val item: NowPlaying,
    private val player: ExoPlayer,
    private val tvPositionMs: Ref.ObjectRef<Long?>,
    private val retriesLeft: Ref.IntRef,
    private val castClient: Ref.ObjectRef<RemoteMediaClient?>,
    private val statusCallback: PlayerCastStatusCallback,
    private val progressListener: RemoteMediaClient.ProgressListener,
    private val castDeviceName: MutableState<String?>,
    private val castError: MutableState<String?>
) : SessionManagerListener<CastSession> {
    override fun onSessionStarted(session: CastSession, sessionId: String) =
        castTo(item, player, tvPositionMs, retriesLeft, castClient, statusCallback, progressListener, castDeviceName, castError, session)

    /**
     * A resumed session gets the same handling as a newly started one.
     */
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) =
        castTo(item, player, tvPositionMs, retriesLeft, castClient, statusCallback, progressListener, castDeviceName, castError, session)

    override fun onSessionEnded(session: CastSession, error: Int) =
        backToPhone(item, player, tvPositionMs, castClient, statusCallback, progressListener, castDeviceName, castError)

    /**
     * The error code is not inspected, so every failure shows the same message.
     */
    override fun onSessionStartFailed(session: CastSession, error: Int) =
        setCastError(castError, "Couldn't connect to the TV")

    // Capture the TV's position while the session is still alive.
    override fun onSessionEnding(session: CastSession) {
        // Only a positive position is stored. With no client or a zero reading, the earlier value
        // stays in place.
        session.remoteMediaClient
            ?.approximateStreamPosition
            ?.takeIf { it > 0 }
            ?.let { tvPositionMs.element = it }
    }

    /**
     * Suspending, resuming, resume failure and starting need no action here.
     */
    override fun onSessionSuspended(session: CastSession, reason: Int) {}
    override fun onSessionResuming(session: CastSession, sessionId: String) {}
    override fun onSessionResumeFailed(session: CastSession, error: Int) {}
    override fun onSessionStarting(session: CastSession) {}
}
