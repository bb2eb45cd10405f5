package com.bravorio.iptvtv.phone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import java.util.Locale

/**
 * Builds [TrackChoices] from a live Media3 [Player]: unique labels for the
 * audio/subtitle groups. Re-reads automatically when the player reports a
 * tracks change via [rememberTrackChoices].
 */
fun Player.trackChoices(): TrackChoices {
    val audio = ArrayList<TrackOption>()
    val subtitles = ArrayList<TrackOption>()
    currentTracks.groups.forEach { group ->
        val out = when (group.type) {
            C.TRACK_TYPE_AUDIO -> audio
            C.TRACK_TYPE_TEXT -> subtitles
            else -> return@forEach
        }
        for (i in 0 until group.length) {
            // Unsupported tracks are skipped, but trackIndex stays the index within the group, as
            // the override needs.
            if (!group.isTrackSupported(i)) continue
            val format = group.getTrackFormat(i)
            val language = format.language?.takeUnless { it.isBlank() || it == "und" }
            // If the locale gives no name, or just echoes the tag back, fall through to the
            // stream's own label.
            val base = language?.let { Locale.forLanguageTag(it).getDisplayLanguage(Locale.getDefault()).takeIf { n -> n.isNotBlank() && !n.equals(it, true) } }
                ?.replaceFirstChar { c -> c.uppercase() }
                ?: format.label
                ?: language
                ?: "Track ${out.size + 1}"
            val spatial = if (group.type == C.TRACK_TYPE_AUDIO && format.channelCount >= 6) " 5.1" else ""
            out += TrackOption(base + spatial, language, group, i, group.isTrackSelected(i))
        }
    }
    return TrackChoices(numberDuplicates(audio), numberDuplicates(subtitles))
}

/** Duplicated language names (e.g. two English tracks) get (1), (2)... appended. */
private fun numberDuplicates(options: List<TrackOption>): List<TrackOption> {
    val seen = LinkedHashMap<String, Int>()
    return options.map { option ->
        if (options.count { it.label == option.label } >= 2) {
            val n = (seen[option.label] ?: 0) + 1
            seen[option.label] = n
            option.copy(label = "${option.label} ($n)")
        } else option
    }
}

/**
 * Live [TrackChoices] for the composition: the returned value re-reads on player
 * tracks changes.
 */
@Composable
fun rememberTrackChoices(player: Player): TrackChoices {
    // The first read happens here, so choices exist before any tracks-changed callback.
    val state = remember(player) { mutableStateOf(player.trackChoices()) }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onTracksChanged(tracks: Tracks) {
                state.value = player.trackChoices()
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    return state.value
}

/**
 * Re-asserts the remembered language defaults on the track-selection parameters.
 */
fun Player.applyTrackPrefs(prefs: TrackPrefs) {
    trackSelectionParameters = trackSelectionParameters.buildUpon().apply {
        prefs.audioLanguage?.let(::setPreferredAudioLanguage)
        when (val s = prefs.subtitleLanguage) {
            // Saved as explicitly off: keep subtitles disabled.
            "off" -> setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            // With no saved choice, leave the current parameters untouched.
            null -> Unit
            else -> setPreferredTextLanguage(s)
        }
    }.build()
}

/** Selects a track and saves it as the new language default. */
fun Player.selectTrack(option: TrackOption, prefs: TrackPrefs) {
    // Re-enable the type first; after turnSubtitlesOff has disabled text, an override alone would
    // stay disabled.
    trackSelectionParameters = trackSelectionParameters.buildUpon()
        .setTrackTypeDisabled(option.group.type, false)
        .setOverrideForType(
            TrackSelectionOverride(option.group.mediaTrackGroup, option.trackIndex),
        ).build()
    if (option.group.type == C.TRACK_TYPE_AUDIO) {
        prefs.saveAudio(option.language)
    } else {
        prefs.saveSubtitles(option.language)
    }
}

/** Turns subtitles off during playback and saves "off" for the next open. */
fun Player.turnSubtitlesOff(prefs: TrackPrefs) {
    trackSelectionParameters = trackSelectionParameters
        .buildUpon()
        .clearOverridesOfType(C.TRACK_TYPE_TEXT)
        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
        .build()
    prefs.saveSubtitles("off")
}

/** The audio and subtitle tracks the picker offers. */
data class TrackChoices(val audio: List<TrackOption>, val subtitles: List<TrackOption>)
