package com.bravorio.iptvtv.phone

/** A provider category; the same shape serves live, movie and series categories. */
data class LiveCategory(val categoryId: String, val name: String)
