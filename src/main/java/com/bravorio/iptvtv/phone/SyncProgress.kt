package com.bravorio.iptvtv.phone

/** Where a catalog sync is: the step's label and how many of the steps are done. */
data class SyncProgress(val step: String, val done: Int, val total: Int)
