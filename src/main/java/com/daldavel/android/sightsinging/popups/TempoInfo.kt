/*
 * Serializable tempo marking: beat note type, whether dotted, and beats per minute.
 */
package com.daldavel.android.sightsinging.popups

import com.daldavel.android.sightsinging.NoteType
import kotlinx.serialization.Serializable

@Serializable
data class TempoInfo(
    val beatUnit: NoteType,
    val dot: Boolean,
    val perMinute: Int,
)
