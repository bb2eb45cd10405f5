package com.bravorio.iptvtv.phone

/** A build offered by the update server. */
data class UpdateInfo(val versionCode: Int, val versionName: String, val apkUrl: String)
