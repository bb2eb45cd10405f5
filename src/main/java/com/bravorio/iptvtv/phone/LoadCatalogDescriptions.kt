/*
 * Fills three Compose states from the catalog database: the movie and series category-name maps,
 * then one map of cached descriptions.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.MutableState

fun loadCatalogDescriptions(
    db: CatalogDatabase,
    movies: List<VodStream>,
    series: List<SeriesShow>,
    movieCategories: MutableState<Map<String, String>>,
    seriesCategories: MutableState<Map<String, String>>,
    descriptions: MutableState<Map<String, String>>
) {
    movieCategories.value = db.categoryNames(CatalogKind.VOD)
    seriesCategories.value = db.categoryNames(CatalogKind.SERIES)
    // Movies and series share this map, keyed by movieKey or seriesKey. An item with no cached
    // description gets no entry.
    val values = HashMap<String, String>()
    for (movie in movies) {
        db.cachedDescription(CatalogKind.VOD, movie.streamId)?.let {
            values[movieKey(movie.streamId)] = it
        }
    }
    for (show in series) {
        db.cachedDescription(CatalogKind.SERIES, show.seriesId)?.let {
            values[seriesKey(show.seriesId)] = it
        }
    }
    // Assigned once after both loops, so observers never see a half-filled map.
    descriptions.value = values
}
