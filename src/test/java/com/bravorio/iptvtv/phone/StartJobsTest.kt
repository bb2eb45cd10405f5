/*
 * Runs MainActivity end to end from first launch. It covers settings and sign-in, a refused login
 * with retry, My Library surviving a recreate, undo after a removal, My TV's guide line, search
 * history and handing the update to the installer. It also defines signIn and openAll, the AppHost
 * helpers the other screen tests use. signIn taps each field before typing because type writes
 * into whichever node has focus.
 */
package com.bravorio.iptvtv.phone

import android.content.Intent
import com.bravorio.iptvtv.phone.host.AppHost
import com.bravorio.iptvtv.phone.host.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start's jobs, from MainActivity against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    private lateinit var base: String

    @Before
    fun servers() {
        base = StandInServers.start()
    }

    @Test
    fun firstRunShowsSettingsAndSavingSyncsTheCatalog() = AppHost.run {
        assertTrue(texts().contains("Server URL"))
        signIn(base)
        // These counts come from the server's sample catalog after the first sync.
        assertTrue(texts().contains("6 channels · 10 movies · 5 series"))
    }

    @Test
    fun wrongPasswordShowsTheProviderErrorWithRetry() = AppHost.run {
        // A refused login never shows the default "6 channels", so the wait targets the failure
        // instead.
        signIn(base, "wrong", until = "Sync failed")
        assertTrue(texts().contains("Login failed: check the username and password"))
        assertTrue(texts().containsAll(listOf("Retry", "Dismiss")))
        tap("Dismiss")
        tap("Password")
        // The field already holds the wrong password, so it is emptied before the right one is
        // typed.
        clear()
        type(StandInServers.PASSWORD)
        tap("Save")
        assertTrue(waitFor("6 channels · 10 movies · 5 series"))
    }

    @Test
    fun movieAddedFromAllStaysInMyLibraryAfterRecreate() = AppHost.run {
        signIn(base)
        openAll("Movies", "EN | Movies")
        tap("Add to My Library")
        // The new activity reads the favourite back from storage, not from the old screen's state.
        recreate()
        tap("MY LIBRARY")
        assertTrue(waitFor("The Glass Harbor (2021)"))
    }

    @Test
    fun movieRemovedFromMyLibraryComesBackWithUndo() = AppHost.run {
        signIn(base)
        openAll("Movies", "EN | Movies")
        tap("Add to My Library")
        tap("MY LIBRARY")
        tap("Remove The Glass Harbor (2021)")
        assertTrue(texts().containsAll(listOf("EN - The Glass Harbor (2021) removed", "Undo")))
        tap("Undo")
        assertTrue(texts().contains("The Glass Harbor (2021)"))
        // After Undo the database holds exactly stream 201 as a favourite again.
        assertEquals(listOf(201), CatalogDatabase(activity).use { it.movieFavorites().map(VodStream::streamId) })
    }

    @Test
    fun myTvShowsTheProgrammeAiringNow() = AppHost.run {
        signIn(base)
        openAll("Live TV", "EN | News")
        tap("Add to My TV")
        tap("MY TV")
        assertTrue(waitFor("Headlines"))
    }

    @Test
    fun searchFindsAnItemAndRemembersTheTerm() = AppHost.run {
        signIn(base)
        tap("Search")
        // Both taps match "Search"; the second one lands on the search field because tap puts
        // editable nodes first.
        tap("Search")
        type("Glass")
        tap("EN - The Glass Harbor (2021) (movie)")
        assertTrue(texts().contains("Close player"))
        assertEquals(listOf("Glass"), SearchHistoryStore(activity).load())
    }

    @Test
    fun updateFoundInstallHandsTheApkToTheInstaller() = AppHost.run {
        tap("Install")
        val application = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // Polls up to 100 times, settling 200 ms after each miss, so it waits at most about 20
        // seconds for the started activity.
        repeat(100) { if (intent == null) intent = application.nextStartedActivity ?: null.also { settle(200) } }
        assertEquals("application/vnd.android.package-archive", intent!!.type)
        // The file name comes from the apkUrl that the update endpoint returns.
        assertTrue(intent!!.data!!.path!!.endsWith("kdtv-0.16.apk"))
    }
}

/** Enters the provider's credentials in Settings and waits for the sync's outcome. */
fun AppHost.signIn(server: String, password: String = StandInServers.PASSWORD, until: String = "6 channels") {
    tap("Server URL")
    type(server)
    tap("Username")
    type(StandInServers.USERNAME)
    tap("Password")
    type(password)
    tap("Save")
    waitFor(until)
}

/** Opens All from the drawer, then a kind's category. */
fun AppHost.openAll(kind: String, category: String) {
    // Goes through the drawer to All, then picks the kind's tab and then its category.
    tap("Open menu")
    tap("All")
    tap(kind)
    tap(category)
}
