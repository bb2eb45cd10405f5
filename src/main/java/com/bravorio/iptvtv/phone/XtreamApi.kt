/*
 * Builds each provider request from the server URL and the login, and fetches it with one OkHttp
 * client. Catalog actions go through call, which queries player_api.php, parses the body as JSON
 * and turns a refused login or a non-JSON answer into an XtreamApiException; objects and
 * categories narrow that to arrays of objects. The guide comes from xmltv.php as XML and is parsed
 * while the response is still open. The NowPlaying builders make no request and only assemble the
 * stream URL.
 */
package com.bravorio.iptvtv.phone

import java.io.InputStream
import java.net.URLEncoder
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The user's Xtream Codes provider: catalog lists, series and movie details, the XMLTV guide, and
 * the stream URLs the player opens. Fetches block; failures are XtreamApiExceptions.
 */
class XtreamApi(credentials: ProviderCredentials) {

    /**
     * Reads may wait up to 60 seconds before the call fails; the other timeouts keep OkHttp's
     * defaults.
     */
    private val client = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()
    /**
     * A trailing slash is dropped, so paths such as "/player_api.php" join without a double slash.
     */
    private val server = credentials.serverUrl.trimEnd('/')
    private val user = credentials.username
    private val pass = credentials.password
    private val login = "username=${URLEncoder.encode(user, "UTF-8")}&password=${URLEncoder.encode(pass, "UTF-8")}"

    /** A channel with its own source (it may be rtsp://) plays that one. */
    fun liveNowPlaying(channel: LiveChannel) = NowPlaying(
        CatalogKind.LIVE, channel.streamId, channel.categoryId, true, channel.name,
        channel.directSource.ifBlank { "$server/live/$user/$pass/${channel.streamId}.ts" }, channel.streamIcon
    )

    fun vodNowPlaying(movie: VodStream) = NowPlaying(
        CatalogKind.VOD, movie.streamId, movie.categoryId, false, movie.name,
        "$server/movie/$user/$pass/${movie.streamId}.${movie.containerExtension}", movie.streamIcon
    )

    /** Titled "<show> S1E3 - Pilot". */
    fun episodeNowPlaying(series: SeriesShow, episode: SeriesEpisode) = NowPlaying(
        CatalogKind.SERIES, series.seriesId, series.categoryId, false,
        "${series.name} S${episode.season}E${episode.episodeNum} - ${episode.title}",
        "$server/series/$user/$pass/${episode.episodeId}.${episode.containerExtension}", series.cover
    )

    /** Throws when the provider refuses the login. */
    fun authenticate() {
        // Calling without an action asks only for the account info. An answer without a user_info
        // object is treated as a refused login too.
        if ((call(null) as? JSONObject)?.optJSONObject("user_info") == null) throw XtreamApiException(LOGIN_FAILED)
    }

    fun liveCategories() = categories("get_live_categories")
    fun vodCategories() = categories("get_vod_categories")
    fun seriesCategories() = categories("get_series_categories")

    fun liveStreams() = objects("get_live_streams").map {
        LiveChannel(
            it.optInt("stream_id"), it.text("name"), it.text("category_id"), it.text("stream_icon"),
            it.text("epg_channel_id"), it.text("direct_source")
        )
    }

    /**
     * The rating is not read here, so it stays at the 0.0 default; a blank extension falls back to
     * mp4.
     */
    fun vodStreams() = objects("get_vod_streams").map {
        VodStream(
            it.optInt("stream_id"), it.text("name"), it.text("category_id"), it.text("stream_icon"),
            it.text("container_extension").ifBlank { "mp4" }, it.optInt("tmdb")
        )
    }

    /** The release year is the year field (or releaseDate), else a "(2019)" in the name. */
    fun series() = objects("get_series").map {
        val name = it.text("name")
        // Only the first four characters are read as a number, so a releaseDate that starts with a
        // year yields that year. Anything else gives null, and the name is tried next.
        val year = it.text("year").ifBlank { it.text("releaseDate") }.take(4).toIntOrNull()
        SeriesShow(
            it.optInt("series_id"), name, it.text("category_id"), it.text("cover"),
            year ?: releaseYearFromName(name), it.optInt("tmdb")
        )
    }

    /** The plot and the episodes, ordered by season and number. */
    fun seriesInfo(seriesId: Int): SeriesDetails {
        val root = call("get_series_info&series_id=$seriesId") as? JSONObject ?: throw XtreamApiException(UNREADABLE)
        val episodes = ArrayList<SeriesEpisode>()
        // Episodes sit under an object keyed by season. An episode without its own season takes
        // the key as a number, or 0 when the key isn't numeric. Entries that are not objects are
        // skipped.
        root.optJSONObject("episodes")?.let { seasons ->
            for (season in seasons.keys()) seasons.optJSONArray(season)?.let { list ->
                for (i in 0 until list.length()) {
                    val o = list.optJSONObject(i) ?: continue
                    episodes += SeriesEpisode(
                        o.optInt("id"), o.optInt("episode_num"), o.optInt("season", season.toIntOrNull() ?: 0),
                        o.text("title"), o.text("container_extension").ifBlank { "mp4" }
                    )
                }
            }
        }
        val plot = root.optJSONObject("info")?.text("plot").orEmpty()
        // Sorting gives a fixed order whatever order the season keys come in: season 1 episode 10
        // precedes season 2 episode 1.
        return SeriesDetails(plot, episodes.sortedWith(compareBy({ it.season }, { it.episodeNum })))
    }

