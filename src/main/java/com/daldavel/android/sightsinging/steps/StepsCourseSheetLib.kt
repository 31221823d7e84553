/*
 * Turns parsed MusicXML score data into a StepsCourseSheet, and looks up per-item commentary text.
 * Conversion generates the notes, sets each stem direction, adjusts the shown accidentals for the
 * key and bar length, then counts the bars of rests at the end. Commentary resource names and
 * MusicXML asset names are both built from the course, level id and item id.
 */
package com.daldavel.android.sightsinging.steps

import android.content.Context
import android.util.Log

import com.daldavel.android.sightsinging.BarsCount
import com.daldavel.android.sightsinging.Beam
import com.daldavel.android.sightsinging.Clef
import com.daldavel.android.sightsinging.Course
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.MinorScale
import com.daldavel.android.sightsinging.Note
import com.daldavel.android.sightsinging.NoteType
import com.daldavel.android.sightsinging.Stem
import com.daldavel.android.sightsinging.Tie
import com.daldavel.android.sightsinging.Tuplet
import com.daldavel.android.sightsinging.adjustAppearingAccidentals
import com.daldavel.android.sightsinging.classifyPitch
import com.daldavel.android.sightsinging.useDownStem
import com.daldavel.android.sightsinging.useDownStemWithNotesAveragePitch
import com.daldavel.android.sightsinging.popups.TempoInfo
import com.daldavel.android.sightsinging.steps.musicxmlparser.NoteData
import com.daldavel.android.sightsinging.steps.musicxmlparser.ScoreData

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory


/**
 * PREP_TREBLE, level 2, item 5 looks up the string commentary_prep_2_5. getIdentifier returns 0
 * when no such string exists, which gives null.
 */
fun getCommentary(stepsCourse: Course, levelId: Int, itemId: Int, context: Context): String? {
    val stepsCourseKey = getStepsCourseKey(stepsCourse)
    val resourceName = "commentary_${stepsCourseKey}_${levelId}_${itemId}"
    val resourceId = context.resources.getIdentifier(resourceName, "string", context.packageName)
    return if (resourceId == 0) {
        null
    } else {
        context.getString(resourceId)
    }
}

/**
 * The treble and bass versions of a course share one key, and any other course gives an empty key.
 */
private fun getStepsCourseKey(stepsCourse: Course) : String {
    return when (stepsCourse) {
        Course.STANDARD -> "express"
        Course.PREP_TREBLE, Course.PREP_BASS -> "prep"
        Course.INTRO_TREBLE, Course.INTRO_BASS -> "intro"
        Course.ELEMENTARY_TREBLE, Course.ELEMENTARY_BASS -> "easy"
        Course.INTERMEDIATE_TREBLE, Course.INTERMEDIATE_BASS -> "moderate"
        Course.ADVANCED_TREBLE, Course.ADVANCED_BASS -> "difficult"
        Course.MASTER_TREBLE, Course.MASTER_BASS -> "master"
        Course.ACCIDENTAL -> "accidental"
        Course.CHORUBUNGEN_FIRST -> "chorubungen_first"
        Course.CHORUBUNGEN_SECOND -> "chorubungen_second"
        else -> ""
    }
}

fun convertGivenScoreDataToStepsCourseSheet(aScoreData: ScoreData, course: Course) : StepsCourseSheet {
    val keySignature = aScoreData.keySignature
    val clef = aScoreData.clef
    val quarterNotePerBar = aScoreData.quarterNotePerBar
    val noteList = aScoreData.generateNotes()
    val notes = adjustStems(noteList, keySignature, clef)
        .adjustAppearingAccidentals(keySignature, quarterNotePerBar)
    val cutoffCounts = getCutoffCounts(notes, quarterNotePerBar)
    val cutoffBarsCount = cutoffCounts.first
    val cutoffNotesCount = cutoffCounts.second
    // The !! lookups throw if barsCount or beatUnit has no matching value. The minor scale is
    // always HARMONIC.
    return StepsCourseSheet(
        keySignature,
        aScoreData.isMajor(course),
        MinorScale.HARMONIC,
        aScoreData.timeSignature,
        BarsCount.fromInt(aScoreData.barsCount)!!,
        aScoreData.tempo,
        TempoInfo(NoteType.fromString(aScoreData.beatUnit)!!, aScoreData.beatUnitDot, aScoreData.perMinute),
        clef,
        notes,
        cutoffBarsCount,
        cutoffNotesCount
    )
}

/**
 * A beam's direction comes from the average pitch of its first two notes, or three when the
 * beginning note starts a tuplet, with rests skipped; pitches 60 and 64 average 62. An all-rest
 * group averages 0/0, which is NaN.
 */
private fun adjustStems(notes: List<Note>, key: Key,  clef: Clef) : List<Note> {
    var nCount = 0
    var shouldInverseStem: Boolean? = null
    for (note in notes) {
        when (note.nBeam) {
            Beam.BEGIN, Beam.CONTINUE, Beam.END -> {
                // Notes inside a beam keep the direction decided at the beam's first note.
                if (note.nBeam == Beam.BEGIN) {
                    val aNoteCount = if (note.nTuplet == Tuplet.START) 3 else 2
                    var noteCount = 0.0
                    var pitchSum = 0.0
                    for (i in 0..< aNoteCount) {
                        // This reads ahead from the current index, so a beam starting within the
                        // last two or three notes throws IndexOutOfBoundsException.
                        val n = notes[nCount + i]
                        if (n.nLetterNotation != "rest") {
                            noteCount += 1.0
                            pitchSum += n.nPitch
                        }
                    }
                    val crotchetPitch = pitchSum / noteCount
                    val pitch = classifyPitch(crotchetPitch)
                    shouldInverseStem = useDownStemWithNotesAveragePitch(pitch, key, clef, note.nStem)
                }
            }

            else -> {
                shouldInverseStem = useDownStem(note, clef, false)
            }
        }
        // A CONTINUE or END note before any BEGIN leaves the flag null and throws here. The notes
        // are changed in place.
        note.nStem = if (shouldInverseStem!!) Stem.DOWN else Stem.UP

        nCount += 1
    }
    return notes
}

/**
 * Walks back from the last note over trailing rests, subtracting each length from one bar's worth.
 * Each time the total reaches 0 or below, a bar and its rests are counted and any overshoot is
 * dropped. With 4 per bar and rests 2, 2, 4 read from the end, the result is (2, 3). Rests of an
 * unfilled bar are not counted.
 */
private fun getCutoffCounts(notes: List<Note>, quarterNotePerBar: Double) : Pair<Int, Int> {
    var barsCount = 0
    var notesCount = 0
    var lengthSum = quarterNotePerBar
    var silentNotesCount = 0

    for (note in notes.reversed()) {
        if (note.nLetterNotation != "rest") break // Only rest notes are settled confirmed silence.
        lengthSum -= note.nLength
        silentNotesCount += 1
        if (lengthSum <= 0) {
            lengthSum = quarterNotePerBar
            barsCount += 1
            notesCount += silentNotesCount
            silentNotesCount = 0
        }
    }
    return Pair(barsCount, notesCount)
}

/**
 * STANDARD, level 3, item 7 gives musicxml/L3-7.xml. Every other course puts its value and an
 * underscore first.
 */
private fun getMusicXmlFileName(course: Course, levelId: Int, itemId: Int) : String {
    val prefix = when (course) {
        Course.STANDARD  ->  ""
        else  ->  "${course.value}_"
    }
    return "musicxml/${prefix}L${levelId}-${itemId}.xml"
}
