/*
 * Draws two filter chips that switch a caller-owned boolean between English and French. Because
 * the state lives outside this class, any other item that reads the same MutableState recomposes
 * when a chip is tapped.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class FilterRowItem(
    private val french: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Row(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Both chips read one flag, so exactly one is selected at a time. Tapping the chip
            // that is already selected writes the same value again.
            FilterChip(selected = !french.value, onClick = { french.value = false }, label = { Text("English") }, modifier = Modifier)
            FilterChip(selected = french.value, onClick = { french.value = true }, label = { Text("French") }, modifier = Modifier)
        }
    }
}
