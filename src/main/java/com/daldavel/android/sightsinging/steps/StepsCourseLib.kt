/*
 * Parses one MusicXML asset into a ScoreData in a single forward pass of a pull parser, steered by
 * two nullable cursors. scoreData stays null until the score-partwise root opens, and currentNote
 * is non-null only between a note's start and end tags. Start tags create these objects or stash
 * attributes in value1 to value4, text events keep the latest text in content, and end tags copy
 * content into score-level or note-level fields depending on whether a note is open. Each finished
 * note is copied into noteDataArray. XML and I/O exceptions give null, and the finally block
 * closes the stream on every exit.
 */
package com.daldavel.android.sightsinging.steps

import android.content.Context
import android.util.Log

import app.drill.NoteDuration
import app.drill.NoteHead
import app.drill.StepsCourse
import app.score.CourseRules
import app.score.LessonCatalog
import app.score.NoteData
import app.score.ScoreData

import java.io.IOException
import java.io.InputStream

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

private const val TAG = "StepsCourseLib"

/**
 * Reads a steps item's exercise (assets/musicxml/..., named by LessonCatalog.getMusicXmlPath) into
 * K's ScoreData, which LessonCatalog.createSettings turns into the sheet. Null when the ids are out
 * of the course's range or the file can't be read.
 */
