/*
 * Drives the Discover screen through AppHost against StandInServers, and also calls
 * RatingsDownloader directly against the same server. The servers() method starts the local server
 * before each test, or reuses it if it is already running. The listsBack() method switches listsUp
 * back on, so a test that takes the lists server down does not affect later tests.
 */
package com.bravorio.iptvtv.phone

import com.bravorio.iptvtv.phone.host.AppHost
import com.bravorio.iptvtv.phone.host.StandInServers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Discover and the ratings, from MainActivity against the stand-in lists and ratings servers. */
@RunWith(RobolectricTestRunner::class)
class DiscoverJobsTest {

    private lateinit var base: String

    @Before
    fun servers() {
        base = StandInServers.start()
    }

    @After
    fun listsBack() {
        StandInServers.listsUp = true
    }

    /**
     * Signs in, opens Discover from the drawer, and waits until the hot movies row has loaded.
     */
    private fun AppHost.openDiscover() {
        signIn(base)
        tap("Open menu")
        tap("Discover")
        waitFor("Hot movies")
    }

    @Test
    fun englishRowsInRankOrderAndFrenchBehindTheChip() = AppHost.run {
        openDiscover()
        val shown = texts()
        // indexOf gives -1 for a missing text, so this range check requires The Glass Harbor to be
        // on screen and above Paper Comets.
        assertTrue(shown.indexOf("The Glass Harbor") in 0 until shown.indexOf("Paper Comets"))
        assertTrue(shown.contains("IMDb 7.9"))
        tap("French")
        assertTrue(waitFor("Films populaires"))
        assertTrue(texts().contains("Le Jardin d'Hiver"))
    }

    @Test
    fun refreshWithTheListsServerDownShowsTheFailureAndKeepsTheRows() = AppHost.run {
        openDiscover()
        StandInServers.listsUp = false
        tap("Refresh")
        // The rows loaded before the failed refresh stay on screen.
        assertTrue(waitFor("Update failed: What's Hot server returned HTTP 503"))
        assertTrue(texts().contains("The Glass Harbor"))
    }

    @Test
    fun ratingsWithNoScoresAndListsWithNoCatalogTitleFail() {
        val downloader = RatingsDownloader(CatalogDatabase(RuntimeEnvironment.getApplication()))
        // setProperty returns the previous value, which the finally block puts back. Meanwhile the
        // download reads the lists JSON, which has no scores.
        val ratings = System.setProperty("kdtv.ratingsUrl", "$base/lists/whats.json")
        try {
            assertEquals("Ratings file had no scores", runCatching { runBlocking { downloader.download() } }.exceptionOrNull()?.message)
        } finally {
            System.setProperty("kdtv.ratingsUrl", ratings)
        }
        // This database never received a catalog, so no list title can match and syncWhats fails.
        val lists = runCatching { runBlocking { downloader.syncWhats() } }.exceptionOrNull()?.message
        assertEquals("None of the What's Hot titles are in your catalog yet", lists)
    }
}
