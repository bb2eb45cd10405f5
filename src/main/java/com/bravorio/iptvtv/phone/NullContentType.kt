/*
 * A content-type function that returns null for every item, shared through a single companion
 * instance.
 */
package com.bravorio.iptvtv.phone

class NullContentType : Function1<Any?, Any?> {
    companion object {
        @JvmField
        val INSTANCE = NullContentType()
    }

    override fun invoke(item: Any?): Any? {
        return null
    }
}
