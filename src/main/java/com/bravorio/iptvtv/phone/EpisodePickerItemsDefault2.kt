package com.bravorio.iptvtv.phone

// Maps a list index to the key of the episode at that index.
class EpisodePickerItemsDefault2(
    private val key: (SeriesEpisode) -> Any?,
    private val items: List<SeriesEpisode>
) : (Int) -> Any? {
    /**
     * p1 must be a valid index into items, or indexing throws.
     */
    override fun invoke(p1: Int): Any? {
        return key(items[p1])
    }
}
