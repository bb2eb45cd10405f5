/*
 * Keeps the provider catalog, guide, descriptions, ratings, What's matches and favourites in
 * SQLite. Sync code replaces whole tables inside one transaction each. Screens read through the
 * SELECT prefixes in the companion object and the readers live, movie and show, whose column
 * indices must match those prefixes. Movies and series pick up their rating by joining ratings on
 * their TMDB id. A sync never touches the favorites table.
 */
package com.bravorio.iptvtv.phone

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The local copy of the provider's catalog, guide, descriptions, ratings, What's lists matches
 * and favorites. Every function blocks; callers run them on Dispatchers.IO.
 */
class CatalogDatabase(context: Context) : SQLiteOpenHelper(context, "catalog.db", null, 1) {

    /**
     * Runs the statements in list order, so each table exists before its index; the epg index on
     * (channel_id, start) serves programsAiringAt's lookup.
     */
    override fun onCreate(db: SQLiteDatabase) = listOf(
        "CREATE TABLE categories (kind TEXT, category_id TEXT, name TEXT, position INTEGER)",
        "CREATE TABLE live (id INTEGER PRIMARY KEY, pos INTEGER, name TEXT, category_id TEXT, icon TEXT, epg TEXT, source TEXT)",
        "CREATE TABLE movies (id INTEGER PRIMARY KEY, pos INTEGER, name TEXT, category_id TEXT, icon TEXT, ext TEXT, tmdb INTEGER)",
        "CREATE TABLE series (id INTEGER PRIMARY KEY, pos INTEGER, name TEXT, category_id TEXT, cover TEXT, year INTEGER, tmdb INTEGER)",
        "CREATE TABLE epg (channel_id TEXT, title TEXT, description TEXT, start INTEGER, stop INTEGER)",
        "CREATE TABLE descriptions (kind TEXT, id INTEGER, text TEXT, PRIMARY KEY (kind, id))",
        "CREATE TABLE ratings (kind TEXT, tmdb INTEGER, rating REAL, votes INTEGER, imdb_id TEXT, PRIMARY KEY (kind, tmdb))",
        "CREATE TABLE whats (list TEXT, kind TEXT, lang TEXT, rank INTEGER, item_id INTEGER, rating REAL, votes INTEGER)",
        "CREATE TABLE favorites (kind TEXT, id INTEGER, PRIMARY KEY (kind, id))",
        "CREATE INDEX live_category ON live (category_id)",
        "CREATE INDEX movies_category ON movies (category_id)",
        "CREATE INDEX series_category ON series (category_id)",
        "CREATE INDEX epg_channel ON epg (channel_id, start)",
    ).forEach(db::execSQL)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    // ---- Categories ----

    fun replaceCategories(kind: CatalogKind, categories: List<LiveCategory>) = transaction {
        // Removes only this kind's rows, so replacing live categories leaves movie and series
        // categories in place.
        delete("categories", "kind = ?", arrayOf(kind.name))
        // The list index is stored as position, which categoriesWithCounts sorts by to keep the
        // provider's order.
        categories.forEachIndexed { i, c ->
            execSQL("INSERT INTO categories VALUES (?, ?, ?, ?)", arrayOf(kind.name, c.categoryId, c.name, i))
        }
    }

    /** Categories of [kind] in provider order, each with the number of its items. */
    fun categoriesWithCounts(kind: CatalogKind): List<CategoryCount> = rows(
        "SELECT c.category_id, c.name, (SELECT COUNT(*) FROM ${table(kind)} t WHERE t.category_id = c.category_id) " +
            "FROM categories c WHERE c.kind = ? ORDER BY c.position",
        kind.name,
    ) { CategoryCount(it.getString(0), it.getString(1), it.getInt(2)) }

    /**
     * When a category_id appears twice, toMap keeps the name from the later row.
     */
    fun categoryNames(kind: CatalogKind): Map<String, String> =
        rows("SELECT category_id, name FROM categories WHERE kind = ?", kind.name) { it.getString(0) to it.getString(1) }.toMap()

    // ---- Catalog ----

