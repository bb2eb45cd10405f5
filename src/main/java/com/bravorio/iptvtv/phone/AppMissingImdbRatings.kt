/*
 * True when the catalog database reports it holds no IMDb ratings.
 */
package com.bravorio.iptvtv.phone

suspend fun appMissingImdbRatings(db: CatalogDatabase): Boolean {
    return !db.hasImdbRatings()
}
