/*
 * Draws the movie poster at the given index and marks it saved when the movie's stream id is in
 * the saved set. The open and save-toggle callbacks are bound to that movie.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MovieRowItemContent(
    private val items: List<VodStream>,
    private val saved: Set<Int>,
    private val onOpen: (VodStream) -> Unit,
    private val onToggleSaved: (VodStream) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val movie = items[index]
        val isSaved = saved.contains(movie.streamId)
        PosterWithCaption(movie.name, movie.streamIcon, movie.imdbRating, isSaved, { onOpen(movie) }, { onToggleSaved(movie) })
    }
}
