/*
 * Runs one update check, setting the Compose state to Checking first and then to Available,
 * UpToDate or Failed.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException

suspend fun appCheckForUpdate(
    checker: UpdateChecker,
    state: MutableState<UpdateState>
) {
    state.value = UpdateState.Checking
    val result = try {
        val info = checker.checkForUpdate()
        // Only a strictly higher versionCode than the installed build counts as available; a null
        // result also means up to date.
        if (info != null && info.versionCode > BuildConfig.VERSION_CODE) UpdateState.Available(info) else UpdateState.UpToDate
    } catch (cancel: CancellationException) {
        throw cancel
    } catch (exception: Exception) {
        UpdateState.Failed(exception.message ?: "Could not reach the update server")
    }
    state.value = result
}