    fun replaceLiveChannels(channels: List<LiveChannel>) = replaceRows("live", channels) { c, i ->
        arrayOf(c.streamId, i, c.name, c.categoryId, c.streamIcon, c.epgChannelId, c.directSource)
    }

    /**
     * Values follow the movies table's columns, with the list index as pos: id, pos, name,
     * category_id, icon, ext, tmdb.
     */
    fun replaceVodStreams(movies: List<VodStream>) = replaceRows("movies", movies) { m, i ->
        arrayOf(m.streamId, i, m.name, m.categoryId, m.streamIcon, m.containerExtension, m.tmdb)
    }

    fun replaceSeries(series: List<SeriesShow>) = replaceRows("series", series) { s, i ->
        arrayOf(s.seriesId, i, s.name, s.categoryId, s.cover, s.releaseYear, s.tmdb)
    }

    /**
     * Items of one category in stored order; movies and series also carry their joined rating.
     */
    fun liveChannelsIn(categoryId: String) = rows("$LIVE WHERE l.category_id = ? ORDER BY l.pos", categoryId, read = ::live)

    fun vodStreamsIn(categoryId: String) = rows("$MOVIES WHERE m.category_id = ? ORDER BY m.pos", categoryId, read = ::movie)

    fun seriesIn(categoryId: String) = rows("$SERIES WHERE s.category_id = ? ORDER BY s.pos", categoryId, read = ::show)

    fun countLiveChannels(): Int = count("live")

    fun countVodStreams(): Int = count("movies")

    fun countSeries(): Int = count("series")

    /** Live channels, then movies, then series whose name contains [query], at most 50 of each. */
    fun searchAll(query: String): List<SearchResult> {
        // A blank query returns nothing instead of matching every row.
        if (query.isBlank()) return emptyList()
        // The % on both sides lets LIKE match anywhere in the name, and SQLite's LIKE ignores
        // ASCII case, so "news" finds "BBC News".
        val like = "%${query.trim()}%"
        // Concatenates the three lists, so the result has at most 150 entries, with live channels
        // first.
        return rows("$LIVE WHERE l.name LIKE ? ORDER BY l.pos LIMIT 50", like) { SearchResult.Live(live(it)) } +
            rows("$MOVIES WHERE m.name LIKE ? ORDER BY m.pos LIMIT 50", like) { SearchResult.Vod(movie(it)) } +
            rows("$SERIES WHERE s.name LIKE ? ORDER BY s.pos LIMIT 50", like) { SearchResult.Series(show(it)) }
    }

    /** Calls [row] with (id, name, tmdb) for each movie ("movie") or series ("tv") in catalog order. */
    fun forEachCatalogRow(kind: String, row: (streamId: Int, name: String, tmdb: Int) -> Unit) {
        val table = if (kind == "movie") "movies" else "series"
        // Walks the cursor directly, handing each row to the callback without building a list.
        readableDatabase.rawQuery("SELECT id, name, tmdb FROM $table ORDER BY pos", null).use { c ->
            while (c.moveToNext()) row(c.getInt(0), c.getString(1), c.getInt(2))
        }
    }

    // ---- Guide ----

    /** The EPG channel id of each of [streamIds] that has one. */
    fun epgChannelIds(streamIds: List<Int>): Map<Int, String> = streamIds.mapNotNull { id ->
        rows("SELECT epg FROM live WHERE id = ? AND epg != ''", id) { it.getString(0) }.firstOrNull()?.let { id to it }
    }.toMap()

    /** For each of [epgChannelIds], the programme with start <= [epochSeconds] < stop. */
    fun programsAiringAt(epgChannelIds: List<String>, epochSeconds: Long): Map<String, EpgProgram> =
        epgChannelIds.mapNotNull { id ->
            rows(
                "SELECT title, description, start, stop FROM epg WHERE channel_id = ? AND start <= ? AND stop > ? " +
                    "ORDER BY start DESC LIMIT 1",
                id, epochSeconds, epochSeconds,
            ) { EpgProgram(it.getString(0), it.getString(1), it.getLong(2), it.getLong(3)) }.firstOrNull()?.let { id to it }
        }.toMap()