fun readScoreData(context: Context, course: StepsCourse, levelId: Int, itemId: Int) : ScoreData? {
    // Ids are 1-based and inclusive, so levelId 0, or one above getLevelCount, is rejected before
    // any asset is opened; itemId is checked against the course-wide getItemCount, not against the
    // level.
    if (levelId < 1 || levelId > CourseRules.getLevelCount(course) || itemId < 1 || itemId > CourseRules.getItemCount(course)) {
        Log.e(TAG, "[Error] Failed to read scoreData with course:'$course', levelId:'$levelId', and itemId:'$itemId'.")
        return null
    }

    // Declared outside the try so the finally block can close it; it stays null if assets.open
    // throws, and the safe call then skips the close.
    var inputStream: InputStream? = null
    try {
        inputStream = context.assets.open(LessonCatalog.getMusicXmlPath(course, levelId, itemId))
        val factory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser()
        // With namespace processing on, parser.name returns local names, so the plain tag
        // comparisons below match even if the file uses prefixes.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
        // A null encoding lets the parser take the encoding from the XML declaration or detect it.
        parser.setInput(inputStream, null)

        var eventType = parser.eventType
        var scoreData: ScoreData? = null
        var currentNote: NoteData? = null
        // value1 to value4 carry an attribute read at a start tag until the matching end tag uses
        // it: rest measure, beam number, tie type and tuplet type in that order. Each start tag of
        // that name overwrites its slot, to null when the attribute is absent.
        var value1: String? = null
        var value2: String? = null
        var value3: String? = null
        var value4: String? = null
        // Holds only the most recent TEXT event, so at a leaf element's end tag it is that
        // element's own text.
        var content: String? = null
        // Counts the notes already stored, so at a measure's start it equals the index in
        // noteDataArray of that bar's first note; bars of four notes record 0, 4, 8.
        var noteIndex = 0
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Null for TEXT events; only the tag branches read it.
            val name = parser.name

            when (eventType) {
                XmlPullParser.START_TAG -> {
                    when {
                        // Every tag before the root is skipped, and a file with no score-partwise
                        // returns null.
                        scoreData == null -> {
                            if (name == "score-partwise") {
                                scoreData = ScoreData().apply {
                                    this.levelId = levelId
                                    this.itemId = itemId
                                }
                            }
                        }
                        // Here scoreData is known non-null, so these are score-level start tags
                        // outside any note.
                        currentNote == null -> {
                            when (name) {
                                "beat-unit-dot" -> {
                                    scoreData.beatUnitDot = true
                                }
                                "measure" -> {
                                    // barsCount and initialNoteIndexesForBars grow together, one
                                    // step per measure.
                                    scoreData.barsCount += 1
                                    scoreData.initialNoteIndexesForBars.add(noteIndex)
                                }
                                "note" -> {
                                    // Starts each note from empty strings, NaN and false; fields
                                    // whose elements never appear keep these values.
                                    currentNote = NoteData("", "", "", Double.NaN, "", false, "", "", "", "", "", "", "", false, "")
                                }
                            }
                        }
                        else -> {  // (scoreData != null) and (currentNote != null)
                            // Only these note children carry attributes needed later; the other
                            // children are read from their text at the end tag.
                            when (name) {
                                "tuplet" -> {
                                    value4 = parser.getAttributeValue(null, "type")
                                }
                                "tie" -> {
                                    value3 = parser.getAttributeValue(null, "type")
                                }
                                "beam" -> {
                                    value2 = parser.getAttributeValue(null, "number")
                                }
                                "rest" -> {
                                    value1 = parser.getAttributeValue(null, "measure")
                                }
                            }
                        }
                    }
                }

                XmlPullParser.TEXT -> {
                    content = parser.text
                }

                XmlPullParser.END_TAG -> {
                    // End tags are ignored until the root has opened.
                    if (scoreData != null) {
                        if (currentNote == null) {
                            // The root's end tag calls updateRanges only after every note has been
                            // added. per-minute is stored only when its text parses as an Int, so
                            // "120" gives 120, while "120.5" leaves the earlier value.
                            when (name) {
                                "score-partwise" -> { scoreData.updateRanges() }
                                "divisions" -> scoreData.divisions = content!!
                                "fifths" -> scoreData.keyFifths = content!!
                                "mode" -> scoreData.keyMode = content!!
                                "sign" -> scoreData.clefSign = content!!
                                "line" -> scoreData.clefLine = content!!
                                "beats" -> scoreData.timeBeats = content!! // time signature
                                "beat-type" -> scoreData.timeBeatType = content!! // time signature
                                "beat-unit" -> scoreData.beatUnit = content!! // e.g., quarter, half, eighth, or whole.
                                "per-minute" -> if (content!!.isNotBlank() && content.toIntOrNull() != null) {
                                    // e.g., 80, 120, 143, etc.
                                    scoreData.perMinute = content.toInt()
                                }
                            }
                        } else {
                            // currentNote != null
                            when (name) {
                                "note" -> {
                                    // Called before the copy, so the stored note includes whatever
                                    // updatePitchValue sets.
                                    currentNote.updatePitchValue()
                                    // A copy is stored, then the cursor is cleared, so later tags
                                    // fall back to the score-level branches until the next note
                                    // opens.
                                    scoreData.noteDataArray.add(NoteData.copyOf(currentNote))
                                    currentNote = null
                                    noteIndex += 1
                                }
                                "duration" -> { currentNote.duration = content!! }
                                "type" -> { currentNote.type = content!! }
                                "dot" -> { currentNote.hasDot = true }
                                "rest" -> {
                                    currentNote.isRest = true
                                    // Means that this note is for a full bar, not necessarily a whole note.
                                    if (value1 == "yes") {
                                        // value1 comes from the measure attribute of this note's
                                        // rest start tag.
                                        currentNote.type = NoteDuration.WHOLE.value
                                    }
                                }
                                "step" -> { currentNote.pitchStep = content!! }
                                "alter" -> { currentNote.pitchAlter = content!! }
                                "octave" -> { currentNote.pitchOctave = content!! }
                                "beam" -> {
                                    // Beam number 1 fills beam and number 2 fills beamSecond; any
                                    // other number is ignored.
                                    if (value2 == "1") {
                                        currentNote.beam = content!!
                                    } else if (value2 == "2") {
                                        currentNote.beamSecond = content!!
                                    }
                                }
                                "stem" -> { currentNote.stem = content!! }
                                "tie" -> {
                                    // A note that ends one tie and starts another gets STOP_START
                                    // in either order: a stored stop plus an incoming start, or a
                                    // stored start plus an incoming stop.
                                    if (!value3.isNullOrBlank()) {
                                        if (currentNote.tie.isNullOrBlank()) {
                                            currentNote.tie = value3
                                        } else {
                                            if (currentNote.tie == NoteHead.STOP.value && value3 == NoteHead.START.value) {
                                                currentNote.tie = NoteHead.STOP_START.value
                                            } else if (currentNote.tie == NoteHead.START.value && value3 == NoteHead.STOP.value) {
                                                currentNote.tie = NoteHead.STOP_START.value
                                            } // else means that some <tie> elements are duplicated and are parsed more than two times; in that case, no handling is needed.
                                        }
                                    }
                                }
                                "tuplet" -> {
                                    // Blank or missing tuplet types leave any earlier value on the
                                    // note.
                                    if (!value4.isNullOrBlank()) {
                                        currentNote.tuplet = value4
                                    }
                                }
                                "accidental" -> { currentNote.accidental = content!! }
                                // The part a note belongs to ("1", "2"): createSettings sorts the notes
                                // onto the staves by it.
                                "voice" -> { currentNote.voice = content!! }
                            }
                        }
                    }
                }
            }

            // Tracks every event, including whitespace text between tags, which also overwrites
            // content.
            eventType = parser.next()
        }
        return scoreData

    } catch (e: XmlPullParserException) {
        // After logging, control passes through finally to the null return below.
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // A failure to close is only logged and does not change the result.
        try {
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return null
}

