/*
 * Composable that draws the close icon for one recent search term, tinted with the theme's
 * onSurfaceVariant color.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class RecentSearchRemoveIcon(
    private val term: String,
) {
    @Composable
    operator fun invoke() {
        // The content description includes the term, so accessibility services can tell apart the
        // icons of different history entries.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Remove $term from history",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
