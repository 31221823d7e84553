package com.daldavel.android.sightsinging.lanbenix

/**
 * Which controls of the practice screen are enabled. A null play or tonic flag leaves that button
 * as it is.
 */
class ActivityUiState(
    val toggleEnabled: Boolean,
    val commentaryEnabled: Boolean,
    val tempoEditEnabled: Boolean,
    val previewEnabled: Boolean,
    val playEnabled: Boolean?,
    val tonicEnabled: Boolean?,
    val prevItemEnabled: Boolean,
    val nextItemEnabled: Boolean,
    val octaveHigherEnabled: Boolean,
    val octaveLowerEnabled: Boolean,
    val redoEnabled: Boolean,
    val startEnabled: Boolean,
    val resetEnabled: Boolean,
    val nextEnabled: Boolean,
    val showNotesEnabled: Boolean,
    val modeEnabled: Boolean,
    val transposeEnabled: Boolean,
    val flagEnabled: Boolean,
    val micEnabled: Boolean,
    val minorScaleEditEnabled: Boolean,
    val speakerEnabled: Boolean,
) {
    companion object {
        /** Everything off, as while an attempt is sung or the score is played. */
        @JvmField
        val IDLE = ActivityUiState(
            false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
        )
    }
}
