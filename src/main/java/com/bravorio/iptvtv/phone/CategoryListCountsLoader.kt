/*
 * Suspending loader that ignores the given coroutine scope and returns the database's categories
 * with counts for one catalog kind.
 */
package com.bravorio.iptvtv.phone

import kotlinx.coroutines.CoroutineScope

private class CategoryListCountsLoader(private val database: CatalogDatabase, private val kind: CatalogKind): suspend (CoroutineScope) -> List<CategoryCount> {
  override suspend fun invoke(scope: CoroutineScope): List<CategoryCount> = database.categoriesWithCounts(kind)
}
