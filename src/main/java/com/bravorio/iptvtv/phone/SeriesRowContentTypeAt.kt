/*
 * Adapts a per-item content-type function into an index-based lookup over a fixed list of series
 * shows.
 */
package com.bravorio.iptvtv.phone

class SeriesRowContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<SeriesShow>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
