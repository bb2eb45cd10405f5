package com.bravorio.iptvtv.phone

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Underlines the tab at [tabIndex] with a secondary indicator in the primary color,
 * or draws nothing when [tabIndex] is negative.
 */
class TabIndicator(private val tabIndex: Int) {
    @Composable
    operator fun invoke(positions: List<TabPosition>) {
        // A negative index means no tab is selected. Any non-negative index must be below
        // positions.size, or the lookup throws.
        if (tabIndex >= 0) {
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(positions[tabIndex]),
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}
