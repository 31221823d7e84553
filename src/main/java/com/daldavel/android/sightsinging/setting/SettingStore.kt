/*
 * SettingStore reads every user preference from the app's default SharedPreferences into one
 * Setting object, falling back to a default for each missing key, and writes that object back with
 * storeSetting. A single instance lives in the companion object: initialize must run before get.
 * Building the store reads the preferences, clears the steps course fields and writes everything
 * back, so a stored steps course is dropped each time a store is created. Enum-like values are
 * saved as their string or int value and parsed back through fromString, fromInt or map lookups.
 * Lists become string sets, and reports, the level manager and training data are saved as Gson
 * JSON.
 */
package com.daldavel.android.sightsinging.setting

import android.content.Context
import androidx.preference.PreferenceManager
import com.daldavel.android.sightsinging.BarsCount
import com.daldavel.android.sightsinging.Clef
import com.daldavel.android.sightsinging.Course
import com.daldavel.android.sightsinging.CustomDateDeserializer
import com.daldavel.android.sightsinging.DiagnosticReport
import com.daldavel.android.sightsinging.Effects
import com.daldavel.android.sightsinging.FixedDoSeventhNoteSyllable
import com.daldavel.android.sightsinging.IndicatorDisplay
import com.daldavel.android.sightsinging.Instrument
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.KeySignatureTextDisplay
import com.daldavel.android.sightsinging.LetterNotation
import com.daldavel.android.sightsinging.Level
import com.daldavel.android.sightsinging.MaxLeap
import com.daldavel.android.sightsinging.Metronome
import com.daldavel.android.sightsinging.MinorScale
import com.daldavel.android.sightsinging.Mode
import com.daldavel.android.sightsinging.MoveableDo
import com.daldavel.android.sightsinging.NoteCategory
import com.daldavel.android.sightsinging.PlaybackSound
import com.daldavel.android.sightsinging.Range
import com.daldavel.android.sightsinging.ReportKey
import com.daldavel.android.sightsinging.StepsMode
import com.daldavel.android.sightsinging.Swipe
import com.daldavel.android.sightsinging.Syllable
import com.daldavel.android.sightsinging.TieLevel
import com.daldavel.android.sightsinging.TimeSignature
import com.daldavel.android.sightsinging.TonicButtonMode
import com.daldavel.android.sightsinging.TuningStandard
import com.daldavel.android.sightsinging.belongToRomanceLanguagesGroup
import com.daldavel.android.sightsinging.gsonWithDateFormat
import com.daldavel.android.sightsinging.gsonWithNaNSupport
import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData
import com.daldavel.android.sightsinging.report.DailyReport
import com.daldavel.android.sightsinging.report.TotalReport
import com.daldavel.android.sightsinging.steps.LevelManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The constructor is private, so instances come only from the companion's initialize, which
 * creates at most one.
 */
class SettingStore private constructor(context: Context) {

    /**
     * This is assigned by initSetting, which the init block calls first. load replaces it with a
     * new object, so any caller still holding the old reference keeps the old values.
     */
    lateinit var setting: Setting
        private set

    /**
     * The order matters. initSetting must assign setting before clearStepsCourseData changes it,
     * and storeSetting then persists the cleared fields so the next read also finds no steps
     * course.
     */
    init {
        initSetting(context)
        clearStepsCourseData()  // Steps course data is cleared every time the store is created
        storeSetting(context)
    }

    /**
     * This changes the current Setting in place. The -1 ids match the defaults initSetting uses
     * when the id keys are missing, so cleared and never-set states read the same way.
     */
    private fun clearStepsCourseData() {
        setting.stepsCourse = null
        setting.stepsCourseLevelId = -1
        setting.stepsCourseItemId = -1
    }

