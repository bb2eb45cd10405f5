package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Status, refresh flag and callback are fixed at construction, so a changed status needs a new
 * instance.
 */
internal class DiscoverStatusItem(
    private val whatsStatus: SyncPrefs.WhatsStatus,
    private val whatsRefreshing: Boolean,
    private val onRefreshWhats: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        DiscoverStatusRow(whatsStatus, whatsRefreshing, onRefreshWhats)
    }
}
