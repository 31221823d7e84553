/*
 * Converts between note names and numeric pitches, and decides which accidentals a score has to
 * print. Names are a letter plus an octave with an optional ':' and accidental, such as "F4:♯",
 * and pitches are numbered like MIDI note numbers (C4 = 60, A4 = 69). classifyPitch snaps a
 * measured value to a whole pitch, convertPitchToLetterNotation spells it under a Key, and the two
 * letter-to-pitch functions read a name back, with or without the key signature. getAccidental
 * compares a name's written accidental with the Key, while adjustAppearingAccidentals walks notes
 * bar by bar and uses getAppearingAccidental to drop accidentals already in force earlier in the
 * bar. Every key test goes through nthSharpExist and nthFlatExist.
 */
package com.daldavel.android.sightsinging

import android.util.Log

/**
 * Log tag used only by the range warnings in nthFlatExist and nthSharpExist.
 */
private val TAG: String = "NoteLib"

/**
 * Rounds pitch to the nearest whole number from 27 to 90, with halves going up: 60.49 gives 60.0
 * and 60.5 gives 61.0. Anything under 26.5, and NaN, gives 0.0, and anything from 90.5 up gives
 * 100.0. Both are outside the letter tables, so the two out-of-range sides stay distinguishable
 * from real pitches and from each other.
 */
fun classifyPitch(pitch: Double): Double {
    // NaN has to be caught here, because every comparison with NaN is false and it would otherwise
    // fall through every branch to 100.0.
    if (pitch.isNaN() || pitch < 26.5) {
        return 0.0
    } else if (pitch < 27.5) {
        return 27.0
    } else if (pitch < 28.5) {
        return 28.0
    } else if (pitch < 29.5) {
        return 29.0
    } else if (pitch < 30.5) {
        return 30.0
    } else if (pitch < 31.5) {
        return 31.0
    } else if (pitch < 32.5) {
        return 32.0
    } else if (pitch < 33.5) {
        return 33.0
    } else if (pitch < 34.5) {
        return 34.0
    } else if (pitch < 35.5) {
        return 35.0
    } else if (pitch < 36.5) {
        return 36.0
    } else if (pitch < 37.5) {
        return 37.0
    } else if (pitch < 38.5) {
        return 38.0
    } else if (pitch < 39.5) {
        return 39.0
    } else if (pitch < 40.5) {
        return 40.0
    } else if (pitch < 41.5) {
        return 41.0
    } else if (pitch < 42.5) {
        return 42.0
    } else if (pitch < 43.5) {
        return 43.0
    } else if (pitch < 44.5) {
        return 44.0
    } else if (pitch < 45.5) {
        return 45.0
    } else if (pitch < 46.5) {
        return 46.0
    } else if (pitch < 47.5) {
        return 47.0
    } else if (pitch < 48.5) {
        return 48.0
    } else if (pitch < 49.5) {
        return 49.0
    } else if (pitch < 50.5) {
        return 50.0
    } else if (pitch < 51.5) {
        return 51.0
    } else if (pitch < 52.5) {
        return 52.0
    } else if (pitch < 53.5) {
        return 53.0
    } else if (pitch < 54.5) {
        return 54.0
    } else if (pitch < 55.5) {
        return 55.0
    } else if (pitch < 56.5) {
        return 56.0
    } else if (pitch < 57.5) {
        return 57.0
    } else if (pitch < 58.5) {
        return 58.0
    } else if (pitch < 59.5) {
        return 59.0
    } else if (pitch < 60.5) {
        return 60.0
    } else if (pitch < 61.5) {
        return 61.0
    } else if (pitch < 62.5) {
        return 62.0
    } else if (pitch < 63.5) {
        return 63.0
    } else if (pitch < 64.5) {
        return 64.0
    } else if (pitch < 65.5) {
        return 65.0
    } else if (pitch < 66.5) {
        return 66.0
    } else if (pitch < 67.5) {
        return 67.0
    } else if (pitch < 68.5) {
        return 68.0
    } else if (pitch < 69.5) {
        return 69.0
    } else if (pitch < 70.5) {
        return 70.0
    } else if (pitch < 71.5) {
        return 71.0
    } else if (pitch < 72.5) {
        return 72.0
    } else if (pitch < 73.5) {
        return 73.0
    } else if (pitch < 74.5) {
        return 74.0
    } else if (pitch < 75.5) {
        return 75.0
    } else if (pitch < 76.5) {
        return 76.0
    } else if (pitch < 77.5) {
        return 77.0
    } else if (pitch < 78.5) {
        return 78.0
    } else if (pitch < 79.5) {
        return 79.0
    } else if (pitch < 80.5) {
        return 80.0
    } else if (pitch < 81.5) {
        return 81.0
    } else if (pitch < 82.5) {
        return 82.0
    } else if (pitch < 83.5) {
        return 83.0
    } else if (pitch < 84.5) {
        return 84.0
    } else if (pitch < 85.5) {
        return 85.0
    } else if (pitch < 86.5) {
        return 86.0
    } else if (pitch < 87.5) {
        return 87.0
    } else if (pitch < 88.5) {
        return 88.0
    } else if (pitch < 89.5) {
        return 89.0
    } else if (pitch < 90.5) {
        return 90.0
    } else {
        return 100.0
    }
}

/**
 * Maps the letter-and-octave part of a name to its pitch number after the key signature is
 * applied. Anything after the first ':' is dropped, so "F4:♮" under SHARP_1 still gives 66.0. Each
 * letter tests the one sharp position and one flat position that alter it; for example, F is the
 * 1st sharp and the 7th flat, so F4 gives 66.0 from SHARP_1 upward and 64.0 only under FLAT_7.
 */
