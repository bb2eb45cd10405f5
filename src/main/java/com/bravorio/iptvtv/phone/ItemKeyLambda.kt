/*
 * Turns a per-item key function into a lookup by index over the given list, returning that item's
 * key.
 */
package com.bravorio.iptvtv.phone

class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
