/*
 * Maps a lazy-list index to the content type of the category at that position.
 */
package com.bravorio.iptvtv.phone

class CategoryListContentType(private val contentType: (CategoryCount) -> Any?, private val items: List<CategoryCount>): Function1<Int, Any?> {
  override operator fun invoke(index: Int) = contentType(items[index])
}
