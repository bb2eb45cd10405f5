/*
 * Builds the single CatalogDatabase and shares it between MainScreen and RatingsDownloader. Reads
 * the provider credentials saved in the "provider" preferences and passes MainScreen a callback
 * that writes new ones back under the same keys.
 */
package com.bravorio.iptvtv.phone

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.bravorio.iptvtv.phone.theme.PhoneTheme

/** The launcher activity: creates the app's parts and hands them to the screens. */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val database = CatalogDatabase(this)
        // Any key not yet saved reads as an empty string, which gives MainScreen incomplete
        // credentials.
        val providerPrefs = getSharedPreferences("provider", Context.MODE_PRIVATE)
        val saved = ProviderCredentials(
            providerPrefs.getString("server_url", "").orEmpty(),
            providerPrefs.getString("username", "").orEmpty(),
            providerPrefs.getString("password", "").orEmpty(),
        )
        // The save callback writes the same three keys read above, and apply stores them in the
        // background.
        setContent {
            PhoneTheme {
                MainScreen(
                    database = database,
                    savedCredentials = saved,
                    onCredentialsSaved = { credentials ->
                        providerPrefs.edit()
                            .putString("server_url", credentials.serverUrl)
                            .putString("username", credentials.username)
                            .putString("password", credentials.password)
                            .apply()
                    },
                    syncPrefs = SyncPrefs(this),
                    trackPrefs = TrackPrefs(this),
                    updateChecker = UpdateChecker(),
                    ratings = RatingsDownloader(database),
                )
            }
        }
    }
}
