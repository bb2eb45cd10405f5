package com.bravorio.iptvtv.phone

/** Default content type for series row items: none. */
val SeriesRowDefaultContentType: (Any?) -> Any? = { null }
