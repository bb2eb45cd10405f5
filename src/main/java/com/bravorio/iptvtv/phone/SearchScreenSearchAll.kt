package com.bravorio.iptvtv.phone

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Searches live, VOD and series entries in the catalog database for the current query.
 */
class SearchScreenSearchAll(
    private val db: CatalogDatabase,
    private val queryState: MutableState<String>,
) : suspend (CoroutineScope) -> List<SearchResult> {
    /**
     * Reads the query when the coroutine runs, not when this object is built.
     */
    override suspend fun invoke(scope: CoroutineScope): List<SearchResult> = db.searchAll(queryState.value)
}
