/*
 * Closes the given drawer, suspending the caller until the close animation finishes.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