    /**
     * Clears the whole guide first, so channels absent from programs lose their old entries; a
     * failing insert rolls back to the previous guide.
     */
    fun replaceEpgPrograms(programs: Map<String, List<EpgProgram>>) = transaction {
        delete("epg", null, null)
        // Each programme is stored under its map key, the EPG channel id that programsAiringAt
        // filters on; its start <= t < stop test counts a programme from 1000 to 1100 as airing at
        // 1000 but not at 1100.
        for ((channel, list) in programs) for (p in list) {
            execSQL(
                "INSERT INTO epg VALUES (?, ?, ?, ?, ?)",
                arrayOf(channel, p.title, p.description, p.startEpochSeconds, p.stopEpochSeconds),
            )
        }
    }

    // ---- Descriptions ----

    fun cachedDescription(kind: CatalogKind, id: Int): String? =
        rows("SELECT text FROM descriptions WHERE kind = ? AND id = ?", kind.name, id) { it.getString(0) }.firstOrNull()

    /**
     * INSERT OR REPLACE on the (kind, id) key overwrites any older text for the same item.
     */
    fun saveDescription(kind: CatalogKind, id: Int, text: String) =
        writableDatabase.execSQL("INSERT OR REPLACE INTO descriptions VALUES (?, ?, ?)", arrayOf(kind.name, id, text))

    // ---- Ratings and What's lists ----

    fun hasImdbRatings(): Boolean = count("ratings") > 0

    /** Replaces the stored scores (keyed by TMDB id); false, storing nothing, when both maps are empty. */
    fun replaceImdbRatings(movies: Map<Int, ImdbScore>, series: Map<Int, ImdbScore>): Boolean {
        // Returning before the transaction leaves the stored ratings untouched when a download
        // comes back empty.
        if (movies.isEmpty() && series.isEmpty()) return false
        transaction {
            // Replaces scores rather than merging them: a TMDB id missing from both maps loses its
            // rating, which then reads as 0 through IFNULL.
            delete("ratings", null, null)
            // "movie" and "tv" are the kind values the MOVIES and SERIES joins match on.
            for ((kind, scores) in listOf("movie" to movies, "tv" to series)) for ((tmdb, s) in scores) {
                execSQL("INSERT OR REPLACE INTO ratings VALUES (?, ?, ?, ?, ?)", arrayOf(kind, tmdb, s.rating, s.votes, s.imdbId))
            }
        }
        return true
    }

    fun hasWhatsMatches(): Boolean = count("whats") > 0

    /** Replaces the stored matches; false, storing nothing, when [matches] is empty. */
    fun replaceWhatsMatches(matches: List<WhatsLists.Match>): Boolean {
        // As with ratings, an empty list keeps the stored matches.
        if (matches.isEmpty()) return false
        transaction {
            delete("whats", null, null)
            // The whats table has no key, so duplicate matches are all stored and can list an item
            // twice.
            for (m in matches) {
                execSQL(
                    "INSERT INTO whats VALUES (?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(m.list, m.kind, m.lang, m.rank, m.itemId, m.rating, m.votes),
                )
            }
        }
        return true
    }

    /** Movies matched in [list] ("hot"/"new") for [lang] ("en"/"fr"), in rank order. */
    fun whatsMovies(list: String, lang: String): List<VodStream> =
        whats("$MOVIES JOIN whats w ON w.item_id = m.id AND w.kind = 'movie'", "m.name", list, lang, ::movie)

    /** Series matched in [list] ("hot"/"new") for [lang] ("en"/"fr"), in rank order. */
    fun whatsSeries(list: String, lang: String): List<SeriesShow> =
        whats("$SERIES JOIN whats w ON w.item_id = s.id AND w.kind = 'tv'", "s.name", list, lang, ::show)

    private fun <T> whats(from: String, name: String, list: String, lang: String, read: (Cursor) -> T): List<T> {
        // A lang that matches no WhatsNewLanguage returns an empty list without querying.
        val language = WhatsNewLanguage.entries.firstOrNull { it.originalLanguage == lang } ?: return emptyList()
        // The language's nameFilter adds a condition on the name column passed in, m.name or
        // s.name; rows come out by rank.
        return rows("$from WHERE w.list = ? AND w.lang = ? AND ${language.nameFilter(name)} ORDER BY w.rank", list, lang, read = read)
    }

