package com.bravorio.iptvtv.phone

/** Persists a fetched plot description for the item. */
suspend fun saveFetchedDescription(
    db: CatalogDatabase,
    kind: CatalogKind,
    item: NowPlaying,
    fetched: String
) {
    // Saved under kind and item id, the key loadPlayerInfo reads back.
    db.saveDescription(kind, item.itemId, fetched)
}
