package com.bravorio.iptvtv.phone

/**
 * “What’s New” carousels for the phone Home, built from the catalog
 * database. Rows are grouped per language: English rows, then French ones,
 * each with hot and new movies and series. Empty rows are skipped.
 */
data class WhatsNewContent(
    val english: List<WhatsNewRow>,
    val french: List<WhatsNewRow>,
) {
    val isEmpty: Boolean get() = english.isEmpty() && french.isEmpty()

    companion object {
        // titles needs at least four entries, in order hot movies, hot series, new movies, new
        // series; a shorter list throws IndexOutOfBoundsException.
        private fun loadRows(db: CatalogDatabase, lang: String, titles: List<String>): List<WhatsNewRow> {
            val rows = listOf(
                WhatsNewRow(titles[0], movies = db.whatsMovies("hot", lang)),
                WhatsNewRow(titles[1], series = db.whatsSeries("hot", lang)),
                WhatsNewRow(titles[2], movies = db.whatsMovies("new", lang)),
                WhatsNewRow(titles[3], series = db.whatsSeries("new", lang)),
            )
            // Each row fills only one of its lists, so this drops rows whose query returned
            // nothing.
            return rows.filter { it.movies.isNotEmpty() || it.series.isNotEmpty() }
        }

        fun load(db: CatalogDatabase): WhatsNewContent = WhatsNewContent(
            english = loadRows(db, "en", listOf("Hot movies", "Hot series", "New movies", "New series")),
            french = loadRows(db, "fr", listOf("Films populaires", "Séries populaires", "Nouveaux films", "Nouvelles séries")),
        )
    }
}
