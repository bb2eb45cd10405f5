package com.bravorio.iptvtv.phone

/** Keys of the descriptions map: movies and series have their own id ranges. */
fun movieKey(id: Int): String = "movie:$id"

fun seriesKey(id: Int): String = "series:$id"
