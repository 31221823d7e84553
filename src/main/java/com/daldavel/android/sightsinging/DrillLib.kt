package com.daldavel.android.sightsinging

import android.util.Log
import com.daldavel.android.sightsinging.LetterNotation.*
import kotlin.math.max

private const val TAG = "DrillLib"

/**
 * Clamps pitch into the clef's allowed range; in-range values are returned unchanged.
 */
private fun convertToAllowedPitch(pitch: Double, clef: Clef): Double {
    val allowedHighestLowestPitches = getAllowedHighestLowestPitches(clef)
    val highestPitch = allowedHighestLowestPitches.highestPitch
    val lowestPitch = allowedHighestLowestPitches.lowestPitch
    return when {
        pitch > highestPitch -> highestPitch
        pitch < lowestPitch -> lowestPitch
        else -> pitch
    }
}

fun getUnavailableLetterNotations(clef: Clef): List<LetterNotation> {
    return when (clef) {
        Clef.BASS -> listOf(UPPER_D_SHARP, UPPER_E_FLAT, UPPER_E, UPPER_E_SHARP, UPPER_F_FLAT, UPPER_F)
        Clef.ALTO -> listOf(
            UPPER_C_SHARP, UPPER_D_FLAT, UPPER_D, UPPER_D_SHARP,
            UPPER_E_FLAT, UPPER_E, UPPER_E_SHARP, UPPER_F_FLAT, UPPER_F
        )
        else -> listOf()
    }
}

private fun getHighestLowestPitches(): HighestLowestPitches {
    // first() and last() throw if setting.letterNotation is empty.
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
    var pitch = convertLetterNotationToActualPitch(letterNotationFirstPart + ":" + letterNotationSecondPart, key)
    pitch += when (letterNotationSecondPart) {
        "\u266f" -> 1
        "\u266d" -> -1
        else -> 0
    }

    return DrillLetterNotationInfo(pitch, letterNotationFirstPart, letterNotationSecondPart)
}

/**
 * Sharps follow the order F C G D A E B and flats the order B E A D G C F. Returns +1 if the key
 * sharpens the letter, -1 if it flattens it, and 0 otherwise. Only the first character is read.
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

/**
 * The semitone shift between the two keys' tonics in the current clef.
 */
private fun getTransposePitchDifference(
    originalKey: Key,
    originalIsMajor: Boolean,
    transposedKey: Key,
    transposedIsMajor: Boolean
): Double {
    val clef = setting.actualClef()

    val letterSeeds = letterSeeds
    val originalTonicIndex = getTonicIndexForLetterSeeds(clef, originalKey, originalIsMajor)
    val transposedTonicIndex = getTonicIndexForLetterSeeds(clef, transposedKey, transposedIsMajor)

    val originalKeyTonicPitch = convertLetterNotationToActualPitch(letterSeeds[originalTonicIndex], originalKey)
    val transposedKeyTonicPitch = convertLetterNotationToActualPitch(letterSeeds[transposedTonicIndex], transposedKey)
    return transposedKeyTonicPitch - originalKeyTonicPitch
}

/**
 * A key qualifies only if both extremes of the selected range still fall inside the clef's allowed
 * range after transposing from NATURAL major.
 */
fun isKeyAvailableForTranspose(key: Key): Boolean {
    val isMajor = true
    val transposePitchDifference = getTransposePitchDifference(Key.NATURAL, isMajor, key, isMajor)
    val highestLowestPitches = getHighestLowestPitches()
    val transposedHighestPitch = highestLowestPitches.highestPitch + transposePitchDifference
    val transposedLowestPitch = highestLowestPitches.lowestPitch + transposePitchDifference
    return !(transposedHighestPitch != convertToAllowedPitch(transposedHighestPitch, setting.clef) ||
            transposedLowestPitch != convertToAllowedPitch(transposedLowestPitch, setting.clef))
}

/**
 * Notes are changed in place, and the same list is returned.
 */
fun transpose(
    originalNotes: List<Note>,
    originalKey: Key,
    originalIsMajor: Boolean,
    transposedKey: Key,
    transposedIsMajor: Boolean
): List<Note> {
    val clef = setting.actualClef()

    val letterSeeds = letterSeeds
    val originalTonicIndex = getTonicIndexForLetterSeeds(clef, originalKey, originalIsMajor)
    val transposedTonicIndex = getTonicIndexForLetterSeeds(clef, transposedKey, transposedIsMajor)

    val originalKeyTonicPitch = convertLetterNotationToActualPitch(letterSeeds[originalTonicIndex], originalKey)
    val transposedKeyTonicPitch = convertLetterNotationToActualPitch(letterSeeds[transposedTonicIndex], transposedKey)

    // It need to shift pitch of notes ...
    val pitchDifference = transposedKeyTonicPitch - originalKeyTonicPitch
    // ... and notations to keep the same distance with the tonic within an octave.
    val tonicIndexDifference = (transposedTonicIndex - originalTonicIndex) % 7

    for (note in originalNotes) {
        // Rests keep their pitch and notation.
        if (note.nLetterNotation == "rest") continue
        val pitch = note.nPitch + pitchDifference
        // A letter missing from letterSeeds gives indexOf -1, which is raised to 0.
        val letterSeedIndex = max(letterSeeds.indexOf(note.nLetterNotation.splitToSequence(":").first()), 0) +
                tonicIndexDifference

        val letterNotationFirstPart = if (letterSeedIndex >= 0 && letterSeedIndex < letterSeeds.size) {
            letterSeeds[letterSeedIndex]
        } else {
            Log.e(
                TAG,
                "[Error] An index of letterSeeds, $letterSeedIndex, is not valid on transposing a note: $note."
            )
            ""
        }

        // The note's offset from the letter in the new key, plus the key-signature alteration, is
        // the accidental that must be written.
        val adjustedPitch =
            pitch - convertLetterNotationToActualPitch(letterNotationFirstPart, transposedKey) +
                    getPitchAdjustmentGivenByKeySignature(letterNotationFirstPart, transposedKey)
        // toInt() truncates toward zero. Values of ±2 give double sharp or double flat. Values
        // beyond ±2 get no symbol.
        val symbol = when (adjustedPitch.toInt()) {
            2 -> "\ud834\udd2a"
            1 -> "\u266f"
            // A natural sign is written only when the key signature alters this letter.
            0 -> if (getPitchAdjustmentGivenByKeySignature(letterNotationFirstPart, transposedKey) != 0.0) {
                "\u266e"
            } else ""
            -1 -> "\u266d"
            -2 -> "\ud834\udd2b"
            else -> ""
        }

        val letterNotation = "$letterNotationFirstPart:$symbol"
        note.nLetterNotation = letterNotation
        note.nPitch = pitch
        note.nAccidental = getAccidental(letterNotation, transposedKey, true)
    }

    return originalNotes
}
