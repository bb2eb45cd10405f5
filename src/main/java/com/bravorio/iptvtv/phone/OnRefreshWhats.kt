package com.bravorio.iptvtv.phone

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Runs the What's sync, bumps the catalog version when it succeeds, and always clears the refreshing flag. */
internal suspend fun onRefreshWhats(
    syncWhats: suspend () -> Boolean,
    catalogVersion: MutableIntState,
    whatsRefreshing: MutableState<Boolean>,
) {
    try {
        if (syncWhats()) catalogVersion.intValue += 1
    } finally {
        // Runs even if the sync throws or is cancelled, so the refresh indicator never stays on.
        whatsRefreshing.value = false
    }
}
