/*
 * Tears down the Cast wiring when a Compose disposable effect leaves the composition. It
 * unregisters the session listener from the session manager, then passes the shared client holder,
 * status callback and progress listener to detachFromClient.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.DisposableEffectResult

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import kotlin.jvm.internal.Ref

class CastListenerOnDispose internal constructor(
    private val sessionManager: SessionManager?,
    private val listener: PlayerCastListener,
    private val castClient: Ref.ObjectRef<RemoteMediaClient?>,
    private val statusCallback: PlayerCastStatusCallback,
    private val progressListener: RemoteMediaClient.ProgressListener
) : DisposableEffectResult {
    override fun dispose() {
        // A null sessionManager only skips unregistering; detaching from the client still runs.
        sessionManager?.removeSessionManagerListener(listener, CastSession::class.java)
        detachFromClient(castClient, statusCallback, progressListener)
    }
}
