/*
 * Draws two section tabs, marking one selected when tabIndex is 0 or 1, and each tab's click
 * writes its Section into the shared state.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun HomeTabsSectionTabs(
    tabIndex: Int,
    section: MutableState<Section>,
) {
    SectionTab(label = "My TV", selected = tabIndex == 0) {
        section.value = Section.MY_TV
    }
    SectionTab(label = "My Library", selected = tabIndex == 1) {
        section.value = Section.MY_LIBRARY
    }
}
