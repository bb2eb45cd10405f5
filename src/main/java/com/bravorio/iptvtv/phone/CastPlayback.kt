package com.bravorio.iptvtv.phone

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.jvm.internal.Ref

/**
 * Moves playback to the session's TV: the phone pauses and the TV starts where the phone was
 * (live from 0), with a full reconnect budget.
 */
fun castTo(
    item: NowPlaying,
    player: ExoPlayer,
    tvPositionMs: Ref.ObjectRef<Long?>,
    retriesLeft: Ref.IntRef,
    castClient: Ref.ObjectRef<RemoteMediaClient?>,
    statusCallback: PlayerCastStatusCallback,
    progressListener: RemoteMediaClient.ProgressListener,
    castDeviceName: MutableState<String?>,
    castError: MutableState<String?>,
    session: CastSession,
) {
    val client = session.remoteMediaClient ?: return
    player.pause()
    // A resumed session may bring a new client; the old one stops reporting here.
    detachFromClient(castClient, statusCallback, progressListener)
    castClient.element = client
    client.registerCallback(statusCallback)
    client.addProgressListener(progressListener, 1000)
    retriesLeft.element = 3
    setCastError(castError, null)
    val position = if (item.isLive) 0L else player.currentPosition
    tvPositionMs.element = position
    loadOnTv(item, castError, client, position)
    castDeviceName.value = session.castDevice?.friendlyName ?: "TV"
}

/**
 * Brings playback back to the phone at the TV's last position (live rejoins the live edge).
 */
fun backToPhone(
    item: NowPlaying,
    player: ExoPlayer,
    tvPositionMs: Ref.ObjectRef<Long?>,
    castClient: Ref.ObjectRef<RemoteMediaClient?>,
    statusCallback: PlayerCastStatusCallback,
    progressListener: RemoteMediaClient.ProgressListener,
    castDeviceName: MutableState<String?>,
    castError: MutableState<String?>,
) {
    detachFromClient(castClient, statusCallback, progressListener)
    castDeviceName.value = null
    setCastError(castError, null)
    if (item.isLive) player.seekToDefaultPosition() else tvPositionMs.element?.let(player::seekTo)
    player.play()
}

/** Sends the item to the TV, starting at [positionMs] and playing at once. */
fun loadOnTv(item: NowPlaying, castError: MutableState<String?>, client: RemoteMediaClient, positionMs: Long) {
    val metadata = MediaMetadata().apply { putString(MediaMetadata.KEY_TITLE, item.title) }
    val info = MediaInfo.Builder(item.streamUrl)
        .setStreamType(if (item.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
        .setMetadata(metadata)
        .build()
    try {
        client.load(MediaLoadRequestData.Builder().setMediaInfo(info).setCurrentTime(positionMs).setAutoplay(true).build())
    } catch (e: IllegalStateException) {
        setCastError(castError, "Couldn't send the stream to the TV")
    }
}

/** Shows [message] on the player; null clears it. */
fun setCastError(castError: MutableState<String?>, message: String?) {
    castError.value = message
}

/** Takes the status callback and progress listener off the current client and forgets it. */
fun detachFromClient(
    castClient: Ref.ObjectRef<RemoteMediaClient?>,
    statusCallback: PlayerCastStatusCallback,
    progressListener: RemoteMediaClient.ProgressListener,
) {
    castClient.element?.let {
        it.unregisterCallback(statusCallback)
        it.removeProgressListener(progressListener)
    }
    castClient.element = null
}
