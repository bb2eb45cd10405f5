package com.bravorio.iptvtv.phone

// Default per-item function for the episode list: always yields null.
class EpisodePickerDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    companion object {
        val INSTANCE = EpisodePickerDefaultContentType()
    }
}
