/*
 * Edits the provider login in three local text states seeded from the saved credentials, and hands
 * them on only when Save is pressed. The catalog status row gets the refresh action only while the
 * saved credentials are complete. The version section shows one view per UpdateState, and its
 * buttons call back to the caller to check, retry or install.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/** The provider login, the catalog's state with "Refresh", and the app version with its update. */
@Composable
fun SettingsScreen(
    credentials: ProviderCredentials,
    onSaveCredentials: (ProviderCredentials) -> Unit,
    stats: CatalogStats,
    lastRefreshLabel: String,
    onRefresh: () -> Unit,
    updateState: UpdateState,
    onCheckForUpdate: () -> Unit,
    onInstallUpdate: (UpdateInfo) -> Unit,
) {
    // Each field is remembered per credentials value, so when new credentials arrive, after a save
    // for instance, any unsaved typing is replaced by the new values.
    var server by remember(credentials) { mutableStateOf(credentials.serverUrl) }
    var username by remember(credentials) { mutableStateOf(credentials.username) }
    var password by remember(credentials) { mutableStateOf(credentials.password) }
    // Rebuilt on every recomposition from the current field text, so the Save button's enabled
    // state follows each keystroke.
    val entered = ProviderCredentials(server, username, password)
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Provider", style = MaterialTheme.typography.titleMedium)
        val field = Modifier.fillMaxWidth()
        OutlinedTextField(server, { server = it }, field, label = { Text("Server URL") }, singleLine = true)
        OutlinedTextField(username, { username = it }, field, label = { Text("Username") }, singleLine = true)
        OutlinedTextField(
            password, { password = it }, field, label = { Text("Password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
        )
        Button(onClick = { onSaveCredentials(entered) }, enabled = entered.isComplete) { Text("Save") }
        HorizontalDivider()
        // Uses the saved credentials, not the typed ones. Filling in the fields does not enable
        // refresh until they are saved, and incomplete credentials pass null instead of the
        // callback.
        CatalogStatus(stats, lastRefreshLabel, if (credentials.isComplete) onRefresh else null)
        HorizontalDivider()
        Text("Version ${BuildConfig.VERSION_NAME}", style = MaterialTheme.typography.titleMedium)
        when (updateState) {
            // Idle and UpToDate share the check button; only UpToDate adds the "Up to date" line
            // above it.
            UpdateState.Idle, UpdateState.UpToDate -> {
                if (updateState == UpdateState.UpToDate) Text("Up to date")
                Button(onClick = onCheckForUpdate) { Text("Check for updates") }
            }
            UpdateState.Checking -> Text("Checking...")
            is UpdateState.Available -> {
                Text("Version ${updateState.info.versionName} is available")
                // Available and Downloading both carry the offered build, but only Available has a
                // button, so no second install can be started from here while one downloads.
                Button(onClick = { onInstallUpdate(updateState.info) }) { Text("Install") }
            }
            is UpdateState.Downloading -> Text("Downloading ${updateState.info.versionName}...")
            is UpdateState.Failed -> {
                Text(updateState.message, color = MaterialTheme.colorScheme.error)
                Button(onClick = onCheckForUpdate) { Text("Check again") }
            }
        }
    }
}
