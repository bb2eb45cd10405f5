/*
 * Returns key(items[i]) for an index; indexes outside the list throw.
 */
package com.bravorio.iptvtv.phone

private class ItemKeyAt(
    private val key: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = key(items[i])
}
