package com.bravorio.iptvtv.phone

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

/** The app's logo, a square of [size], read once from the drawable resources. */
@Composable
fun AppLogo(size: Dp) {
    val context = LocalContext.current
    val logo = remember(context) {
        context.resources.openRawResource(R.drawable.app_logo).use { decodeImage(it.readBytes()) }
    }
    Image(logo, "KDTV", Modifier.size(size))
}
