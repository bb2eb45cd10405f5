/*
 * Robolectric tests that drive the app through AppHost. Each one signs in, opens a movie, seeks to
 * 5 seconds and starts a Cast session, then sets the TV's reported state to check the hand-over
 * and the recovery.
 */
package com.bravorio.iptvtv.phone

import androidx.media3.exoplayer.ExoPlayer
import com.bravorio.iptvtv.phone.host.AppHost
import com.bravorio.iptvtv.phone.host.StandInServers
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cast from the player, from MainActivity with the stand-in device. */
@RunWith(RobolectricTestRunner::class)
class CastJobsTest {

    /**
     * Leaves the phone player at 5,000 ms, so the tests can see which position the TV receives.
     */
    private fun AppHost.playMovieAndCast(): Pair<ExoPlayer, CastContext> {
        signIn(StandInServers.start())
        openAll("Movies", "EN | Movies")
        tap("The Glass Harbor (2021)")
        val player = ExoPlayer.built.last()
        player.seekTo(5_000)
        val cast = CastContext.getSharedInstance(activity)
        cast.sessionManager.startSession("Living Room")
        settle()
        return player to cast
    }

    @Test
    fun sessionMovesPlaybackToTheTvAndBack() = AppHost.run {
        val (player, cast) = playMovieAndCast()
        val tv = cast.sessionManager.currentCastSession!!.remoteMediaClient!!
        // Exactly one load reached the TV, starting at the phone's 5,000 ms.
        assertEquals(5_000L, tv.loaded.single().currentTime)
        assertTrue(texts().contains("Playing on Living Room"))
        assertFalse(player.isPlaying)
        // The TV reports playing at 42 s; ending the session must resume playback on the phone
        // from there.
        tv.setTvState(MediaStatus.PLAYER_STATE_PLAYING, positionMs = 42_000)
        cast.sessionManager.endSession()
        settle()
        assertEquals(42_000L, player.currentPosition)
        assertTrue(player.isPlaying)
    }

    @Test
    fun tvErrorsReloadThreeTimesThenHintUntilPlaying() = AppHost.run {
        val tv = playMovieAndCast().second.sessionManager.currentCastSession!!.remoteMediaClient!!
        repeat(4) { tv.setTvState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_ERROR) }
        settle()
        // Four errors give four loads in all: the first load plus three reloads. The fourth error
        // reloads nothing and shows the hint instead.
        assertEquals(4, tv.loaded.size)
        assertTrue(texts().contains(HINT))
        tv.setTvState(MediaStatus.PLAYER_STATE_PLAYING)
        settle()
        assertFalse(texts().contains(HINT))
    }

    private companion object {
        const val HINT = "The TV keeps losing the stream. Tap Stop casting to watch on the phone."
    }
}
