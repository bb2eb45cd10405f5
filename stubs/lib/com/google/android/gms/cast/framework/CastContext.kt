// Stand-in for com.google.android.gms.cast.framework.CastContext: reads the app's options provider
// from the manifest, as the framework does, and holds the session manager.
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager

class CastContext private constructor(private val app: Context) {
    val castOptions: CastOptions
    val sessionManager = SessionManager()

    init {
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val name = checkNotNull(meta?.getString(OPTIONS_PROVIDER)) { "No $OPTIONS_PROVIDER in the manifest" }
        val provider = Class.forName(name).getDeclaredConstructor().newInstance() as OptionsProvider
        castOptions = provider.getCastOptions(app)
    }

    companion object {
        private const val OPTIONS_PROVIDER = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"
        private var shared: CastContext? = null

        /** One instance per application. */
        @JvmStatic
        fun getSharedInstance(context: Context): CastContext =
            shared?.takeIf { it.app === context.applicationContext }
                ?: CastContext(context.applicationContext).also { shared = it }
    }
}