fun convertLetterNotationToActualPitch(letterNotation: String, key: Key): Double {   // This function reflects the key, but not the accidental info.
    // splitToSequence always yields at least one element, so first() cannot fail here; an empty
    // name becomes "" and ends as NaN.
    val letterName : String = letterNotation.splitToSequence(":").first()
    // Names covered run from E1 to F6: C and D have octaves 2 to 6, E and F have 1 to 6, and G, A
    // and B have 1 to 5. Any other text, including "(l)", "(h)", "" or lowercase letters, gives
    // NaN.
    when (letterName) {
        "C2" -> {
            // A key passes nthSharpExist only if it is a SHARP_ key, and passes nthFlatExist only
            // if it is a FLAT_ key, so at most one of these two tests is true and their order
            // never changes the result.
            if (nthSharpExist(2, key))  return 37.0
            if (nthFlatExist(6, key))   return 35.0
            return 36.0
        }
        "C3" -> {
            if (nthSharpExist(2, key))  return 49.0
            if (nthFlatExist(6, key))   return 47.0
            return 48.0
        }
        "C4" -> {
            if (nthSharpExist(2, key))  return 61.0
            if (nthFlatExist(6, key))   return 59.0
            return 60.0
        }
        "C5" -> {
            if (nthSharpExist(2, key))  return 73.0
            if (nthFlatExist(6, key))   return 71.0
            return 72.0
        }
        "C6" -> {
            if (nthSharpExist(2, key))  return 85.0
            if (nthFlatExist(6, key))   return 83.0
            return 84.0
        }
        "D2" -> {
            if (nthSharpExist(4, key))  return 39.0
            if (nthFlatExist(4, key))   return 37.0
            return 38.0
        }
        "D3" -> {
            if (nthSharpExist(4, key))  return 51.0
            if (nthFlatExist(4, key))   return 49.0
            return 50.0
        }
        "D4"    -> {
            // Example: D4 gives 63.0 under SHARP_4 to SHARP_7, 61.0 under FLAT_4 to FLAT_7, and
            // 62.0 in every other key.
            if (nthSharpExist(4, key))  return 63.0
            if (nthFlatExist(4, key))   return 61.0
            return 62.0
        }
        "D5"    -> {
            if (nthSharpExist(4, key))  return 75.0
            if (nthFlatExist(4, key))   return 73.0
            return 74.0
        }
        "D6"    -> {
            if (nthSharpExist(4, key))  return 87.0
            if (nthFlatExist(4, key))   return 85.0
            return 86.0
        }
        "E1"    -> {
            if (nthFlatExist(2, key))  return 27.0
            if (nthSharpExist(6, key)) return 29.0
            return 28.0
        }
        "E2"    -> {
            if (nthFlatExist(2, key))  return 39.0
            if (nthSharpExist(6, key)) return 41.0
            return 40.0
        }
        "E3"    -> {
            if (nthFlatExist(2, key))  return 51.0
            if (nthSharpExist(6, key)) return 53.0
            return 52.0
        }
        "E4"    -> {
            // E is the 2nd flat but the 6th sharp, so E4 drops to 63.0 from FLAT_2 upward and
            // rises to 65.0 only under SHARP_6 or SHARP_7.
            if (nthFlatExist(2, key))  return 63.0
            if (nthSharpExist(6, key)) return 65.0
            return 64.0
        }
        "E5"    -> {
            if (nthFlatExist(2, key))  return 75.0
            if (nthSharpExist(6, key)) return 77.0
            return 76.0
        }
        "E6"    -> {
            if (nthFlatExist(2, key))  return 87.0
            if (nthSharpExist(6, key)) return 89.0
            return 88.0
        }
        "F1"    -> {
            if (nthSharpExist(1, key))  return 30.0
            if (nthFlatExist(7, key))   return 28.0
            return 29.0
        }
        "F2"    -> {
            if (nthSharpExist(1, key))  return 42.0
            if (nthFlatExist(7, key))   return 40.0
            return 41.0
        }
        "F3"    -> {
            if (nthSharpExist(1, key))  return 54.0
            if (nthFlatExist(7, key))   return 52.0
            return 53.0
        }
        "F4"    -> {
            if (nthSharpExist(1, key))  return 66.0
            if (nthFlatExist(7, key))   return 64.0
            return 65.0
        }
        "F5"    -> {
            if (nthSharpExist(1, key))  return 78.0
            if (nthFlatExist(7, key))   return 76.0
            return 77.0
        }
        "F6"    -> {
            if (nthSharpExist(1, key))  return 90.0
            if (nthFlatExist(7, key))   return 88.0
            return 89.0
        }
        "G1"    -> {
            if (nthSharpExist(3, key))  return 32.0
            if (nthFlatExist(5, key))   return 30.0
            return 31.0
        }
        "G2"    -> {
            if (nthSharpExist(3, key))  return 44.0
            if (nthFlatExist(5, key))   return 42.0
            return 43.0
        }
        "G3"    -> {
            if (nthSharpExist(3, key))  return 56.0
            if (nthFlatExist(5, key))   return 54.0
            return 55.0
        }
        "G4"    -> {
            if (nthSharpExist(3, key))  return 68.0
            if (nthFlatExist(5, key))   return 66.0
            return 67.0
        }
        "G5"    -> {
            if (nthSharpExist(3, key))  return 80.0
            if (nthFlatExist(5, key))   return 78.0
            return 79.0
        }
        "A1"    -> {
            if (nthFlatExist(3, key))  return 32.0
            if (nthSharpExist(5, key)) return 34.0
            return 33.0
        }
        "A2"    -> {
            if (nthFlatExist(3, key))  return 44.0
            if (nthSharpExist(5, key)) return 46.0
            return 45.0
        }
        "A3"    -> {
            if (nthFlatExist(3, key))  return 56.0
            if (nthSharpExist(5, key)) return 58.0
            return 57.0
        }
        "A4"    -> {
            if (nthFlatExist(3, key))  return 68.0
            if (nthSharpExist(5, key)) return 70.0
            return 69.0
        }
        "A5"    -> {
            if (nthFlatExist(3, key))  return 80.0
            if (nthSharpExist(5, key)) return 82.0
            return 81.0
        }
        "B1"    -> {
            // B is the 1st flat, so every flat key lowers it; a raised B lands on the next C
            // number, e.g. B1 under SHARP_7 gives 36.0, the same as C2.
            if (nthFlatExist(1, key))  return 34.0
            if (nthSharpExist(7, key)) return 36.0
            return 35.0
        }
        "B2"    -> {
            if (nthFlatExist(1, key))  return 46.0
            if (nthSharpExist(7, key)) return 48.0
            return 47.0
        }
        "B3"    -> {
            if (nthFlatExist(1, key))  return 58.0
            if (nthSharpExist(7, key)) return 60.0
            return 59.0
        }
        "B4"    -> {
            if (nthFlatExist(1, key))  return 70.0
            if (nthSharpExist(7, key)) return 72.0
            return 71.0
        }
        "B5"    -> {
            if (nthFlatExist(1, key))  return 82.0
            if (nthSharpExist(7, key)) return 84.0
            return 83.0
        }
        else    -> return Double.NaN
    }
}

