/*
 * A single class that plays several unrelated roles: the constructor used records the role in
 * kind, and the role's object is kept in payload. Every method casts payload to the type its role
 * needs, so a method called on an instance built for another role fails with ClassCastException.
 * loadSettings reads each preference key with a default and replaces payload with a Setting, and
 * saveSettings writes the same keys back from that Setting, so the two must agree on every key
 * name and stored format. The remaining methods forward to the objects in payload: crash-report
 * tasks under the FirebaseCrashlytics log tag, event-listener registration and session start, a
 * consent map, countdown latches, and delayed popup-menu work through a Handler.
 */
package app.prefs

// The parts of the R8-merged class ConfigHolder that are library code (Firebase Analytics
// measurement, Crashlytics, menu popup handler) or the settings loader that setting/SettingStore.kt
// holds for the build. Left out of the build (build-excluded.txt); ConfigHolder.kt keeps the app's roles.

import android.app.ActivityManager
import android.content.Context
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData
import com.daldavel.android.sightsinging.report.DailyReport
import com.daldavel.android.sightsinging.report.TotalReport
import com.daldavel.android.sightsinging.setting.Setting
import com.daldavel.android.sightsinging.steps.LevelManager
import app.util.AppHelpers
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.l1_2
import app.tornebex.b3_2
import j9.a2_2
import j9.c2_2
import j9.d2_2
import j9.o1_2
import j9.q4_2
import j9.u2_2
import j9.v1_2
import j9.v3_2
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Date
import java.util.EnumMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import jc.t0_2
import n.f2_2
import app.drill.BarsCount
import app.drill.Clef
import app.drill.Course
import options.DateDeserializer
import app.drill.DetectionPrecision
import app.drill.DiagnosticReport
import app.drill.Effects
import app.drill.FixedDoSeventhNoteSyllable
import app.drill.IndicatorDisplay
import options.Instrument
import options.KeySignature
import app.drill.KeySignatureTextDisplay
import options.LetterNotation
import options.Level
import options.MaxLeap
import app.drill.Metronome
import app.drill.MinorScale
import options.Mode
import options.MoveableDo
import options.Note
import app.drill.NotesHiddenMode
import app.drill.PlayButtonMode
import app.drill.PlaybackSound
import options.Range
import options.ReportKey
import options.ScreenOrientation
import app.drill.StepsCourse
import app.drill.StepsMode
import options.Swipe
import app.drill.Syllable
import options.Tie
import app.drill.TimeSignature
import options.TonicButtonMode
import options.TuningStandard
import util.DateUtil

class ConfigHolderLibraryRoles : h2.e_2, m9.h_2<Any?, Void?>, q4_2, lc.b_2<Any>, f2_2, m9.f_2, m9.e_2<Any?>, m9.c_2 {
    /**
     * Role selector: the three constructors set 1, 9 or 12. c() also tests 25, which no
     * constructor here sets, and e() and toString() use their else branch for any value they do
     * not match.
     */
    @JvmField
    val kind: Int
    /**
     * Not final: loadSettings overwrites it with a Setting whatever kind is, and later casts then
     * depend on that new object.
     */
    @JvmField
    var payload: Any? = null

    /**
     * kind 1; toString reports "TickerFactory" for this role.
     */
    constructor(source: b3_2) {
        this.kind = 1
        payload = g9.f_2(source.u, source.w)
    }

    /**
     * kind 9, the branch e() uses first; tag is accepted but not stored.
     */
    constructor(callable: hb.l_2, tag: String) {
        this.kind = 9
        payload = callable
    }

    /**
     * kind 12. The entries are copied into a new EnumMap, so setConsent and setConsentStatus
     * change this copy and never the caller's map. Despite the unchecked cast, putAll rejects keys
     * of another enum type with ClassCastException.
     */
    constructor(map: EnumMap<*, *>) {
        this.kind = 12
        val copy = EnumMap<c2_2, j9.h_2>(c2_2::class.java)
        payload = copy
        copy.putAll(map as Map<out c2_2, j9.h_2>)
    }


