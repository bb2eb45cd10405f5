/*
 * Draws one row of a lazy category list: the category name, its count and a trailing arrow, with a
 * divider underneath. Tapping anywhere in the row passes that category to the open callback.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CategoryListItem(private val items: List<CategoryCount>, private val onOpen: (CategoryCount) -> Unit) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // Throws if index is outside items, so the index must come from a lazy list sized to this same
    // list.
    val category: CategoryCount = items[index]
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = { onOpen(category) }).padding(top = 14.dp, bottom = 14.dp, start = 16.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
      // Weight 1f lets the name take the leftover width, which pushes the count and arrow to the
      // end.
      Text(text = category.name, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
      Text(text = category.count.toString(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
      // A null description leaves the decorative arrow unannounced by accessibility services.
      Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
  }
}
