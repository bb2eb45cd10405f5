/*
 * Renders the generic item at a lazy-list index through the supplied row composable, then follows
 * it with an outline-coloured divider.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

class ItemListItem<T>(private val items: List<T>, private val row: @Composable (T) -> Unit) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    row(items[index])
    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
  }
}
