// Stands in for the servers the app talks to: the user's Xtream Codes provider (player_api.php,
// xmltv.php), the update server, the What's Hot lists server and the ratings file host.
package com.bravorio.iptvtv.phone.host

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.json.JSONArray
import org.json.JSONObject

/**
 * One local HTTP server on 127.0.0.1 answering from the sample data in stubs/data (the folder
 * "stubs" can be moved with the system property kdtv.stubsDir).
 */
object StandInServers {
    const val USERNAME = "demo"
    const val PASSWORD = "demo123"

    /** False makes the lists path answer HTTP 503. */
    @Volatile
    var listsUp: Boolean = true

    private var base: String? = null
    private val XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z")
    /**
     * The catalog is read and parsed once, on first use; edits to catalog.json after that aren't
     * served, while a real provider's answers follow its live catalog.
     */
    private val catalog by lazy { JSONObject(read("catalog.json")) }

    /** Starts the server once and points the app's update, lists and ratings URLs at it. */
    @Synchronized
    fun start(): String {
        base?.let { return it }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val url = "http://127.0.0.1:${server.address.port}"
        server.createContext("/") { exchange ->
            try {
                answer(exchange, url)
            } finally {
                exchange.close()
            }
        }
        server.start()
        System.setProperty("kdtv.updateUrl", "$url/update/update.json")
        System.setProperty("kdtv.whatsUrl", "$url/lists/whats.json")
        System.setProperty("kdtv.ratingsUrl", "$url/ratings/ratings.json")
        base = url
        return url
    }

    private fun read(name: String) = File(System.getProperty("kdtv.stubsDir", "stubs"), "data/$name").readText()

    private fun answer(exchange: HttpExchange, base: String) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split("=", limit = 2) + "").map { part -> URLDecoder.decode(part, "UTF-8") }
            key to value
        }
        val loggedIn = query["username"] == USERNAME && query["password"] == PASSWORD
        // The update file always offers version 16, and its APK path serves a line of text rather
        // than an APK, which is a zip archive that an installer could open.
        val (status, body) = when (exchange.requestURI.path) {
            "/player_api.php" -> 200 to playerApi(query, loggedIn)
            "/xmltv.php" -> if (loggedIn) 200 to guide() else 401 to ""
            "/update/update.json" -> 200 to JSONObject().put("versionCode", 16).put("versionName", "0.16")
                .put("apkUrl", "$base/update/kdtv-0.16.apk").toString()
            "/update/kdtv-0.16.apk" -> 200 to "stand-in update package 0.16\n"
            "/lists/whats.json" -> if (!listsUp) 503 to "" else
                200 to JSONObject(read("whats.json")).put("generated", Instant.now().toString()).toString()
            "/ratings/ratings.json" -> 200 to read("ratings.json")
            else -> 404 to ""
        }
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    /** Xtream Codes answers: a refused login gets user_info.auth 0 whatever the action. */
    private fun playerApi(query: Map<String, String>, loggedIn: Boolean): String {
        if (!loggedIn) return JSONObject().put("user_info", JSONObject().put("auth", 0)).toString()
        val action = query["action"]
            ?: return JSONObject().put("user_info", JSONObject().put("username", USERNAME).put("auth", 1).put("status", "Active"))
                .put("server_info", JSONObject().put("url", "127.0.0.1")).toString()
        return when (action) {
            "get_series_info" -> find("series", "series_id", query["series_id"])?.let {
                JSONObject().put("info", JSONObject().put("name", it.get("name")).put("plot", it.optString("plot")))
                    .put("episodes", it.get("episodes"))
            } ?: JSONObject()
            "get_vod_info" -> find("vod_streams", "stream_id", query["vod_id"])?.let {
                JSONObject().put("info", JSONObject().put("plot", it.optString("plot"))).put("movie_data", it)
            } ?: JSONObject()
            // get_live_categories reads "live_categories", get_series reads "series", and so on.
            else -> JSONArray(items(action.removePrefix("get_")).filter { item ->
                query["category_id"].let { it == null || it == item.optString("category_id") }
            })
        }.toString()
    }

    private fun items(key: String): List<JSONObject> {
        val list = catalog.optJSONArray(key) ?: return emptyList()
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    private fun find(key: String, idField: String, id: String?) = items(key).find { it.optString(idField) == id }

    /** 30-minute programmes from 2 hours ago to 6 hours ahead; each channel's first title airs now. */
    private fun guide(): String {
        val now = Instant.now().epochSecond / 1800 * 1800
        fun time(epoch: Long) = OffsetDateTime.ofInstant(Instant.ofEpochSecond(epoch), ZoneOffset.ofHours(1)).format(XMLTV_TIME)
        val shows = catalog.getJSONObject("guide")
        val xml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n")
        for (channel in shows.keys()) {
            val titles = shows.getJSONArray(channel)
            for (slot in -4 until 12) {
                val show = titles.getJSONArray(Math.floorMod(slot, titles.length()))
                val start = now + slot * 1800L
                xml.append("<programme start=\"${time(start)}\" stop=\"${time(start + 1800)}\" channel=\"$channel\">")
                    .append("<title>${show.getString(0)}</title><desc>${show.getString(1)}</desc></programme>\n")
            }
        }
        return xml.append("</tv>\n").toString()
    }
}
