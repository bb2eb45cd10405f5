// Stand-in for androidx.media3.common.TrackSelectionParameters: what the player should select.
package androidx.media3.common

/**
 * Keeps only preferred audio and text languages, disabled track types and overrides; Media3's
 * class also holds video size, bitrate and other limits.
 */
class TrackSelectionParameters private constructor(
    val preferredAudioLanguage: String?,
    val preferredTextLanguage: String?,
    val disabledTrackTypes: Set<Int>,
    val overrides: Map<TrackGroup, TrackSelectionOverride>,
) {
    fun buildUpon() = Builder().also {
        it.audio = preferredAudioLanguage
        it.text = preferredTextLanguage
        it.disabled += disabledTrackTypes
        it.overrides += overrides
    }

    class Builder {
        internal var audio: String? = null
        internal var text: String? = null
        internal val disabled = HashSet<Int>()
        internal val overrides = LinkedHashMap<TrackGroup, TrackSelectionOverride>()

        fun setPreferredAudioLanguage(language: String?) = apply { audio = language }
        fun setPreferredTextLanguage(language: String?) = apply { text = language }
        fun setTrackTypeDisabled(trackType: Int, isDisabled: Boolean) =
            apply { if (isDisabled) disabled += trackType else disabled -= trackType }
        /** Replaces any override of the same track type. */
        fun setOverrideForType(override: TrackSelectionOverride) =
            clearOverridesOfType(override.type).apply { overrides[override.mediaTrackGroup] = override }
        fun clearOverridesOfType(trackType: Int) = apply { overrides.values.removeAll { it.type == trackType } }
        fun build() = TrackSelectionParameters(audio, text, disabled.toSet(), overrides.toMap())
    }
}
