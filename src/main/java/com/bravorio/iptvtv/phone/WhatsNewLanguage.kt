package com.bravorio.iptvtv.phone

/**
 * Language grouping for the phone "What's New" rows: English by an `EN`
 * prefix, French by an `FR` or `QC` prefix, each followed by a space,
 * colon, dot or dash.
 */
enum class WhatsNewLanguage(val originalLanguage: String) {
    English("en"),
    French("fr");

    /** SQL predicate restricting the given column to this language. */
    fun nameFilter(column: String): String = when (this) {
        // GLOB is case-sensitive, so only an uppercase prefix directly followed by one listed
        // separator matches.
        English -> "$column GLOB 'EN[ :.-]*'"
        French -> "($column GLOB 'FR[ :.-]*' OR $column GLOB 'QC[ :.-]*')"
    }
}
