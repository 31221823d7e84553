/*
 * Round-trips the settings through AppHelpers.storeSettings and SettingStore.load, and checks the
 * French default for syllables. It also tests pure AppHelpers helpers used by the exercises: bar
 * length, beat note value, tonic index and whether the seventh note is raised. Each load writes
 * into the same shared settings object that getSettings returns, so the asserts read that object
 * after loading.
 */
package com.daldavel.android.sightsinging.setting

import androidx.preference.PreferenceManager
import app.drill.Accidental
import app.drill.Clef
import app.drill.Course
import app.drill.DetectionPrecision
import app.drill.Key
import app.drill.MinorScale
import app.drill.NotesHiddenMode
import app.drill.PlayButtonMode
import app.drill.ScreenOrientation
import app.drill.Syllable
import app.drill.TimeSignature
import app.drill.TuningStandard
import app.util.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The settings store keeps every field it is given, and the helpers the exercises rest on. */
@RunWith(RobolectricTestRunner::class)
class SettingStoreTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun storedSettingsLoadBackUnchanged() {
        // Sets one field of each kind (enums, booleans, a string and a string set), so every
        // storage path is exercised.
        AppHelpers.getSettings().apply {
            course = Course.EAR_TRAINING_DICTATION
            tuningStandard = TuningStandard.HZ_442
            playButtonMode = PlayButtonMode.AFTER_COUNTING
            detectionPrecision = DetectionPrecision.STRICT
            screenOrientation = ScreenOrientation.PORTRAIT
            notesHiddenModeForEarTrainingSinging = NotesHiddenMode.SHOW_ALL
            useAccidental = true
            useDictationHint = false
            emailAsStudent = "student@example.org"
            assignmentIdsUsedToday = setOf("a1")
        }
        AppHelpers.storeSettings(app)

        // Reloading overwrites the in-memory fields from what was stored, so each value must have
        // survived the write.
        SettingStore.get().load(app)

        with(AppHelpers.getSettings()) {
            assertEquals(Course.EAR_TRAINING_DICTATION, course)
            assertEquals(TuningStandard.HZ_442, tuningStandard)
            assertEquals(PlayButtonMode.AFTER_COUNTING, playButtonMode)
            assertEquals(DetectionPrecision.STRICT, detectionPrecision)
            assertEquals(ScreenOrientation.PORTRAIT, screenOrientation)
            assertEquals(NotesHiddenMode.SHOW_ALL, notesHiddenModeForEarTrainingSinging)
            assertEquals(true, useAccidental)
            assertFalse(useDictationHint)
            assertEquals("student@example.org", emailAsStudent)
            assertEquals(setOf("a1"), assignmentIdsUsedToday)
        }
    }

    @Test
    @Config(qualifiers = "fr")
    fun syllablesDefaultToFixedDoWhereTheLanguageSingsFixedDo() {
        // Removing the key makes load fall back to its default, which under the fr qualifier is
        // FIXED_DO.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("syllable").commit()

        SettingStore.get().load(app)

        assertEquals(Syllable.FIXED_DO, AppHelpers.getSettings().syllable)
    }

    @Test
    fun barLengthBeatsTonicAndRaisedSeventh() {
        // Bars in quarter notes, and the note value a bar counts in (the lower number).
        assertEquals(4.0, AppHelpers.barLengthInQuarters(TimeSignature.TIME_SIGNATURE_4_4), 0.0)
        // 6/8 is six eighth notes, which equals 6 × 0.5 = 3 quarters. 4/4 is 4 quarters.
        assertEquals(3.0, AppHelpers.barLengthInQuarters(TimeSignature.TIME_SIGNATURE_6_8), 0.0)
        // The beat note value is the lower number of the signature: 8 for 6/8 and 4 for 3/4.
        assertEquals(8, AppHelpers.beatNoteValue(TimeSignature.TIME_SIGNATURE_6_8))
        assertEquals(4, AppHelpers.beatNoteValue(TimeSignature.TIME_SIGNATURE_3_4))
        // Tonics: G major on the treble staff starts on G4, A minor on the bass staff on A2.
        assertEquals("G4", AppHelpers.naturalNoteNames()[AppHelpers.tonicIndex(Clef.TREBLE, Key.SHARP_1, true)])
        assertEquals("A2", AppHelpers.naturalNoteNames()[AppHelpers.tonicIndex(Clef.BASS, Key.NATURAL, false)])
        // A minor melody raises its seventh; a natural minor scale does not; major keys never do.
        assertEquals(Accidental.SHARP, AppHelpers.getAccidental(6, 0, false, Key.NATURAL, false, MinorScale.NATURAL, null))
        assertEquals(Accidental.NONE, AppHelpers.getAccidental(6, 0, false, Key.NATURAL, true, MinorScale.NATURAL, true))
        assertEquals(Accidental.NONE, AppHelpers.getAccidental(6, 0, true, Key.NATURAL, false, MinorScale.HARMONIC, null))
    }
}
