/*
 * Holds the raw string values read from one MusicXML score, plus level and item identifiers, and
 * turns them into the app's own types. The clef, key signature, time signature and bar length are
 * derived from the stored strings on each read, and they throw through error() when a value is
 * outside the supported table. parsePostProcess fills tempo, the allowed octave shifts and the
 * syllable placement from the parsed notes. generateNotes converts noteDataArray into Note objects
 * with running positions and tuplet-aware beams. generateNotes reads divisions and, for pitched
 * notes, keyFifths; parsePostProcess reads clefSign and clefLine and needs at least one non-rest
 * note.
 */
package com.daldavel.android.sightsinging.steps.musicxmlparser

import com.daldavel.android.sightsinging.Accidental
import com.daldavel.android.sightsinging.AccidentalFromXml
import com.daldavel.android.sightsinging.Beam
import com.daldavel.android.sightsinging.Clef
import com.daldavel.android.sightsinging.Course
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.Note
import com.daldavel.android.sightsinging.NoteType
import com.daldavel.android.sightsinging.Stem
import com.daldavel.android.sightsinging.Tie
import com.daldavel.android.sightsinging.TimeSignature
import com.daldavel.android.sightsinging.Tuplet
import com.daldavel.android.sightsinging.convertBeatUnitTempoToTempo
import com.daldavel.android.sightsinging.getAccidental

/**
 * The empty-string defaults make clef, keySignature, timeSignature and quarterNotePerBar throw
 * until parsing fills them in.
 */
