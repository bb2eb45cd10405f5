package com.bravorio.iptvtv.phone

/**
 * The enum is private to this file; declaration order fixes each entry's ordinal.
 */
private enum class Section { SEARCH, MY_TV, MY_LIBRARY, WHATS_NEW, ALL, SETTINGS }
