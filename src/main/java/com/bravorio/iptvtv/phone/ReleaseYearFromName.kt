/*
 * Reads a parenthesized 19xx or 20xx year from a name, so "Heat (1995)" gives 1995; with no match
 * it returns 0.
 */
@file:JvmName("XtreamApiKt")

package com.bravorio.iptvtv.phone

private val YEAR_IN_NAME = Regex("""\((?:19|20)\d\d\)""")

fun releaseYearFromName(name: String): Int =
    YEAR_IN_NAME.find(name)?.value?.substring(1, 5)?.toIntOrNull() ?: 0
