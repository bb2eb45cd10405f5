package com.bravorio.iptvtv.phone

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONObject

// The update server's description of the newest build.
private val UPDATE_URL get() = System.getProperty("kdtv.updateUrl", "https://updates.kdtv.example/phone/update.json")

/** Asks the update server for a newer build, downloads its APK and hands it to Android's installer. */
class UpdateChecker {

    private val client = OkHttpClient()

    /** The build the server offers, or null when it offers none. */
    suspend fun checkForUpdate(): UpdateInfo? = withContext(Dispatchers.IO) {
        val text = fetch(UPDATE_URL) { it.string() }
        val json = if (text.isBlank()) null else JSONObject(text)
        json?.takeIf { it.has("versionCode") }?.let {
            UpdateInfo(it.getInt("versionCode"), it.optString("versionName"), it.getString("apkUrl"))
        }
    }

    /** Saves the APK as updates/kdtv-<versionName>.apk in the cache. */
    suspend fun downloadApk(context: Context, info: UpdateInfo): File = withContext(Dispatchers.IO) {
        val apk = File(context.cacheDir, "updates/kdtv-${info.versionName}.apk")
        apk.parentFile?.mkdirs()
        fetch(info.apkUrl) { body -> apk.outputStream().use { body.byteStream().copyTo(it) } }
        apk
    }

    fun installApk(context: Context, apk: File) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    private fun <T> fetch(url: String, read: (ResponseBody) -> T): T =
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw XtreamApiException("Update server returned HTTP ${response.code}")
            read(response.body!!)
        }
}
