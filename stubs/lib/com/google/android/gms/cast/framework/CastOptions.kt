// Stand-in for com.google.android.gms.cast.framework.CastOptions: the app's Cast settings.
package com.google.android.gms.cast.framework

class CastOptions private constructor(val receiverApplicationId: String?) {
    /**
     * Keeps only the receiver application id.
     */
    class Builder {
        private var receiverApplicationId: String? = null

        fun setReceiverApplicationId(id: String) = apply { receiverApplicationId = id }
        fun build() = CastOptions(receiverApplicationId)
    }
}
