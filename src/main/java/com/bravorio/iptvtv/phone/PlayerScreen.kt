package com.bravorio.iptvtv.phone

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.ui.compose.PlayerSurface
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import java.text.SimpleDateFormat
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Full-screen player with the item's info, its audio/subtitle picker and Cast hand-over. System
 * bars stay hidden while it shows.
 */
@Composable
fun PlayerScreen(item: NowPlaying, database: CatalogDatabase, api: XtreamApi, trackPrefs: TrackPrefs, onClose: () -> Unit) {
    val context = LocalContext.current
    val player = remember(item) {
        val selector = MediaCodecSelector { mime, secure, tunneling ->
            val decoders = MediaCodecSelector.DEFAULT.getDecoderInfos(mime, secure, tunneling)
            if (mime == "video/avc") decoders.sortedWith(SoftwareAvcFirstComparator()) else decoders
        }
        ExoPlayer.Builder(context, DefaultRenderersFactory(context).setMediaCodecSelector(selector)).build().apply {
            if (item.isLive) setLiveStream(item.streamUrl) else setMediaItem(MediaItem.fromUri(item.streamUrl))
            applyTrackPrefs(trackPrefs)
            prepare()
            play()
        }
    }
    DisposableEffect(player) { ReleasePlayerOnDispose(player) }
    DisposableEffect(Unit) {
        val controller = (context as? Activity)?.window?.let { WindowCompat.getInsetsController(it, it.decorView) }
        controller?.hide(WindowInsetsCompat.Type.systemBars())
        ShowSystemBarsOnDispose(controller)
    }
    BackHandler(onBack = onClose)

    // Cast: the shared state the session listener and the TV's status callback work on.
    val castDeviceName = remember { mutableStateOf<String?>(null) }
    val castError = remember { mutableStateOf<String?>(null) }
    val tvPositionMs = remember { Ref.ObjectRef<Long?>() }
    val retriesLeft = remember { Ref.IntRef().apply { element = 3 } }
    val castClient = remember { Ref.ObjectRef<RemoteMediaClient?>() }
    val errorHandled = remember { Ref.BooleanRef() }
    val sessionManager = remember { runCatching { CastContext.getSharedInstance(context).sessionManager }.getOrNull() }
    DisposableEffect(player) {
        val status = PlayerCastStatusCallback(castClient, errorHandled, retriesLeft, tvPositionMs, item, castError)
        val progress = RemoteMediaClient.ProgressListener { progressMs, _ -> tvPositionMs.element = progressMs }
        val listener = PlayerCastListener(item, player, tvPositionMs, retriesLeft, castClient, status, progress, castDeviceName, castError)
        sessionManager?.addSessionManagerListener(listener, CastSession::class.java)
        CastListenerOnDispose(sessionManager, listener, castClient, status, progress)
    }

    var info by remember(item) { mutableStateOf<PlayerInfo?>(null) }
    LaunchedEffect(item) {
        val loaded = withContext(Dispatchers.IO) { loadPlayerInfo(database, item.kind, item, SimpleDateFormat("HH:mm")) }
        info = loaded
        // A movie or series with no stored plot gets it from the provider, kept for next time.
        if (item.kind != CatalogKind.LIVE && loaded.plot.isBlank()) {
            val fetched = try {
                withContext(Dispatchers.IO) {
                    val plot = if (item.kind == CatalogKind.VOD) api.vodPlot(item.itemId) else api.seriesInfo(item.itemId).plot
                    plot.also { if (it.isNotBlank()) saveFetchedDescription(database, item.kind, item, it) }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ""
            }
            if (fetched.isNotBlank()) info = loaded.copy(plot = fetched)
        }
    }

    val choices = rememberTrackChoices(player)
    // The open track list: "Audio", "Subtitles" or none.
    var picker by remember { mutableStateOf<String?>(null) }
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onClose) { Icon(Icons.Filled.Close, "Close player") }
                Text(item.title, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            PlayerSurface(player, Modifier.fillMaxWidth().aspectRatio(16f / 9f))
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                castDeviceName.value?.let { name ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Playing on $name", Modifier.weight(1f))
                        TextButton(onClick = { sessionManager?.endCurrentSession(true) }) { Text("Stop casting") }
                    }
                }
                castError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (name in listOf("Audio", "Subtitles")) {
                        val options = if (name == "Audio") choices.audio else choices.subtitles
                        if (options.isNotEmpty()) {
                            OutlinedButton(onClick = { picker = name.takeIf { picker != it } }) { Text(name) }
                        }
                    }
                }
                when (picker) {
                    "Audio" -> choices.audio.forEach { option ->
                        TrackRow(option.label, option.selected) { player.selectTrack(option, trackPrefs); picker = null }
                    }
                    "Subtitles" -> {
                        TrackRow("Off", choices.subtitles.none { it.selected }) { player.turnSubtitlesOff(trackPrefs); picker = null }
                        choices.subtitles.forEach { option ->
                            TrackRow(option.label, option.selected) { player.selectTrack(option, trackPrefs); picker = null }
                        }
                    }
                }
                info?.let {
                    if (it.category.isNotBlank()) Text(it.category, color = MaterialTheme.colorScheme.primary)
                    if (it.nowPlaying.isNotBlank()) Text(it.nowPlaying, fontWeight = FontWeight.Bold)
                    if (it.plot.isNotBlank()) Text(it.plot, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/** One choice of a track list; the whole row is tappable. */
@Composable
private fun TrackRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = null)
        Text(label)
    }
}
