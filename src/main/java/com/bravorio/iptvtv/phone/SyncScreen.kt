/*
 * Shows either the error or the sync's progress, never both: a non-null error wins whatever
 * progress holds. Without an error, the title is always shown, and the step label and bar appear
 * only once a progress value exists.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Full-screen sync overlay: the step and its progress, or the error with "Retry" and, when
 * [onDismiss] is given, "Dismiss". It takes the touches so the screen below stays still.
 */
@Composable
fun SyncScreen(progress: SyncProgress?, error: String?, onRetry: () -> Unit, onDismiss: (() -> Unit)?) {
    // The opaque background covers the screen beneath, and the box centres its column in the whole
    // screen.
    Box(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).pointerInput(Unit) {},
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (error != null) {
                Text("Sync failed", style = MaterialTheme.typography.titleLarge)
                Text(error, textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Button(onClick = onRetry) { Text("Retry") }
                // Retry is always offered with an error; Dismiss appears only when the caller
                // supplies a handler.
                if (onDismiss != null) TextButton(onClick = onDismiss) { Text("Dismiss") }
            } else {
                Text("Syncing your catalog...", style = MaterialTheme.typography.titleLarge)
                if (progress != null) {
                    Text(progress.step, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    // The bar shows done over total, so 3 of 12 steps gives 0.25. A total of 0
                    // gives an empty bar instead of a division by zero.
                    LinearProgressIndicator(
                        progress = { if (progress.total > 0) progress.done.toFloat() / progress.total else 0f },
                        modifier = Modifier.width(240.dp),
                    )
                }
            }
        }
    }
}
