// Stand-in for com.google.android.gms.cast.framework.OptionsProvider: the app class named in the
// manifest that gives the Cast settings.
package com.google.android.gms.cast.framework

import android.content.Context

interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions
    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}
