/*
 * Shows the sync screen while progress or an error exists; retry increments the shared refresh
 * counter, and dismiss, offered only when allowed, clears the error.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Sync progress/error overlay; the error can only be dismissed when [dismissable] is true. */
@Composable
internal fun SyncOverlayContent(
    syncProgress: MutableState<SyncProgress?>,
    syncError: MutableState<String?>,
    refreshTrigger: MutableIntState,
    dismissable: Boolean,
) {
    // Once the error is cleared and no progress is set, nothing is drawn, so dismissing hides the
    // overlay.
    if (syncProgress.value != null || syncError.value != null) {
        SyncScreen(
            progress = syncProgress.value,
            error = syncError.value,
            onRetry = remember { { refreshTrigger.intValue++ } },
            onDismiss = if (dismissable) remember { { syncError.value = null } } else null,
        )
    }
}
