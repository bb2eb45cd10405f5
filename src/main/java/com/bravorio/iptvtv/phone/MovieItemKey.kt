/*
 * Turns a per-item key function into one that looks up items by index.
 */
package com.bravorio.iptvtv.phone

private class MovieItemKey(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
