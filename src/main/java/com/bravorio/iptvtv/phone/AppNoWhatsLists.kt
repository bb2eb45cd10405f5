/*
 * True when hasWhatsMatches reports false for the catalog database.
 */
package com.bravorio.iptvtv.phone

suspend fun appNoWhatsLists(db: CatalogDatabase): Boolean {
    return !db.hasWhatsMatches()
}
