/*
 * Renders one movie row in a lazy list. It takes the stream at the given index and formats its
 * title with TitleFormat.clean. It looks up the category label and description in shared state
 * maps. It then hands remembered play and undoable-remove actions to MediaRow, followed by a
 * divider.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

internal class MovieItemContent(
    private val items: List<VodStream>, private val onPlay: (NowPlaying) -> Unit, private val api: XtreamApi, private val scope: CoroutineScope, private val onRemoveMovie: (VodStream) -> Unit, private val movieCategories: MutableState<Map<String, String>>, private val descriptions: MutableState<Map<String, String>>, private val snackbar: SnackbarHostState
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within the bounds of items, or List.get throws.
        val stream = items[index]
        val name = TitleFormat.clean(stream.name)
        // A category id missing from the map shows as an empty label.
        val cat = movieCategories.value[stream.categoryId] ?: ""
        // Reading .value subscribes this row to the map, so the placeholder is replaced once a
        // movieKey entry arrives.
        val sub = descriptions.value[movieKey(stream.streamId)] ?: "Loading description..."
        // The action is rebuilt only when onPlay, api or stream changes, so recompositions reuse
        // the same instance.
        val playAction = remember(onPlay, api, stream) { MoviePlayAction(onPlay, api, stream) }
        val removeAction = remember(scope, stream, onRemoveMovie) { MovieRemoveWithUndoAction(stream, onRemoveMovie, scope, snackbar) }
        MediaRow(stream.streamIcon, name, cat, sub, playAction, removeAction)
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
    }
}
