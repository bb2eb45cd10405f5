/*
 * Replaces the stored categories for live, VOD and series in turn, each list under its own
 * CatalogKind.
 */
package com.bravorio.iptvtv.phone

suspend fun appSaveCategories(
    db: CatalogDatabase,
    liveCategories: List<LiveCategory>,
    vodCategories: List<LiveCategory>,
    seriesCategories: List<LiveCategory>
) {
    db.replaceCategories(CatalogKind.LIVE, liveCategories)
    db.replaceCategories(CatalogKind.VOD, vodCategories)
    db.replaceCategories(CatalogKind.SERIES, seriesCategories)
}
