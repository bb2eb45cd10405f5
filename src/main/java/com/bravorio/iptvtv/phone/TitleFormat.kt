package com.bravorio.iptvtv.phone

/** Makes provider names readable: "EN - |4K| Dune [MULTI] (2021)" gives "Dune (2021)". */
object TitleFormat {
    private val LANGUAGE_TAG = Regex("^(?i:EN|FR|QC)\\s*[ :.\\-|]+\\s*")
    private val DECORATIONS = Regex("\\|[^|]*\\||\\[[^]]*]|[★☆✦•]")
    private val QUALITY = Regex("(?i)\\b(?:4K|UHD|FHD|HD|SD|HEVC|H265|MULTI|VOSTFR)\\b")
    private val SPACES = Regex("\\s+")

    fun clean(name: String): String {
        val cleaned = name.replace(LANGUAGE_TAG, "")
            .replace(DECORATIONS, " ")
            .replace(QUALITY, " ")
            .replace(SPACES, " ")
            .trim(' ', '-', ':', '|')
        // A name made only of tags keeps its raw form rather than showing nothing.
        return cleaned.ifBlank { name.trim() }
    }
}
