/*
 * Loads the What's New content from the catalog database; the suspending overload runs that load
 * on the IO dispatcher and stores success or error in the caller's state.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun loadWhatsNew(db: CatalogDatabase): WhatsNewContent =
    WhatsNewContent.load(db)

/** Fills [state] with the content loaded on Dispatchers.IO, or with the failure's message. */
internal suspend fun loadWhatsNew(db: CatalogDatabase, state: MutableState<LoadState<WhatsNewContent>>) {
    state.value = try {
        LoadState.Success(withContext(Dispatchers.IO) { loadWhatsNew(db) })
    } catch (cancel: CancellationException) {
        throw cancel
    } catch (exception: Exception) {
        LoadState.Error(exception.message ?: exception.toString())
    }
}