/**
 * Uses the same names and coverage as convertLetterNotationToActualPitch, but neither the key nor
 * the part after ':' changes the result, so "B4:♭" gives 71.0. Unknown names give NaN.
 */
fun convertLetterNotationToNaturalPitch(letterNotation: String): Double {   // This function does not reflect the accidental info nor the key.
    val letterName : String = letterNotation.splitToSequence(":").first()
    when (letterName) {
        "C2"    -> return 36.0
        "C3"    -> return 48.0
        "C4"    -> return 60.0
        "C5"    -> return 72.0
        "C6"    -> return 84.0
        "D2"    -> return 38.0
        "D3"    -> return 50.0
        "D4"    -> return 62.0
        "D5"    -> return 74.0
        "D6"    -> return 86.0
        "E1"    -> return 28.0
        "E2"    -> return 40.0
        "E3"    -> return 52.0
        "E4"    -> return 64.0
        "E5"    -> return 76.0
        "E6"    -> return 88.0
        "F1"    -> return 29.0
        "F2"    -> return 41.0
        "F3"    -> return 53.0
        "F4"    -> return 65.0
        "F5"    -> return 77.0
        "F6"    -> return 89.0
        "G1"    -> return 31.0
        "G2"    -> return 43.0
        "G3"    -> return 55.0
        "G4"    -> return 67.0
        "G5"    -> return 79.0
        "A1"    -> return 33.0
        "A2"    -> return 45.0
        "A3"    -> return 57.0
        "A4"    -> return 69.0
        "A5"    -> return 81.0
        "B1"    -> return 35.0
        "B2"    -> return 47.0
        "B3"    -> return 59.0
        "B4"    -> return 71.0
        "B5"    -> return 83.0
        else    -> return Double.NaN
    }
}

/**
 * Spells a whole-number pitch as a letter and an octave, plus ':' and ♯ or ♭ for altered notes;
 * the symbol stays in the name even when the key already supplies it. Only exact whole numbers
 * from 27 to 90 get a name. Below 27 gives "(l)" and above 90 gives "(h)", so classifyPitch's 0.0
 * and 100.0 always map to one of these. Black keys take the sharp spelling unless the key has the
 * matching flat or forceFlat is set: 61.0 gives "C4:♯" under NATURAL and "D4:♭" under FLAT_4.
 */
