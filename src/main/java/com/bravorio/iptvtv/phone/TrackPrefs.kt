/*
 * Reads and writes two nullable language strings in the private "track_prefs" preferences; the
 * getters read the stored value on every access.
 */
package com.bravorio.iptvtv.phone

import android.content.Context

/** The remembered audio and subtitle languages; subtitles may be "off". */
class TrackPrefs(context: Context) {

    private val prefs = context.getSharedPreferences("track_prefs", Context.MODE_PRIVATE)

    val audioLanguage: String? get() = prefs.getString(KEY_AUDIO, null)

    val subtitleLanguage: String? get() = prefs.getString(KEY_SUBTITLES, null)

    /**
     * Saving null removes the key, so the getter returns null again; writes are applied
     * asynchronously.
     */
    fun saveAudio(language: String?) = prefs.edit().putString(KEY_AUDIO, language).apply()

    fun saveSubtitles(language: String?) = prefs.edit().putString(KEY_SUBTITLES, language).apply()

    private companion object {
        const val KEY_AUDIO = "audio"
        const val KEY_SUBTITLES = "subtitles"
    }
}
