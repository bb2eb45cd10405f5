// Stand-in for androidx.activity's OnBackPressedDispatcher: the newest enabled callback handles back,
// else the fallback runs.
package androidx.activity

class OnBackPressedDispatcher(private val fallback: () -> Unit) {

    private val callbacks = ArrayList<OnBackPressedCallback>()

    fun addCallback(callback: OnBackPressedCallback) {
        callbacks += callback
        callback.dispatcher = this
    }

    internal fun remove(callback: OnBackPressedCallback) {
        callbacks -= callback
    }

    fun onBackPressed() {
        callbacks.lastOrNull { it.isEnabled }?.handleOnBackPressed() ?: fallback()
    }
}

/** Stand-in for androidx.activity's OnBackPressedCallback. */
abstract class OnBackPressedCallback(var isEnabled: Boolean) {
    internal var dispatcher: OnBackPressedDispatcher? = null

    abstract fun handleOnBackPressed()

    fun remove() {
        dispatcher?.remove(this)
        dispatcher = null
    }
}
