/*
 * Shows a centered note, in French or English depending on the shared language flag. Because the
 * note reads the flag, it recomposes whenever the flag changes.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class NoteItem(
    private val french: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        CenteredNote(if (french.value) "Aucun titre français de ces listes dans ton catalogue pour l'instant." else "None of this week's English titles are in your catalog yet.")
    }
}
