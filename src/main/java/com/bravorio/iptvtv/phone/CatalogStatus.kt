/*
 * Shows a one-line count of the stored catalog and the last refresh time, with an optional Refresh
 * button at the end of the row.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The catalog's counts and last refresh, with a "Refresh" button when [onRefresh] is given. */
@Composable
fun CatalogStatus(stats: CatalogStats, lastRefreshLabel: String, onRefresh: (() -> Unit)?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the texts all the width the button leaves, which pushes the button to
        // the end.
        Column(Modifier.weight(1f)) {
            Text(
                "${stats.liveChannels} channels · ${stats.movies} movies · ${stats.series} series",
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                "Last refresh: $lastRefreshLabel",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // When onRefresh is null, no button is drawn and the texts take the full width.
        if (onRefresh != null) TextButton(onClick = onRefresh) { Text("Refresh") }
    }
}
