// Stand-in for androidx.media3.ui.compose.PlayerSurface: a black box naming the stream, no video.
package androidx.media3.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player

@Composable
fun PlayerSurface(player: Player, modifier: Modifier = Modifier) {
    Box(modifier.background(Color.Black), contentAlignment = Alignment.Center) {
        // Draws the URI as text, empty when no item is loaded.
        Text(player.currentMediaItem?.localConfiguration?.uri?.toString().orEmpty(), color = Color.White, fontSize = 10.sp)
    }
}
