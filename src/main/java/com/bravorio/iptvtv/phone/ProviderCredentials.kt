/*
 * Holds provider login fields. isComplete is true only when all three fields have a non-whitespace
 * character.
 */
package com.bravorio.iptvtv.phone

/** Provider login credentials; serverUrl e.g. "http://provider.example:8080". */
data class ProviderCredentials(
    val serverUrl: String = "",
    val username: String = "",
    val password: String = ""
) {
    val isComplete: Boolean
        get() = serverUrl.isNotBlank() && username.isNotBlank() && password.isNotBlank()
}
