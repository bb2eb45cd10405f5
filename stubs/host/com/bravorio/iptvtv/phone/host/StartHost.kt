// Stand-in for the phone: starts the stand-in servers and MainActivity under Robolectric, then
// takes commands on standard input, one a line, and prints the screen's texts after each.
package com.bravorio.iptvtv.phone.host

import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartHost {

    @Test
    fun start() {
        val base = StandInServers.start()
        println("Stand-in provider: $base  user ${StandInServers.USERNAME}  password ${StandInServers.PASSWORD}")
        println("Commands: tap TEXT | type TEXT | clear | back | shot FILE.png | cast NAME | tv-error | tv-playing | uncast | quit")
        // Every stream carries video, English and French audio, and English subtitles.
        ExoPlayer.hostTracks = listOf(
            Format("video/avc"),
            Format("audio/mp4a-latm", "en"),
            Format("audio/mp4a-latm", "fr"),
            Format("text/vtt", "en"),
        )
        AppHost.run {
            val sessions = CastContext.getSharedInstance(activity).sessionManager
            // tv-error and tv-playing set the receiver's state from the sender through setTvState,
            // a call with no match in the Cast SDK's RemoteMediaClient, where the receiver reports
            // its own state.
            val tv = { sessions.currentCastSession?.remoteMediaClient ?: error("No cast session") }
            print(texts())
            val input = System.`in`.bufferedReader()
            while (true) {
                print("> ")
                val line = input.readLine()?.trim() ?: break
                val command = line.substringBefore(' ')
                val argument = line.substringAfter(' ', "")
                try {
                    when (command) {
                        "tap" -> tap(argument)
                        "type" -> type(argument)
                        "clear" -> clear()
                        "back" -> back()
                        "shot" -> shot(argument).also { println("saved $argument") }
                        "cast" -> sessions.startSession(argument.ifBlank { "Living Room TV" })
                        "tv-error" -> tv().setTvState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_ERROR)
                        "tv-playing" -> tv().setTvState(MediaStatus.PLAYER_STATE_PLAYING)
                        "uncast" -> sessions.endSession()
                        "quit" -> return@run
                        "" -> Unit
                        else -> println("unknown command: $command")
                    }
                } catch (error: Throwable) {
                    println("failed: ${error.message?.lineSequence()?.first()}")
                }
                settle()
                print(texts())
            }
        }
    }

    private fun print(texts: List<String>) = println("--- screen ---\n" + texts.joinToString("\n"))

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartHost::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
