@file:Suppress("FunctionName")

package app.util

import android.content.Context
import android.widget.TextView
import app.drill.Accidental
import app.drill.AllowedPitchRange
import app.drill.Clef
import app.drill.Course
import app.drill.DiagnosticReport
import app.drill.Key
import app.drill.MinorScale
import app.drill.Note
import app.drill.NoteDuration
import app.drill.ReportLevel
import app.drill.SubscriptionSku
import app.drill.Temperament
import app.drill.TimeSignature
import app.music.TempoInfo
import com.daldavel.android.sightsinging.BuildConfig
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData
import com.daldavel.android.sightsinging.setting.Setting
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import model.TrainingItem
import unnamed.SightSingingUtilsKt

/**
 * The app's own helpers, which the release build merged into one class:
 * the settings getter and saver, locale, JSON, time-signature, scale, clef-range, tempo and
 * label helpers. Only the members the app calls.
 */
object AppHelpers {

    /** The loaded settings (the settings store's one Setting). */
    @JvmStatic
    fun getSettings(): Setting = SightSingingUtilsKt.getSettings()

    /** Stores the loaded settings. */
    @JvmStatic
    fun storeSettings(context: Context) = SightSingingUtilsKt.initSettings(context)

    /** Language code of the first locale, e.g. "ja" or "en". */
    @JvmStatic
    fun languageCode(context: Context): String = context.resources.configuration.locales[0].language

    /** True for the languages that name notes with fixed-do syllables (Romance languages). */
    @JvmStatic
    fun usesFixedDo(context: Context): Boolean = languageCode(context) in listOf("fr", "it", "es", "pt", "ro", "ca")

    private val dateGson: Gson by lazy { GsonBuilder().setDateFormat("yyyy/MM/dd HH:mm:ss").create() }
    private val plainGson: Gson by lazy { Gson() }
    private val prettyGson: Gson by lazy { GsonBuilder().setPrettyPrinting().create() }

    /** Gson writing dates in one fixed format (settings' training data). */
    @JvmStatic
    fun dateFormatGson(): Gson = dateGson

    /** Plain Gson (database converters, sheets). */
    @JvmStatic
    fun defaultGson(): Gson = plainGson

    /** Gson for the recordings sent by mail, indented. */
    @JvmStatic
    fun indentedGson(): Gson = prettyGson

