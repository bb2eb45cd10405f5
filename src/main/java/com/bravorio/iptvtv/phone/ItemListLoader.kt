/*
 * Suspending wrapper that ignores its coroutine scope and calls the plain load function directly.
 */
package com.bravorio.iptvtv.phone

import kotlinx.coroutines.CoroutineScope

private class ItemListLoader<T>(private val load: () -> T): suspend (CoroutineScope) -> T {
  override suspend operator fun invoke(scope: CoroutineScope): T = load()
}
