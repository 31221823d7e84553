package com.daldavel.android.sightsinging.setting

import java.text.SimpleDateFormat

/**
 * These strings are the names under which values are stored, so changing a value leaves data saved
 * under the old name unread.
 */
const val PREF_CATEGORY_KEY_MAIN = "prefCategoryMain"
const val PREF_KEY_KEY_SIGNATURES = "keySignatures"
const val PREF_KEY_RANDOM_TIME_SIGNATURE_SELECTOR = "randomTimeSignatureSelector"
const val PREF_KEY_METRONOME = "metronome"
const val PREF_KEY_MAX_LEAP = "maxLeap"
const val PREF_KEY_CLEF = "clef"
const val PREF_KEY_LETTER_NOTATION = "letterNotation"
const val PREF_KEY_INSTRUMENT = "instrument"
const val PREF_KEY_MIC_VOLUME = "micVolume"
const val PREF_KEY_HEARTBEAT_VOLUME = "heartbeatVolume"
const val PREF_KEY_TUNING_STANDARD = "tuningStandard"
const val PREF_KEY_DIAGNOSTIC_REPORT = "diagnosticReport"
const val PREF_KEY_INDICATOR_DISPLAY = "indicatorDisplay"
const val PREF_KEY_PLAYBACK_SOUND = "playbackSound"
const val PREF_KEY_KEY_SIGNATURE_TEXT_DISPLAY = "keySignatureTextDisplay"
const val PREF_KEY_TIE = "tie"
const val PREF_KEY_USE_TUPLET = "useTuplet"
const val PREF_KEY_USE_DOTTED = "useDotted"
const val PREF_KEY_TEMPO = "tempo"
const val PREF_KEY_RANGE = "range"

/**
 * Category keys sit with the value keys but are meant to name groups, not stored values.
 */
const val PREF_CATEGORY_KEY_SYLLABLE = "prefCategorySyllable"
const val PREF_KEY_FIXED_DO_SEVENTH_NOTE_SYLLABLE = "fixedDoSeventhNoteSyllable"
const val PREF_KEY_SYLLABLE = "syllable"

const val PREF_KEY_LAST_VERSION_PROMPTED_FOR_REVIEW = "lastVersionPromptedForReview"
const val PREF_KEY_REPORT_SELECTED = "reportSelected"
const val PREF_KEY_REPORT_DATA_TOTAL = "reportDataTotal"
const val PREF_KEY_REPORT_DATA_DAILY = "reportDataDaily"

/**
 * Every key value must be unique across this file, because two constants with the same string
 * would read and write one shared entry.
 */
const val PREF_KEY_STEPS_MODE = "stepsMode"
const val PREF_KEY_DRILL_KEY = "drillKey"
const val PREF_KEY_DRILL_IS_MAJOR = "drillIsMajor"
const val PREF_KEY_DRILL_MAX_LEAP = "drillMaxLeap"
const val PREF_KEY_DRILL_IS_ORDERED = "drillIsOrdered"
const val PREF_KEY_STEPS_COURSE = "stepsCourse"
const val PREF_KEY_STEPS_COURSE_LEVEL_ID = "stepsCourseLevelId"
const val PREF_KEY_STEPS_COURSE_SHEET = "stepsCourseSheet"
const val PREF_KEY_STEPS_COURSE_ITEM_ID = "stepsCourseItemId"
const val PREF_KEY_MODE = "mode"
const val PREF_KEY_LEVEL = "level"
const val PREF_KEY_LEVEL_MANAGER = "levelManager"

const val PREF_KEY_EFFECTS = "effects"
const val PREF_KEY_SWIPE = "swipe"
const val PREF_KEY_OCTAVE_ADJUSTMENT = "octaveAdjustment"
const val PREF_KEY_TONIC_BUTTON_MODE = "tonicButtonMode"
const val PREF_KEY_IS_MAJOR = "isMajor"
const val PREF_KEY_IS_SCALE_MODE = "isScaleMode"
const val PREF_KEY_MINOR_SCALE = "minorScale"
const val PREF_KEY_MOVEABLE_DO = "moveableDo"
const val PREF_KEY_NOTES = "notes"
const val PREF_KEY_TIME_SIGNATURES = "timeSignatures"
const val PREF_KEY_BARS_COUNT = "barsCount"

/**
 * Keys from here on hold flags for one-time popups and hints, and running counters, rather than
 * user choices.
 */
const val PREF_KEY_TRAINING_DATA = "trainingData"
const val PREF_KEY_DIAGNOSTIC_REPORT_COUNT = "diagnosticReportCount"
const val PREF_KEY_CONSECUTIVE_LOGIN_DAYS_COUNT = "consecutiveLoginDaysCount"
const val PREF_KEY_IS_FLAG_SWITCH_ALREADY_USED = "isFlagSwitchAlreadyUsed"
const val PREF_KEY_IS_SCALE_SWITCH_ALREADY_USED = "isScaleSwitchAlreadyUsed"
const val PREF_KEY_IS_OCTAVE_HIGHER_CONTROL_ALREADY_USED = "isOctaveHigherControlAlreadyUsed"
const val PREF_KEY_IS_OCTAVE_LOWER_CONTROL_ALREADY_USED = "isOctaveLowerControlAlreadyUsed"
const val PREF_KEY_LAST_LOGIN_DATE = "lastLoginDate"
const val PREF_KEY_IS_SYLLABLE_FOR_NONTONAL_POPUP_ALREADY_DISPLAYED = "isSyllableForNontonalPopupAlreadyDisplayed"
const val PREF_KEY_IS_SYLLABLE_FOR_NONTONAL_POPUP_ALREADY_DISPLAYED_FOR_ACCIDENTAL = "isSyllableForNontonalPopupAlreadyDisplayedForAccidental"
const val PREF_KEY_IS_SYLLABLE_FOR_NONTONAL_POPUP_ALREADY_DISPLAYED_FOR_MASTER = "isSyllableForNontonalPopupAlreadyDisplayedForMaster"
const val PREF_KEY_IS_RATING_POPUP_ALREADY_DISPLAYED = "isRatingPopupAlreadyDisplayed"
const val PREF_KEY_IS_CHORUBUNGEN_POPUP_ALREADY_DISPLAYED = "isChorubungenPopupAlreadyDisplayed"
const val PREF_KEY_IS_INTRO_ALREADY_DISPLAYED = "isIntroAlreadyDisplayed"

/**
 * Quoted slashes are literal, giving a four-digit year, then a two-digit month and day.
 * SimpleDateFormat keeps mutable state, so this shared instance should be used from one thread at
 * a time.
 */
private val dateFormatter: SimpleDateFormat = SimpleDateFormat("yyyy'/'MM'/'dd")
