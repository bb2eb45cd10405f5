/*
 * Wraps the Material navigation drawer item with the drawer's horizontal inset, an icon without a
 * content description and an optional text badge.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** One drawer entry; [badge] shows as a small badge at its end. */
@Composable
fun DrawerItem(label: String, icon: ImageVector, selected: Boolean, badge: String? = null, onClick: () -> Unit) {
    // When badge is null, no badge slot is passed and nothing is drawn at the end.
    NavigationDrawerItem(
        label = { Text(label) },
        selected = selected,
        onClick = onClick,
        modifier = Modifier.padding(horizontal = 12.dp),
        icon = { Icon(icon, contentDescription = null) },
        badge = badge?.let { { Badge { Text(it) } } },
    )
}