fun convertPitchToLetterNotation(pitch: Double, key: Key, forceFlat: Boolean): String {     // This function reflects the key, but not the accidental info.
    if (pitch < 27.0) {
        return "(l)"
    } else if (pitch == 27.0) {
        // forceFlat only changes black-key pitches other than 27 and 90, which always take the
        // spelling the letter tables know. The white-key respellings (C flat, B sharp, F
        // flat, E sharp) depend on the key alone.
        return "E1:♭"
    } else if (pitch == 28.0) {
        // F flat is used only when the key has all seven flats; this matches
        // convertLetterNotationToActualPitch, which turns "F1" under FLAT_7 back into 28.0.
        return if(nthFlatExist(7, key)) "F1:♭" else "E1"
    } else if (pitch == 29.0) {
        // E sharp needs SHARP_6 or SHARP_7, just as "E1" reads back as 29.0 only under those keys.
        return if(nthSharpExist(6, key)) "E1:♯" else "F1"
    } else if (pitch == 30.0) {
        // forceFlat gives the flat spelling even in a sharp key: 30.0 under SHARP_2 with forceFlat
        // gives "G1:♭".
        return if(nthFlatExist(5, key) || forceFlat) "G1:♭" else "F1:♯"
    } else if (pitch == 31.0) {
        // The pitches for G, A and D (31, 33 and 38 and their octaves) have a single spelling
        // whatever the key or forceFlat.
        return "G1"
    } else if (pitch == 32.0) {
        return if(nthFlatExist(3, key) || forceFlat) "A1:♭" else "G1:♯"
    } else if (pitch == 33.0) {
        return "A1"
    } else if (pitch == 34.0) {
        return if(nthFlatExist(1, key) || forceFlat) "B1:♭" else "A1:♯"
    } else if (pitch == 35.0) {
        // The octave number follows the letter, so from FLAT_6 on, 35.0 reads "C2:♭" rather than
        // "B1", even though B1 and C2 have different octave digits.
        return if (nthFlatExist(6, key)) "C2:♭" else "B1"
    } else if (pitch == 36.0) {
        // Example: 60.0 gives "B3:♯" only under SHARP_7, whose 7th sharp is B.
        return if (nthSharpExist(7, key)) "B1:♯" else "C2"
    } else if (pitch == 37.0) {
        // In NATURAL and in every sharp key this keeps the sharp spelling unless forceFlat is set.
        return if (nthFlatExist(4, key) || forceFlat) "D2:♭" else "C2:♯"
    } else if (pitch == 38.0) {
        return "D2"
    } else if (pitch == 39.0) {
        return if (nthFlatExist(2, key) || forceFlat) "E2:♭" else "D2:♯"
    } else if (pitch == 40.0) {
        return if (nthFlatExist(7, key)) "F2:♭" else "E2"
    } else if (pitch == 41.0) {
        return if (nthSharpExist(6, key)) "E2:♯" else "F2"
    } else if (pitch == 42.0) {
        return if (nthFlatExist(5, key) || forceFlat) "G2:♭" else "F2:♯"
    } else if (pitch == 43.0) {
        return "G2"
    } else if (pitch == 44.0) {
        return if (nthFlatExist(3, key) || forceFlat) "A2:♭" else "G2:♯"
    } else if (pitch == 45.0) {
        return "A2"
    } else if (pitch == 46.0) {
        return if (nthFlatExist(1, key) || forceFlat) "B2:♭" else "A2:♯"
    } else if (pitch == 47.0) {
        return if (nthFlatExist(6, key)) "C3:♭" else "B2"
    } else if (pitch == 48.0) {
        return if (nthSharpExist(7, key)) "B2:♯" else "C3"
    } else if (pitch == 49.0) {
        return if (nthFlatExist(4, key) || forceFlat) "D3:♭" else "C3:♯"
    } else if (pitch == 50.0) {
        return "D3"
    } else if (pitch == 51.0) {
        return if (nthFlatExist(2, key) || forceFlat) "E3:♭" else "D3:♯"
    } else if (pitch == 52.0) {
        return if (nthFlatExist(7, key)) "F3:♭" else "E3"
    } else if (pitch == 53.0) {
        return if (nthSharpExist(6, key)) "E3:♯" else "F3"
    } else if (pitch == 54.0) {
        return if (nthFlatExist(5, key) || forceFlat) "G3:♭" else "F3:♯"
    } else if (pitch == 55.0) {
        return "G3"
    } else if (pitch == 56.0) {
        return if (nthFlatExist(3, key) || forceFlat) "A3:♭" else "G3:♯"
    } else if (pitch == 57.0) {
        return "A3"
    } else if (pitch == 58.0) {
        return if (nthFlatExist(1, key) || forceFlat) "B3:♭" else "A3:♯"
    } else if (pitch == 59.0) {
        // Under FLAT_6 or FLAT_7, 59.0 becomes "C4:♭", which convertLetterNotationToActualPitch
        // reads back as 59.0 under the same key.
        return if (nthFlatExist(6, key)) "C4:♭" else "B3"
    } else if (pitch == 60.0) {
        return if (nthSharpExist(7, key)) "B3:♯" else "C4"
    } else if (pitch == 61.0) {
        return if (nthFlatExist(4, key) || forceFlat) "D4:♭" else "C4:♯"
    } else if (pitch == 62.0) {
        return "D4"
    } else if (pitch == 63.0) {
        return if (nthFlatExist(2, key) || forceFlat) "E4:♭" else "D4:♯"
    } else if (pitch == 64.0) {
        return if (nthFlatExist(7, key)) "F4:♭" else "E4"
    } else if (pitch == 65.0) {
        return if (nthSharpExist(6, key)) "E4:♯" else "F4"
    } else if (pitch == 66.0) {
        return if (nthFlatExist(5, key) || forceFlat) "G4:♭" else "F4:♯"
    } else if (pitch == 67.0) {
        return "G4"
    } else if (pitch == 68.0) {
        return if (nthFlatExist(3, key) || forceFlat) "A4:♭" else "G4:♯"
    } else if (pitch == 69.0) {
        return "A4"
    } else if (pitch == 70.0) {
        return if (nthFlatExist(1, key) || forceFlat) "B4:♭" else "A4:♯"
    } else if (pitch == 71.0) {
        return if (nthFlatExist(6, key)) "C5:♭" else "B4"
    } else if (pitch == 72.0) {
        return if (nthSharpExist(7, key)) "B4:♯" else "C5"
    } else if (pitch == 73.0) {
        return if (nthFlatExist(4, key) || forceFlat) "D5:♭" else "C5:♯"
    } else if (pitch == 74.0) {
        return "D5"
    } else if (pitch == 75.0) {
        return if (nthFlatExist(2, key) || forceFlat) "E5:♭" else "D5:♯"
    } else if (pitch == 76.0) {
        return if (nthFlatExist(7, key)) "F5:♭" else "E5"
    } else if (pitch == 77.0) {
        return if (nthSharpExist(6, key)) "E5:♯" else "F5"
    } else if (pitch == 78.0) {
        return if (nthFlatExist(5, key) || forceFlat) "G5:♭" else "F5:♯"
    } else if (pitch == 79.0) {
        return "G5"
    } else if (pitch == 80.0) {
        return if (nthFlatExist(3, key) || forceFlat) "A5:♭" else "G5:♯"
    } else if (pitch == 81.0) {
        return "A5"
    } else if (pitch == 82.0) {
        return if (nthFlatExist(1, key) || forceFlat) "B5:♭" else "A5:♯"
    } else if (pitch == 83.0) {
        return if (nthFlatExist(6, key)) "C6:♭" else "B5"
    } else if (pitch == 84.0) {
        return if (nthSharpExist(7, key)) "B5:♯" else "C6"
    } else if (pitch == 85.0) {
        return if (nthFlatExist(4, key) || forceFlat) "D6:♭" else "C6:♯"
    } else if (pitch == 86.0) {
        return "D6"
    } else if (pitch == 87.0) {
        return if (nthFlatExist(2, key) || forceFlat) "E6:♭" else "D6:♯"
    } else if (pitch == 88.0) {
        return if (nthFlatExist(7, key)) "F6:♭" else "E6"
    } else if (pitch == 89.0) {
        return if (nthSharpExist(6, key)) "E6:♯" else "F6"
    } else if (pitch == 90.0) {
        // No G6 appears in the letter tables, and pitch 90 is always written "F6:♯".
        return "F6:♯"
    } else if (pitch > 90.0) {
        return "(h)"
    } else {
        // Reached only by NaN or by a fractional value between 27 and 90, such as 60.4.
        return ""
    }
}

