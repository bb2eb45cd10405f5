/*
 * Passes the programs, keyed by string, unchanged to replaceEpgPrograms.
 */
package com.bravorio.iptvtv.phone

suspend fun appSaveEpg(db: CatalogDatabase, programs: Map<String, List<EpgProgram>>) {
    db.replaceEpgPrograms(programs)
}
