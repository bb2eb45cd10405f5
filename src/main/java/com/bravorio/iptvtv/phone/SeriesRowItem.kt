/*
 * Draws one lazy-list series entry as a captioned poster with its rating, wiring taps to open the
 * show or toggle whether it is saved.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun SeriesRowItem(
    items: List<SeriesShow>,
    saved: Set<Int>,
    onOpen: (SeriesShow) -> Unit,
    onToggleSaved: (SeriesShow) -> Unit,
    scope: LazyItemScope,
    index: Int,
) {
    // index must lie within items, or this lookup throws.
    val show = items[index]
    // The saved flag is true when the show's seriesId appears in the saved set.
    PosterWithCaption(
        show.name,
        show.cover,
        show.imdbRating,
        show.seriesId in saved,
        { onOpen(show) },
        { onToggleSaved(show) },
    )
}
