/*
 * Wraps a Material3 Tab whose only content is the label text; selection and clicks pass straight
 * through.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A tab labelled [label]. */
@Composable
fun SectionTab(label: String, selected: Boolean, onClick: () -> Unit) {
    Tab(selected = selected, onClick = onClick, text = { Text(label) })
}
