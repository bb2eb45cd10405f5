package com.bravorio.iptvtv.phone

import android.content.Context

/** What the syncs leave behind between runs: the last catalog refresh and the What's lists' status. */
class SyncPrefs(context: Context) {

    /** The last What's lists download: when it succeeded, its error, the list's own time stamp. */
    data class WhatsStatus(val syncedAt: Long?, val error: String?, val serverGenerated: String?)

    private val prefs = context.getSharedPreferences("sync_prefs", Context.MODE_PRIVATE)

    /** Epoch milliseconds of the last complete catalog sync, null before the first. */
    var lastRefresh: Long?
        get() = prefs.getLong(KEY_REFRESH, 0L).takeIf { it > 0 }
        set(value) = prefs.edit().putLong(KEY_REFRESH, value ?: 0L).apply()

    var whatsStatus: WhatsStatus
        get() = WhatsStatus(
            prefs.getLong(KEY_WHATS_AT, 0L).takeIf { it > 0 },
            prefs.getString(KEY_WHATS_ERROR, null),
            prefs.getString(KEY_WHATS_GENERATED, null),
        )
        set(value) = prefs.edit()
            .putLong(KEY_WHATS_AT, value.syncedAt ?: 0L)
            .putString(KEY_WHATS_ERROR, value.error)
            .putString(KEY_WHATS_GENERATED, value.serverGenerated)
            .apply()

    private companion object {
        const val KEY_REFRESH = "last_refresh"
        const val KEY_WHATS_AT = "whats_synced_at"
        const val KEY_WHATS_ERROR = "whats_error"
        const val KEY_WHATS_GENERATED = "whats_generated"
    }
}