    // Tries the date-format Gson first, then plain Gson, then a custom date deserializer
    private fun <T> fromJsonWithCustomDateSupport(
        json: String?,
        classOfT: Class<T>
    ): T {
        // The first attempt uses the shared date-format Gson, which is also the Gson storeSetting
        // uses to write training data, so freshly written JSON normally succeeds here.
        try {
            return gsonWithDateFormat.fromJson(json, classOfT)
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught and printed before the next parser is tried. Any
            // other exception escapes at once.
            e.printStackTrace()
        }
        try {
            return Gson().fromJson(json, classOfT)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        // The last attempt is not wrapped, so a JsonSyntaxException from this parser reaches the
        // caller of initSetting.
        return GsonBuilder()
            .registerTypeAdapter(Date::class.java, CustomDateDeserializer())
            .create()
            .fromJson(json, classOfT)
    }

    /**
     * Builds a fresh Setting from the preferences, using a default for each missing key, and
     * assigns it to setting. It writes nothing back; persisting is left to storeSetting. Where a
     * lookup or parse ends in !!, a stored value that maps to nothing throws NullPointerException,
     * and that failure stops the whole load.
     */
    fun initSetting(context: Context) {
        val pSetting = PreferenceManager.getDefaultSharedPreferences(context)
        // The TypeToken keeps the generic element type, so Gson builds DailyReport objects rather
        // than generic maps. The same type is reused for all four daily report lists below.
        val typeOfReportDataDaily = object : TypeToken<MutableList<DailyReport>>() {}.type

        val defaultSyllable: Syllable
        val defaultSeventhNoteSyllable: FixedDoSeventhNoteSyllable
        // These defaults depend on belongToRomanceLanguagesGroup(context). They only take effect
        // when the syllable and seventh-note syllable keys are missing; a stored value always
        // wins.
        if (belongToRomanceLanguagesGroup(context)) {
            defaultSyllable = Syllable.FIXED_DO
            defaultSeventhNoteSyllable = FixedDoSeventhNoteSyllable.SI
        } else {
            defaultSyllable = Syllable.MOVEABLE_DO
            defaultSeventhNoteSyllable = FixedDoSeventhNoteSyllable.TI
        }

        // Consecutive login days count
        val lastLoginDateString: String? = pSetting.getString("lastLoginDate",null)
        val lastLoginDate: Date?
        lastLoginDate = if (lastLoginDateString != null && lastLoginDateString.isNotEmpty()) {
            dateFormatter.parse(lastLoginDateString)
        } else {
            null
        }

        // Steps level
        val levelManagerString: String? = pSetting.getString("levelManager",null)
        val levelManager: LevelManager
        // With no stored manager, a new LevelManager is used as it is. A stored one is decoded
        // with plain Gson, the same way storeSetting encodes it.
        if (levelManagerString == null) {
            levelManager = LevelManager()
        } else {
            levelManager = Gson().fromJson(levelManagerString, LevelManager::class.java)
            // Initialize data for courses missing from the stored manager
            for (item in Course.values()) {
                // This makes every value of Course have data, even when the stored JSON holds only
                // some of them.
                if (!levelManager.dataOfCourseExists(item)) {
                    levelManager.initializeAllDataOfCourse(item)
                }
            }
        }

        // Course
        val stepsCourseString = pSetting.getString("stepsCourse", null)
        // This stays null when the key is missing. storeSetting writes null for an unset course,
        // which removes the key.
        val stepsCourse = stepsCourseString?.let { Course.fromString(it) }

        // This Course is the one from app.drill, looked up by its string value in that type's map.
        // It is not the imported Course used for stepsCourse. An unknown stored string gives null,
        // and the !! then throws.
        val course = app.drill.Course.map[pSetting.getString("course", "course-sight-singing")]!!

        // Range
        val level = Level.fromString(
            pSetting.getString(
                "level",
                Level.INTRODUCTORY_II.value
            )
        )!!
        // The default range follows the level. The default level INTRODUCTORY_II is in the list
        // below and gives WITHIN_OCTAVE, while any level outside these four gives BEYOND_OCTAVE.
        // The result is used only when the range key is missing.
        val defaultRange: Range
        val withinOctaveLevels =listOf(
            Level.INTRODUCTORY, Level.INTRODUCTORY_II, Level.EASY, Level.MODERATE
        )
        defaultRange = if (withinOctaveLevels.contains(level)) {
            Range.WITHIN_OCTAVE
        } else {
            Range.BEYOND_OCTAVE
        }

        val isIntroAlreadyDisplayed = pSetting.getBoolean(
            "isIntroAlreadyDisplayed",
            false
        )
        val isRatingPopupAlreadyDisplayed = pSetting.getBoolean(
            "isRatingPopupAlreadyDisplayed",
            false
        )
        // The default is an empty string, so a missing key reads as empty rather than null.
        val lastVersionPromptedForReview = pSetting.getString(
            "lastVersionPromptedForReview",
            ""
        )!!
        val isSyllableForNontonalPopupAlreadyDisplayed = pSetting.getBoolean(
            "isSyllableForNontonalPopupAlreadyDisplayed",
            false
        )
        val isSyllableForNontonalPopupAlreadyDisplayedForMaster = pSetting.getBoolean(
            "isSyllableForNontonalPopupAlreadyDisplayedForMaster",
            false
        )
        val isSyllableForNontonalPopupAlreadyDisplayedForAccidental = pSetting.getBoolean(
            "isSyllableForNontonalPopupAlreadyDisplayedForAccidental",
            false
        )
        val isChorubungenPopupAlreadyDisplayed = pSetting.getBoolean(
            "isChorubungenPopupAlreadyDisplayed",
            false
        )
        val isScaleMode = pSetting.getBoolean(
            "isScaleMode",
            false
        )
        val mode = Mode.fromString(
            pSetting.getString(
                "mode",
                Mode.STANDARD.value
            )
        )!!
        val drillKey = Key.fromString(
            pSetting.getString(
                "drillKey",
                Key.NATURAL.value
            )
        )!!
        val drillIsMajor = pSetting.getBoolean(
            "drillIsMajor",
            true
        )
        val drillIsOrdered = pSetting.getBoolean(
            "drillIsOrdered",
            false
        )
        // drillMaxLeap is stored as an int, unlike maxLeap below, which is stored as the string
        // form of an int.
        val drillMaxLeap = pSetting.getInt(
            "drillMaxLeap",
            7
        )
        // barsCount is stored as the string form of an int. toInt throws NumberFormatException for
        // non-numeric text, and a number that fromInt does not recognize fails at the !!.
        val barsCountString = pSetting.getString(
            "barsCount",
            BarsCount.FOUR.value.toString()
        )
        val barsCount = BarsCount.fromInt(barsCountString?.toInt())!!
        val tempo = pSetting.getInt(
            "tempo",
            80
        )
        val defaultNotes = arrayOf(
            NoteCategory.NOTE_HALF.value,
            NoteCategory.NOTE_QUARTER.value
        )
        // The default set applies only when the key is missing. A stored empty set stays empty and
        // gives an empty notes list.
        val notesSet = pSetting.getStringSet(
            "notes",
            setOf(*defaultNotes)
        )!!
        val notesCollection = mutableListOf<NoteCategory>()
        // Entries that fromString does not recognize are dropped silently. The list order follows
        // the set's iteration order, not any order the user chose.
        for (item in notesSet) {
            NoteCategory.fromString(item)?.let { notesCollection += it }
        }
        val notes = notesCollection.toList()

        // Time signature
        val timeSignatureSet = pSetting.getStringSet(
            "timeSignatures",
            setOf(TimeSignature.TIME_SIGNATURE_4_4.value)
        )!!
        val timeSignatureCollection = mutableListOf<TimeSignature>()
        // Same pattern as the notes: unknown values are skipped, and a stored empty set gives an
        // empty list.
        for (item in timeSignatureSet) {
            TimeSignature.fromString(item)?.let { timeSignatureCollection += it }
        }
        val timeSignatures = timeSignatureCollection.toList()
        val randomTimeSignatureSelector = pSetting.getInt(
            "randomTimeSignatureSelector",
            0
        )

        // Key signature
        val keySignatureSet = pSetting.getStringSet(
            "keySignatures",
            setOf(Key.NATURAL.value)
        )!!
        val keySignatureCollection = mutableListOf<Key>()
        for (item in keySignatureSet) {
            // Unknown key strings are skipped here too. The default set contains only Key.NATURAL.
            Key.fromString(item)?.let { keySignatureCollection += it }
        }
        val keySignatures = keySignatureCollection.toList()

        val minorScale = MinorScale.fromString(
            pSetting.getString(
                "minorScale",
                MinorScale.HARMONIC.value
            )
        )!!

        // When the key is missing, the default holds two letter notations, C and D.
        val letterNotationSet = pSetting.getStringSet(
            "letterNotation",
            setOf(
                LetterNotation.C.value,
                LetterNotation.D.value
            )
        )!!
        val letterNotationCollection = mutableListOf<LetterNotation>()
        for (item in letterNotationSet) {
            LetterNotation.fromString(item)?.let { letterNotationCollection += it }
        }
        val letterNotations = letterNotationCollection.toList()

        val tie = TieLevel.fromString(
            pSetting.getString(
                "tie",
                TieLevel.NONE.value
            )
        )!!
        // This uses the same string-to-int round trip as barsCount, with MaxLeap.SHORT's value as
        // the default text.
        val maxLeapString = pSetting.getString(
            "maxLeap",
            MaxLeap.SHORT.value.toString()
        )
        val maxLeap = MaxLeap.fromInt(maxLeapString?.toInt())!!
        // The default here is the level-based defaultRange computed above, not a fixed constant.
        val range = Range.fromString(
            pSetting.getString(
                "range",
                defaultRange.value
            )
        )!!
        val isMajor = pSetting.getBoolean(
            "isMajor",
            true
        )
        val clef = Clef.fromString(
            pSetting.getString(
                "clef",
                Clef.TREBLE.value
            )
        )!!
        val useDotted = pSetting.getBoolean(
            "useDotted",
            false
        )
        val useTuplet = pSetting.getBoolean(
            "useTuplet",
            false
        )
        val useAccidental = pSetting.getBoolean("useAccidental", false)
        // This is a map lookup like course: the default key selects the immediate play mode, and
        // an unknown stored string fails at the !!.
        val playButtonMode = app.drill.PlayButtonMode.map[pSetting.getString("playButtonMode", "play-button-mode-immediately")]!!
        val octaveAdjustment = pSetting.getInt(
            "octaveAdjustment",
            0
        )
        // Stored as a float, with 0.5 as the default. storeSetting writes it back unchanged with
        // putFloat.
        val micVolume = pSetting.getFloat(
            "micVolume",
            0.5f
        )
        val tonicButtonMode = TonicButtonMode.fromString(
            pSetting.getString(
                "tonicButtonMode",
                TonicButtonMode.TRIAD.value
            )
        )!!
        // The default comes from the language check near the top of this method.
        val syllable = Syllable.fromString(
            pSetting.getString(
                "syllable",
                defaultSyllable.value
            )
        )!!
        val moveableDo = MoveableDo.fromString(
            pSetting.getString(
                "moveableDo",
                MoveableDo.DO_BASED_MINOR.value
            )
        )!!
        val fixedDoSeventhNoteSyllable = FixedDoSeventhNoteSyllable.fromString(
            pSetting.getString(
                "fixedDoSeventhNoteSyllable",
                defaultSeventhNoteSyllable.value
            )
        )!!
        val keySignatureTextDisplay = KeySignatureTextDisplay.fromString(
            pSetting.getString(
                "keySignatureTextDisplay",
                KeySignatureTextDisplay.SHOW.value
            )
        )!!
        // This is read from the instrument key but goes into the instrumentAdjustment field.
        // storeSetting writes that field back under instrument.
        val instrument = Instrument.fromString(
            pSetting.getString(
                "instrument",
                Instrument.NONE.value
            )
        )!!
        val indicatorDisplay = IndicatorDisplay.fromString(
            pSetting.getString(
                "indicatorDisplay",
                IndicatorDisplay.SHOW.value
            )
        )!!
        val tuningStandard = TuningStandard.fromString(
            pSetting.getString(
                "tuningStandard",
                TuningStandard.HZ_440.value
            )
        )!!
        // This uses the same string-to-int pattern as barsCount, with PlaybackSound.PIANO_2's
        // value as the default.
        val playbackSoundString = pSetting.getString(
            "playbackSound",
            PlaybackSound.PIANO_2.value.toString()
        )
        val playbackSound = PlaybackSound.fromInt(playbackSoundString?.toInt())!!
        // Stored as an int out of 100 and loaded as a fraction: the default 50 becomes 0.5f.
        // storeSetting multiplies by 100 and truncates, so 0.5f goes back to 50 and 0.257f would
        // be stored as 25.
        val heartbeatVolume = pSetting.getInt(
            "heartbeatVolume",
            50
        ).toFloat() / 100
        val effects = Effects.fromString(
            pSetting.getString(
                "effects",
                Effects.ON.value
            )
        )!!
        val metronome = Metronome.fromString(
            pSetting.getString(
                "metronome",
                Metronome.PLAY_EXCEPT_SIGHTSINGING.value
            )
        )!!
        val swipe = Swipe.fromString(
            pSetting.getString(
                "swipe",
                Swipe.ON.value
            )
        )!!
        // These three are app.drill map lookups keyed by their stored strings. Each has a fixed
        // default key, and each throws at the !! on a string the map lacks.
        val detectionPrecision = app.drill.DetectionPrecision.map[pSetting.getString("detectionPrecision", "detection-precision-normal")]!!
        val screenOrientation = app.drill.ScreenOrientation.map[pSetting.getString("screenOrientation", "screen-orientation-landscape")]!!
        val notesHiddenModeForEarTrainingSinging = app.drill.NotesHiddenMode.map[pSetting.getString("notesHiddenModeForEarTrainingSinging", "notes-hidden-mode-hide-all")]!!

        val autoDisplayCoachMessage = pSetting.getBoolean("autoDisplayCoachMessage", true)
        val isScaleSwitchAlreadyUsed = pSetting.getBoolean(
            "isScaleSwitchAlreadyUsed",
            false
        )
        val isOctaveLowerControlAlreadyUsed = pSetting.getBoolean(
            "isOctaveLowerControlAlreadyUsed",
            false
        )
        val isOctaveHigherControlAlreadyUsed = pSetting.getBoolean(
            "isOctaveHigherControlAlreadyUsed",
            false
        )
        val isFlagSwitchAlreadyUsed = pSetting.getBoolean(
            "isFlagSwitchAlreadyUsed",
            false
        )

        // Report data daily
        val reportDataDailyString = pSetting.getString(
            "reportDataDaily",
            Gson().toJson(mutableListOf<DailyReport>())
        )
        // When the key is missing, the default is the JSON of an empty list, so this decodes to an
        // empty mutable list.
        val reportDataDaily = Gson().fromJson<MutableList<DailyReport>>(
            reportDataDailyString,
            typeOfReportDataDaily
        )

        // Report data total
        val reportDataTotalString = pSetting.getString(
            "reportDataTotal",
            Gson().toJson(TotalReport())
        )
        // When the key is missing, the default is the JSON of a new TotalReport, so the decoded
        // object matches a freshly constructed one.
        val reportDataTotal = Gson().fromJson(reportDataTotalString, TotalReport::class.java)
        // The other daily lists use the literal empty JSON array as their default, which decodes
        // to an empty list just like the default for reportDataDaily.
        val reportDataDailyEarTrainingDictation = Gson().fromJson<MutableList<DailyReport>>(pSetting.getString("reportDataDailyEarTrainingDictation", "[]"), typeOfReportDataDaily)
        val reportDataTotalEarTrainingDictation = Gson().fromJson(pSetting.getString("reportDataTotalEarTrainingDictation", Gson().toJson(TotalReport())), TotalReport::class.java)
        val reportDataDailyEarTrainingSinging = Gson().fromJson<MutableList<DailyReport>>(pSetting.getString("reportDataDailyEarTrainingSinging", "[]"), typeOfReportDataDaily)
        val reportDataTotalEarTrainingSinging = Gson().fromJson(pSetting.getString("reportDataTotalEarTrainingSinging", Gson().toJson(TotalReport())), TotalReport::class.java)
        val reportDataDailyEnsemble = Gson().fromJson<MutableList<DailyReport>>(pSetting.getString("reportDataDailyEnsemble", "[]"), typeOfReportDataDaily)
        val reportDataTotalEnsemble = Gson().fromJson(pSetting.getString("reportDataTotalEnsemble", Gson().toJson(TotalReport())), TotalReport::class.java)
        val reportSelected = ReportKey.fromString(
            pSetting.getString(
                "reportSelected",
                ReportKey.SCORE.value
            )
        )!!

        // Only read and stored here. Nothing in this class updates the count.
        val consecutiveLoginDaysCount = pSetting.getInt("consecutiveLoginDaysCount", 0)

        val stepsMode = StepsMode.fromString(
            pSetting.getString(
                "stepsMode",
                StepsMode.PRACTICE.value
            )
        )!!

        // These -1 defaults are the same values clearStepsCourseData writes.
        val stepsCourseLevelId = pSetting.getInt("stepsCourseLevelId", -1)
        val stepsCourseItemId = pSetting.getInt("stepsCourseItemId", -1)

        // Unlike most enum-like settings, this one is stored as an int and parsed with fromInt.
        val diagnosticReport = DiagnosticReport.fromInt(
            pSetting.getInt(
                "diagnosticReport",
                DiagnosticReport.NONE.value
            )
        )!!
        val diagnosticReportCount = pSetting.getInt("diagnosticReportCount", 0)

        // Training data goes through the three-parser fallback. When the key is missing, the
        // default JSON is produced by the same date-format Gson that storeSetting writes with.
        val trainingData = fromJsonWithCustomDateSupport(
            pSetting.getString(
                "trainingData",
                gsonWithDateFormat.toJson(
                    TrainingData("", 0)
                )
            ),
            TrainingData::class.java
        )

        val useDictationHint = pSetting.getBoolean("useDictationHint", true)
        // The elvis covers a null result, so this field is never null.
        val emailAsStudent = pSetting.getString("emailAsStudent", "") ?: ""
        // When the call returns null, a new empty LinkedHashSet is used instead.
        val assignmentIdsUsedToday = pSetting.getStringSet("assignmentIdsUsedToday", LinkedHashSet<String>()) ?: LinkedHashSet<String>()

        // Assigned only after every value is read, so an exception above leaves the previous
        // setting in place.
        setting = Setting(
            course = course,
            isIntroAlreadyDisplayed = isIntroAlreadyDisplayed,
            isRatingPopupAlreadyDisplayed = isRatingPopupAlreadyDisplayed,
            lastVersionPromptedForReview = lastVersionPromptedForReview,
            isSyllableForNontonalPopupAlreadyDisplayed = isSyllableForNontonalPopupAlreadyDisplayed,
            isSyllableForNontonalPopupAlreadyDisplayedForMaster = isSyllableForNontonalPopupAlreadyDisplayedForMaster,
            isSyllableForNontonalPopupAlreadyDisplayedForAccidental = isSyllableForNontonalPopupAlreadyDisplayedForAccidental,
            isChorubungenPopupAlreadyDisplayed = isChorubungenPopupAlreadyDisplayed,
            isScaleMode = isScaleMode,
            mode = mode,
            drillKey = drillKey,
            drillIsMajor = drillIsMajor,
            drillIsOrdered = drillIsOrdered,
            drillMaxLeap = drillMaxLeap,
            level = level,
            barsCount = barsCount,
            tempo = tempo,
            notes = notes,
            timeSignatures = timeSignatures,
            randomTimeSignatureSelector = randomTimeSignatureSelector,
            keySignatures = keySignatures,
            minorScale = minorScale,
            letterNotation = letterNotations,
            tie = tie,
            maxLeap = maxLeap,
            range = range,
            isMajor = isMajor,
            clef = clef,
            useDotted = useDotted,
            useTuplet = useTuplet,
            useAccidental = useAccidental,
            octaveAdjustment = octaveAdjustment,
            micVolume = micVolume,
            playButtonMode = playButtonMode,
            tonicButtonMode = tonicButtonMode,
            syllable = syllable,
            moveableDo = moveableDo,
            fixedDoSeventhNoteSyllable = fixedDoSeventhNoteSyllable,
            keySignatureTextDisplay = keySignatureTextDisplay,
            instrumentAdjustment = instrument,
            indicatorDisplay = indicatorDisplay,
            tuningStandard = tuningStandard,
            playbackSound = playbackSound,
            heartbeatVolume = heartbeatVolume,
            effects = effects,
            metronome = metronome,
            swipe = swipe,
            detectionPrecision = detectionPrecision,
            screenOrientation = screenOrientation,
            notesHiddenModeForEarTrainingSinging = notesHiddenModeForEarTrainingSinging,
            autoDisplayCoachMessage = autoDisplayCoachMessage,
            isScaleSwitchAlreadyUsed = isScaleSwitchAlreadyUsed,
            isOctaveLowerControlAlreadyUsed = isOctaveLowerControlAlreadyUsed,
            isOctaveHigherControlAlreadyUsed = isOctaveHigherControlAlreadyUsed,
            isFlagSwitchAlreadyUsed = isFlagSwitchAlreadyUsed,
            reportDataDaily = reportDataDaily,
            reportDataTotal = reportDataTotal,
            reportDataDailyEarTrainingDictation = reportDataDailyEarTrainingDictation,
            reportDataTotalEarTrainingDictation = reportDataTotalEarTrainingDictation,
            reportDataDailyEarTrainingSinging = reportDataDailyEarTrainingSinging,
            reportDataTotalEarTrainingSinging = reportDataTotalEarTrainingSinging,
            reportDataDailyEnsemble = reportDataDailyEnsemble,
            reportDataTotalEnsemble = reportDataTotalEnsemble,
            reportSelected = reportSelected,
            lastLoginDate = lastLoginDate,
            consecutiveLoginDaysCount = consecutiveLoginDaysCount,
            levelManager = levelManager,
            stepsMode = stepsMode,
            stepsCourse = stepsCourse,
            stepsCourseLevelId = stepsCourseLevelId,
            stepsCourseItemId = stepsCourseItemId,
            diagnosticReport = diagnosticReport,
            diagnosticReportCount = diagnosticReportCount,
            trainingData = trainingData,
            useDictationHint = useDictationHint,
            emailAsStudent = emailAsStudent,
            assignmentIdsUsedToday = assignmentIdsUsedToday,
        )
    }

    /**
     * Writes every field of setting under the same key and in the same encoding that initSetting
     * reads, so a store followed by a load gives back equal values. The round trip has limits:
     * lists lose their order, and heartbeatVolume is truncated to hundredths.
     */
    fun storeSetting(context: Context) {
        val pSetting = PreferenceManager.getDefaultSharedPreferences(context)
        // All puts go into one editor, and nothing reaches the preferences until the commit at the
        // end.
        with(pSetting.edit()) {
            putString("course", setting.course.value)
            putBoolean("isIntroAlreadyDisplayed", setting.isIntroAlreadyDisplayed)
            putBoolean("isRatingPopupAlreadyDisplayed", setting.isRatingPopupAlreadyDisplayed)
            putString("lastVersionPromptedForReview", setting.lastVersionPromptedForReview)
            putBoolean(
                "isSyllableForNontonalPopupAlreadyDisplayed",
                setting.isSyllableForNontonalPopupAlreadyDisplayed
            )
            putBoolean(
                "isSyllableForNontonalPopupAlreadyDisplayedForMaster",
                setting.isSyllableForNontonalPopupAlreadyDisplayedForMaster
            )
            putBoolean(
                "isSyllableForNontonalPopupAlreadyDisplayedForAccidental",
                setting.isSyllableForNontonalPopupAlreadyDisplayedForAccidental
            )
            putBoolean(
                "isChorubungenPopupAlreadyDisplayed",
                setting.isChorubungenPopupAlreadyDisplayed
            )
            putBoolean("isScaleMode", setting.isScaleMode)
            putString("mode", setting.mode.value)
            putString("drillKey", setting.drillKey.value)
            putBoolean("drillIsMajor", setting.drillIsMajor)
            putBoolean("drillIsOrdered", setting.drillIsOrdered)
            putInt("drillMaxLeap", setting.drillMaxLeap)
            putString("level", setting.level.value)
            // Written as the string form of its int so that initSetting's toInt and fromInt path
            // can read it back.
            putString("barsCount", setting.barsCount.value.toString())
            putInt("tempo", setting.tempo)
            // Lists are turned into sets, so duplicate entries collapse and their order is lost
            // when read back.
            putStringSet("notes", setting.notes.map { it.value }.toSet())
            putStringSet("timeSignatures", setting.timeSignatures.map { it.value }.toSet())
            putInt("randomTimeSignatureSelector", setting.randomTimeSignatureSelector)
            putStringSet("keySignatures", setting.keySignatures.map { it.value }.toSet())
            putString("minorScale", setting.minorScale.value)
            putStringSet("letterNotation", setting.letterNotation.map { it.value }.toSet())
            putString("tie", setting.tie.value)
            putString("maxLeap", setting.maxLeap.value.toString())
            putString("range", setting.range.value)
            putBoolean("isMajor", setting.isMajor)
            putString("clef", setting.clef.value)
            putBoolean("useDotted", setting.useDotted)
            putBoolean("useTuplet", setting.useTuplet)
            putBoolean("useAccidental", setting.useAccidental)
            putInt("octaveAdjustment", setting.octaveAdjustment)
            putFloat("micVolume", setting.micVolume)
            putString("playButtonMode", setting.playButtonMode.value)
            putString("tonicButtonMode", setting.tonicButtonMode.value)
            putString("syllable", setting.syllable.value)
            putString("moveableDo", setting.moveableDo.value)
            putString("fixedDoSeventhNoteSyllable", setting.fixedDoSeventhNoteSyllable.value)
            putString("keySignatureTextDisplay", setting.keySignatureTextDisplay.value)
            putString("instrument", setting.instrumentAdjustment.value)
            putString("indicatorDisplay", setting.indicatorDisplay.value)
            putString("tuningStandard", setting.tuningStandard.value)
            putString("playbackSound", setting.playbackSound.value.toString())
            // For example, a heartbeatVolume of 0.75f is stored as 75 and loads again as 0.75f.
            putInt("heartbeatVolume", (setting.heartbeatVolume * 100).toInt())
            putString("effects", setting.effects.value)
            putString("metronome", setting.metronome.value)
            putString("swipe", setting.swipe.value)
            putString("detectionPrecision", setting.detectionPrecision.value)
            putString("screenOrientation", setting.screenOrientation.value)
            putString("notesHiddenModeForEarTrainingSinging", setting.notesHiddenModeForEarTrainingSinging.value)
            putBoolean("autoDisplayCoachMessage", setting.autoDisplayCoachMessage)
            putBoolean("isScaleSwitchAlreadyUsed", setting.isScaleSwitchAlreadyUsed)
            putBoolean(
                "isOctaveLowerControlAlreadyUsed",
                setting.isOctaveLowerControlAlreadyUsed
            )
            putBoolean(
                "isOctaveHigherControlAlreadyUsed",
                setting.isOctaveHigherControlAlreadyUsed
            )
            putBoolean("isFlagSwitchAlreadyUsed", setting.isFlagSwitchAlreadyUsed)
            putString("reportDataDaily", Gson().toJson(setting.reportDataDaily))
            putString("reportDataTotal", Gson().toJson(setting.reportDataTotal))
            putString("reportDataDailyEarTrainingDictation", Gson().toJson(setting.reportDataDailyEarTrainingDictation))
            putString("reportDataTotalEarTrainingDictation", Gson().toJson(setting.reportDataTotalEarTrainingDictation))
            putString("reportDataDailyEarTrainingSinging", Gson().toJson(setting.reportDataDailyEarTrainingSinging))
            putString("reportDataTotalEarTrainingSinging", Gson().toJson(setting.reportDataTotalEarTrainingSinging))
            putString("reportDataDailyEnsemble", Gson().toJson(setting.reportDataDailyEnsemble))
            putString("reportDataTotalEnsemble", Gson().toJson(setting.reportDataTotalEnsemble))
            putString("reportSelected", setting.reportSelected.value)
            // A null date is written as a null string, which removes the key. initSetting then
            // finds no value and sets lastLoginDate to null.
            if (setting.lastLoginDate == null) {
                putString("lastLoginDate", null)
            } else {
                // Formatted with the same dateFormatter instance that initSetting uses to parse,
                // so the text reads back to the same day.
                putString("lastLoginDate", dateFormatter.format(setting.lastLoginDate!!))
            }
            putInt("consecutiveLoginDaysCount", setting.consecutiveLoginDaysCount)
            // Plain Gson here matches the plain Gson used to decode the manager in initSetting.
            putString("levelManager", Gson().toJson(setting.levelManager))

            putString("stepsMode", setting.stepsMode.value)

            // A null course removes the key, which initSetting reads back as a null stepsCourse.
            putString("stepsCourse", setting.stepsCourse?.value)
            putInt("stepsCourseLevelId", setting.stepsCourseLevelId)
            putInt("stepsCourseItemId", setting.stepsCourseItemId)

            putInt("diagnosticReport", setting.diagnosticReport.value)
            putInt("diagnosticReportCount", setting.diagnosticReportCount)
            // Written with gsonWithDateFormat, which is the first parser
            // fromJsonWithCustomDateSupport tries on read.
            putString("trainingData", gsonWithDateFormat.toJson(setting.trainingData))
            putBoolean("useDictationHint", setting.useDictationHint)
            putString("emailAsStudent", setting.emailAsStudent)
            putStringSet("assignmentIdsUsedToday", setting.assignmentIdsUsedToday)

            // commit writes synchronously and finishes before storeSetting returns; its boolean
            // result is not checked here.
            commit()
        }
    }

    // Reloads setting from the preferences, e.g. after the settings screen changed them.
    fun load(context: Context) = initSetting(context)

    companion object {
        @JvmField
        var instance: SettingStore? = null

        // Throws IllegalStateException until initialize has run at least once.
        fun get(): SettingStore {
            return instance ?: throw IllegalStateException("SettingStore must be initialized")
        }

        // Only the first call builds the store; later calls do nothing, and the context passed to
        // them is never used.
        fun initialize(context: Context) {
            if (instance == null) {
                instance = SettingStore(context)
            }
        }
    }
}

/**
 * These constants repeat many of the key strings that initSetting and storeSetting spell out
 * inline. Changing a value here does not change the keys those methods use.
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
 * Category key for syllable preferences, followed by the keys of the two syllable preferences that
 * initSetting defaults from the language check.
 */
const val PREF_CATEGORY_KEY_SYLLABLE = "prefCategorySyllable"
const val PREF_KEY_FIXED_DO_SEVENTH_NOTE_SYLLABLE = "fixedDoSeventhNoteSyllable"
const val PREF_KEY_SYLLABLE = "syllable"

/**
 * Key constants for the review prompt and the score-report settings.
 */
const val PREF_KEY_LAST_VERSION_PROMPTED_FOR_REVIEW = "lastVersionPromptedForReview"
const val PREF_KEY_REPORT_SELECTED = "reportSelected"
const val PREF_KEY_REPORT_DATA_TOTAL = "reportDataTotal"
const val PREF_KEY_REPORT_DATA_DAILY = "reportDataDaily"

/**
 * Key constants for the steps, drill and level settings. PREF_KEY_STEPS_COURSE_SHEET's string is
 * not read or written by this class.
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

/**
 * Key constants for playback and exercise-generation options, each matching the key used inline in
 * this class.
 */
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
 * Key constants for the training-data, login and one-time popup or control flags that this class
 * reads and writes.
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
 * The quoted slashes are literal separators, so dates are stored as year, month and day joined by
 * slashes, with no time part. One shared instance serves both parse and format.
 */
private val dateFormatter: SimpleDateFormat = SimpleDateFormat("yyyy'/'MM'/'dd")
