/*
 * Renders the Series section header, passing the current number of shows as its count.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SeriesHeaderItem(private val series: List<SeriesShow>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SectionHeader("Series", series.size)
    }
}