/**
 * Works out which accidental symbol a name needs next to the key signature. A natural or either
 * double accidental written after ':' is returned as written. A plain sharp or flat is returned
 * only if the key does not already alter that letter the same way. A name with no accidental on a
 * letter the key alters gives NATURAL, unless isNaturalAlreadyHandled is true. Example: "F4:♯"
 * gives NONE under SHARP_1 and SHARP under NATURAL, and a plain "F4" under SHARP_1 gives NATURAL.
 */
fun getAccidental(letterNotation: String, key: Key, isNaturalAlreadyHandled: Boolean) : Accidental {
    var accidentalNotation: String = ""
    // accidental holds what the name says, and result holds what must be printed; the two differ
    // only for plain sharps and flats, which the letter checks below decide.
    var accidental: Accidental = Accidental.NONE
    var result: Accidental = Accidental.NONE
    // Without a ':' part, accidental stays NONE. An unrecognised token after ':' also leaves it
    // NONE, so the name is then treated as unaltered.
    if (letterNotation.splitToSequence(":").count() > 1) {
        accidentalNotation = letterNotation.splitToSequence(":").elementAt(1)
        when (accidentalNotation) {   // Naturals and double accidentals are always shown.
            "\uD834\uDD2A" -> {
                accidental = Accidental.DOUBLE_SHARP
                result = Accidental.DOUBLE_SHARP
            }
            "\uD834\uDD2B" -> {
                accidental = Accidental.DOUBLE_FLAT
                result = Accidental.DOUBLE_FLAT
            }
            "♯" -> accidental = Accidental.SHARP
            "♭" -> accidental = Accidental.FLAT
            "♮" -> {
                accidental = Accidental.NATURAL
                result = Accidental.NATURAL
            }
        }
    }
    // Only the first character is tested, so the octave is irrelevant. letterNotation must not be
    // empty, because first() throws on an empty string. Names such as "(l)" or "(h)" match no
    // letter and keep the parsed result.
    when (letterNotation.first()) {
        'C' -> if (accidental == Accidental.SHARP  && !nthSharpExist(2, key)) {
            // C is the 2nd sharp and the 6th flat, hence 2 and 6; each other letter uses its own
            // two positions in the same pattern.
            result = Accidental.SHARP
        } else if (accidental == Accidental.FLAT && !nthFlatExist(6, key)) {
            // A flat against a sharp key counts as new: "C4:♭" under SHARP_2 gives FLAT.
            result = Accidental.FLAT
        } else if (!isNaturalAlreadyHandled && accidental == Accidental.NONE && (nthSharpExist(2, key)  || nthFlatExist(6, key))) {
            // Example: a plain "C4" under FLAT_6 gives NATURAL here; with isNaturalAlreadyHandled
            // set it stays NONE.
            result = Accidental.NATURAL
        }
        'D' -> if (accidental == Accidental.SHARP  && !nthSharpExist(4, key)) {
            result = Accidental.SHARP
        } else if (accidental == Accidental.FLAT && !nthFlatExist(4, key)) {
            result = Accidental.FLAT
        } else if (!isNaturalAlreadyHandled && accidental == Accidental.NONE && (nthSharpExist(4, key)  || nthFlatExist(4, key))) {
            result = Accidental.NATURAL
        }
        'E' -> if (accidental == Accidental.SHARP  && !nthSharpExist(6, key)) {
            result = Accidental.SHARP
        } else if (accidental == Accidental.FLAT && !nthFlatExist(2, key)) {
            result = Accidental.FLAT
        } else if (!isNaturalAlreadyHandled && accidental == Accidental.NONE && (nthSharpExist(6, key)  || nthFlatExist(2, key))) {
            result = Accidental.NATURAL
        }
        'F' -> if (accidental == Accidental.SHARP  && !nthSharpExist(1, key)) {
            result = Accidental.SHARP
        } else if (accidental == Accidental.FLAT && !nthFlatExist(7, key)) {
            result = Accidental.FLAT
        } else if (!isNaturalAlreadyHandled && accidental == Accidental.NONE && (nthSharpExist(1, key)  || nthFlatExist(7, key))) {
            result = Accidental.NATURAL
        }
        'G' -> if (accidental == Accidental.SHARP  && !nthSharpExist(3, key)) {
            result = Accidental.SHARP
        } else if (accidental == Accidental.FLAT && !nthFlatExist(5, key)) {
            result = Accidental.FLAT
        } else if (!isNaturalAlreadyHandled && accidental == Accidental.NONE && (nthSharpExist(3, key)  || nthFlatExist(5, key))) {
            result = Accidental.NATURAL
        }
        'A' -> if (accidental == Accidental.SHARP  && !nthSharpExist(5, key)) {
            result = Accidental.SHARP
        } else if (accidental == Accidental.FLAT && !nthFlatExist(3, key)) {
            result = Accidental.FLAT
        } else if (!isNaturalAlreadyHandled && accidental == Accidental.NONE && (nthSharpExist(5, key)  || nthFlatExist(3, key))) {
            result = Accidental.NATURAL
        }
        'B' -> if (accidental == Accidental.SHARP  && !nthSharpExist(7, key)) {
            // B is the 1st flat, so in any flat key "B4:♭" gives NONE and a plain "B4" gives
            // NATURAL.
            result = Accidental.SHARP
        } else if (accidental == Accidental.FLAT && !nthFlatExist(1, key)) {
            result = Accidental.FLAT
        } else if (!isNaturalAlreadyHandled && accidental == Accidental.NONE && (nthSharpExist(7, key)  || nthFlatExist(1, key))) {
            result = Accidental.NATURAL
        }
    }
    // NONE means nothing has to be printed beside the note.
    return result
}

