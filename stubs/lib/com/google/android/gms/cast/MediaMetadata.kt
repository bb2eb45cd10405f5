// Stand-in for com.google.android.gms.cast.MediaMetadata: what the TV shows of an item.
package com.google.android.gms.cast

class MediaMetadata {
    private val values = HashMap<String, String>()

    fun putString(key: String, value: String) { values[key] = value }
    fun getString(key: String) = values[key]

    companion object {
        const val KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE"
    }
}
