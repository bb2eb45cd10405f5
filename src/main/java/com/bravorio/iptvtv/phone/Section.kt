package com.bravorio.iptvtv.phone

/**
 * Declaration order fixes each entry's ordinal.
 */
enum class Section { SEARCH, MY_TV, MY_LIBRARY, WHATS_NEW, ALL, SETTINGS }
