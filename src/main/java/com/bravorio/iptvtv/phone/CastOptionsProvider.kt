/*
 * Supplies the Cast framework's options: a fixed receiver application ID, and no session providers
 * beyond the framework's own.
 */
package com.bravorio.iptvtv.phone

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

public class CastOptionsProvider: OptionsProvider {
  override fun getCastOptions(context: Context): CastOptions = CastOptions.Builder().setReceiverApplicationId("CC1AD845").build()

  /**
   * Null means no additional session providers are registered.
   */
  override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
