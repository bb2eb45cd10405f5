/*
 * Lazy-list header item that shows a SectionHeader titled "Movies" with the size of the movies
 * list.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MoviesSectionHeaderItem(private val movies: List<VodStream>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SectionHeader("Movies", movies.size)
    }
}
