package com.bravorio.iptvtv.phone

/** A screen's data while it loads, once loaded, or when loading failed. */
sealed class LoadState<out T> {
    data object Loading : LoadState<Nothing>()
    data class Error(val message: String) : LoadState<Nothing>()
    data class Success<T>(val data: T) : LoadState<T>()
}
