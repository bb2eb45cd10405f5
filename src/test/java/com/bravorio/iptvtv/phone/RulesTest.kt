/*
 * Tests pure rules without the UI. WhatsLists.titleKey is checked for its normalisation,
 * WhatsLists.match on a hand-made catalog fed through the row callback, and SearchHistoryStore for
 * its ten-entry history.
 */
package com.bravorio.iptvtv.phone

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun titleKeyDropsPrefixAccentsAndEverythingFromTheYear() {
        // The "FR: " prefix, the accent and the "!" are dropped, and the rest is lower-cased.
        assertEquals("amelie", WhatsLists.titleKey("FR: Amélie!"))
        // Everything from "(2024)" onward is cut off, and the colon goes.
        assertEquals("dune part two", WhatsLists.titleKey("EN - Dune: Part Two (2024) 4K"))
    }

    @Test
    fun matchUsesTmdbThenTitleWithYearAndFirstStreamClaimsARank() {
        val lists = WhatsLists.parse(
            JSONObject("""{"hot":{"movie":{"en":[{"tmdb":5,"title":"Lost"},{"title":"Heat","year":1995}]}}}"""),
        )
        val catalog = listOf(
            Triple(1, "EN - Heat (1997)", 0),
            Triple(2, "EN - Other", 5),
            Triple(3, "EN - Heat (1996)", 0),
            Triple(4, "EN - Heat (1995)", 0),
            Triple(5, "Heat (1995)", 0),
        )
        // Each row gives the callback its id, name and tmdb id, where 0 stands for no id.
        val matches = WhatsLists.match(lists, "movie") { row -> catalog.forEach { row(it.first, it.second, it.third) } }
        // Rank 0 goes to stream 2 by tmdb id despite its unrelated title. For rank 1 (Heat, 1995),
        // 1997 is too far off but 1996 matches, so stream 3 claims the rank first and streams 4
        // and 5 get none.
        assertEquals(listOf(2 to 0, 3 to 1), matches.map { it.itemId to it.rank })
    }

    @Test
    fun searchHistoryKeepsTenNewestWithoutCaseDuplicates() {
        val store = SearchHistoryStore(RuntimeEnvironment.getApplication())
        (1..11).forEach { store.add("q$it") }
        // The added term is trimmed and replaces q5 regardless of case, moving it to the front; q1
        // falls off to keep ten entries, and a new store reads the same list back.
        store.add(" Q5 ")
        assertEquals(
            listOf("Q5", "q11", "q10", "q9", "q8", "q7", "q6", "q4", "q3", "q2"),
            SearchHistoryStore(RuntimeEnvironment.getApplication()).load(),
        )
    }
}
