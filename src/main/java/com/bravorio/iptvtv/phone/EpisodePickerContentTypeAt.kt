package com.bravorio.iptvtv.phone

// Maps a list index to the content type of the episode at that index.
class EpisodePickerContentTypeAt(
    private val contentType: (SeriesEpisode) -> Any?,
    private val items: List<SeriesEpisode>
) : (Int) -> Any? {
    /**
     * Same index rule as the key lookup: out-of-range index throws.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