/**
 * Decides which accidental a note still has to print, given the notes before it in the same bar.
 * The earlier notes are replayed in order, recording for each name which accidental is in force,
 * and the note itself is handled as the final pass. Repeating the accidental already in force
 * gives NONE and a different one is kept. A note without an accidental that follows an altered
 * note of the same name gets a natural or its own restored accidental.
 */
fun getAppearingAccidental(note: Note, previousNotesInTheBar: List<Note>): Accidental {

    var result = note.nAccidental   // Just apply the note's accidental if the accidental does not appear before in the target bar.
    // Keys are names with the octave (the part before ':'), so C4 and C5 are tracked apart. At
    // most one of the five maps holds a value for a name at any time: setting one clears the other
    // four, and a NONE note clears all five. Only null versus non-null is tested; the counts are
    // incremented but never read.
    val letterNamesForSharps = mutableMapOf<String, Int?>()
    val letterNamesForFlats = mutableMapOf<String, Int?>()
    val letterNamesForNaturals = mutableMapOf<String, Int?>()
    val letterNamesForDoubleSharps = mutableMapOf<String, Int?>()
    val letterNamesForDoubleFlats = mutableMapOf<String, Int?>()

    // The range is inclusive, so the loop runs size + 1 times, and only the last pass, at index
    // size, handles the note itself. An empty list gives one pass that returns note.nAccidental
    // unchanged.
    for (i in 0..previousNotesInTheBar.size) {
        val isTarget = i == previousNotesInTheBar.size
        val letterName = if (isTarget) note.nLetterNotation.splitToSequence(":").first() else previousNotesInTheBar[i].nLetterNotation.splitToSequence(":").first()
        when (if (isTarget) note.nAccidental else previousNotesInTheBar[i].nAccidental) {    // Make sharps appear for 1+ times.
            Accidental.SHARP -> {
                if(letterNamesForSharps[letterName] == null) {
                    // A sharp first seen on an earlier note with Tie.STOP is not recorded, and
                    // neither is one on the note itself; in the latter case result simply keeps
                    // its SHARP.
                    if (!isTarget && previousNotesInTheBar[i].nTie != Tie.STOP) {
                        letterNamesForSharps[letterName] = 1
                        letterNamesForFlats[letterName] = null
                        letterNamesForNaturals[letterName] = null
                        letterNamesForDoubleSharps[letterName] = null
                        letterNamesForDoubleFlats[letterName] = null
                    }
                } else {
                    // For an earlier note this only bumps the count. For the note itself, the
                    // sharp is already in force, so nothing is printed: C4 with SHARP followed by
                    // C4 with SHARP gives NONE for the second.
                    letterNamesForSharps[letterName] = letterNamesForSharps[letterName]!! + 1
                    if (isTarget) {
                        result = Accidental.NONE
                    }
                }
            }
            Accidental.FLAT -> {    // Make flats appear for 1+ times.
                // Same rule as for sharps. A flat after an earlier sharp of the same name finds
                // the flat map null, so it is kept and replaces the sharp's record.
                if(letterNamesForFlats[letterName] == null) {
                    if (!isTarget && previousNotesInTheBar[i].nTie != Tie.STOP) {
                        letterNamesForSharps[letterName] = null
                        letterNamesForFlats[letterName] = 1
                        letterNamesForNaturals[letterName] = null
                        letterNamesForDoubleSharps[letterName] = null
                        letterNamesForDoubleFlats[letterName] = null
                    }
                } else {
                    letterNamesForFlats[letterName] = letterNamesForFlats[letterName]!! + 1
                    if (isTarget) {
                        result = Accidental.NONE
                    }
                }
            }
            Accidental.NATURAL -> { // Make naturals appear for 1+ times.
                if(letterNamesForNaturals[letterName] == null) {
                    if (!isTarget && previousNotesInTheBar[i].nTie != Tie.STOP) {
                        letterNamesForSharps[letterName] = null
                        letterNamesForFlats[letterName] = null
                        letterNamesForNaturals[letterName] = 1
                        letterNamesForDoubleSharps[letterName] = null
                        letterNamesForDoubleFlats[letterName] = null
                    }
                } else {
                    // A second natural on the same name within the bar is dropped the same way.
                    letterNamesForNaturals[letterName] = letterNamesForNaturals[letterName]!! + 1
                    if (isTarget) {
                        result = Accidental.NONE
                    }
                }
            }
            Accidental.DOUBLE_SHARP -> { // Make double sharps appear for 1+ times.
                if(letterNamesForDoubleSharps[letterName] == null) {
                    if (!isTarget && previousNotesInTheBar[i].nTie != Tie.STOP) {
                        letterNamesForSharps[letterName] = null
                        letterNamesForFlats[letterName] = null
                        letterNamesForNaturals[letterName] = null
                        letterNamesForDoubleSharps[letterName] = 1
                        letterNamesForDoubleFlats[letterName] = null
                    }
                } else {
                    // The double accidentals follow the sharp rule too, and any of them clears the
                    // records of the other four.
                    letterNamesForDoubleSharps[letterName] = letterNamesForDoubleSharps[letterName]!! + 1
                    if (isTarget) {
                        result = Accidental.NONE
                    }
                }
            }
            Accidental.DOUBLE_FLAT -> { // Make double flats appear for 1+ times.
                if(letterNamesForDoubleFlats[letterName] == null) {
                    if (!isTarget && previousNotesInTheBar[i].nTie != Tie.STOP) {
                        letterNamesForSharps[letterName] = null
                        letterNamesForFlats[letterName] = null
                        letterNamesForNaturals[letterName] = null
                        letterNamesForDoubleSharps[letterName] = null
                        letterNamesForDoubleFlats[letterName] = 1
                    }
                } else {
                    letterNamesForDoubleFlats[letterName] = letterNamesForDoubleFlats[letterName]!! + 1
                    if (isTarget) {
                        result = Accidental.NONE
                    }
                }
            }
            Accidental.NONE -> {
                // If no map holds anything for the name, no branch below applies and result stays
                // NONE.
                if (isTarget) {
                    // A sharp or flat in effect is cancelled by a natural, in the else below.
                    // After a double accidental, the note's own sharp or flat is shown, or a
                    // natural if it has none.
                    if (letterNamesForSharps[letterName] == null && letterNamesForFlats[letterName] == null) {
                        // Example: after C4 with DOUBLE_SHARP, a note named "C4:♯" gives SHARP and
                        // a plain "C4" gives NATURAL; the double-flat case below is handled the
                        // same way.
                        if (letterNamesForDoubleSharps[letterName] != null) {
                            result = if (note.nLetterNotation.contains("♯")) Accidental.SHARP else if (note.nLetterNotation.contains("♭")) Accidental.FLAT else Accidental.NATURAL
                        } else if (letterNamesForDoubleFlats[letterName] != null) {
                            result = if (note.nLetterNotation.contains("♯")) Accidental.SHARP else if (note.nLetterNotation.contains("♭")) Accidental.FLAT else Accidental.NATURAL
                        } else if (letterNamesForNaturals[letterName] != null) {
                            // After an earlier natural, the accidental written in the name comes
                            // back: "F4:♯" gives SHARP, while a plain name or one with ♮ after ':'
                            // gives NONE.
                            val accidentalNotation = if (note.nLetterNotation.splitToSequence(":").count() > 1) note.nLetterNotation.splitToSequence(":").elementAt(1) else ""
                            result = when (accidentalNotation) {
                                "\uD834\uDD2A" -> Accidental.DOUBLE_SHARP
                                "\uD834\uDD2B" -> Accidental.DOUBLE_FLAT
                                "♯" -> Accidental.SHARP
                                "♭" -> Accidental.FLAT
                                else -> Accidental.NONE
                            }
                        }
                    } else {
                        // Example: an earlier F4 with SHARP, followed by this note as F4 with
                        // NONE, gives NATURAL.
                        result = Accidental.NATURAL
                    }
                }
                // This clearing runs for earlier notes as well as for the note itself. In the
                // sequence F4 with SHARP, F4 with NONE, F4 with SHARP, the last note therefore
                // prints its sharp again.
                letterNamesForSharps[letterName] = null
                letterNamesForFlats[letterName] = null
                letterNamesForNaturals[letterName] = null
                letterNamesForDoubleSharps[letterName] = null
                letterNamesForDoubleFlats[letterName] = null
            }
        }
    }
    // This is note.nAccidental unless one of the cases above replaced it.
    return result
}

