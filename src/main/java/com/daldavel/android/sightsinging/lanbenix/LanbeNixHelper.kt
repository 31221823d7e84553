package com.daldavel.android.sightsinging.lanbenix

import com.daldavel.android.sightsinging.database.SightSingingRepository
import com.daldavel.android.sightsinging.setting
import com.daldavel.android.sightsinging.setting.Setting

/**
 * The && short-circuits, so last() runs only in flagged mode.
 */
fun isCurrentFlaggedSheetLast(): Boolean {
    val sightSingingRepository = SightSingingRepository.get()
    return setting.inFlaggedMode() && sightSingingRepository.flaggedSheetsInSession.last() == sightSingingRepository.flaggedSheetInSession
}

/**
 * Training mode: enabled while training remains or the step score is under 80. Otherwise: disabled
 * for a single-key scale session or on the last flagged sheet.
 */
fun nextButtonCanGetEnabled(setting: Setting): Boolean {
    return when(setting.inTrainingMode()) {
        true -> setting.trainingData.isMoreTrainingAvailable || setting.trainingData.currentStepScore < 80
        false -> {
            !(setting.isScaleMode && setting.actualKeySignatures().size == 1) && !isCurrentFlaggedSheetLast()
        }
    }
}

/**
 * Repeats the under-80 condition from nextButtonCanGetEnabled, so the repurposed button always
 * stays enablable.
 */
fun useNextButtonAsAnotherButton(setting: Setting): Boolean {
    return when(setting.inTrainingMode()) {
        true -> setting.trainingData.currentStepScore < 80
        false -> {
            false
        }
    }
}