    /** Closes a statement after use, keeping the first failure. */
    @JvmStatic
    fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (t: Throwable) {
                cause.addSuppressed(t)
            }
        }
    }

    private fun parts(timeSignature: TimeSignature): Pair<Int, Int> {
        val p = timeSignature.value.split("-")
        return Pair(p[0].toInt(), p[1].toInt())
    }

    /** Length of one bar in quarter notes: 4/4 gives 4.0, 6/8 gives 3.0. */
    @JvmStatic
    fun barLengthInQuarters(timeSignature: TimeSignature): Double {
        val (num, den) = parts(timeSignature)
        return num * 4.0 / den
    }

    /** The note value a bar counts in, its lower number: 2, 4 or 8 (6/8 gives 8). */
    @JvmStatic
    fun beatNoteValue(timeSignature: TimeSignature): Int = parts(timeSignature).second

    private val letters = listOf("C", "D", "E", "F", "G", "A", "B")

    /** Natural note names from E1 to F6, one a scale step. */
    @JvmStatic
    fun naturalNoteNames(): List<String> {
        val names = ArrayList<String>()
        for (octave in 1..6) for (letter in letters) names += "$letter$octave"
        return names.subList(names.indexOf("E1"), names.indexOf("F6") + 1)
    }

    private fun sharpsOrFlats(key: Key): Int {
        val name = key.name
        return when {
            name.startsWith("SHARP_") -> name.removePrefix("SHARP_").toInt()
            name.startsWith("FLAT_") -> -name.removePrefix("FLAT_").toInt()
            else -> 0
        }
    }

    // The staff's bottom line for each clef, two steps below it the lowest tonic.
    private fun bottomLine(clef: Clef): String = when (clef) {
        Clef.TREBLE -> "E4"
        Clef.BASS -> "G2"
        Clef.SOPRANO -> "C4"
        Clef.ALTO -> "F3"
        Clef.TENOR -> "D3"
        Clef.BARITONE -> "B2"
        Clef.BASS_UP_FIFTEENTH -> "G4"
    }

    /** Index in naturalNoteNames() of the key's tonic (the relative minor unless isMajor) for the clef. */
    @JvmStatic
    fun tonicIndex(clef: Clef, key: Key, isMajor: Boolean): Int {
        val n = sharpsOrFlats(key)
        // Circle of fifths: each sharp moves the tonic a fifth (4 steps) up, each flat one down.
        var letterIndex = Math.floorMod(n * 4, 7)
        if (!isMajor) letterIndex = Math.floorMod(letterIndex + 5, 7)
        val names = naturalNoteNames()
        val lowest = names.indexOf(bottomLine(clef)) - 2
        var index = lowest
        while (names[index].substring(0, 1) != letters[letterIndex]) index++
        return index
    }

    /**
     * The accidental a scale step needs in a minor key: the seventh step (interval 6 or -1) is
     * raised in melodies, and in scales as the minor scale says (natural: never, harmonic: always,
     * melodic: going up); a melodic scale going up also raises the sixth (interval 5 or -2).
     * ignoreAccidental (major keys) gives none.
     */
    @JvmStatic
    fun getAccidental(
        degree: Int,
        tonicDegree: Int,
        ignoreAccidental: Boolean,
        key: Key,
        isScale: Boolean,
        minorScale: MinorScale?,
        isAscending: Boolean?,
    ): Accidental = SightSingingUtilsKt.getAccidental(degree, tonicDegree, ignoreAccidental, key, isScale, minorScale, isAscending)

    /** Pitches (semitones, C4 = 60) a melody may use on the clef's staff. */
    @JvmStatic
    fun allowedPitchRange(clef: Clef): AllowedPitchRange = when (clef) {
        Clef.TREBLE -> AllowedPitchRange(81.0, 55.0)
        Clef.BASS -> AllowedPitchRange(62.0, 40.0)
        Clef.SOPRANO -> AllowedPitchRange(79.0, 57.0)
        Clef.ALTO -> AllowedPitchRange(72.0, 48.0)
        Clef.TENOR -> AllowedPitchRange(69.0, 45.0)
        Clef.BARITONE -> AllowedPitchRange(65.0, 41.0)
        Clef.BASS_UP_FIFTEENTH -> AllowedPitchRange(86.0, 64.0)
    }

    /** True when the pitch lies in the clef's range (both ends included). */
    @JvmStatic
    fun isInClefRange(pitch: Double, clef: Clef): Boolean {
        val range = allowedPitchRange(clef)
        return pitch >= range.lowestPitch && pitch <= range.highestPitch
    }

    // Diatonic step of a name like "C4" or "F#3:x" (C0 = 0).
    private fun step(name: String): Int {
        val base = name.split(":").first()
        val letter = letters.indexOf(base.substring(0, 1))
        val octave = base.filter { it.isDigit() || it == '-' }.toInt()
        return octave * 7 + letter
    }

    /** True when the note needs ledger lines on the clef's staff; never for a rest. */
    @JvmStatic
    fun needsLedgerLines(noteName: String, clef: Clef): Boolean {
        if (noteName == "rest") return false
        val bottom = step(bottomLine(clef))
        val s = step(noteName)
        return s < bottom - 1 || s > bottom + 9
    }

    /** Horizontal shift (dp) of a note drawn with ledger lines; 0 for the others. */
    @JvmStatic
    fun ledgerLineShift(noteName: String, clef: Clef): Int = if (needsLedgerLines(noteName, clef)) 3 else 0

    /** True when the note's stem points down: the note sits on or above the middle line (a rest: false). */
    @JvmStatic
    fun isStemDown(note: Note, clef: Clef): Boolean =
        note.letterNotation != "rest" && step(note.letterNotation) >= step(bottomLine(clef)) + 4

    /** Semitones the instrument sounds below its written pitch (none, B flat, A, F, E flat). */
    @JvmStatic
    fun getStaffOffset(instrument: Temperament): Double = SightSingingUtilsKt.getStaffOffset(instrument).toDouble()

    private fun quarters(duration: NoteDuration, dot: Boolean): Double {
        val length = when (duration.name) {
            "WHOLE" -> 4.0
            "HALF" -> 2.0
            "EIGHTH" -> 0.5
            "SIXTEENTH" -> 0.25
            else -> 1.0
        }
        return if (dot) length * 1.5 else length
    }

    /** Quarter notes a minute of a tempo given in beat units (dotted quarter 60 gives 90). */
    @JvmStatic
    fun quartersPerMinute(beatUnit: NoteDuration, dot: Boolean, perMinute: Int): Double = perMinute * quarters(beatUnit, dot)

    @JvmStatic
    fun quartersPerMinute(beatUnit: NoteDuration, dot: Boolean, perMinute: Double): Double = perMinute * quarters(beatUnit, dot)

    /** Beat units a minute of a tempo given in quarter notes (the inverse of quartersPerMinute). */
    @JvmStatic
    fun beatUnitsPerMinute(beatUnit: NoteDuration, dot: Boolean, tempo: Double): Double = tempo / quarters(beatUnit, dot)

    /** Image of the tempo's beat unit. */
    @JvmStatic
    fun beatUnitImage(tempoInfo: TempoInfo): Int = when (tempoInfo.beatUnit.name) {
        "HALF" -> if (tempoInfo.dot) R.drawable.note_half_dotted else R.drawable.note_half
        "EIGHTH" -> if (tempoInfo.dot) R.drawable.note_eighth_dotted else R.drawable.note_eighth
        else -> if (tempoInfo.dot) R.drawable.note_quarter_dotted else R.drawable.note_quarter
    }

    /** The training sheet of a plan's stage (today's training); null for NONE and MASTER. */
    @JvmStatic
    fun getTrainingSheet(report: DiagnosticReport, stage: Int): app.diagnostic.SettingsStore? =
        com.daldavel.android.sightsinging.diagnostic.todaystraining.getTrainingSheet(report, stage)

    /** The diagnostic level whose plan a report uses: master uses the difficult plan. */
    @JvmStatic
    fun planReport(report: DiagnosticReport): DiagnosticReport =
        if (report == DiagnosticReport.MASTER) DiagnosticReport.DIFFICULT else report

    /** Label of a report level. */
    @JvmStatic
    fun getLevelLabel(level: ReportLevel, context: Context): String = SightSingingUtilsKt.getLevelLabel(level, context)

    /** Store product id of a subscription or purchase. */
    @JvmStatic
    fun I(sku: SubscriptionSku): String = BuildConfig.APPLICATION_ID + "." + sku.id

    /**
     * Toolbar colour of the current mode: flagged sheets yellow, the steps course's real mode and
     * scale mode green, else the primary colour.
     */
    @JvmStatic
    fun getThemeColor(context: Context): Int = SightSingingUtilsKt.getThemeColor(context)

    /** Shows the current course's name as the practice screen's title. */
    @JvmStatic
    fun showCourseTitle(titleView: TextView, context: Context) {
        titleView.text = context.resources.getString(
            when (getSettings().actualCourse()) {
                Course.EAR_TRAINING_DICTATION -> R.string.ear_training_dictation
                Course.EAR_TRAINING_SINGING -> R.string.ear_training_singing
                else -> R.string.sight_singing
            }
        )
    }

    /**
     * One item a step of today's training: its score, whether it is the step now due (only while
     * today is not completed) and whether it is done.
     */
    @JvmStatic
    fun todaysTrainingItems(trainingData: TrainingData): List<TrainingItem> =
        trainingData.scores.mapIndexed { index, score ->
            TrainingItem(
                score.toInt(),
                index == trainingData.step && !trainingData.isTodayCompleted,
                trainingData.isNthStepDone(index),
            )
        }
}