// Make notes in a bar to contain the accidental which will be shown. (e.g. C♯ C♯ in one bar become C♯ C)
fun adjustAppearingAccidentals(notes: List<Note>, key: Key, quarterNotePerBar: Double): List<Note> {
    // Output keeps the order and count of notes. A bar is found by adding up nLength until the
    // total reaches quarterNotePerBar.
    val result = mutableListOf<Note>()
    // situationList holds the notes of the current bar as given, not the adjusted copies. Each
    // later note is therefore compared with the accidentals the earlier notes had on input.
    var situationList = mutableListOf<Note>()
    // i counts the notes added to the current bar, so after each add, subList(0, i - 1) holds
    // every earlier note of the bar without the current one.
    var i = 0
    var barLength = 0.0

    for (aNote in notes) {
        situationList.add(aNote)
        barLength += aNote.nLength
        i++
        val newNote = aNote.copy()
        // Example in one bar with NATURAL: C4 with SHARP, then C4 with SHARP, gives SHARP and then
        // NONE.
        newNote.nAccidental = getAppearingAccidental(newNote, situationList.subList(0, i - 1))
        if (i == 1 && aNote.nTie == Tie.STOP) { // A note tied over from the previous bar shows no accidental.
            // The accidental is dropped only when the last output note starts a tie; a first note
            // with Tie.STOP that does not follow a Tie.START keeps its accidental.
            if (result[result.size - 1].nTie == Tie.START) {
                newNote.nAccidental = Accidental.NONE
            }
        }
        result.add(newNote)
        // The 0.01 margin lets a bar close a little short of the full length. With
        // quarterNotePerBar 4.0, lengths 1.0, 1.5 and 1.5 close the bar at exactly 4.0, and three
        // notes of 1.3333 close it at 3.9999. A bar that runs over also closes, and the excess is
        // not carried into the next bar.
        if (barLength - quarterNotePerBar > -0.01) {
            situationList = mutableListOf<Note>()
            i = 0
            barLength = 0.0
        }
    }
    return result
}

