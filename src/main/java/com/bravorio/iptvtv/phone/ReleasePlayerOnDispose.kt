/*
 * Releases the ExoPlayer when the effect is disposed, so the player must not be used afterwards.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ReleasePlayerOnDispose internal constructor(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
