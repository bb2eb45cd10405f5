/*
 * Draws one bold titleMedium line: the title followed by the count in parentheses.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A list's bold heading with its size: "Movies (3)". */
@Composable
fun SectionHeader(title: String, count: Int) {
    // Padding is 16dp at the start, top and end but only 8dp below, so the header sits closer to
    // what follows it.
    Text(
        "$title ($count)",
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
    )
}
