/*
 * Click handler that passes its fixed movie to onRemoveMovie.
 */
package com.bravorio.iptvtv.phone

class MovieRemoveAction(
    private val onRemoveMovie: (VodStream) -> Unit,
    private val movie: VodStream
) : () -> Unit {
    override fun invoke() {
        onRemoveMovie(movie)
    }
}
