/*
 * Turns a per-item content-type function into a lookup by index over the given list. An index
 * outside the list throws.
 */
package com.bravorio.iptvtv.phone

class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
