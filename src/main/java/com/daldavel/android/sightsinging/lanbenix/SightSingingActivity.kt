package com.daldavel.android.sightsinging.lanbenix

/**
 * Constants used by SightSingingActivity.kt
 */
private const val PD_FIDDLE_DELAY = 1024.0 / 44100.0 // 1.0 / 44100.0 * 1024.0
/**
 * PD_FIDDLE_DELAY fixes its rate at 44100 on its own: 1024 samples at 44100 Hz is about 23.2 ms.
 * Changing this value leaves that delay unchanged.
 */
private const val DEFAULT_MIN_SAMPLE_RATE = 44100

/**
 * The tag used for debugging and logging.
 */
private const val TAG = "SightSingingActivity"
private const val PD_TAG = "PD in SightSinging"
private const val DIALOG_ASSISTANT = "DialogAssistant"
private const val DIALOG_COMMENTARY = "DialogCommentary"
private const val DIALOG_TEMPO = "DialogTempo"
private const val DIALOG_RATE_ASK_FOR_RATING = "DialogRateAskForRating"
private const val DIALOG_RATE_ASK_FOR_FEEDBACK = "DialogRateAskForFeedback"
private const val DIALOG_RATE_MAIN = "DialogRateMain"
private const val DIALOG_DRILL_KEY = "DialogDrillKey"
private const val DIALOG_MINOR_SCALE = "DialogMinorScale"
private const val DIALOG_DIAGNOSTIC_STEP_TRANSITION = "DialogDiagnosticStepTransition"
private const val DIALOG_DIAGNOSTIC_REPORT = "DialogDiagnosticReport"

private const val DIALOG_DYNAMIC_SCORE_IMAGE = "DialogDynamicScoreImage"

private const val RECORDING_FILE_NAME = "recordedAttempt.wav"

const val SCREEN_SETUP_TIME_FOR_SCROLL_POSITION = 2
const val DELAY_TO_AVOID_CONCURRENT_MODIFICATION_ON_STORE_SETTING = 2000L

/**
 * Bundle keys must stay distinct from one another, or one saved value overwrites another.
 */
private const val BUNDLE_KEY_INDICATOR_BAR_INDEX = "indicatorBarIndex"
private const val BUNDLE_KEY_START_NOTE_INDEX = "startNoteIndex"

/**
 * Same text as PREF_KEY_NOTES, but bundles and preferences are separate stores, so they do not
 * clash.
 */
private const val BUNDLE_KEY_NOTES = "notes"
private const val BUNDLE_KEY_KEY_LABEL_HIDDEN = "keyLabelHidden"
private const val BUNDLE_KEY_SCORE_LABEL_RENDERED = "scoreLabelRendered"
private const val BUNDLE_KEY_SYLLABLE_HIDDEN = "syllableHidden"
private const val BUNDLE_KEY_KEY = "key"

private const val BUNDLE_KEY_CUTOFF_BARS_COUNT = "cutoffBarsCount"
private const val BUNDLE_KEY_CUTOFF_NOTES_COUNT = "cutoffNotesCount"

private const val BUNDLE_KEY_NEW_DIAGNOSTIC_REPORT = "newDiagnosticReport"
private const val BUNDLE_KEY_DIALOG_TO_BE_DISPLAYED = "dialogToBeDisplayed"

private const val BUNDLE_KEY_ACTUAL_PITCH_VALUE_IN_PERIOD = "actualPitchValueInPeriod"
private const val BUNDLE_KEY_RESULTED_PITCH_VALUES_FOR_HALF_NOTE_IN_PERIOD = "resultedPitchValuesForHalfNoteInPeriod"
private const val BUNDLE_KEY_LAST_RECORDING_START_TIME = "lastRecordingStartTime"
