package com.bravorio.iptvtv.phone

import androidx.compose.runtime.Composer

/**
 * Bundles everything allScreenContent needs so it can run later as a composable body that takes a
 * Composer and change flags.
 */
class AllScreenExternalLambda2(private val database: CatalogDatabase, private val api: XtreamApi, private val tab: Int, private val categories: List<CategoryCount>, private val channels: List<ChannelInfo>, private val series: List<SeriesInfo>, private val onSelect: (Int) -> Unit, private val onOpen: (CategoryCount) -> Unit, private val onPlay: (ChannelInfo) -> Unit, private val onFavorite: (CatalogStreamRef) -> Unit, private val onMore: (CatalogStreamRef) -> Unit, private val width: Int, private val height: Int): Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    // Composer and change flags pass through unchanged. Width becomes horizontal padding and
    // height becomes bottom padding.
    allScreenContent(
      database = database,
      api = api,
      tab = tab,
      categories = categories,
      channels = channels,
      series = series,
      onSelect = onSelect,
      onOpen = onOpen,
      onPlay = onPlay,
      onFavorite = onFavorite,
      onMore = onMore,
      horizontalPadding = width,
      bottomPadding = height,
      composer = p1,
      changed = p2
    )
  }
}
