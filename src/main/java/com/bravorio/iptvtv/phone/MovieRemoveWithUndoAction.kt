/*
 * Click handler that passes the scope, the snackbar, the movie's name and a MovieRemoveAction for
 * that movie to removeWithUndo.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

class MovieRemoveWithUndoAction(
    private val movie: VodStream,
    private val onRemoveMovie: (VodStream) -> Unit,
    private val scope: CoroutineScope,
    private val snackbar: SnackbarHostState
) : () -> Unit {
    override fun invoke() {
        removeWithUndo(
            scope,
            snackbar,
            movie.name,
            MovieRemoveAction(onRemoveMovie, movie)
        )
    }
}
