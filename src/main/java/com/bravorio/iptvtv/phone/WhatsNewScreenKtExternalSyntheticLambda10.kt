package com.bravorio.iptvtv.phone

import androidx.compose.runtime.Composer

/**
 * Every captured argument, including both flag words, is passed back unchanged, so a restart
 * repeats the call with the values from the last composition. Only the composer and the new
 * changed value differ.
 */
class WhatsNewScreenKtExternalSyntheticLambda10(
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
        return restartWhatsNewContent(state, api, englishTitles, frenchTitles, onOpen, onToggleSaved, onAction, onSecondaryAction, whatsStatus, whatsRefreshing, onRefreshWhats, changedFlags, defaultFlags, composer, changed)
    }
}
