// Stand-in for androidx.activity's ComponentActivity (an AAR no registry here serves): an Activity
// with a back dispatcher, and the Compose content that setContent hands it, for the host to mount.
package androidx.activity

import android.app.Activity
import androidx.compose.runtime.Composable

open class ComponentActivity : Activity() {

    val onBackPressedDispatcher = OnBackPressedDispatcher { finish() }

    /** What setContent gave this activity; the host (a test or the start) mounts it. */
    var content: (@Composable () -> Unit)? = null

    @Deprecated("Use onBackPressedDispatcher")
    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()
}
