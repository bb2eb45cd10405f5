/*
 * Tests CatalogDatabase under Robolectric by filling tables through the replace and setFavorite
 * methods, then reading them back through counts, search, guide, Discover and favourite queries.
 * Each test gets its own CatalogDatabase instance, built from the Robolectric application. The
 * assertions fix several ordering rules: categories stay in insertion order, search results group
 * live channels, then movies, then series, and favourites keep the order they were marked in.
 */
package com.bravorio.iptvtv.phone

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogDatabaseTest {
    private val db = CatalogDatabase(RuntimeEnvironment.getApplication())

    @Test
    fun categoriesCountTheirItems() {
        // Drama ("2") is inserted before Action ("1"), and the expected result keeps that order
        // rather than sorting by id or name.
        db.replaceCategories(CatalogKind.VOD, listOf(LiveCategory("2", "Drama"), LiveCategory("1", "Action")))
        db.replaceVodStreams(listOf(VodStream(1, "A", "1"), VodStream(2, "B", "1"), VodStream(3, "C", "2")))
        // The live channel sits in category "1" too, yet Action counts 2 because VOD counts take
        // only movie rows: streams 1 and 2 are in "1", stream 3 is in "2".
        db.replaceLiveChannels(listOf(LiveChannel(9, "News", "1")))
        assertEquals(
            listOf(CategoryCount("2", "Drama", 1), CategoryCount("1", "Action", 2)),
            db.categoriesWithCounts(CatalogKind.VOD),
        )
        // Series were never filled, so their count is 0 rather than an error.
        assertEquals(listOf(1, 3, 0), listOf(db.countLiveChannels(), db.countVodStreams(), db.countSeries()))
    }

    @Test
    fun searchFindsLiveThenMoviesThenSeries() {
        db.replaceSeries(listOf(SeriesShow(4, "Stargate", "1")))
        db.replaceVodStreams(listOf(VodStream(3, "Lone STAR", "1")))
        // "star" matches "Lone STAR", "Stargate" and "EN: Star TV" regardless of case or position,
        // but not "News".
        db.replaceLiveChannels(listOf(LiveChannel(1, "News", "1"), LiveChannel(2, "EN: Star TV", "1")))
        val ids = db.searchAll("star").map {
            when (it) {
                is SearchResult.Live -> it.channel.streamId
                is SearchResult.Vod -> it.movie.streamId
                is SearchResult.Series -> it.series.seriesId
            }
        }
        // The series was inserted first, yet the results come back as live 2, then movie 3, then
        // series 4.
        assertEquals(listOf(2, 3, 4), ids)
        // A blank query gives no results rather than matching every row.
        assertEquals(emptyList<SearchResult>(), db.searchAll(" "))
    }

    @Test
    fun guideGivesTheProgrammeAiringAtATime() {
        // Channel 2 has no epgChannelId, so it is left out of the map instead of being mapped to
        // null.
        db.replaceLiveChannels(listOf(LiveChannel(1, "A", "1", epgChannelId = "a.tv"), LiveChannel(2, "B", "1")))
        db.replaceEpgPrograms(mapOf("a.tv" to listOf(EpgProgram("News", "", 100, 200), EpgProgram("Film", "", 200, 300))))
        assertEquals(mapOf(1 to "a.tv"), db.epgChannelIds(listOf(1, 2)))
        // A programme covers its start inclusive and its stop exclusive: at 199 News is airing,
        // and at 200 Film has taken over.
        assertEquals("News", db.programsAiringAt(listOf("a.tv"), 199)["a.tv"]?.title)
        assertEquals("Film", db.programsAiringAt(listOf("a.tv"), 200)["a.tv"]?.title)
        // At 300 Film has stopped and nothing follows, so the channel is missing from the map.
        assertEquals(emptyMap<String, EpgProgram>(), db.programsAiringAt(listOf("a.tv"), 300))
    }

    @Test
    fun whatsMoviesFollowListLanguageAndRank() {
        val lists = WhatsLists.parse(
            JSONObject("""{"hot":{"movie":{"en":[{"tmdb":7},{"tmdb":8}],"fr":[{"tmdb":9}]}},"new":{"movie":{"en":[]}}}"""),
        )
        val movies = listOf(VodStream(1, "EN - Heat", "1", tmdb = 8), VodStream(2, "EN - Dune", "1", tmdb = 7), VodStream(3, "FR - Amelie", "1", tmdb = 9))
        db.replaceVodStreams(movies)
        // An empty match list makes replaceWhatsMatches return false.
        assertFalse(db.replaceWhatsMatches(emptyList()))
        // match reads the stored movies through forEachCatalogRow, so the tmdb ids 7, 8 and 9 find
        // streams 2, 1 and 3.
        assertTrue(db.replaceWhatsMatches(WhatsLists.match(lists, "movie") { db.forEachCatalogRow("movie", it) }))
        assertTrue(db.replaceImdbRatings(mapOf(7 to ImdbScore(8.1, 10, "tt1")), emptyMap()))
        // Dune (tmdb 7) takes rank 0 and has the only score, 8.1; Heat (tmdb 8) follows with 0.0
        // because it has no rating.
        assertEquals(listOf(2 to 8.1, 1 to 0.0), db.whatsMovies("hot", "en").map { it.streamId to it.imdbRating })
        assertEquals(listOf(3), db.whatsMovies("hot", "fr").map { it.streamId })
        // The "new" English list is empty, so the row is empty.
        assertEquals(emptyList<VodStream>(), db.whatsMovies("new", "en"))
        // A re-sync that drops the language prefix takes the title out of the English rows.
        db.replaceVodStreams(movies.drop(1) + VodStream(1, "Heat", "1", tmdb = 8))
        // Dune was replaced in the same re-sync and keeps its place, so matches survive
        // replaceVodStreams while the title still carries the prefix.
        assertEquals(listOf(2), db.whatsMovies("hot", "en").map { it.streamId })
    }

    @Test
    fun favoritesKeepTheirOrderAcrossAResync() {
        db.replaceVodStreams(listOf(VodStream(1, "A", "1"), VodStream(2, "B", "1"), VodStream(3, "C", "1")))
        // Marking in the order 2, 1, 3 fixes the favourites' order; unmarking 3 then takes it out.
        listOf(2, 1, 3).forEach { db.setFavorite(CatalogKind.VOD, it, true) }
        db.setFavorite(CatalogKind.VOD, 3, false)
        db.replaceVodStreams(listOf(VodStream(1, "A", "1"), VodStream(2, "B2", "1")))
        // The re-sync drops stream 3 and renames stream 2, and the favourites come back as B2 then
        // A, with the marking order kept and the new name shown.
        assertEquals(listOf("B2", "A"), db.movieFavorites().map { it.name })
        // VOD favourites never show up among the live ones.
        assertEquals(emptyList<LiveChannel>(), db.liveFavorites())
    }
}
