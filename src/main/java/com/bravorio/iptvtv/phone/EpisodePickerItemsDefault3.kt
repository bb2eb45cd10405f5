package com.bravorio.iptvtv.phone

// Maps a list index to the content type of the episode at that index.
class EpisodePickerItemsDefault3(
    private val contentType: (SeriesEpisode) -> Any?,
    private val items: List<SeriesEpisode>
) : (Int) -> Any? {
    /**
     * Same index rule as the key lookup: out-of-range p1 throws.
     */
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
