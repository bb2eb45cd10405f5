// Stand-in for the phone: starts the stand-in servers and MainActivity under Robolectric, then
// takes commands on standard input, one a line, and prints the screen's texts after each.
package com.bravorio.iptvtv.phone.host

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
        println("Commands: tap TEXT | type TEXT | back | shot FILE.png | quit")
        AppHost.run {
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
                        "back" -> back()
                        "shot" -> shot(argument).also { println("saved $argument") }
                        "quit" -> return@run
                        "" -> settle()
                        else -> println("unknown command: $command")
                    }
                } catch (error: Throwable) {
                    println("failed: ${error.message?.lineSequence()?.first()}")
                }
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
