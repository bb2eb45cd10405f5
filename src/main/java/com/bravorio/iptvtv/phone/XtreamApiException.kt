package com.bravorio.iptvtv.phone

/** A failure from the Xtream API. */
class XtreamApiException(message: String) : Exception(message)
