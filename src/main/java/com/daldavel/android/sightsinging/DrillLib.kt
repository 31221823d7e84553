/*
 * Turns drill note names into display text and pitches for the current clef, and gives the
 * semitone shift a key signature applies to a letter. A notation value is split on "-": the first
 * part becomes a letter with a clef-based octave and the second part a sharp or flat sign. Results
 * depend on the shared setting object.
 */
package com.daldavel.android.sightsinging

import app.drill.DrillLetterNotationInfo
import com.daldavel.android.sightsinging.LetterNotation.*

fun getUnavailableLetterNotations(clef: Clef): List<LetterNotation> {
    // Bass and alto clefs exclude their listed upper notes; every other clef allows all notes.
    return when (clef) {
        Clef.BASS -> listOf(UPPER_D_SHARP, UPPER_E_FLAT, UPPER_E, UPPER_E_SHARP, UPPER_F_FLAT, UPPER_F)
        Clef.ALTO -> listOf(
            UPPER_C_SHARP, UPPER_D_FLAT, UPPER_D, UPPER_D_SHARP,
            UPPER_E_FLAT, UPPER_E, UPPER_E_SHARP, UPPER_F_FLAT, UPPER_F
        )
        else -> listOf()
    }
}

/**
 * Sorting follows enum declaration order, so first and last are taken as lowest and highest. An
 * empty letterNotation makes first() throw. Key.NATURAL keeps the key signature out of both
 * pitches.
 */
private fun getHighestLowestPitches(): HighestLowestPitches {
    val sortedLetterNotation = setting.letterNotation.sorted()
    val highestPitch = getInfoFromDrillLetterNotation(sortedLetterNotation.last(), Key.NATURAL).pitch
    val lowestPitch = getInfoFromDrillLetterNotation(sortedLetterNotation.first(), Key.NATURAL).pitch
    return HighestLowestPitches(highestPitch, lowestPitch)
}

fun getInfoFromDrillLetterNotation(
    drillLetterNotation: LetterNotation,
    key: Key
): DrillLetterNotationInfo {
    val clef = setting.actualClef()
    // The base octave is 3 for bass and tenor and 4 otherwise. UPPER letters go one octave up and
    // LOWER letters one down: "UPPERC" gives "C5" in treble and "C4" in bass.
    val octave = when (clef) {
        Clef.BASS, Clef.TENOR -> 3
        else -> 4
    }

    var letterNotationFirstPart = drillLetterNotation.value.splitToSequence("-").first()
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

    // A missing or unrecognised second part gives no accidental sign.
    val letterNotationSecondPart =
        if (drillLetterNotation.value.splitToSequence("-").count() > 1) {
            when (drillLetterNotation.value.splitToSequence("-").elementAt(1)) {
                "SHARP" -> "\u266f"
                "FLAT" -> "\u266d"
                else -> ""
            }
        } else ""

    var pitch = convertLetterNotationToActualPitch(letterNotationFirstPart + ":" + letterNotationSecondPart, key)
    // The explicit accidental moves the converted pitch up or down one semitone.
    pitch += when (letterNotationSecondPart) {
        "\u266f" -> 1
        "\u266d" -> -1
        else -> 0
    }

    return DrillLetterNotationInfo(pitch, letterNotationFirstPart, letterNotationSecondPart)
}

/**
 * Only the first character is checked. The result is +1.0 when the key has the sharp at that
 * letter's place in the order F C G D A E B, and -1.0 for the flat at its place in B E A D G C F.
 * For example, 'C' gives 1.0 when nthSharpExist(2, key) holds.
 */
fun getPitchAdjustmentGivenByKeySignature(letterNotation: String, key: Key): Double {
    return when (letterNotation.first()) {
        'C' -> {
            when {
                nthSharpExist(2, key) -> 1.0
                nthFlatExist(6, key) -> -1.0
                else -> 0.0
            }
        }
        'D' -> {
            when {
                nthSharpExist(4, key) -> 1.0
                nthFlatExist(4, key) -> -1.0
                else -> 0.0
            }
        }
        'E' -> {
            when {
                nthSharpExist(6, key) -> 1.0
                nthFlatExist(2, key) -> -1.0
                else -> 0.0
            }
        }
        'F' -> {
            when {
                nthSharpExist(1, key) -> 1.0
                nthFlatExist(7, key) -> -1.0
                else -> 0.0
            }
        }
        'G' -> {
            when {
                nthSharpExist(3, key) -> 1.0
                nthFlatExist(5, key) -> -1.0
                else -> 0.0
            }
        }
        'A' -> {
            when {
                nthSharpExist(5, key) -> 1.0
                nthFlatExist(3, key) -> -1.0
                else -> 0.0
            }
        }
        'B' -> {
            when {
                nthSharpExist(7, key) -> 1.0
                nthFlatExist(1, key) -> -1.0
                else -> 0.0
            }
        }
        else -> 0.0
    }
}
