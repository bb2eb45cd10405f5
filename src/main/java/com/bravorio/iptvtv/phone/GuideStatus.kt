package com.bravorio.iptvtv.phone

/** The last guide download: when it ran, how many programmes it stored, or why it failed. */
data class GuideStatus(val updatedAt: Long? = null, val programs: Int = 0, val error: String? = null)
