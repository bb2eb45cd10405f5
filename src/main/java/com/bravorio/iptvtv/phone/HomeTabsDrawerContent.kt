/*
 * Draws the navigation drawer's body: a header with the logo, app name and build version, then one
 * item per section, with Settings set apart below a divider. Each item is shown as selected by
 * comparing sectionState's current value with its own section, and tapping it passes that section
 * to goTo; this class only reads sectionState and leaves updating it to goTo's owner. Settings
 * carries an "Update" badge only when updateState is UpdateState.Available.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class HomeTabsDrawerContent(private val goTo: (Section) -> Unit, private val updateState: UpdateState, private val sectionState: MutableState<Section>) {
    /**
     * As an extension on ColumnScope it must be called inside the drawer's Column, so the items
     * stack vertically; reading sectionState.value here recomposes the highlights when the section
     * changes.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier.padding(20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            AppLogo(48.dp)
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    "KDTV",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                // VERSION_NAME is generated by the build, so the header always matches the
                // installed build.
                Text(
                    "Version ${BuildConfig.VERSION_NAME}",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        Spacer(Modifier.height(8.dp))

        DrawerItem(
            "Search", Icons.Filled.Search, sectionState.value == Section.SEARCH
        ) { goTo(Section.SEARCH) }
        DrawerItem(
            "My TV", Icons.Filled.Home, sectionState.value == Section.MY_TV
        ) { goTo(Section.MY_TV) }

        DrawerItem(
            "My Library", Icons.Filled.Star, sectionState.value == Section.MY_LIBRARY
        ) { goTo(Section.MY_LIBRARY) }

        // The "Discover" label maps to Section.WHATS_NEW, so selection compares against that
        // value.
        DrawerItem(
            "Discover", Icons.Filled.ThumbUp, sectionState.value == Section.WHATS_NEW
        ) { goTo(Section.WHATS_NEW) }
        DrawerItem(
            "All", Icons.AutoMirrored.Filled.List, sectionState.value == Section.ALL
        ) { goTo(Section.ALL) }

        // Separates the content sections from Settings.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
            color = MaterialTheme.colorScheme.outlineVariant
        )
        // updateState is a fixed constructor value, so the badge reflects the status at the moment
        // this instance was built.
        DrawerItem(
            "Settings",
            Icons.Filled.Settings,
            sectionState.value == Section.SETTINGS,
            badge = if (updateState is UpdateState.Available) "Update" else null
        ) { goTo(Section.SETTINGS) }
    }
}