// Whether the n-th flat in the order of flats (B, E, A, D, G, C, F) is in the key signature.
fun nthFlatExist(n: Int, key: Key): Boolean {
    // NATURAL and every sharp key return false before n is looked at, so an out-of-range n is only
    // logged for the other keys.
    if (listOf(Key.NATURAL, Key.SHARP_1, Key.SHARP_2, Key.SHARP_3, Key.SHARP_4, Key.SHARP_5, Key.SHARP_6, Key.SHARP_7).contains(key)) {
        return false
    }
    // True when the key is FLAT_k with k at least n. Example: n = 3 is true for FLAT_3 through
    // FLAT_7 and false for FLAT_2.
    return when (n) {
        1 -> key == Key.FLAT_1 || key == Key.FLAT_2 || key == Key.FLAT_3 || key == Key.FLAT_4 || key == Key.FLAT_5 || key == Key.FLAT_6 || key == Key.FLAT_7
        2 -> key == Key.FLAT_2 || key == Key.FLAT_3 || key == Key.FLAT_4 || key == Key.FLAT_5 || key == Key.FLAT_6 || key == Key.FLAT_7
        3 -> key == Key.FLAT_3 || key == Key.FLAT_4 || key == Key.FLAT_5 || key == Key.FLAT_6 || key == Key.FLAT_7
        4 -> key == Key.FLAT_4 || key == Key.FLAT_5 || key == Key.FLAT_6 || key == Key.FLAT_7
        5 -> key == Key.FLAT_5 || key == Key.FLAT_6 || key == Key.FLAT_7
        6 -> key == Key.FLAT_6 || key == Key.FLAT_7
        7 -> key == Key.FLAT_7
        else -> {
            // An n outside 1..7 logs a warning and counts as absent instead of throwing.
            Log.w(TAG, "[Warning] The value of 'n' for nthFlatExist() should be between 1 and 7: $n")
            false
        }
    }
}

// Whether the n-th sharp in the order of sharps (F, C, G, D, A, E, B) is in the key signature.
fun nthSharpExist(n: Int, key: Key): Boolean {
    // NATURAL and every flat key return false before n is looked at, so an out-of-range n is only
    // logged for the other keys.
    if (listOf(Key.NATURAL, Key.FLAT_1, Key.FLAT_2, Key.FLAT_3, Key.FLAT_4, Key.FLAT_5, Key.FLAT_6, Key.FLAT_7).contains(key)) {
        return false
    }
    // True when the key is SHARP_k with k at least n. Example: n = 1 (F) is true for every SHARP_
    // key, and n = 7 (B) only for SHARP_7.
    return when (n) {
        1 -> key == Key.SHARP_1 || key == Key.SHARP_2 || key == Key.SHARP_3 || key == Key.SHARP_4 || key == Key.SHARP_5 || key == Key.SHARP_6 || key == Key.SHARP_7
        2 -> key == Key.SHARP_2 || key == Key.SHARP_3 || key == Key.SHARP_4 || key == Key.SHARP_5 || key == Key.SHARP_6 || key == Key.SHARP_7
        3 -> key == Key.SHARP_3 || key == Key.SHARP_4 || key == Key.SHARP_5 || key == Key.SHARP_6 || key == Key.SHARP_7
        4 -> key == Key.SHARP_4 || key == Key.SHARP_5 || key == Key.SHARP_6 || key == Key.SHARP_7
        5 -> key == Key.SHARP_5 || key == Key.SHARP_6 || key == Key.SHARP_7
        6 -> key == Key.SHARP_6 || key == Key.SHARP_7
        7 -> key == Key.SHARP_7
        else -> {
            // An n outside 1..7 logs a warning and counts as absent instead of throwing.
            Log.w(TAG, "[Warning] The value of 'n' for nthSharpExist() should be between 1 and 7: $n")
            false
        }
    }
}