    // ---- Favorites (kept across syncs, in the order they were added) ----

    fun liveFavorites() = rows("$LIVE JOIN favorites f ON f.id = l.id WHERE f.kind = ? ORDER BY f.rowid", CatalogKind.LIVE.name, read = ::live)

    /**
     * Ordering by f.rowid gives the order favourites were added. The join leaves out favourites
     * whose item is no longer in the catalog, but their rows stay in favorites. setFavorite adds
     * with INSERT OR IGNORE, so re-adding a favourite keeps its place.
     */
    fun movieFavorites() = rows("$MOVIES JOIN favorites f ON f.id = m.id WHERE f.kind = ? ORDER BY f.rowid", CatalogKind.VOD.name, read = ::movie)

    fun seriesFavorites() = rows("$SERIES JOIN favorites f ON f.id = s.id WHERE f.kind = ? ORDER BY f.rowid", CatalogKind.SERIES.name, read = ::show)

    fun setFavorite(kind: CatalogKind, id: Int, favorite: Boolean) = writableDatabase.execSQL(
        if (favorite) "INSERT OR IGNORE INTO favorites VALUES (?, ?)" else "DELETE FROM favorites WHERE kind = ? AND id = ?",
        arrayOf(kind.name, id),
    )

    // ---- Helpers ----

    private fun table(kind: CatalogKind) = when (kind) {
        CatalogKind.LIVE -> "live"
        CatalogKind.VOD -> "movies"
        CatalogKind.SERIES -> "series"
    }

    /** Replaces every row of [table] (seven columns) with [items], in their order. */
    private fun <T> replaceRows(table: String, items: List<T>, values: (T, Int) -> Array<Any>) = transaction {
        // Deletes every row first, so items the provider dropped disappear; an exception partway
        // through rolls back to the previous rows.
        delete(table, null, null)
        // The id is the primary key, so a duplicate id keeps only its last occurrence: id 7 at
        // indexes 2 and 5 leaves one row with pos 5.
        items.forEachIndexed { i, item -> execSQL("INSERT OR REPLACE INTO $table VALUES (?, ?, ?, ?, ?, ?, ?)", values(item, i)) }
    }

    private fun count(table: String) = DatabaseUtils.queryNumEntries(readableDatabase, table).toInt()

    /**
     * Commits only if block returns normally; if it throws, endTransaction in finally rolls back
     * and the exception reaches the caller.
     */
    private fun transaction(block: SQLiteDatabase.() -> Unit) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Binds each argument as its toString text; SQLite applies numeric affinity to it against
     * INTEGER columns, so id = '42' matches 42 and start <= '1000' compares as numbers.
     */
    private fun <T> rows(sql: String, vararg args: Any, read: (Cursor) -> T): List<T> =
        readableDatabase.rawQuery(sql, args.map { it.toString() }.toTypedArray()).use { c ->
            buildList { while (c.moveToNext()) add(read(c)) }
        }

    private fun live(c: Cursor) =
        LiveChannel(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5))

    /**
     * Index 6 is the rating, 0.0 when no rating row matched.
     */
    private fun movie(c: Cursor) =
        VodStream(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5), c.getDouble(6))

    private fun show(c: Cursor) =
        SeriesShow(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4), c.getInt(5), c.getDouble(6))

    private companion object {
        const val LIVE = "SELECT l.id, l.name, l.category_id, l.icon, l.epg, l.source FROM live l"
        // The LEFT JOIN keeps movies with no rating row, and IFNULL turns their missing rating
        // into 0.
        const val MOVIES = "SELECT m.id, m.name, m.category_id, m.icon, m.ext, m.tmdb, IFNULL(r.rating, 0) FROM movies m " +
            "LEFT JOIN ratings r ON r.kind = 'movie' AND r.tmdb = m.tmdb"
        const val SERIES = "SELECT s.id, s.name, s.category_id, s.cover, s.year, s.tmdb, IFNULL(r.rating, 0) FROM series s " +
            "LEFT JOIN ratings r ON r.kind = 'tv' AND r.tmdb = s.tmdb"
    }
}
