package com.bravorio.iptvtv.phone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class FilterRowItem(
    private val french: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Exactly one chip is ever selected, because one reads french and the other its negation.
        // A click writes the shared state, which recomposes every reader of it rather than just
        // this row.
        Row(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            FilterChip(selected = !french.value, onClick = { french.value = false }, label = ComposableSingletonsWhatsNewScreenKt.englishChipLabel, modifier = Modifier)
            FilterChip(selected = french.value, onClick = { french.value = true }, label = ComposableSingletonsWhatsNewScreenKt.frenchChipLabel, modifier = Modifier)
        }
    }
}
