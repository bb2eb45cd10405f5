package com.bravorio.iptvtv.phone

/** A category with the number of items stored in it. */
data class CategoryCount(val categoryId: String, val name: String, val count: Int)
