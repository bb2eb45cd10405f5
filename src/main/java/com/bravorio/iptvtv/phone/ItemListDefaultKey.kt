/*
 * Returns null for every argument, so callers get no explicit key.
 */
package com.bravorio.iptvtv.phone

public object ItemListDefaultKey: (Any?) -> Nothing? {
  override fun invoke(index: Any?): Nothing? = null
}
