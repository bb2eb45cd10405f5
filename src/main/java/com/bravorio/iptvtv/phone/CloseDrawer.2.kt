package com.bravorio.iptvtv.phone

import androidx.compose.material3.DrawerState

/**
 * Suspends until the drawer's close animation ends; call from a coroutine.
 */
internal suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
