/*
 * Stores a movie's description text under the VOD kind and its streamId.
 */
package com.bravorio.iptvtv.phone

fun saveMovieDescription(db: CatalogDatabase, movie: VodStream, text: String) =
    db.saveDescription(CatalogKind.VOD, movie.streamId, text)