data class ScoreData(
    var levelId: Int = 0,
    var itemId: Int = 0,
    // from division
    var divisions: String = "",
    // from key
    var keyFifths: String = "",
    var keyMode: String = "",
    // from time
    var timeBeats: String = "",
    var timeBeatType: String = "",
    // from clef
    var clefSign: String = "",
    var clefLine: String = "",
    // from metronome
    var beatUnit: String = NoteType.QUARTER.value,
    var beatUnitDot: Boolean = false,
    var perMinute: Int = 80,
    var tempo: Double = 80.0,
    // from number of measures
    var barsCount: Int = 0,
    // from playable range
    var allowedLowerOctave: Int = 2,
    var allowedHigherOctave: Int = 2,
    // others
    var renderSyllableAtTop: Boolean = false,
    var noteDataArray: List<NoteData> = mutableListOf(),
    var initialNoteIndexesForBars: List<Int> = mutableListOf(),
) {
    /**
     * Only six sign and line pairs are accepted; any other pair, including the empty defaults,
     * throws IllegalStateException.
     */
    val clef: Clef
        get() = when {
            clefSign == "G" && clefLine == "2" -> Clef.TREBLE
            clefSign == "F" && clefLine == "4" -> Clef.BASS
            clefSign == "C" && clefLine == "1" -> Clef.SOPRANO
            clefSign == "C" && clefLine == "3" -> Clef.ALTO
            clefSign == "C" && clefLine == "4" -> Clef.TENOR
            clefSign == "C" && clefLine == "5" -> Clef.BARITONE
            else -> error("[Error] Failed to determine the clef for (clefSign:$clefSign, clefLine:$clefLine)")
        }


    /**
     * Maps a count of fifths from -7 to 7, negative for flats, by exact string match; any other
     * text throws.
     */
    val keySignature: Key
        get() = when (keyFifths) {
            "0" -> Key.NATURAL
            "1" -> Key.SHARP_1
            "2" -> Key.SHARP_2
            "3" -> Key.SHARP_3
            "4" -> Key.SHARP_4
            "5" -> Key.SHARP_5
            "6" -> Key.SHARP_6
            "7" -> Key.SHARP_7
            "-1" -> Key.FLAT_1
            "-2" -> Key.FLAT_2
            "-3" -> Key.FLAT_3
            "-4" -> Key.FLAT_4
            "-5" -> Key.FLAT_5
            "-6" -> Key.FLAT_6
            "-7" -> Key.FLAT_7
            else -> error("[Error] Failed to determine the keySignature for (keyFifths:$keyFifths)")
        }

    val quarterNotePerBar: Double
        get() = when (timeBeatType) {
            "2" -> timeBeats.toDouble() * 2
            "4" -> timeBeats.toDouble()
            "8" -> timeBeats.toDouble() / 2
            else -> error(
                "[Error] Cannot determine 'quarterNotePerBar' with the timeBeatType:$timeBeatType and timeBeats:${timeBeats}",
            )
        }


    /**
     * Returns the noteDataArray index of a bar's first note; a bar index outside
     * initialNoteIndexesForBars throws IndexOutOfBoundsException.
     */
    fun getInitialNoteIndexWithBarIndex(barIndex: Int): Int {
        return initialNoteIndexesForBars[barIndex]
    }

/**
 * Decides whether three consecutive notes form a tuplet drawn without a beam. It is true when a
 * START is directly followed by a STOP in either adjacent pair, or when at least two of the three
 * notes are rests. With rests in the first and third places, count reaches 2 and the result is
 * true.
 */
private fun getInNoBeamTuplet(noteData1: NoteData, noteData2: NoteData, noteData3: NoteData): Boolean {
    return if (noteData1.tuplet == Tuplet.START.value && noteData2.tuplet == Tuplet.STOP.value) {
        true
    } else if (noteData2.tuplet == Tuplet.START.value && noteData3.tuplet == Tuplet.STOP.value) {
        true
    } else {
        var count = 0
        if (noteData1.isRest) count++
        if (noteData2.isRest) count++
        if (noteData3.isRest) count++

        count >= 2
    }
}


/**
 * Walks noteDataArray once, in order. Each string field passed to fromString must name a known
 * value, because a null result is unwrapped with !! and throws.
 */
fun generateNotes(): List<Note> {
    var timePassed = 0.0
    var bits: String?

    return this.noteDataArray.mapIndexed { index, noteData ->
        var accidental = Accidental.NONE

        // Rests carry the plain text "rest" and keep Accidental.NONE.
        if (noteData.isRest) {
            bits = "rest"
        } else {
            // Pitched notes become step, octave, a colon and a sign; for example, step "F", octave
            // "4" and alter "1" give "F4:♯".
            bits = noteData.pitchStep + noteData.pitchOctave
            bits += ":"

            // An empty or non-numeric alter counts as 0.0, so only the explicit accidental can
            // then add a sign.
            val pitchAlterValue = noteData.pitchAlter.toDoubleOrNull() ?: 0.0

            // Branches are tried in order, so an explicit natural wins even when alter is nonzero,
            // and a sharp tag wins over an alter of -1.
            bits += when {
                noteData.accidental == AccidentalFromXml.NATURAL.value -> "♮"
                noteData.accidental == AccidentalFromXml.SHARP.value || pitchAlterValue == 1.0 -> "♯"
                noteData.accidental == AccidentalFromXml.FLAT.value || pitchAlterValue == -1.0 -> "♭"
                noteData.accidental == AccidentalFromXml.DOUBLE_SHARP.value || pitchAlterValue == 2.0 -> "𝄪"
                noteData.accidental == AccidentalFromXml.DOUBLE_FLAT.value || pitchAlterValue == -2.0 -> "𝄫"
                else -> ""
            }

            // Works out the accidental from the pitch text against the key signature, so keyFifths
            // must be valid whenever a pitched note is present.
            accidental = getAccidental(bits!!, this.keySignature, false)
        }

        // Starts from the parsed beam; the branches below override it for tuplet members and for
        // rests inside a beam.
        var outBeam = noteData.beam

        val tieInNoBeamTuplet = when (noteData.tuplet) {
            // A tuplet start always begins a beam and tests itself with the next two notes; when
            // fewer than two notes follow, the flag stays false.
            Tuplet.START.value -> {
                outBeam = Beam.BEGIN.value
                if (index + 2 < this.noteDataArray.size) {
                    this.getInNoBeamTuplet(noteData, this.noteDataArray[index + 1], this.noteDataArray[index + 2])
                } else false
            }

            // A tuplet stop always ends the beam and uses the two notes before it as the window.
            Tuplet.STOP.value -> {
                outBeam = Beam.END.value
                if (index >= 2) {
                    this.getInNoBeamTuplet(
                        this.noteDataArray[index - 2],
                        this.noteDataArray[index - 1],
                        noteData
                    )
                } else false
            }

            else -> {
                // Only the note directly after a START is treated as a middle tuplet note; later
                // notes in longer tuplets keep their parsed beam.
                if (index > 0 && this.noteDataArray[index - 1].tuplet == Tuplet.START.value) {
                    outBeam = Beam.CONTINUE.value
                    if (index + 1 < this.noteDataArray.size) {
                        this.getInNoBeamTuplet(
                            this.noteDataArray[index - 1],
                            noteData,
                            this.noteDataArray[index + 1]
                        )
                    } else false
                } else {
                    // Joins a rest that sits between a BEGIN and an END into that beam, so BEGIN,
                    // rest, END becomes BEGIN, CONTINUE, END.
                    if (noteData.isRest && index > 0 && this.noteDataArray[index - 1].beam == Beam.BEGIN.value &&
                        index + 1 < this.noteDataArray.size && this.noteDataArray[index + 1].beam == Beam.END.value
                    ) {
                        outBeam = Beam.CONTINUE.value
                    }

                    false
                }
            }
        }

        // Durations are in quarter notes, since MusicXML divisions count units per quarter note;
        // divisions "4" and duration "2" give 0.5.
        val duration = noteData.duration.toDouble() / divisions.toDouble()
        val noteObj = Note(
            pitchNotation = bits!!,
            pitchValue = noteData.pitchValue,
            duration = noteData.duration.toDouble() / divisions.toDouble(),
            positionInQuarterNote = Note.preprocessPositionData(timePassed),
            beam = Beam.fromString(outBeam)!!,
            beam2 = Beam.fromString(noteData.beamSecond)!!,
            stem = Stem.fromString(noteData.stem)!!,
            type = NoteType.fromString(noteData.type)!!,
            tie = Tie.fromString(noteData.tie)!!,
            tuplet = Tuplet.fromString(noteData.tuplet)!!,
            hasDot = noteData.hasDot,
            inTupletWithNoBeam = tieInNoBeamTuplet,
            accidental = accidental,
        )
        // Advanced only after the Note is built, so the first note sits at 0.0 and each later note
        // starts where the previous one ended.
        timePassed += duration

        noteObj
    }
}

    /**
     * Supports only 2/2, 3/2, 4/2, 2/4, 3/4, 4/4, 3/8, 6/8 and 9/8; any other pair throws with the
     * same message.
     */
    val timeSignature: TimeSignature
        get() {
            val errMsg = "[Error] Failed to determine the time signature for (timeBeats:$timeBeats, timeBeatType:$timeBeatType)"

            return when (timeBeatType) {
                "2" -> when (timeBeats) {
                    "2" -> TimeSignature.TIME_SIGNATURE_2_2
                    "3" -> TimeSignature.TIME_SIGNATURE_3_2
                    "4" -> TimeSignature.TIME_SIGNATURE_4_2
                    else -> error(errMsg)
                }
                "4" -> when (timeBeats) {
                    "2" -> TimeSignature.TIME_SIGNATURE_2_4
                    "3" -> TimeSignature.TIME_SIGNATURE_3_4
                    "4" -> TimeSignature.TIME_SIGNATURE_4_4
                    else -> error(errMsg)
                }
                "8" -> when (timeBeats) {
                    "3" -> TimeSignature.TIME_SIGNATURE_3_8
                    "6" -> TimeSignature.TIME_SIGNATURE_6_8
                    "9" -> TimeSignature.TIME_SIGNATURE_9_8
                    else -> error(errMsg)
                }
                else -> error(errMsg)
            }
        }

    /**
     * An explicit keyMode decides directly, so any non-empty value other than "major" yields
     * false. With no mode, the course and level decide: STANDARD is major on levels 1, 2, 3, 5 and
     * 7, both prep courses are always major, and unlisted courses are major on odd levels from 1
     * to 9.
     */
    fun isMajor(course: Course): Boolean {
        return when {
            keyMode.isNotEmpty() -> keyMode == "major"
            when (course) {
                Course.STANDARD -> levelId in listOf(1, 2, 3, 5, 7)
                Course.PREP_TREBLE,
                Course.PREP_BASS -> true
                Course.SOPRANO,
                Course.ALTO,
                Course.TENOR,
                Course.BARITONE -> {
                    // Voice-part courses alternate major and minor over levels 1 to 4. From level
                    // 5 on, an odd itemId means major, so item 3 is major and item 4 is minor.
                    when {
                        levelId == 1 -> true
                        levelId == 2 -> false
                        levelId == 3 -> true
                        levelId == 4 -> false
                        else -> itemId % 2 == 1
                    }
                }
                else -> levelId in listOf(1, 3, 5, 7, 9)
            } -> true

            else -> false
        }
    }


    /**
     * Call this after parsing. beatUnit must name a NoteType, the clef strings must form a
     * supported clef, and at least one note must be a non-rest, since highestTone and lowestTone
     * are unwrapped with !!.
     */
    fun parsePostProcess() {
        val beatUnitEnum = NoteType.fromString(beatUnit)!!
        // Recomputes tempo from the metronome marking, replacing the default value.
        tempo = convertBeatUnitTempoToTempo(beatUnitEnum, beatUnitDot, perMinute)

        // 範囲表示と音符表示の位置を確認
        var highestTone: Double? = null
        var lowestTone: Double? = null
        // Counts pitched notes at or beyond each clef's upper and lower cut-offs; notes between
        // the cut-offs count toward neither. More notes below than above puts syllables on top: 3
        // above and 5 below gives true, and a tie gives false.
        var noteCountAbove = 0
        var noteCountBelow = 0
        noteDataArray.forEach { noteData ->
            if (noteData.isRest) return@forEach

            if (highestTone == null || noteData.pitchValue > highestTone!!) highestTone = noteData.pitchValue
            if (lowestTone == null || noteData.pitchValue < lowestTone!!) lowestTone = noteData.pitchValue

            // Read per note, so an unsupported clef throws as soon as the first non-rest note is
            // reached.
            val clef = this.clef
            // 音符が何個、譜線の真ん中より上か下かを調べ、位置を決める
            when (clef) {
                Clef.TREBLE ->
                    if (noteData.pitchValue >= 82) {
                        noteCountAbove++
                    } else if (noteData.pitchValue <= 61) {
                        noteCountBelow++
                    }
                Clef.BASS ->
                    if (noteData.pitchValue >= 61) {
                        noteCountAbove++
                    } else if (noteData.pitchValue <= 39) {
                        noteCountBelow++
                    }
                Clef.SOPRANO ->
                    if (noteData.pitchValue >= 75) {
                        noteCountAbove++
                    } else if (noteData.pitchValue <= 56) {
                        noteCountBelow++
                    }
                Clef.ALTO ->
                    if (noteData.pitchValue >= 68) {
                        noteCountAbove++
                    } else if (noteData.pitchValue <= 49) {
                        noteCountBelow++
                    }
                Clef.TENOR ->
                    if (noteData.pitchValue >= 64) {
                        noteCountAbove++
                    } else if (noteData.pitchValue <= 46) {
                        noteCountBelow++
                    }
                Clef.BARITONE ->
                    if (noteData.pitchValue >= 60) {
                        noteCountAbove++
                    } else if (noteData.pitchValue <= 42) {
                        noteCountBelow++
                    }
            }
        }

        // Counts how many whole octaves of 12 can be added to the highest pitch while it stays at
        // or below 90. A highest pitch of 65 gives 2. A highest pitch of 70 gives 1, because 94
        // exceeds 90 but 82 does not. A highest pitch of 80 gives 0.
        allowedHigherOctave = when {
            highestTone!! + 24 <= 90 -> 2
            highestTone!! + 12 <= 90 -> 1
            else -> 0
        }

        // Applies the mirror rule to the lowest pitch against a floor of 40. A lowest pitch of 64
        // gives 2. A lowest pitch of 55 gives 1, because 31 falls below 40 but 43 does not.
        allowedLowerOctave = when {
            lowestTone!! - 24 >= 40 -> 2
            lowestTone!! - 12 >= 40 -> 1
            else -> 0
        }

        // 歌詞テキストの表示"位置"を指定
        this.renderSyllableAtTop = noteCountAbove < noteCountBelow
    }
}
