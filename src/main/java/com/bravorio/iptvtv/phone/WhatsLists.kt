package com.bravorio.iptvtv.phone

import java.text.Normalizer
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

// Unauthenticated GET of the precomputed lists.
private val WHATS_URL get() = System.getProperty("kdtv.whatsUrl", "https://lists.example/whats.json")

/**
 * Downloads the precomputed "What's Hot" lists and matches this provider's catalog against
 * them by TMDB id (title+year fallback).
 */
object WhatsLists {

    // Keys of the server JSON.
    val LISTS = listOf("hot", "new")
    val KINDS = listOf("movie", "tv")
    val LANGS = listOf("en", "fr")

    /** One ranked row of a list; titles are stored as match keys. */
    data class Item(
        val rank: Int,
        val tmdb: Int,
        val titleKey: String,
        val originalKey: String,
        val year: Int,
        val rating: Double,
        val votes: Int
    )

    /** Everything we could download, keyed "list/kind/lang" (e.g. "hot/movie/en"). */
    data class Download(val generated: String, val lists: Map<String, List<Item>>)

    /** A catalog stream matched to a ranked item of one list. */
    data class Match(
        val list: String,
        val kind: String,
        val lang: String,
        val rank: Int,
        val itemId: Int,
        val rating: Double,
        val votes: Int
    )

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    fun download(): Download {
        val request = Request.Builder().url(WHATS_URL).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw XtreamApiException("What's Hot server returned HTTP ${response.code}")
            val json = JSONObject(response.body?.string()?.takeIf { it.isNotBlank() }
                ?: throw XtreamApiException("Empty What's Hot file"))
            // A missing "generated" field becomes an empty string.
            return Download(json.optString("generated"), parse(json))
        }
    }

    fun parse(json: JSONObject): Map<String, List<Item>> {
        val lists = HashMap<String, List<Item>>()
        for (list in LISTS) for (kind in KINDS) for (lang in LANGS) {
            // A missing list/kind/lang combination gets no map key at all, which differs from an
            // empty list.
            val arr = json.optJSONObject(list)?.optJSONObject(kind)?.optJSONArray(lang) ?: continue
            val items = ArrayList<Item>()
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                items.add(
                    Item(
                        rank = i,
                        tmdb = o.optInt("tmdb"),
                        titleKey = titleKey(o.optString("title")),
                        originalKey = titleKey(o.optString("original_title")),
                        year = o.optInt("year"),
                        rating = if (o.isNull("rating")) 0.0 else o.optDouble("rating", 0.0),
                        votes = o.optInt("votes")
                    )
                )
            }
            lists["$list/$kind/$lang"] = items
        }
        return lists
    }

    /**
     * Match this provider's catalog against every list of [kind]: by TMDB id, else by title
     * with year ±1; each rank is claimed by the first stream in catalog order. [catalog]
     * streams (streamId, name, tmdb) triples.
     */
    fun match(
        lists: Map<String, List<Item>>,
        kind: String,
        catalog: ((streamId: Int, name: String, tmdbFromServer: Int) -> Unit) -> Unit
    ): List<Match> {
        /** Per-list matching state, rebuilt for each match call. */
        class Index(val key: String, val items: List<Item>) {
            /**
             * Items without a TMDB id (0) are left out; if two items share an id, associateBy
             * keeps the last one.
             */
            val byTmdb: Map<Int, Item> = items.filter { it.tmdb > 0 }.associateBy { it.tmdb }
            val byTitle: HashMap<String, Item> = HashMap<String, Item>().apply {
                items.forEach { item ->
                    listOf(item.titleKey, item.originalKey).forEach { key ->
                        if (key.isNotEmpty()) putIfAbsent("$key|${item.year}", item)
                    }
                }
            }
            val taken = HashSet<Int>()
        }

        // Per-language indexes of the lists for this kind.
        val idx = LANGS.associateWith { lang ->
            LISTS.mapNotNull { listKey -> lists["$listKey/$kind/$lang"]?.let { Index("$listKey/$kind/$lang", it) } }
        }
        val matches = ArrayList<Match>()
        catalog { streamId, name, tmdbId ->
            val lang = languageOf(name) ?: return@catalog
            val tk = titleKey(name)
            val year = releaseYearFromName(name)
            idx[lang].orEmpty().forEach { index ->
                val item = index.byTmdb[tmdbId]
                    ?: (if (year > 0) listOf(year, year - 1, year + 1).firstNotNullOfOrNull { index.byTitle["$tk|$it"] } else null)
                item ?: return@forEach
                // Each rank goes to the first stream in catalog order that reaches it; later
                // streams matching the same item add no Match.
                if (index.taken.add(item.rank)) {
                    val (listKey, kindKey, langKey) = index.key.split("/")
                    matches.add(Match(listKey, kindKey, langKey, item.rank, streamId, item.rating, item.votes))
                }
            }
        }
        return matches
    }

    /** Channel-name language prefix. */
    private val EN_PREFIX = Regex("^EN[ :.\\-]")
    private val FR_PREFIX = Regex("^(?:FR|QC)[ :.\\-]")
    private fun languageOf(name: String): String? = when {
        EN_PREFIX.containsMatchIn(name) -> "en"
        FR_PREFIX.containsMatchIn(name) -> "fr"
        else -> null
    }

    // ---- Name cleanup for title matching ----

    private val PREFIX = Regex("^(?i:EN|FR|QC)\\s*[ :.\\-|]+\\s*")
    private val YEAR = Regex("\\((?:19|20)\\d\\d\\)")
    private val MARKS = Regex("\\p{Mn}+")
    private val NON_ASCII = Regex("[^\\x00-\\x7F]")
    private val NON_ALNUM = Regex("[^a-z0-9]+")

    fun titleKey(raw: String): String {
        var cleaned = PREFIX.replace(raw, "")
        // Everything from the first (19xx) or (20xx) on is cut, so "EN - Dune (2021) 4K" gives
        // "dune".
        YEAR.find(cleaned)?.let { cleaned = cleaned.substring(0, it.range.first) }
        // NFKD splits accents off so they can be dropped: "Amélie!" gives "amelie".
        return Normalizer.normalize(cleaned, Normalizer.Form.NFKD)
            .replace(MARKS, "")        // drop combining accents
            .replace(NON_ASCII, "")    // drop symbols/emoji/CJK
            .lowercase()
            .replace(NON_ALNUM, " ")
            .trim()
    }
}
