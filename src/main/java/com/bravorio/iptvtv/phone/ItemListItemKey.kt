/*
 * Generic index-to-key mapper that applies key to the item at that index.
 */
package com.bravorio.iptvtv.phone

class ItemListItemKey<T>(private val key: (T) -> Any?, private val items: List<T>): Function1<Int, Any?> {
  override operator fun invoke(index: Int) = key(items[index])
}
