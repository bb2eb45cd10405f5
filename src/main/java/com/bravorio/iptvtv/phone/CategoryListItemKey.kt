/*
 * Maps a lazy-list index to the key of the category at that position.
 */
package com.bravorio.iptvtv.phone

class CategoryListItemKey(private val key: (CategoryCount) -> Any?, private val items: List<CategoryCount>): Function1<Int, Any?> {
  override operator fun invoke(index: Int) = key(items[index])
}
