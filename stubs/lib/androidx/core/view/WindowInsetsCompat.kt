// Stand-in for androidx.core.view.WindowInsetsCompat: the inset type flags.
package androidx.core.view

class WindowInsetsCompat private constructor() {
    object Type {
        @JvmStatic
        fun systemBars() = 7
    }
}
