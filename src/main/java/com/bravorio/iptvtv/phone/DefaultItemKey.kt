/*
 * Returns null as the key for every item, null included.
 */
package com.bravorio.iptvtv.phone

private object DefaultItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
