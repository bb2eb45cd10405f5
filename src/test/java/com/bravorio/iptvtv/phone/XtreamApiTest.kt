/*
 * Calls XtreamApi directly against StandInServers, without Robolectric or any screen. It checks
 * login outcomes, HTTP error reporting and XMLTV time parsing. loginError turns a successful
 * authenticate into null and an XtreamApiException into its message, so each case compares one
 * nullable string.
 */
package com.bravorio.iptvtv.phone

import com.bravorio.iptvtv.phone.host.StandInServers
import com.bravorio.iptvtv.phone.host.StandInServers.PASSWORD
import com.bravorio.iptvtv.phone.host.StandInServers.USERNAME
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class XtreamApiTest {

    /**
     * start returns the running server's URL when one already exists.
     */
    private val server = StandInServers.start()

    private fun loginError(server: String, password: String) = try {
        XtreamApi(ProviderCredentials(server, USERNAME, password)).authenticate()
        null
    } catch (e: XtreamApiException) {
        e.message
    }

    @Test
    fun wrongPasswordIsRefused() {
        assertNull(loginError(server, PASSWORD))
        assertEquals("Login failed: check the username and password", loginError(server, "wrong"))
    }

    @Test
    fun httpErrorIsReported() {
        // An unknown path gets a 404 from the server, and XtreamApi reports that status as it is.
        assertEquals("Provider returned HTTP 404", loginError("$server/wrong-path", PASSWORD))
    }

    @Test
    fun guideTimesHonourTheirOffset() {
        assertEquals(1797451200L, XtreamApi.xmltvTime("20261216200000 +0000"))
        // +0100 is one hour ahead of UTC, so the same wall time is 3600 seconds earlier:
        // 1797451200 - 3600 = 1797447600.
        assertEquals(1797447600L, XtreamApi.xmltvTime("20261216200000 +0100"))
        // The stand-in writes +0100 times; each channel's first title airs now.
        val now = System.currentTimeMillis() / 1000
        val guide = XtreamApi(ProviderCredentials(server, USERNAME, PASSWORD)).guide(setOf("worldnews.en"))
        assertEquals(setOf("worldnews.en"), guide.keys)
        // Exactly one programme covers now, with its start inclusive and its stop exclusive.
        assertEquals("Headlines", guide.getValue("worldnews.en").single { now >= it.startEpochSeconds && now < it.stopEpochSeconds }.title)
    }
}
