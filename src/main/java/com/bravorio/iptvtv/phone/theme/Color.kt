/*
 * Holds the fixed palette that PhoneTheme maps onto Material color roles, such as IconYellow
 * becoming primary.
 */
@file:JvmName("ColorKt")

package com.bravorio.iptvtv.phone.theme

import androidx.compose.ui.graphics.Color

val IconYellow = Color(0xFFECC256)

val HatBrown = Color(0xFF90604A)

val DeepBrown = Color(0xFF2A1A10)

/**
 * The scheme uses this for background, surface and surfaceContainerLowest alike.
 */
val Background = Color(0xFF0C0B0A)

val SurfaceContainer = Color(0xFF1C1A17)

val SurfaceContainerHigh = Color(0xFF2A2723)

val SurfaceContainerHighest = Color(0xFF36322D)

val OnSurface = Color(0xFFEDE7DD)

val OnSurfaceVariant = Color(0xFFB8AE9E)

val Outline = Color(0xFF6E665B)

val OutlineVariant = Color(0xFF2E2B27)
