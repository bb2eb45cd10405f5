/*
 * Turns a per-item key function into an index-based key lookup over series shows.
 */
package com.bravorio.iptvtv.phone

class SeriesRowKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<SeriesShow>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
