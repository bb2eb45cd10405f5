/*
 * Shows the status and navigation bars again when the effect is disposed. A null controller makes
 * disposal do nothing.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class ShowSystemBarsOnDispose internal constructor(private val controller: WindowInsetsControllerCompat?) :
    DisposableEffectResult {
    override fun dispose() {
        controller?.show(WindowInsetsCompat.Type.systemBars())
    }
}
