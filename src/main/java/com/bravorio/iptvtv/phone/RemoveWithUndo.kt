package com.bravorio.iptvtv.phone

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the toggling [action] at once, then shows "<name> removed"; its "Undo" runs [action] again
 * to put the item back.
 */
fun removeWithUndo(scope: CoroutineScope, snackbar: SnackbarHostState, name: String, action: () -> Unit) {
    action()
    scope.launch {
        val result = snackbar.showSnackbar("$name removed", actionLabel = "Undo", duration = SnackbarDuration.Short)
        if (result == SnackbarResult.ActionPerformed) action()
    }
}
