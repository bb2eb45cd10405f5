package com.bravorio.iptvtv.phone

import android.content.Context

class SearchHistoryStore(context: Context) {

    private val prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE)

    fun load(): List<String> {
        val stored = prefs.getString(KEY_HISTORY, null) ?: return emptyList()
        // Blank pieces are dropped, so an empty stored string loads as no entries.
        return stored.split(DELIMITER).filter { it.isNotBlank() }
    }

    /**
     * Adds [query] to the front of the history (deduped case-insensitively,
     * capped at [MAX_ENTRIES]) and returns the new list.
     */
    fun add(query: String): List<String> {
        val trimmed = query.trim()
        // Blank input leaves storage unchanged.
        if (trimmed.isEmpty()) return load()
        // The new spelling goes first. With ["Foo", "bar"], add(" foo ") saves ["foo", "bar"].
        val updated = (listOf(trimmed) + load().filterNot { it.equals(trimmed, ignoreCase = true) })
            .take(MAX_ENTRIES)
        prefs.edit().putString(KEY_HISTORY, updated.joinToString(DELIMITER)).apply()
        return updated
    }

    /** Removes a single [query] from the history and returns the new list. */
    fun remove(query: String): List<String> {
        // Unlike add, matching here is exact and case-sensitive.
        val updated = load().filterNot { it == query }
        prefs.edit().putString(KEY_HISTORY, updated.joinToString(DELIMITER)).apply()
        return updated
    }

    /** Clears all history and returns the (empty) list. */
    fun clear(): List<String> {
        prefs.edit().remove(KEY_HISTORY).apply()
        return emptyList()
    }

    companion object {
        private const val KEY_HISTORY = "queries"
        // Separator between the queries stored in one preference string.
        private const val DELIMITER = "\u0001"
        private const val MAX_ENTRIES = 10
    }
}
