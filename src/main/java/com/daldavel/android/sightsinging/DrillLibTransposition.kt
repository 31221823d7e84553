/*
 * Transposes notes between keys, and tests whether a key keeps the current pitch range inside the
 * clef's allowed range. Both find each key's tonic in letterSeeds for the clef in use and take the
 * difference of the two tonic pitches as the shift. transpose also moves each note's letter by the
 * tonics' index distance and rewrites its accidental, changing the notes in place.
 */
package com.daldavel.android.sightsinging

import android.util.Log
import kotlin.math.max

private const val TAG = "DrillLib"

/**
 * Clamps a pitch into the clef's allowed range: with limits 50 and 80, a pitch of 85 gives 80. An
 * in-range pitch comes back unchanged, which isKeyAvailableForTranspose relies on.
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
 * Shifts the current highest and lowest pitches by the distance from the natural-key major tonic
 * to key's major tonic, and returns true only if clamping leaves both unchanged.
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
        // Rests keep their notation and pitch.
        if (note.nLetterNotation == "rest") continue
        val pitch = note.nPitch + pitchDifference
        // The letter is the text before the first ':', and an unknown letter counts as index 0.
        // Kotlin's % keeps the sign, so a difference of -9 becomes -2. The sum can fall outside
        // letterSeeds, which is logged and gives an empty letter.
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

        // This is the new pitch, less the letter's pitch in the new key, plus the letter's
        // key-signature adjustment: the accidental offset in semitones. toInt() truncates, so 1.5
        // gives 1. An offset beyond ±2 writes no sign, and 0 writes one only where the key
        // signature alters the letter.
        val adjustedPitch =
            pitch - convertLetterNotationToActualPitch(letterNotationFirstPart, transposedKey) +
                    getPitchAdjustmentGivenByKeySignature(letterNotationFirstPart, transposedKey)
        val symbol = when (adjustedPitch.toInt()) {
            2 -> "\ud834\udd2a"
            1 -> "\u266f"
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

    // Returns the input list itself, so anyone holding it sees the transposed notes.
    return originalNotes
}
