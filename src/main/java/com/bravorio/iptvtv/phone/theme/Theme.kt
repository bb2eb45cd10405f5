/*
 * Builds a dark Material 3 color scheme from the palette colors and applies it to composable
 * content through PhoneTheme.
 */
@file:JvmName("ThemeKt")

package com.bravorio.iptvtv.phone.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Any role not named here keeps darkColorScheme's default. Several roles share one color: HatBrown
 * serves as both primaryContainer and secondary.
 */
private val PhoneColorScheme = darkColorScheme(
    primary = IconYellow,
    onPrimary = DeepBrown,
    primaryContainer = HatBrown,
    onPrimaryContainer = OnSurface,
    secondary = HatBrown,
    onSecondary = OnSurface,
    secondaryContainer = SurfaceContainerHigh,
    onSecondaryContainer = OnSurface,
    background = Background,
    onBackground = OnSurface,
    surface = Background,
    onSurface = OnSurface,
    surfaceVariant = SurfaceContainerHigh,
    onSurfaceVariant = OnSurfaceVariant,
    outline = Outline,
    outlineVariant = OutlineVariant,
    surfaceContainerLowest = Background,
    surfaceContainerLow = SurfaceContainer,
    surfaceContainer = SurfaceContainer,
    surfaceContainerHigh = SurfaceContainerHigh,
    surfaceContainerHighest = SurfaceContainerHighest,
)

/**
 * Wrap screens in this so that MaterialTheme.colorScheme inside content returns the phone palette.
 */
@Composable
fun PhoneTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = PhoneColorScheme,
        content = content,
    )
}
