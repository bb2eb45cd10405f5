// Stand-in for androidx.core.view.WindowInsetsControllerCompat: shows and hides system bars. There
// is no screen here: the hidden types are remembered per window.
package androidx.core.view

import android.view.View
import android.view.Window
import java.util.WeakHashMap

class WindowInsetsControllerCompat(private val window: Window, view: View) {
    fun hide(types: Int) { hidden[window] = (hidden[window] ?: 0) or types }
    fun show(types: Int) { hidden[window] = (hidden[window] ?: 0) and types.inv() }

    /** Host view: whether the status and navigation bars show. */
    val systemBarsVisible get() = (hidden[window] ?: 0) and WindowInsetsCompat.Type.systemBars() == 0

    private companion object {
        val hidden = WeakHashMap<Window, Int>()
    }
}
