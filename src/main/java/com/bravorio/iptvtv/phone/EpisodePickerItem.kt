/*
 * Renders one row of the episode list. It looks up the episode by index, shows a season/episode
 * label such as "S2E5 - Pilot", and on tap runs an EpisodePickerPlayAction, which gets the
 * episode's NowPlaying from the api and passes it to onPlay.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class EpisodePickerItem(
    private val items: List<SeriesEpisode>,
    private val onPlay: (NowPlaying) -> Unit,
    private val api: XtreamApi,
    private val series: SeriesShow
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val episode = items[index]
        val label = "S" + episode.season + "E" + episode.episodeNum + " - " + episode.title
        // Keyed on all four inputs, so one action object is reused across recompositions and
        // rebuilt only when one of them changes.
        val playAction = remember(onPlay, api, series, episode) {
            EpisodePickerPlayAction(
                onPlay,
                api,
                series,
                episode
            )
        }
        Text(
            label,
            modifier = Modifier.fillMaxWidth().clickable(onClick = playAction).padding(16.dp)
        )
    }
}
