// Stand-in for com.google.android.gms.cast.framework.SessionManager: the Cast sessions and their
// listeners. There are no TVs here: the host starts, fails and ends sessions.
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class SessionManager internal constructor() {
    private val listeners = ArrayList<SessionManagerListener<CastSession>>()
    private var started = 0
    var currentCastSession: CastSession? = null
        private set

    @Suppress("UNCHECKED_CAST")
    fun <T> addSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        if (sessionClass == CastSession::class.java) listeners += listener as SessionManagerListener<CastSession>
    }

    fun <T> removeSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        listeners.removeAll { it === listener }
    }

    fun endCurrentSession(stopCasting: Boolean) = endSession()

    /** Host control: the TV named [deviceName] accepts a session. */
    fun startSession(deviceName: String) {
        val session = CastSession(CastDevice(deviceName), RemoteMediaClient())
        each { it.onSessionStarting(session) }
        currentCastSession = session
        each { it.onSessionStarted(session, "session-${++started}") }
    }

    /** Host control: the TV named [deviceName] can't be reached. */
    fun failSession(deviceName: String = "TV") {
        val session = CastSession(CastDevice(deviceName), null)
        each { it.onSessionStarting(session) }
        each { it.onSessionStartFailed(session, 7) }
    }

    /** Host control: the current session ends; its client takes no more loads. */
    fun endSession() {
        val session = currentCastSession ?: return
        each { it.onSessionEnding(session) }
        currentCastSession = null
        session.remoteMediaClient?.ended = true
        each { it.onSessionEnded(session, 0) }
    }

    private fun each(event: (SessionManagerListener<CastSession>) -> Unit) = listeners.toList().forEach(event)
}
