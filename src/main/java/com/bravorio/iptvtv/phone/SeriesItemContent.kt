/*
 * Renders one series row in a lazy list, using the show at the given index. It pairs the cover,
 * formatted title, category label and description with open and remove callbacks, then draws a
 * divider.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SeriesItemContent(
    private val items: List<SeriesShow>, private val onOpenSeries: (SeriesShow) -> Unit, private val scope: CoroutineScope, private val onRemoveSeries: (SeriesShow) -> Unit, private val seriesCategories: MutableState<Map<String, String>>, private val descriptions: MutableState<Map<String, String>>, private val snackbar: SnackbarHostState
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val show = items[index]
        val name = TitleFormat.clean(show.name)
        val cat = seriesCategories.value[show.categoryId] ?: ""
        // Until the descriptions map holds this seriesKey, the row shows a placeholder.
        val sub = descriptions.value[seriesKey(show.seriesId)] ?: "Loading description..."
        // Unlike the movie row, these lambdas are not remembered and are rebuilt on every
        // recomposition.
        val onOpen = { onOpenSeries(show) }
        // The raw show.name, not the formatted title, goes to removeWithUndo. The onRemoveSeries
        // call is passed as its trailing lambda.
        val onRemove =
                {
                    removeWithUndo(
                            scope,
                            snackbar,
                            show.name
                    ) { onRemoveSeries(show) }
                }
        MediaRow(show.cover, name, cat, sub, onOpen, onRemove)
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
    }
}