    /**
     * A non-empty origin is refused. For a null or empty origin, params are passed with origin
     * "auto", name "_err", both flags true and the current wall-clock time; the name argument is
     * not passed on.
     */
    override fun a(origin: String?, name: String?, params: Bundle?) {
        val analytics = payload as u2_2
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        analytics.p("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    /**
     * b, z and the default branch of c each count the same latch down by one, so every call
     * releases one waiting count.
     */
    override fun b() {
        (payload as CountDownLatch).countDown()
    }

    override fun c(o: Any?) {
        when (kind) {
            25 -> {
                ((payload as ConfigHolder).payload as m9.j<*>).a.l()
            }
            else -> (payload as CountDownLatch).countDown()
        }
    }

    /**
     * Cancels everything pending on the handler first, then looks for the entry whose b is this
     * exact menu, compared by reference.
     */
    override fun d(menu: m.l_2, item: m.n_2) {
        val popup = payload as m.f_2
        val handler = popup.z
        handler.removeCallbacksAndMessages(null)
        val infos = popup.B
        val size = infos.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos[index] as m.e_2).b) {
                break
            }
            index++
        }
        // When the menu is not in the list, the pending work stays cancelled and nothing new is
        // posted.
        if (index == -1) {
            return
        }
        // The entry after the match is passed on, or null when the menu is last. Example: with
        // three entries and the menu at index 2, index becomes 3 and next is null.
        index++
        val next = if (index < infos.size) infos[index] as m.e_2 else null
        // The menu is the token, so n() can cancel this post on its own; it runs 200 ms after the
        // current uptime.
        handler.postAtTime(v1_2(this, next, item, menu, 10), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * In both branches a null settings object logs a warning and returns z8.a_2.m(null).
     */
    override fun e(settings: Any?): m9.q_2<Void?> {
        when (kind) {
            9 -> {
                val appSettings = settings as pb.a_2?
                val controller = (payload as hb.l_2).e
                return if (appSettings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
                    z8.a_2.m(null)
                } else {
                    // For kind 9 the results of the two calls are collected in a list for
                    // z8.a_2.t; the else branch makes the same two calls plus controller.q.b(null)
                    // itself and then returns z8.a_2.m(null).
                    z8.a_2.t(Arrays.asList(hb.n_2.a(controller), controller.m.m(null, controller.e.a)))
                }
            }
            else -> {
                val appSettings = settings as pb.a_2?
                val task = payload as StartupReportTask
                return if (appSettings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
                    z8.a_2.m(null)
                } else {
                    val controller = task.controller as hb.n_2
                    hb.n_2.a(controller)
                    controller.m.m(null, controller.e.a)
                    controller.q.b(null)
                    z8.a_2.m(null)
                }
            }
        }
    }

    /**
     * A value falls back to its default only when its key is absent. A stored string missing from
     * its enum map fails the !! with NullPointerException, so one unknown value stops the whole
     * load and payload keeps its old object, since it is assigned only at the end.
     */
    fun loadSettings(context: Context) {
        // The file name comes from y3.v_2.b(context), and saveSettings uses the same call, so both
        // read and write the same preferences file.
        val sp = context.getSharedPreferences(y3.v_2.b(context), Context.MODE_PRIVATE)
        val reportListToken = object : vc.a_2<MutableList<DailyReport>>() {}

        val syllableDefault: Syllable
        val syllableModeDefault: FixedDoSeventhNoteSyllable
        // These two values only supply the defaults for syllable and fixedDoSeventhNoteSyllable;
        // stored values take precedence.
        if (AppHelpers.usesFixedDo(context)) {
            syllableDefault = Syllable.FIXED_DO
            syllableModeDefault = FixedDoSeventhNoteSyllable.SI
        } else {
            syllableDefault = Syllable.MOVEABLE_DO
            syllableModeDefault = FixedDoSeventhNoteSyllable.TI
        }
        val lastLoginDataString = sp.getString("lastLoginDate", null)
        // An absent or empty value gives null. saveSettings writes null for a null lastLoginDate,
        // which removes the key, so it comes back as null here.
        val lastLoginData: Date? = if (lastLoginDataString.isNullOrEmpty()) null else DateUtil.dateFormat.parse(lastLoginDataString)
        val levelManager: LevelManager
        val levelManagerString = sp.getString("levelManager", null)
        // After deserializing, every StepsCourse without data is initialized, so each course has
        // data once loading ends.
        if (levelManagerString == null) {
            levelManager = LevelManager()
        } else {
            levelManager = oc.n_2().c(levelManagerString, vc.a_2<LevelManager>(LevelManager::class.java))
            for (course in StepsCourse.values()) if (!levelManager.dataOfCourseExists(course)) levelManager.initializeAllDataOfCourse(course)
        }

        val stepsCourse: StepsCourse?
        val stepsCourseString = sp.getString("stepsCourse", null)
        if (stepsCourseString != null) {
            // Unlike most keys, an unknown stepsCourse string gives null rather than failing.
            stepsCourse = StepsCourse.map[stepsCourseString]
        } else {
            stepsCourse = null
        }

        val level = Level.map[sp.getString("level", "level-introductory-ii")]!!
        // Only the default for range below depends on this: INTRODUCTORY, INTRODUCTORY_II, EASY
        // and MODERATE default to WITHIN_OCTAVE, and any other level defaults to BEYOND_OCTAVE.
        val pitchRange = if (level in listOf(Level.INTRODUCTORY, Level.INTRODUCTORY_II, Level.EASY, Level.MODERATE)) Range.WITHIN_OCTAVE else Range.BEYOND_OCTAVE

        val course = Course.map[sp.getString("course", "course-sight-singing")]!!

        val isIntroAlreadyDisplayed = sp.getBoolean("isIntroAlreadyDisplayed", false)
        val isRatingPopupAlreadyDisplayed = sp.getBoolean("isRatingPopupAlreadyDisplayed", false)
        val lastVersionPromptedForReview = sp.getString("lastVersionPromptedForReview", "")!!
        val isSyllableForNontonalPopupAlreadyDisplayed = sp.getBoolean("isSyllableForNontonalPopupAlreadyDisplayed", false)
        val isSyllableForNontonalPopupAlreadyDisplayedForMaster = sp.getBoolean("isSyllableForNontonalPopupAlreadyDisplayedForMaster", false)
        val isSyllableForNontonalPopupAlreadyDisplayedForAccidental = sp.getBoolean("isSyllableForNontonalPopupAlreadyDisplayedForAccidental", false)
        val isChorubungenPopupAlreadyDisplayed = sp.getBoolean("isChorubungenPopupAlreadyDisplayed", false)
        val isScaleMode = sp.getBoolean("isScaleMode", false)

        val mode = Mode.map[sp.getString("mode", "mode-standard")]!!

        val key = KeySignature.fromValue(sp.getString("drillKey", "natural"))!!

        val isMajor = sp.getBoolean("drillIsMajor", true)
        val isOrdered = sp.getBoolean("drillIsOrdered", false)
        // drillMaxLeap is a plain int, unlike the maxLeap key, which holds a numeric string.
        val maxLeap = sp.getInt("drillMaxLeap", 7)

        // barsCount is stored as a string and converted with toInt, so a non-numeric value throws
        // NumberFormatException; the default is "4".
        val barsCount = BarsCount.fromValue(sp.getString("barsCount", 4.toString())?.toInt())!!
        val tempo = sp.getInt("tempo", 80)

        // Set entries missing from the map are dropped by mapNotNull instead of failing, and the
        // list follows the set's iteration order.
        val notes = sp.getStringSet("notes", setOf("note-half", "note-quarter"))!!.mapNotNull { Note.map[it] }.toList()

        val timeSignatures = sp.getStringSet("timeSignatures", setOf("4-4"))!!.mapNotNull { TimeSignature.map[it] }.toList()
        val randomTimeSignatureSelector = sp.getInt("randomTimeSignatureSelector", 0)

        val keySignatures = sp.getStringSet("keySignatures", setOf("natural"))!!.mapNotNull { KeySignature.fromValue(it) }.toList()
        val minorScale = MinorScale.map[sp.getString("minorScale", "minor-scale-harmonic")]!!

        val letterNotation = sp.getStringSet("letterNotation", setOf("C", "D"))!!.mapNotNull { LetterNotation.map[it] }.toList()

        val tie = Tie.map[sp.getString("tie", "tie-none")]!!

        // The string becomes an Int before the lookup; the default is 6, and a number not in
        // MaxLeap.map fails the !!.
        val maxLeapPlaybackInterval = MaxLeap.map[sp.getString("maxLeap", 6.toString())?.toInt()]!!
        val range = Range.map[sp.getString("range", pitchRange.value)]!!
        val isSolfegeMajor = sp.getBoolean("isMajor", true)

        val clef = Clef.fromValue(sp.getString("clef", "clef-treble"))!!
        val useDotted = sp.getBoolean("useDotted", false)
        val useTuplet = sp.getBoolean("useTuplet", false)
        val useAccidental = sp.getBoolean("useAccidental", false)
        val octaveAdjustmentForSinging = sp.getInt("octaveAdjustment", 0)
        val micVolume = sp.getFloat("micVolume", 0.5F)
        val playButtonMode = PlayButtonMode.map[sp.getString("playButtonMode", "play-button-mode-immediately")]!!
        val tonicButtonMode = TonicButtonMode.map[sp.getString("tonicButtonMode", "tonic-button-mode-triad")]!!
        val syllable = Syllable.map[sp.getString("syllable", syllableDefault.value)]!!
        val moveableDo = MoveableDo.map[sp.getString("moveableDo", "moveable-do-do-based-minor")]!!
        val fixedDoSeventhNoteSyllable = FixedDoSeventhNoteSyllable.map[sp.getString("fixedDoSeventhNoteSyllable", syllableModeDefault.value)]!!
        val keySignatureTextDisplay = KeySignatureTextDisplay.map[sp.getString("keySignatureTextDisplay", "key-signature-text-display-show")]!!
        val instrumentAdjustment = Instrument.map[sp.getString("instrument", "instrument-none")]!!
        val indicatorDisplay = IndicatorDisplay.map[sp.getString("indicatorDisplay", "indicator-display-show")]!!

        val tuningStandard = TuningStandard.map[sp.getString("tuningStandard", "tuning-standard-440Hz")]!!
        // Same string-to-Int lookup as maxLeap, with the default 11.
        val playbackSound = PlaybackSound.map[sp.getString("playbackSound", 11.toString())?.toInt()]!!

        // Stored as a whole percentage, so the default 50 becomes 0.5f.
        val heartbeatVolume = (sp.getInt("heartbeatVolume", 50)).toFloat() / 100f
        val effects = Effects.map[sp.getString("effects", "effects-on")]!!
        val metronome = Metronome.map[sp.getString("metronome", "metronome-play-except-sightsinging")]!!
        val swipe = Swipe.map[sp.getString("swipe", "swipe-on")]!!
        val detectionPrecision = DetectionPrecision.map[sp.getString("detectionPrecision", "detection-precision-normal")]!!
        val screenOrientation = ScreenOrientation.map[sp.getString("screenOrientation", "screen-orientation-landscape")]!!
        val notesHiddenModeForEarTrainingSinging = NotesHiddenMode.map[sp.getString("notesHiddenModeForEarTrainingSinging", "notes-hidden-mode-hide-all")]!!

        val autoDisplayCoachMessage = sp.getBoolean("autoDisplayCoachMessage", true)
        val isScaleSwitchAlreadyUsed = sp.getBoolean("isScaleSwitchAlreadyUsed", false)
        val isOctaveLowerControlAlreadyUsed = sp.getBoolean("isOctaveLowerControlAlreadyUsed", false)
        val isOctaveHigherControlAlreadyUsed = sp.getBoolean("isOctaveHigherControlAlreadyUsed", false)
        val isFlagSwitchAlreadyUsed = sp.getBoolean("isFlagSwitchAlreadyUsed", false)

        // One Type taken from reportListToken serves all four daily report lists.
        val reportDataType: Type = reportListToken.b
        // A missing key falls back to the oc.n_2().i text of an empty list, or of a new
        // TotalReport for the totals, and c then reads that text back.
        val reportDataDaily = oc.n_2().c(sp.getString("reportDataDaily", oc.n_2().i(ArrayList<Any>())), vc.a_2<Any>(reportDataType)) as MutableList<DailyReport>
        val reportDataTotal: TotalReport = oc.n_2().c(sp.getString("reportDataTotal", oc.n_2().i(TotalReport())), vc.a_2<TotalReport>(TotalReport::class.java))
        val reportDataDailyEarTrainingDictation = oc.n_2().c(sp.getString("reportDataDailyEarTrainingDictation", oc.n_2().i(ArrayList<Any>())), vc.a_2<Any>(reportDataType)) as MutableList<DailyReport>
        val reportDataTotalEarTrainingDictation: TotalReport = oc.n_2().c(sp.getString("reportDataTotalEarTrainingDictation", oc.n_2().i(TotalReport())), vc.a_2<TotalReport>(TotalReport::class.java))
        val reportDataDailyEarTrainingSinging = oc.n_2().c(sp.getString("reportDataDailyEarTrainingSinging", oc.n_2().i(ArrayList<Any>())), vc.a_2<Any>(reportDataType)) as MutableList<DailyReport>
        val reportDataTotalEarTrainingSinging: TotalReport = oc.n_2().c(sp.getString("reportDataTotalEarTrainingSinging", oc.n_2().i(TotalReport())), vc.a_2<TotalReport>(TotalReport::class.java))
        val reportDataDailyEnsemble = oc.n_2().c(sp.getString("reportDataDailyEnsemble", oc.n_2().i(ArrayList<Any>())), vc.a_2<Any>(reportDataType)) as MutableList<DailyReport>
        val reportDataTotalEnsemble: TotalReport = oc.n_2().c(sp.getString("reportDataTotalEnsemble", oc.n_2().i(TotalReport())), vc.a_2<TotalReport>(TotalReport::class.java))
        val reportSelected = ReportKey.map[sp.getString("reportSelected", "report-key-score")]!!

        val consecutiveLoginDaysCount = sp.getInt("consecutiveLoginDaysCount", 0)

        val stepsMode = StepsMode.map[sp.getString("stepsMode", "steps-mode-practice")]!!
        val stepsCourseLevelId = sp.getInt("stepsCourseLevelId", -1)
        val stepsCourseItemId = sp.getInt("stepsCourseItemId", -1)
        // diagnosticReport is stored as an Int, 0 when absent, and unlike most enums it is looked
        // up by number.
        val diagnosticReport = DiagnosticReport.map[sp.getInt("diagnosticReport", 0)]!!
        val diagnosticReportCount = sp.getInt("diagnosticReportCount", 0)

        // Three parsers are tried in turn: AppHelpers.dateFormatGson(), then oc.n_2(), then one with a
        // DateDeserializer registered for Date. Only oc.w_2 moves on to the next one, and a
        // failure in the last one propagates out of loadSettings.
        val trainingDataString = sp.getString("trainingData", AppHelpers.dateFormatGson().i(TrainingData("", 0)))
        val trainingData = try {
            AppHelpers.dateFormatGson().c(trainingDataString, vc.a_2<TrainingData>(TrainingData::class.java))
        } catch (e1: oc.w_2) {
            e1.printStackTrace()
            try {
                oc.n_2().c(trainingDataString, vc.a_2<TrainingData>(TrainingData::class.java))
            } catch (e2: oc.w_2) {
                e2.printStackTrace()
                val gsonD = oc.o_2()
                gsonD.b(Date::class.java, DateDeserializer())
                gsonD.a().c(trainingDataString, vc.a_2<TrainingData>(TrainingData::class.java))
            }
        }

        val useDictationHint = sp.getBoolean("useDictationHint", true)

        val emailAsStudent = sp.getString("emailAsStudent", "") ?: ""

        // A missing key yields a new empty LinkedHashSet.
        val assignmentIdsUsedToday = sp.getStringSet("assignmentIdsUsedToday", LinkedHashSet<String>()) ?: LinkedHashSet<String>()

        // Arguments are positional and must follow Setting's parameter order; swapping two
        // neighbouring booleans would still compile.
        payload = Setting(course, isIntroAlreadyDisplayed, isRatingPopupAlreadyDisplayed,
            lastVersionPromptedForReview, isSyllableForNontonalPopupAlreadyDisplayed, isSyllableForNontonalPopupAlreadyDisplayedForMaster,
            isSyllableForNontonalPopupAlreadyDisplayedForAccidental, isChorubungenPopupAlreadyDisplayed, isScaleMode, mode,
            key, isMajor, isOrdered, maxLeap, level, barsCount, tempo, notes,
            timeSignatures, randomTimeSignatureSelector, keySignatures, minorScale, letterNotation, tie,
            maxLeapPlaybackInterval, range, isSolfegeMajor, clef, useDotted,
            useTuplet, useAccidental, octaveAdjustmentForSinging, micVolume, playButtonMode, tonicButtonMode, syllable, moveableDo, fixedDoSeventhNoteSyllable,
            keySignatureTextDisplay, instrumentAdjustment, indicatorDisplay, tuningStandard, playbackSound,
            heartbeatVolume, effects, metronome, swipe, detectionPrecision, screenOrientation, notesHiddenModeForEarTrainingSinging,
            autoDisplayCoachMessage, isScaleSwitchAlreadyUsed, isOctaveLowerControlAlreadyUsed, isOctaveHigherControlAlreadyUsed, isFlagSwitchAlreadyUsed,
            reportDataDaily, reportDataTotal, reportDataDailyEarTrainingDictation, reportDataTotalEarTrainingDictation, reportDataDailyEarTrainingSinging, reportDataTotalEarTrainingSinging, reportDataDailyEnsemble, reportDataTotalEnsemble, reportSelected,
            lastLoginData, consecutiveLoginDaysCount, levelManager, stepsMode, stepsCourse, stepsCourseLevelId, stepsCourseItemId, diagnosticReport, diagnosticReportCount, trainingData, useDictationHint, emailAsStudent, assignmentIdsUsedToday)
    }

    /**
     * Synchronized on the controller, so uncaught exceptions from several threads are handled one
     * after another.
     */
    fun handleUncaughtException(settingsProvider: b8.s_2, thread: Thread, e: Throwable) {
        val controller = payload as hb.n_2
        synchronized(controller) {
            val msg = "Handling uncaught exception \"$e\" from thread ${thread.name}"
            // Level 3 is Log.DEBUG; the message is built either way but logged only when that
            // level is enabled.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", msg, null)
            }
            k4_2.o()
            val currentTimeMillis = System.currentTimeMillis()
            val backgroundWorker = controller.e.a
            val callable = hb.l_2(controller, currentTimeMillis, e, thread, settingsProvider)
            // w is read and replaced under the lock on v, so two threads cannot both build on the
            // same w and lose one result.
            val task = synchronized(backgroundWorker.v) {
                val next = backgroundWorker.w.c(backgroundWorker.u, a4.a_2(16, callable))
                backgroundWorker.w = next
                next
            }
            // hb.b0_2.a(task) runs while the controller lock is still held. A TimeoutException or
            // any other Exception is logged and swallowed, so the method returns normally in both
            // cases.
            try {
                hb.b0_2.a(task)
            } catch (e2: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e3: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e3)
            }
        }
    }

    override fun get(): Any {
        val channel = (payload as lc.c_2<*>).get() as jc.y0_2
        return t0_2(channel)
    }

    /**
     * Duplicates are found by equals on the first element of each pair, under the lock on
     * client.c; a duplicate only logs a warning.
     */
    fun registerEventListener(listener: za.b_2) {
        val client = payload as l1_2
        val listeners = client.c
        val wrapper: i1_2
        synchronized(listeners) {
            for (index in 0 until listeners.size) {
                if (listener == (listeners[index] as Pair<*, *>).first) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }
            wrapper = i1_2(listener)
            // The pair is added before any registration attempt, so the listener stays in the list
            // even if the attempts below fail.
            listeners.add(Pair(listener, wrapper))
        }
        // With client.f present, registration is tried directly. One of the listed exception types
        // falls through to the posted attempt, and any other exception is rethrown. Without
        // client.f, the posted attempt is the only path.
        if (client.f != null) {
            try {
                client.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                if (e !is RemoteException && e !is BadParcelableException && e !is IllegalArgumentException
                    && e !is IllegalStateException && e !is NetworkOnMainThreadException && e !is NullPointerException
                    && e !is SecurityException && e !is UnsupportedOperationException) {
                    throw e
                }
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            }
        }
        client.a(com.google.android.gms.internal.measurement.y0_2(client, wrapper, 3))
    }

    /**
     * Must mirror loadSettings key for key, including the stored formats: barsCount, maxLeap and
     * playbackSound as numeric strings, diagnosticReport as an Int, heartbeatVolume as a
     * percentage, and the report data as serialized text. payload must already be a Setting, as it
     * is after loadSettings.
     */
    fun saveSettings(context: Context) {
        val sp = context.getSharedPreferences(y3.v_2.b(context), Context.MODE_PRIVATE)
        val editor = sp!!.edit()
        val setting = payload as Setting

        editor.putString("course", setting.course.value)
        editor.putBoolean("isIntroAlreadyDisplayed", setting.isIntroAlreadyDisplayed)
        editor.putBoolean("isRatingPopupAlreadyDisplayed", setting.isRatingPopupAlreadyDisplayed)
        editor.putString("lastVersionPromptedForReview", setting.lastVersionPromptedForReview)
        editor.putBoolean("isSyllableForNontonalPopupAlreadyDisplayed", setting.isSyllableForNontonalPopupAlreadyDisplayed)
        editor.putBoolean("isSyllableForNontonalPopupAlreadyDisplayedForMaster", setting.isSyllableForNontonalPopupAlreadyDisplayedForMaster)
        editor.putBoolean("isSyllableForNontonalPopupAlreadyDisplayedForAccidental", setting.isSyllableForNontonalPopupAlreadyDisplayedForAccidental)

        editor.putBoolean("isChorubungenPopupAlreadyDisplayed", setting.isChorubungenPopupAlreadyDisplayed)

        editor.putBoolean("isScaleMode", setting.isScaleMode)
        editor.putString("mode", setting.mode.value)

        editor.putString("drillKey", setting.drillKey.value)
        editor.putBoolean("drillIsMajor", setting.drillIsMajor)
        editor.putBoolean("drillIsOrdered", setting.drillIsOrdered)
        editor.putInt("drillMaxLeap", setting.drillMaxLeap)

        editor.putString("level", setting.level.value)
        editor.putString("barsCount", setting.barsCount.value.toString())
        editor.putInt("tempo", setting.tempo)
        val notesInText: MutableList<String> = mutableListOf<String>()
        // Lists become sets here, so duplicates collapse and order is not kept; loadSettings gets
        // them back in set iteration order.
        for (note in setting.notes) notesInText += note.value
        editor.putStringSet("notes", notesInText.toSet())

        val timeSignaturesInText: MutableList<String> = mutableListOf<String>()
        for (timeSignature in setting.timeSignatures) timeSignaturesInText += timeSignature.value
        editor.putStringSet("timeSignatures", timeSignaturesInText.toSet())
        editor.putInt("randomTimeSignatureSelector", setting.randomTimeSignatureSelector)

        val keySignaturesInText: MutableList<String> = mutableListOf<String>()
        for (keySignature in setting.keySignatures) keySignaturesInText += keySignature.value
        editor.putStringSet("keySignatures", keySignaturesInText.toSet())
        editor.putString("minorScale", setting.minorScale.value)

        val letterNotationInText: MutableList<String> = mutableListOf<String>()
        for (letterNote in setting.letterNotation) letterNotationInText += letterNote.value
        editor.putStringSet("letterNotation", letterNotationInText.toSet())

        editor.putString("tie", setting.tie.value)
        editor.putString("maxLeap", setting.maxLeap.value.toString())
        editor.putString("range", setting.range.value)
        editor.putBoolean("isMajor", setting.isMajor)

        editor.putString("clef", setting.clef.value)
        editor.putBoolean("useDotted", setting.useDotted)
        editor.putBoolean("useTuplet", setting.useTuplet)
        editor.putBoolean("useAccidental", setting.useAccidental)
        editor.putInt("octaveAdjustment", setting.octaveAdjustment)
        editor.putFloat("micVolume", setting.micVolume)
        editor.putString("playButtonMode", setting.playButtonMode.value)
        editor.putString("tonicButtonMode", setting.tonicButtonMode.value)
        editor.putString("syllable", setting.syllable.value)
        editor.putString("moveableDo", setting.moveableDo.value)
        editor.putString("fixedDoSeventhNoteSyllable", setting.fixedDoSeventhNoteSyllable.value)
        editor.putString("keySignatureTextDisplay", setting.keySignatureTextDisplay.value)
        editor.putString("instrument", setting.instrumentAdjustment.value)
        editor.putString("indicatorDisplay", setting.indicatorDisplay.value)

        editor.putString("tuningStandard", setting.tuningStandard.value)
        editor.putString("playbackSound", setting.playbackSound.value.toString())
        // Truncates rather than rounds: 0.555f becomes 55 and loads back as 0.55f.
        editor.putInt("heartbeatVolume", (setting.heartbeatVolume * 100).toInt())
        editor.putString("effects", setting.effects.value)
        editor.putString("metronome", setting.metronome.value)
        editor.putString("swipe", setting.swipe.value)
        editor.putString("detectionPrecision", setting.detectionPrecision.value)
        editor.putString("screenOrientation", setting.screenOrientation.value)
        editor.putString("notesHiddenModeForEarTrainingSinging", setting.notesHiddenModeForEarTrainingSinging.value)

        editor.putBoolean("autoDisplayCoachMessage", setting.autoDisplayCoachMessage)
        editor.putBoolean("isScaleSwitchAlreadyUsed", setting.isScaleSwitchAlreadyUsed)
        editor.putBoolean("isOctaveLowerControlAlreadyUsed", setting.isOctaveLowerControlAlreadyUsed)
        editor.putBoolean("isOctaveHigherControlAlreadyUsed", setting.isOctaveHigherControlAlreadyUsed)
        editor.putBoolean("isFlagSwitchAlreadyUsed", setting.isFlagSwitchAlreadyUsed)

        editor.putString("reportDataDaily", oc.n_2().i(setting.reportDataDaily))
        editor.putString("reportDataTotal", oc.n_2().i(setting.reportDataTotal))
        editor.putString("reportDataDailyEarTrainingDictation", oc.n_2().i(setting.reportDataDailyEarTrainingDictation))
        editor.putString("reportDataTotalEarTrainingDictation", oc.n_2().i(setting.reportDataTotalEarTrainingDictation))
        editor.putString("reportDataDailyEarTrainingSinging", oc.n_2().i(setting.reportDataDailyEarTrainingSinging))
        editor.putString("reportDataTotalEarTrainingSinging", oc.n_2().i(setting.reportDataTotalEarTrainingSinging))
        editor.putString("reportDataDailyEnsemble", oc.n_2().i(setting.reportDataDailyEnsemble))
        editor.putString("reportDataTotalEnsemble", oc.n_2().i(setting.reportDataTotalEnsemble))
        editor.putString("reportSelected", setting.reportSelected.value)

        // putString with null removes the key, so loadSettings sees it as absent and yields null.
        if (setting.lastLoginDate == null) editor.putString("lastLoginDate", null) else editor.putString("lastLoginDate", DateUtil.dateFormat.format(setting.lastLoginDate!!))
        editor.putInt("consecutiveLoginDaysCount", setting.consecutiveLoginDaysCount)

        editor.putString("levelManager", oc.n_2().i(setting.levelManager))
        editor.putString("stepsMode", setting.stepsMode.value)
        // A null stepsCourse likewise removes the key, which loadSettings reads back as null.
        editor.putString("stepsCourse", setting.stepsCourse?.value)
        editor.putInt("stepsCourseLevelId", setting.stepsCourseLevelId)
        editor.putInt("stepsCourseItemId", setting.stepsCourseItemId)
        editor.putInt("diagnosticReport", setting.diagnosticReport.value)
        editor.putInt("diagnosticReportCount", setting.diagnosticReportCount)
        // Written with dateFormatGson, the first parser loadSettings tries for trainingData.
        editor.putString("trainingData", AppHelpers.dateFormatGson().i(setting.trainingData))

        editor.putBoolean("useDictationHint", setting.useDictationHint)

        editor.putString("emailAsStudent", setting.emailAsStudent)

        editor.putStringSet("assignmentIdsUsedToday", setting.assignmentIdsUsedToday)

        // commit writes synchronously, and its boolean result is not checked.
        editor.commit()
    }

    /**
     * When store.u reports true for the current time, F is set to true; a session starts only if
     * the process importance is IMPORTANCE_FOREGROUND.
     */
    fun checkForeground() {
        val tracker = payload as v3_2
        tracker.k()
        val service = tracker.u as o1_2
        val store = service.y
        o1_2.j(store)
        if (store.u(System.currentTimeMillis())) {
            val sameStore = service.y
            o1_2.j(sameStore)
            sameStore.F.b(true)
            val processInfo = ActivityManager.RunningAppProcessInfo()
            // getMyMemoryState fills processInfo for the calling process.
            ActivityManager.getMyMemoryState(processInfo)
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = service.z
                o1_2.l(logger)
                logger.H.a("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * level - 1 picks the channel: level 1 uses G, level 2 uses A, B or z, level 4 uses H, level 5
     * uses D, E or C, and any other level, 3 included, uses F. In the two flag cases isPlaying
     * wins, then a false isPhrase. Example: level 5 with isPlaying false and isPhrase true gives
     * C.
     */
    fun logLevelEvent(level: Int, msg: String, args: List<*>, isPlaying: Boolean, isPhrase: Boolean) {
        val service = (payload as j9.i1_2).u as o1_2
        val channel = when (level - 1) {
            0 -> {
                val logger = service.z
                o1_2.l(logger)
                logger.G
            }
            1 -> {
                val logger = service.z
                o1_2.l(logger)
                when {
                    isPlaying -> logger.A
                    isPhrase.not() -> logger.B
                    else -> logger.z
                }
            }
            3 -> {
                val logger = service.z
                o1_2.l(logger)
                logger.H
            }
            4 -> {
                val logger = service.z
                o1_2.l(logger)
                when {
                    isPlaying -> logger.D
                    isPhrase.not() -> logger.E
                    else -> logger.C
                }
            }
            else -> {
                val logger = service.z
                o1_2.l(logger)
                logger.F
            }
        }

        // One to three args go to b, c or d; with none, or more than three, only msg is passed and
        // args are dropped. b takes the argument before msg.
        when (args.size) {
            1 -> channel.b(args[0], msg)
            2 -> channel.c(msg, args[0], args[1])
            3 -> channel.d(msg, args[0], args[1], args[2])
            else -> channel.a(msg)
        }
    }

    /**
     * Runs k and o first. If store.u reports true for time, F is set and service.q().p() runs. J
     * always receives time, and a set F starts a session at that same time.
     */
    fun updateSession(time: Long) {
        val tracker = payload as v3_2
        tracker.k()
        tracker.o()
        val service = tracker.u as o1_2
        val store = service.y
        o1_2.j(store)
        if (store.u(time)) {
            o1_2.j(store)
            store.F.b(true)
            service.q().p()
        }
        o1_2.j(store)
        store.J.h(time)
        if (store.F.a()) {
            startSession(time)
        }
    }

    /**
     * Removes only work posted with this menu as the token, which is the delayed post from d for
     * the same menu.
     */
    override fun n(menu: m.l_2, item: MenuItem) {
        (payload as m.f_2).z.removeCallbacksAndMessages(menu)
    }

    /**
     * Maps codes to a source: 0 and -20 both give API, 30 gives INITIALIZATION, -10 MANIFEST, -30
     * TCF, and anything else UNSET, so 5 gives UNSET. payload must be the EnumMap built by the
     * kind 12 constructor.
     */
    fun setConsentStatus(type: c2_2, i_consent: Int) {
        val source = when (i_consent) {
            0 -> j9.h_2.API
            30 -> j9.h_2.INITIALIZATION
            -10 -> j9.h_2.MANIFEST
            -20 -> j9.h_2.API
            -30 -> j9.h_2.TCF
            else -> j9.h_2.UNSET
        }
        (payload as EnumMap<c2_2, j9.h_2>).put(type, source)
    }

    /**
     * Does nothing unless service.d() returns true.
     */
    fun startSession(time: Long) {
        val tracker = payload as v3_2
        tracker.k()
        val service = tracker.u as o1_2
        if (service.d()) {
            val store = service.y
            o1_2.j(store)
            store.J.h(time)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = service.z
            o1_2.l(logger)
            logger.H.b(elapsedRealtime, "Session started, time")
            // The session id is the time in whole seconds: time 125999 gives 125.
            val sessionId = time / 1000L
            val analytics = service.G
            o1_2.k(analytics)
            analytics.v(time, sessionId, "auto", "_sid")
            o1_2.j(store)
            store.K.h(sessionId)
            // F gets false here, the opposite of what checkForeground and updateSession set before
            // calling in.
            store.F.b(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            o1_2.k(analytics)
            analytics.s(time, bundle, "auto", "_s")
            // The "_ssr" event is sent only when the stored referrer is non-empty.
            val referrer = store.P.f()
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                o1_2.k(analytics)
                analytics.s(time, referrerBundle, "auto", "_ssr")
            }
        }
    }

    /**
     * Direct form of setConsentStatus that takes the source itself.
     */
    fun setConsent(type: c2_2, source: j9.h_2) {
        (payload as EnumMap<c2_2, j9.h_2>).put(type, source)
    }

    override fun toString(): String {
        return when (kind) {
            1 -> "TickerFactory"
            // Kind 12 renders "1" followed by the u of each c2_2 value's source, in enum order; a
            // type missing from the map uses UNSET's u.
            12 -> {
                val builder = StringBuilder("1")
                for (type in c2_2.values()) {
                    val source = (payload as EnumMap<c2_2, j9.h_2>)[type] ?: j9.h_2.UNSET
                    builder.append(source.u)
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    override fun z(e: Exception) {
        (payload as CountDownLatch).countDown()
    }

    companion object {
        @JvmStatic
        fun fromLetter(letter: String?): ConfigHolder {
            val value = if (TextUtils.isEmpty(letter) || letter!!.length > 1) a2_2.UNINITIALIZED else d2_2.e(letter[0])
            return ConfigHolder(13, value)
        }
    }
}
