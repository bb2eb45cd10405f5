/*
 * Plays live channels, movies and a series episode through the app's screens, then checks the last
 * ExoPlayer built: its media item URI, its playing flag, its media source and its selected tracks.
 * Before each test the server is started and ExoPlayer.hostTracks is set to one video track,
 * English and French audio, and an English subtitle, so the Audio and Subtitles choices have
 * tracks to pick from. PLOT is the movie description the screens are expected to show.
 */
package com.bravorio.iptvtv.phone

import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import com.bravorio.iptvtv.phone.host.AppHost
import com.bravorio.iptvtv.phone.host.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player's, the episodes' and the descriptions' jobs, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class PlaybackJobsTest {

    private lateinit var base: String

    /**
     * The getter reads the list on every call, so after a second item is opened it refers to the
     * newest player.
     */
    private val player get() = ExoPlayer.built.last()

    @Before
    fun servers() {
        base = StandInServers.start()
        ExoPlayer.hostTracks = listOf(
            Format("video/avc"),
            Format("audio/mp4a-latm", "en"),
            Format("audio/mp4a-latm", "fr"),
            Format("text/vtt", "en"),
        )
    }

    @Test
    fun liveChannelPlaysWithTheProgrammeAiringNow() = AppHost.run {
        signIn(base)
        openAll("Live TV", "EN | News")
        tap("Add to My TV")
        tap("MY TV")
        tap("World News 24")
        assertTrue(waitFor("Now: Headlines"))
        // Live URLs are built as base/live/username/password/streamId.ts, here with the sign-in
        // credentials and channel 101.
        assertEquals("$base/live/demo/demo123/101.ts", player.currentMediaItem!!.localConfiguration.uri.toString())
        assertTrue(player.isPlaying)
        tap("Close player")
        openAll("Live TV", "EN | News")
        tap("Harbour Cam")
        // Harbour Cam plays through an RtspMediaSource that is forced onto RTP over TCP.
        assertTrue((player.mediaSource as RtspMediaSource).forceUseRtpTcp)
    }

    @Test
    fun movieWithNoStoredPlotShowsAndStoresTheProviders() = AppHost.run {
        signIn(base)
        openAll("Movies", "EN | Movies")
        tap("The Glass Harbor (2021)")
        assertTrue(waitFor(PLOT))
        // The fetched plot is stored under VOD id 201, and use closes this second database handle
        // afterwards.
        assertEquals(PLOT, CatalogDatabase(activity).use { it.cachedDescription(CatalogKind.VOD, 201) })
    }

    @Test
    fun chosenAudioIsAskedForAgainAndSubtitlesStayOff() = AppHost.run {
        signIn(base)
        openAll("Movies", "EN | Movies")
        tap("The Glass Harbor (2021)")
        tap("Audio")
        tap("French")
        tap("Subtitles")
        tap("English")
        tap("Subtitles")
        tap("Off")
        tap("Close player")
        tap("Midnight Orchard (2023)")
        // For each group, takes its first track's language if that track is selected. Video gives
        // null and French audio gives "fr", while English audio and the subtitle stay unselected
        // on the next movie.
        val selected = player.currentTracks.groups.filter { it.isTrackSelected(0) }.map { it.getTrackFormat(0).language }
        assertEquals(listOf(null, "fr"), selected)
    }

    @Test
    fun seriesOpensAndPlaysAnEpisode() = AppHost.run {
        signIn(base)
        openAll("Series", "EN | Series")
        tap("Northbound (2019)")
        tap("S1E2 - Ice Field")
        assertTrue(waitFor("EN - Northbound (2019) S1E2 - Ice Field"))
        // Episode 30112 plays with the .mkv extension, under the series path.
        assertEquals("$base/series/demo/demo123/30112.mkv", player.currentMediaItem!!.localConfiguration.uri.toString())
    }

    @Test
    fun myLibraryShowsTheFetchedDescription() = AppHost.run {
        signIn(base)
        openAll("Movies", "EN | Movies")
        tap("Add to My Library")
        tap("MY LIBRARY")
        // My Library shows the same fetched description as the player.
        assertTrue(waitFor(PLOT))
    }

    private companion object {
        const val PLOT = "A lighthouse keeper finds a city under the sea ice."
    }
}
