/*
 * Wraps the Discover status row as a list item, passing the stored status, the refreshing flag and
 * the refresh callback straight through on each composition.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class DiscoverStatusItem(
    private val whatsStatus: SyncPrefs.WhatsStatus,
    private val whatsRefreshing: Boolean,
    private val onRefreshWhats: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        DiscoverStatusRow(whatsStatus, whatsRefreshing, onRefreshWhats)
    }
}
