package com.bravorio.iptvtv.phone

// Maps a list index to the key of the episode at that index.
class EpisodePickerKeyAt(
    private val key: (SeriesEpisode) -> Any?,
    private val items: List<SeriesEpisode>
) : (Int) -> Any? {
    /**
     * index must be a valid index into items, or indexing throws.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
