@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

import app.drill.Clef
import app.drill.DrillLetterNotationInfo
import app.drill.Key
import app.drill.Note2
import app.music.notation.NoteHelper

/**
 * The app's drill-note helpers that the release build merged under this obfuscated name; only the
 * members the app calls.
 */
object k4_2 {

    /** The drill notes a clef's staff cannot show: the top notes for bass and alto. */
    @JvmStatic
    fun k(clef: Clef): Set<Note2> = when (clef) {
        Clef.BASS -> setOf(Note2.UPPER_D_SHARP, Note2.UPPER_E_FLAT, Note2.UPPER_E, Note2.UPPER_E_SHARP, Note2.UPPER_F_FLAT, Note2.UPPER_F)
        Clef.ALTO -> setOf(
            Note2.UPPER_C_SHARP, Note2.UPPER_D_FLAT, Note2.UPPER_D, Note2.UPPER_D_SHARP,
            Note2.UPPER_E_FLAT, Note2.UPPER_E, Note2.UPPER_E_SHARP, Note2.UPPER_F_FLAT, Note2.UPPER_F,
        )
        else -> setOf()
    }

    /** The pitch and the written letter (and accidental sign) of a drill note in the key. */
    @JvmStatic
    fun h(drillLetterNotation: Note2, key: Key): DrillLetterNotationInfo {
        val clef = h5_2.K().actualClef()
        val octave = when (clef) {
            Clef.BASS, Clef.TENOR -> 3
            else -> 4
        }

        // The value is split on "-": the first part names the letter, the optional second part names
        // the accidental.
        var letterNotationFirstPart = drillLetterNotation.value.splitToSequence("-").first()
        // UPPER letters move one octave up and LOWER letters one octave down; in bass clef "UPPERC"
        // becomes "C4" and "LOWERG" becomes "G2".
        letterNotationFirstPart = when (letterNotationFirstPart) {
            "UPPERC" -> "C${octave + 1}"
            "UPPERD" -> "D${octave + 1}"
            "UPPERE" -> "E${octave + 1}"
            "UPPERF" -> "F${octave + 1}"
            "LOWERG" -> "G${octave - 1}"
            "LOWERA" -> "A${octave - 1}"
            "LOWERB" -> "B${octave - 1}"
            else -> "$letterNotationFirstPart${octave}"
        }

        val letterNotationSecondPart =
            if (drillLetterNotation.value.splitToSequence("-").count() > 1) {
                when (drillLetterNotation.value.splitToSequence("-").elementAt(1)) {
                    "SHARP" -> "\u266f"
                    "FLAT" -> "\u266d"
                    else -> ""
                }
            } else ""

        // The converted pitch ignores the accidental, so a sharp adds one and a flat subtracts one.
        var pitch = NoteHelper.toPitchWithKey(letterNotationFirstPart + ":" + letterNotationSecondPart, key)
        pitch += when (letterNotationSecondPart) {
            "\u266f" -> 1
            "\u266d" -> -1
            else -> 0
        }

        return DrillLetterNotationInfo(pitch, letterNotationFirstPart, letterNotationSecondPart)
    }
}
