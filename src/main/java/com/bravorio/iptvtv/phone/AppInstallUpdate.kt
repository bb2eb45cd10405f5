/*
 * Downloads the update's APK and starts its installer, showing Downloading meanwhile and Failed
 * with the exception message on error.
 */
package com.bravorio.iptvtv.phone

import android.content.Context
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException

suspend fun appInstallUpdate(
    info: UpdateInfo,
    checker: UpdateChecker,
    context: Context,
    state: MutableState<UpdateState>
) {
    state.value = UpdateState.Downloading(info)
    try {
        val apk = checker.downloadApk(context, info)
        checker.installApk(context, apk)
        // Once the installer has been started, the update is shown as available again.
        state.value = UpdateState.Available(info)
    } catch (cancel: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still stops, rather than leaving a
        // Failed state.
        throw cancel
    } catch (exception: Exception) {
        state.value = UpdateState.Failed(exception.message ?: "Download failed")
    }
}
