/*
 * No-argument action that hands its stored category to the open callback.
 */
package com.bravorio.iptvtv.phone

private class CategoryOpenAction(private val onOpen: (CategoryCount) -> Unit, private val category: CategoryCount): Function0<Unit> {
  override operator fun invoke() = onOpen(category)
}
