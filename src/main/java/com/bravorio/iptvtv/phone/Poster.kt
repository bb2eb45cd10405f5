package com.bravorio.iptvtv.phone

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

private val httpClient = OkHttpClient()

/** The last decoded images by URL, the least recently used dropped past 60. */
private val posterCache: MutableMap<String, ImageBitmap> = Collections.synchronizedMap(
    object : LinkedHashMap<String, ImageBitmap>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ImageBitmap>) = size > 60
    },
)

/** Decodes PNG/JPEG/WebP bytes with Skia. */
fun decodeImage(bytes: ByteArray): ImageBitmap =
    org.jetbrains.skia.Image.makeFromEncoded(bytes).toComposeImageBitmap()

/** Blocking download and decode; null on an HTTP error. */
private fun fetchImage(url: String): ImageBitmap? =
    httpClient.newCall(Request.Builder().url(url).build()).execute().use {
        if (it.isSuccessful) decodeImage(it.body!!.bytes()) else null
    }

/**
 * Image at [url]; until it loads, or when it can't, a rounded placeholder with the first letter
 * of [contentDescription]. Logos fit inside [size], posters fill it.
 */
@Composable
fun Poster(url: String, contentDescription: String, size: DpSize, logoStyle: Boolean) {
    var image by remember(url) { mutableStateOf(posterCache[url]) }
    LaunchedEffect(url) {
        if (image == null && url.isNotBlank()) {
            image = withContext(Dispatchers.IO) { runCatching { fetchImage(url) }.getOrNull() }
                ?.also { posterCache[url] = it }
        }
    }
    val modifier = Modifier.size(size).clip(RoundedCornerShape(6.dp))
    val loaded = image
    if (loaded != null) {
        Image(
            loaded,
            contentDescription,
            modifier,
            contentScale = if (logoStyle) ContentScale.Fit else ContentScale.Crop,
        )
    } else {
        Box(modifier.background(MaterialTheme.colorScheme.surfaceVariant), contentAlignment = Alignment.Center) {
            Text(contentDescription.take(1).uppercase(), color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
