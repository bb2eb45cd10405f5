/*
 * Stores a show's description text under the SERIES kind and its seriesId.
 */
package com.bravorio.iptvtv.phone

fun saveSeriesDescription(db: CatalogDatabase, show: SeriesShow, text: String) =
    db.saveDescription(CatalogKind.SERIES, show.seriesId, text)
