/*
 * Downloads a JSON ratings file and the What's Hot lists, and writes both into the catalog
 * database, with the work done on the IO dispatcher. download turns the "movie" and "tv" objects
 * into id-to-score maps and passes both to one database replace call. A failed HTTP status, a
 * blank body, or a replace that returns false raises XtreamApiException. syncWhats matches the
 * lists against movie and TV catalog rows, stores the matches, and returns list sizes and match
 * counts.
 */
package com.bravorio.iptvtv.phone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * The getter reads the system property on every access, so a value set at runtime applies to the
 * next request.
 */
private val RATINGS_URL get() = System.getProperty("kdtv.ratingsUrl", "https://ratings-host.example/ratings.json")

class RatingsDownloader(private val db: CatalogDatabase) {

    private val client = OkHttpClient()

    class WhatsResult(
        val generated: String,
        val total: Map<String, Int>,
        val matched: Map<String, Int>
    )

    /** Fetches the ratings file and replaces the stored movie and TV scores with its contents. */
    suspend fun download(): Unit = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(RATINGS_URL).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw XtreamApiException("Ratings server returned HTTP ${response.code}")
            }
            // A blank body raises the same error as a missing one.
            val body = response.body?.string()?.takeIf { it.isNotBlank() }
                ?: throw XtreamApiException("Empty ratings file")
            val root = JSONObject(body)
            val movies = parseScores(root.optJSONObject("movie"))
            val series = parseScores(root.optJSONObject("tv"))
            if (!db.replaceImdbRatings(movies, series)) {
                throw XtreamApiException("Ratings file had no scores")
            }
        }
    }

    /**
     * Downloads the What's Hot lists, stores the catalog movies and TV titles
     * that match them, and returns the list sizes together with match counts
     * per list/kind/lang.
     */
    suspend fun syncWhats(): WhatsResult = withContext(Dispatchers.IO) {
        val response = WhatsLists.download()
        val lists = response.lists
        val matches = WhatsLists.match(lists, "movie") { db.forEachCatalogRow("movie", it) } +
            WhatsLists.match(lists, "tv") { db.forEachCatalogRow("tv", it) }
        if (!db.replaceWhatsMatches(matches)) {
            throw XtreamApiException("None of the What's Hot titles are in your catalog yet")
        }
        WhatsResult(
            response.generated,
            lists.mapValues { it.value.size },
            matches.groupingBy { "${it.list}/${it.kind}/${it.lang}" }.eachCount()
        )
    }

    private fun parseScores(obj: JSONObject?): Map<Int, ImdbScore> {
        val scores = HashMap<Int, ImdbScore>()
        if (obj == null) return scores
        val keys = obj.keys()
        while (keys.hasNext()) {
            val idStr = keys.next()
            // Keys that are not integers, or whose value is not an array, are skipped.
            val id = idStr.toIntOrNull() ?: continue
            val vals: JSONArray = obj.optJSONArray(idStr) ?: continue
            // Missing array slots fall back to NaN, 0 and an empty string.
            scores[id] = ImdbScore(vals.optDouble(0), vals.optInt(1), vals.optString(2, ""))
        }
        return scores
    }
}
