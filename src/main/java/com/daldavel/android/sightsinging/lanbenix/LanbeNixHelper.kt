/*
 * Decides, from the settings and the flagged sheet list, whether the next button may be enabled
 * and whether it offers another try instead; a training step scoring below 80 makes both true.
 */
package com.daldavel.android.sightsinging.lanbenix

import app.database.SheetViewModel
import com.daldavel.android.sightsinging.setting
import com.daldavel.android.sightsinging.setting.Setting

fun isCurrentFlaggedSheetLast(): Boolean {
    val sightSingingRepository = SheetViewModel.instance!!
    return setting.inFlaggedMode() && sightSingingRepository.sheets.last() == sightSingingRepository.currentSheet
}

fun nextButtonCanGetEnabled(setting: Setting): Boolean {
    return when(setting.inTrainingMode()) {
        true -> setting.trainingData.isMoreTrainingAvailable() || setting.trainingData.getCurrentStepScore() < 80
        false -> {
            // Outside training, next is disabled for scale mode with one key, or on the last
            // flagged sheet.
            !(setting.isScaleMode && setting.actualKeySignatures().size == 1) && !isCurrentFlaggedSheetLast()
        }
    }
}

fun useNextButtonAsAnotherButton(setting: Setting): Boolean {
    return when(setting.inTrainingMode()) {
        true -> setting.trainingData.getCurrentStepScore() < 80
        false -> {
            false
        }
    }
}