    /** Empty when the provider gives no plot. */
    fun vodPlot(streamId: Int): String {
        val info = (call("get_vod_info&vod_id=$streamId") as? JSONObject)?.optJSONObject("info") ?: return ""
        return info.text("plot").ifBlank { info.text("description") }
    }

    /** Programmes of the wanted guide channels, keyed by channel id. */
    fun guide(epgChannelIds: Set<String>): Map<String, List<EpgProgram>> =
        fetch("$server/xmltv.php?$login") { parseGuide(it.byteStream(), epgChannelIds) }

    /**
     * Pulls through the XMLTV document, keeping programmes only for wanted channels. The current
     * channel doubles as a flag: while it is null, title and desc tags are ignored. A programme is
     * stored when its end tag arrives.
     */
    private fun parseGuide(input: InputStream, wanted: Set<String>): Map<String, List<EpgProgram>> {
        val guide = HashMap<String, MutableList<EpgProgram>>()
        try {
            val parser = XmlPullParserFactory.newInstance().newPullParser().apply { setInput(input, null) }
            var channel: String? = null
            var start = 0L
            var stop = 0L
            var title = ""
            var desc = ""
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                val tag = parser.name
                // Checked before the start-tag test because end tags are skipped by the continue
                // below; resetting channel to null closes the programme.
                if (parser.eventType == XmlPullParser.END_TAG && tag == "programme" && channel != null) {
                    guide.getOrPut(channel) { ArrayList() } += EpgProgram(title, desc, start, stop)
                    channel = null
                }
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when {
                    tag == "programme" -> {
                        // An unwanted or channel-less programme hits continue before the
                        // assignment, so channel stays null and that programme's title and desc
                        // are skipped.
                        channel = parser.getAttributeValue(null, "channel")?.takeIf { it in wanted } ?: continue
                        // A wanted programme with a missing or malformed time throws
                        // DateTimeParseException, which fails the whole guide below.
                        start = xmltvTime(parser.getAttributeValue(null, "start").orEmpty())
                        stop = xmltvTime(parser.getAttributeValue(null, "stop").orEmpty())
                        title = ""
                        desc = ""
                    }
                    channel == null -> {}
                    tag == "title" -> title = parser.nextText()
                    tag == "desc" -> desc = parser.nextText()
                }
            }
        } catch (e: XmlPullParserException) {
            throw XtreamApiException(UNREADABLE_GUIDE)
        } catch (e: DateTimeParseException) {
            throw XtreamApiException(UNREADABLE_GUIDE)
        }
        return guide
    }

    private fun categories(action: String) =
        objects(action).map { LiveCategory(it.text("category_id"), it.text("category_name")) }

    private fun objects(action: String): List<JSONObject> {
        val list = call(action) as? JSONArray ?: throw XtreamApiException(UNREADABLE)
        return (0 until list.length()).mapNotNull { list.optJSONObject(it) }
    }

    /** A player_api.php answer; a refused login answers user_info.auth 0 to any action. */
    private fun call(action: String?): Any {
        // Without an action, this is the bare login request. With one, the action is appended as
        // its own parameter, for example "&action=get_vod_streams".
        val body = fetch("$server/player_api.php?$login" + (action?.let { "&action=$it" } ?: "")) { it.string() }
        val value = try {
            JSONTokener(body).nextValue()
        } catch (e: JSONException) {
            null
        }
        // The login check comes first, so a refusal is reported as a login failure rather than as
        // an unreadable answer.
        if (value is JSONObject && value.optJSONObject("user_info")?.optInt("auth") == 0) {
            throw XtreamApiException(LOGIN_FAILED)
        }
        return value?.takeIf { it is JSONObject || it is JSONArray } ?: throw XtreamApiException(UNREADABLE)
    }

    /**
     * The body is read inside use, so read must finish with the stream before the response is
     * closed. A non-2xx status fails with its code.
     */
    private fun <T> fetch(url: String, read: (ResponseBody) -> T): T =
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw XtreamApiException("Provider returned HTTP ${response.code}")
            read(response.body!!)
        }

    /** Null JSON values read as "". */
    private fun JSONObject.text(name: String) = if (isNull(name)) "" else optString(name)

    companion object {
        private const val LOGIN_FAILED = "Login failed: check the username and password"
        private const val UNREADABLE = "Provider sent an unreadable answer"
        private const val UNREADABLE_GUIDE = "Provider sent an unreadable guide"
        private val XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z")

        /** "20261216200000 +0100" to epoch seconds; a time without offset is UTC. */
        internal fun xmltvTime(text: String): Long {
            val time = text.trim()
            // A bare 14-digit stamp gets " +0000" appended, so the single pattern, which requires
            // an offset, parses both forms.
            return OffsetDateTime.parse(if (time.length == 14) "$time +0000" else time, XMLTV_TIME).toEpochSecond()
        }
    }
}
