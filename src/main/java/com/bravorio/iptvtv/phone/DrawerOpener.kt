/*
 * Suspends on DrawerState.open(), so callers must call open() from a coroutine.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.material3.DrawerState

/** Opens the navigation drawer. */
class DrawerOpener(private val drawerState: DrawerState) {
    suspend fun open() = drawerState.open()
}
