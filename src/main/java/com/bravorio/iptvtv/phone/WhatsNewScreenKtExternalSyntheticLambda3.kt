package com.bravorio.iptvtv.phone

import androidx.compose.runtime.Composer

/**
 * Same capture as the other lambda but forwards to restartWhatsNewContentEarly; the argument order
 * must match that function exactly.
 */
class WhatsNewScreenKtExternalSyntheticLambda3(
    val state: LoadState,
    val api: XtreamApi,
    val englishTitles: List<*>,
    val frenchTitles: List<*>,
    val onOpen: Function1<*, *>,
    val onToggleSaved: Function1<*, *>,
    val onAction: Function1<*, *>,
    val onSecondaryAction: Function1<*, *>,
    val whatsStatus: SyncPrefs.WhatsStatus,
    val whatsRefreshing: Boolean,
    val onRefreshWhats: Function0<*>,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        return restartWhatsNewContentEarly(state, api, englishTitles, frenchTitles, onOpen, onToggleSaved, onAction, onSecondaryAction, whatsStatus, whatsRefreshing, onRefreshWhats, changedFlags, defaultFlags, composer, changed)
    }
}
