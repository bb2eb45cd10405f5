package com.bravorio.iptvtv.phone

/** The three parts of a provider's catalog. */
enum class CatalogKind { LIVE, VOD, SERIES }
