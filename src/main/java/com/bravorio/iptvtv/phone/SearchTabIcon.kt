package com.bravorio.iptvtv.phone

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The search tab's icon, tinted with the primary color when the search tab is active. */
class SearchTabIcon(private val sectionState: MutableState<Section>) {
    @Composable
    fun Content() {
        // Falls back to LocalContentColor so an inactive icon blends with the surrounding content.
        val tint = if (sectionState.value == Section.SEARCH) MaterialTheme.colorScheme.primary else LocalContentColor.current
        Icon(Icons.Filled.Search, contentDescription = "Search", tint = tint)
    }
}
