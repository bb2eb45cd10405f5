/*
 * The series counterpart: it always returns null, whatever item it is given.
 */
package com.bravorio.iptvtv.phone

private object NullSeriesItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
