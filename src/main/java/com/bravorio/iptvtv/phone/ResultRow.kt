/*
 * Draws one search hit as a full-width row that opens the item when tapped, with a trailing button
 * whose icon, description and tint follow isFavorite; both actions go back to the caller, which
 * owns the favorite state.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A search hit: tapping opens it, the +/✓ button adds it to or removes it from [label]. */
@Composable
fun ResultRow(title: String, isFavorite: Boolean, onOpen: () -> Unit, onToggleFavorite: () -> Unit, label: String) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(start = 16.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all width the button leaves, so a long title shrinks and the
        // button stays at the end edge.
        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        // The button takes its own tap, so toggling doesn't also fire the row's onOpen.
        IconButton(onClick = onToggleFavorite) {
            Icon(
                if (isFavorite) Icons.Filled.Check else Icons.Filled.Add,
                contentDescription = if (isFavorite) "Remove from $label" else "Add to $label",
                tint = if (isFavorite) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
