/*
 * Declares private constants for this file: state keys, a record-audio request code, audio values,
 * log tags, dialog tags and a recording file name. It also declares one public wait time that
 * other files can read.
 */
package com.daldavel.android.sightsinging

/**
 * Each key must stay unique and unchanged, because a value stored under a name can be read back
 * only under that same name.
 */
private const val BUNDLE_KEY_NOTES = "notes"
private const val BUNDLE_KEY_KEY = "key"
private const val BUNDLE_KEY_KEY_LABEL_HIDDEN = "keyLabelHidden"
private const val BUNDLE_KEY_SCORE_LABEL_RENDERED = "scoreLabelRendered"
private const val BUNDLE_KEY_SYLLABLE_HIDDEN = "syllableHidden"
private const val BUNDLE_KEY_DIALOG_TO_BE_DISPLAYED = "dialogToBeDisplayed"
private const val BUNDLE_KEY_INDICATOR_BAR_INDEX = "indicatorBarIndex"
private const val BUNDLE_KEY_ACTUAL_PITCH_VALUE_IN_PERIOD = "actualPitchValueInPeriod"
private const val BUNDLE_KEY_RESULTED_PITCH_VALUES_FOR_HALF_NOTE_IN_PERIOD = "resultedPitchValuesForHalfNoteInPeriod"
/**
 * A request code lets a permission result be matched to its request.
 */
private const val REQUEST_CODE_RECORD_AUDIO = 0
private const val PD_FIDDLE_DELAY = 0.023219954648526078
private const val DEFAULT_MIN_SAMPLE_RATE = 44100
private const val TAG = "SightSingingActivity"
private const val PD_TAG = "PD in SightSinging"

// Dialog タグ
private const val DIALOG_TEMPO = "DialogTempo"
/**
 * Each dialog tag must differ from the others so that a shown dialog can be found by its tag.
 */
private const val DIALOG_ASSISTANT = "DialogAssistant"
private const val DIALOG_COMMENTARY = "DialogCommentary"
private const val DIALOG_DRILL_KEY = "DialogDrillKey"
private const val DIALOG_MINOR_SCALE = "DialogMinorScale"
private const val DIALOG_DYNAMIC_SCORE_IMAGE = "DialogDynamicScoreImage"
private const val DIALOG_RATE_ASK_FOR_RATING = "DialogRateAskForRating"
private const val DIALOG_RATE_ASK_FOR_FEEDBACK = "DialogRateAskForFeedback"
private const val DIALOG_RATE_MAIN = "DialogRateMain"
private const val DIALOG_DIAGNOSTIC_REPORT = "DialogDiagnosticReport"
private const val DIALOG_DIAGNOSTIC_STEP_TRANSITION = "DialogDiagnosticStepTransition"

// ScoreContainerView のスクロール位置を制御する際の画面準備の待ち時間。
const val SCREEN_SETUP_TIME_FOR_SCROLL_POSITION = 2

private const val RECORDING_FILE_NAME = "recordedAttempt.wav"
