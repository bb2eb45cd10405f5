/*
 * Generic index-to-content-type mapper that applies contentType to items[index].
 */
package com.bravorio.iptvtv.phone

class ItemListContentType<T>(private val contentType: (T) -> Any?, private val items: List<T>): Function1<Int, Any?> {
  override operator fun invoke(index: Int) = contentType(items[index])
}
