/*
 * Converts between letter-octave note strings such as "C4" or "C4:♯" and numeric pitches under a
 * key signature, decides which accidentals each bar must print, and assigns eighth-note beams and
 * stem directions. hasNthFlat and hasNthSharp are the key-signature tests that toPitchWithKey,
 * toLetterNotation and parseAccidental build on. assignAccidentalsPerBar cuts a note list into
 * bars by summed length and calls resolveAccidental with the earlier notes of each bar.
 * assignStemDirections averages the pitches of a beam group, rounds the average with
 * snapToStaffPosition, and asks isInClefRange, which spells the pitch with toLetterNotation and
 * defers to AppHelpers.isStemDown. No state is kept between calls.
 */
package app.music.notation

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.util.Log
import android.widget.TextView
import app.drill.Accidental
import app.drill.BeamPoint
import app.drill.BeamState
import app.drill.Clef
import app.drill.Key
import app.drill.Note
import app.drill.NoteDuration
import app.drill.NoteHead
import app.drill.StemDirection
import app.util.CommonUtils
import app.util.AppHelpers
import kotlin.math.abs

abstract class NoteHelper {

    companion object {
        /**
         * Returns true if Nth flat exists on the key in the music.
         */
        @JvmStatic
        fun hasNthFlat(n: Int, key: Key): Boolean {
            // Natural and sharp keys carry no flats, so they return false before n is looked at;
            // an out-of-range n with such a key is therefore not logged.
            if (listOf(
                    Key.NATURAL,
                    Key.SHARP_1,
                    Key.SHARP_2,
                    Key.SHARP_3,
                    Key.SHARP_4,
                    Key.SHARP_5,
                    Key.SHARP_6,
                    Key.SHARP_7,
                ).contains(key)
            ) {
                return false
            }
            // True when the key holds at least n flats: n = 3 is true for FLAT_3 through FLAT_7
            // and false for FLAT_1 and FLAT_2. Going by toPitchWithKey, n = 1 to 7 lowers B, E, A,
            // D, G, C and F in that order.
            return when (n) {
                1 -> if (key == Key.FLAT_1) {
                    true
                } else if (key == Key.FLAT_2) {
                    true
                } else if (key == Key.FLAT_3) {
                    true
                } else if (key == Key.FLAT_4) {
                    true
                } else if (key == Key.FLAT_5) {
                    true
                } else if (key == Key.FLAT_6) {
                    true
                } else key == Key.FLAT_7

                2 -> if (key == Key.FLAT_2) {
                    true
                } else if (key == Key.FLAT_3) {
                    true
                } else if (key == Key.FLAT_4) {
                    true
                } else if (key == Key.FLAT_5) {
                    true
                } else if (key == Key.FLAT_6) {
                    true
                } else key == Key.FLAT_7

                3 -> if (key == Key.FLAT_3) {
                    true
                } else if (key == Key.FLAT_4) {
                    true
                } else if (key == Key.FLAT_5) {
                    true
                } else if (key == Key.FLAT_6) {
                    true
                } else key == Key.FLAT_7

                4 -> if (key == Key.FLAT_4) {
                    true
                } else if (key == Key.FLAT_5) {
                    true
                } else if (key == Key.FLAT_6) {
                    true
                } else key == Key.FLAT_7

                5 -> if (key == Key.FLAT_5) {
                    true
                } else if (key == Key.FLAT_6) {
                    true
                } else key == Key.FLAT_7

                6 -> if (key == Key.FLAT_6) {
                    true
                } else key == Key.FLAT_7

                7 -> key == Key.FLAT_7
                else -> {
                    // Any n outside 1 to 7 only logs a warning under the NoteLib tag and returns
                    // false.
                    Log.w("NoteLib", "[Warning] The value of 'n' for nthFlatExist() should be between 1 and 7: $n")
                    false
                }
            }
        }

        /**
         * Returns true if Nth sharp exists on the key in the music.
         */
        @JvmStatic
        fun hasNthSharp(n: Int, key: Key): Boolean {
            // Mirror of hasNthFlat: natural and flat keys return false at once, whatever n is.
            if (listOf(
                    Key.NATURAL,
                    Key.FLAT_1,
                    Key.FLAT_2,
                    Key.FLAT_3,
                    Key.FLAT_4,
                    Key.FLAT_5,
                    Key.FLAT_6,
                    Key.FLAT_7,
                ).contains(key)
            ) {
                return false
            }
            // True when the key holds at least n sharps, e.g. n = 2 with SHARP_3 is true and with
            // SHARP_1 false. toPitchWithKey reads n = 1 to 7 as raising F, C, G, D, A, E and B in
            // that order.
            return when (n) {
                1 -> if (key == Key.SHARP_1) {
                    true
                } else if (key == Key.SHARP_2) {
                    true
                } else if (key == Key.SHARP_3) {
                    true
                } else if (key == Key.SHARP_4) {
                    true
                } else if (key == Key.SHARP_5) {
                    true
                } else if (key == Key.SHARP_6) {
                    true
                } else key == Key.SHARP_7

                2 -> if (key == Key.SHARP_2) {
                    true
                } else if (key == Key.SHARP_3) {
                    true
                } else if (key == Key.SHARP_4) {
                    true
                } else if (key == Key.SHARP_5) {
                    true
                } else if (key == Key.SHARP_6) {
                    true
                } else key == Key.SHARP_7

                3 -> if (key == Key.SHARP_3) {
                    true
                } else if (key == Key.SHARP_4) {
                    true
                } else if (key == Key.SHARP_5) {
                    true
                } else if (key == Key.SHARP_6) {
                    true
                } else key == Key.SHARP_7

                4 -> if (key == Key.SHARP_4) {
                    true
                } else if (key == Key.SHARP_5) {
                    true
                } else if (key == Key.SHARP_6) {
                    true
                } else key == Key.SHARP_7

                5 -> if (key == Key.SHARP_5) {
                    true
                } else if (key == Key.SHARP_6) {
                    true
                } else key == Key.SHARP_7

                6 -> if (key == Key.SHARP_6) {
                    true
                } else key == Key.SHARP_7

                7 -> key == Key.SHARP_7
                else -> {
                    // Same fallback as the flat case: a logged warning and false for n outside 1
                    // to 7.
                    Log.w("NoteLib", "[Warning] The value of 'n' for nthSharpExist() should be between 1 and 7: $n")
                    false
                }
            }
        }

        /**
         * Returns the natural (no accidental) pitch value for a letter-octave notation key (e.g. `"C4"`→60.0, `"E5"`→76.0),
         * or `NaN` if the key is unknown.
         */
        @JvmStatic
        fun toPitchNatural(letterNotation: String): Double {
            // Only the part before the first colon is looked up, so a written accidental is
            // dropped: "C4:♯" and "C4" both give 60.0, and a string without a colon is used whole.
            val key = letterNotation.splitToSequence(":").first()

            // Values follow MIDI note numbering, one unit per semitone with C4 at 60. Only whole
            // letter-octave names are listed, from E1 up to F6 but not every letter in every
            // octave (G, A and B stop at octave 5, C and D start at 2); any other text, such as
            // "rest" or "c4", gives NaN.
            return when (key) {
                "C2" -> 36.0
                "C3" -> 48.0
                "C4" -> 60.0
                "C5" -> 72.0
                "C6" -> 84.0
                "D2" -> 38.0
                "D3" -> 50.0
                "D4" -> 62.0
                "D5" -> 74.0
                "D6" -> 86.0
                "E1" -> 28.0
                "E2" -> 40.0
                "E3" -> 52.0
                "E4" -> 64.0
                "E5" -> 76.0
                "E6" -> 88.0
                "F1" -> 29.0
                "F2" -> 41.0
                "F3" -> 53.0
                "F4" -> 65.0
                "F5" -> 77.0
                "F6" -> 89.0
                "G1" -> 31.0
                "G2" -> 43.0
                "G3" -> 55.0
                "G4" -> 67.0
                "G5" -> 79.0
                "A1" -> 33.0
                "A2" -> 45.0
                "A3" -> 57.0
                "A4" -> 69.0
                "A5" -> 81.0
                "B1" -> 35.0
                "B2" -> 47.0
                "B3" -> 59.0
                "B4" -> 71.0
                "B5" -> 83.0
                else -> Double.NaN
            }
        }

        /**
         * Returns a pitch (a high fidelity float value) from a letter-octave notation (e.g. "A3") with the given
         * [key], or `NaN` if the notation is unknown.
         */
        @JvmStatic
        fun toPitchWithKey(letterNotation: String, key: Key): Double {
            // As in toPitchNatural, the accidental after the colon is discarded; only the key
            // signature can move the natural pitch up or down a semitone.
            val noteKey = letterNotation.splitToSequence(":").first()

            // Each letter tests its flat first, then its sharp. Both tests never pass together,
            // since hasNthFlat is false for sharp keys and hasNthSharp for flat keys. Examples:
            // "F4" with SHARP_1 gives 66.0, "B3" with FLAT_1 gives 58.0, "C4" with FLAT_6 gives
            // 59.0, and "A4" with NATURAL stays 69.0. Unknown names give NaN.
            return when (noteKey) {
                // A
                "A1" -> if (hasNthFlat(3, key)) 32.0 else if (hasNthSharp(5, key)) 34.0 else 33.0
                "A2" -> if (hasNthFlat(3, key)) 44.0 else if (hasNthSharp(5, key)) 46.0 else 45.0
                "A3" -> if (hasNthFlat(3, key)) 56.0 else if (hasNthSharp(5, key)) 58.0 else 57.0
                "A4" -> if (hasNthFlat(3, key)) 68.0 else if (hasNthSharp(5, key)) 70.0 else 69.0
                "A5" -> if (hasNthFlat(3, key)) 80.0 else if (hasNthSharp(5, key)) 82.0 else 81.0
                // B
                "B1" -> if (hasNthFlat(1, key)) 34.0 else if (hasNthSharp(7, key)) 36.0 else 35.0
                "B2" -> if (hasNthFlat(1, key)) 46.0 else if (hasNthSharp(7, key)) 48.0 else 47.0
                "B3" -> if (hasNthFlat(1, key)) 58.0 else if (hasNthSharp(7, key)) 60.0 else 59.0
                "B4" -> if (hasNthFlat(1, key)) 70.0 else if (hasNthSharp(7, key)) 72.0 else 71.0
                "B5" -> if (hasNthFlat(1, key)) 82.0 else if (hasNthSharp(7, key)) 84.0 else 83.0
                // C
                "C2" -> if (hasNthSharp(2, key)) 37.0 else if (hasNthFlat(6, key)) 35.0 else 36.0
                "C3" -> if (hasNthSharp(2, key)) 49.0 else if (hasNthFlat(6, key)) 47.0 else 48.0
                "C4" -> if (hasNthSharp(2, key)) 61.0 else if (hasNthFlat(6, key)) 59.0 else 60.0
                "C5" -> if (hasNthSharp(2, key)) 73.0 else if (hasNthFlat(6, key)) 71.0 else 72.0
                "C6" -> if (hasNthSharp(2, key)) 85.0 else if (hasNthFlat(6, key)) 83.0 else 84.0
                // D
                "D2" -> if (hasNthSharp(4, key)) 39.0 else if (hasNthFlat(4, key)) 37.0 else 38.0
                "D3" -> if (hasNthSharp(4, key)) 51.0 else if (hasNthFlat(4, key)) 49.0 else 50.0
                "D4" -> if (hasNthSharp(4, key)) 63.0 else if (hasNthFlat(4, key)) 61.0 else 62.0
                "D5" -> if (hasNthSharp(4, key)) 75.0 else if (hasNthFlat(4, key)) 73.0 else 74.0
                "D6" -> if (hasNthSharp(4, key)) 87.0 else if (hasNthFlat(4, key)) 85.0 else 86.0
                // E
                "E1" -> if (hasNthFlat(2, key)) 27.0 else if (hasNthSharp(6, key)) 29.0 else 28.0
                "E2" -> if (hasNthFlat(2, key)) 39.0 else if (hasNthSharp(6, key)) 41.0 else 40.0
                "E3" -> if (hasNthFlat(2, key)) 51.0 else if (hasNthSharp(6, key)) 53.0 else 52.0
                "E4" -> if (hasNthFlat(2, key)) 63.0 else if (hasNthSharp(6, key)) 65.0 else 64.0
                "E5" -> if (hasNthFlat(2, key)) 75.0 else if (hasNthSharp(6, key)) 77.0 else 76.0
                "E6" -> if (hasNthFlat(2, key)) 87.0 else if (hasNthSharp(6, key)) 89.0 else 88.0
                // F
                "F1" -> if (hasNthSharp(1, key)) 30.0 else if (hasNthFlat(7, key)) 28.0 else 29.0
                "F2" -> if (hasNthSharp(1, key)) 42.0 else if (hasNthFlat(7, key)) 40.0 else 41.0
                "F3" -> if (hasNthSharp(1, key)) 54.0 else if (hasNthFlat(7, key)) 52.0 else 53.0
                "F4" -> if (hasNthSharp(1, key)) 66.0 else if (hasNthFlat(7, key)) 64.0 else 65.0
                "F5" -> if (hasNthSharp(1, key)) 78.0 else if (hasNthFlat(7, key)) 76.0 else 77.0
                "F6" -> if (hasNthSharp(1, key)) 90.0 else if (hasNthFlat(7, key)) 88.0 else 89.0
                // G
                "G1" -> if (hasNthSharp(3, key)) 32.0 else if (hasNthFlat(5, key)) 30.0 else 31.0
                "G2" -> if (hasNthSharp(3, key)) 44.0 else if (hasNthFlat(5, key)) 42.0 else 43.0
                "G3" -> if (hasNthSharp(3, key)) 56.0 else if (hasNthFlat(5, key)) 54.0 else 55.0
                "G4" -> if (hasNthSharp(3, key)) 68.0 else if (hasNthFlat(5, key)) 66.0 else 67.0
                "G5" -> if (hasNthSharp(3, key)) 80.0 else if (hasNthFlat(5, key)) 78.0 else 79.0
                else -> Double.NaN
            }
        }

        /**
         * Returns the letter-octave notation (e.g. "A3") of the given [pitch] with the given [key] and [doublePitch].
         */
        @JvmStatic
        fun Double.toLetterNotation(key: Key, doublePitch: Boolean): String {
            // Only whole-number pitches get a letter name; every pitch below 27 collapses to the
            // marker "(l)" with no letter or octave.
            if (this < 27) return "(l)"
            if (this == 27.0) {
                return "E1:♭"
            }
            // In a key with all seven flats, 28 is written "F1:♭", as 59 is written "C4:♭" with six
            // flats. Likewise 29 is written "E1:♯" in a key with six or more sharps. 27 and 90
            // always take the spelling the letter tables know.
            if (this == 28.0) {
                if (hasNthFlat(7, key)) return "F1:♭" else return "E1"
            }
            if (this == 29.0) {
                if (hasNthSharp(6, key)) return "E1:♯" else return "F1"
            }
            // Black-key pitches share one rule: flat spelling when the key already carries that
            // flat or doublePitch is true, otherwise sharp. For pitch 30, FLAT_5 or doublePitch
            // gives "G1:♭", while NATURAL, or any sharp key with doublePitch false, gives "F1:♯".
            if (this == 30.0) {
                if (hasNthFlat(5, key) || doublePitch) return "G1:♭" else return "F1:♯"
            }
            // G, A and D pitches such as 31, 33 and 38 have one spelling here, whatever the key
            // and doublePitch.
            if (this == 31.0) return "G1"
            if (this == 32.0) {
                if (hasNthFlat(3, key) || doublePitch) return "A1:♭" else return "G1:♯"
            }
            if (this == 33.0) return "A1"
            if (this == 34.0) {
                if (hasNthFlat(1, key) || doublePitch) return "B1:♭" else return "A1:♯"
            }
            // B and C pitches switch letter only under heavy key signatures: with FLAT_6 or
            // FLAT_7, 71 is written "C5:♭", and with SHARP_7, 72 is written "B4:♯". Otherwise they
            // keep their plain names.
            if (this == 35.0) {
                if (hasNthFlat(6, key)) return "C2:♭" else return "B1"
            }
            if (this == 36.0) {
                if (hasNthSharp(7, key)) return "B1:♯" else return "C2"
            }
            if (this == 37.0) {
                if (hasNthFlat(4, key) || doublePitch) return "D2:♭" else return "C2:♯"
            }
            if (this == 38.0) return "D2"
            if (this == 39.0) {
                if (hasNthFlat(2, key) || doublePitch) return "E2:♭" else return "D2:♯"
            }
            if (this == 40.0) {
                if (hasNthFlat(7, key)) return "F2:♭" else return "E2"
            }
            if (this == 41.0) {
                if (hasNthSharp(6, key)) return "E2:♯" else return "F2"
            }
            if (this == 42.0) {
                if (hasNthFlat(5, key) || doublePitch) return "G2:♭" else return "F2:♯"
            }
            if (this == 43.0) return "G2"
            if (this == 44.0) {
                if (hasNthFlat(3, key) || doublePitch) return "A2:♭" else return "G2:♯"
            }
            if (this == 45.0) return "A2"
            if (this == 46.0) {
                if (hasNthFlat(1, key) || doublePitch) return "B2:♭" else return "A2:♯"
            }
            if (this == 47.0) {
                if (hasNthFlat(6, key)) return "C3:♭" else return "B2"
            }
            if (this == 48.0) {
                if (hasNthSharp(7, key)) return "B2:♯" else return "C3"
            }
            if (this == 49.0) {
                if (hasNthFlat(4, key) || doublePitch) return "D3:♭" else return "C3:♯"
            }
            if (this == 50.0) return "D3"
            if (this == 51.0) {
                if (hasNthFlat(2, key) || doublePitch) return "E3:♭" else return "D3:♯"
            }
            if (this == 52.0) {
                if (hasNthFlat(7, key)) return "F3:♭" else return "E3"
            }
            if (this == 53.0) {
                if (hasNthSharp(6, key)) return "E3:♯" else return "F3"
            }
            if (this == 54.0) {
                if (hasNthFlat(5, key) || doublePitch) return "G3:♭" else return "F3:♯"
            }
            if (this == 55.0) return "G3"
            if (this == 56.0) {
                if (hasNthFlat(3, key) || doublePitch) return "A3:♭" else return "G3:♯"
            }
            if (this == 57.0) return "A3"
            if (this == 58.0) {
                if (hasNthFlat(1, key) || doublePitch) return "B3:♭" else return "A3:♯"
            }
            if (this == 59.0) {
                if (hasNthFlat(6, key)) return "C4:♭" else return "B3"
            }
            if (this == 60.0) {
                if (hasNthSharp(7, key)) return "B3:♯" else return "C4"
            }
            if (this == 61.0) {
                if (hasNthFlat(4, key) || doublePitch) return "D4:♭" else return "C4:♯"
            }
            if (this == 62.0) return "D4"
            if (this == 63.0) {
                if (hasNthFlat(2, key) || doublePitch) return "E4:♭" else return "D4:♯"
            }
            if (this == 64.0) {
                if (hasNthFlat(7, key)) return "F4:♭" else return "E4"
            }
            if (this == 65.0) {
                if (hasNthSharp(6, key)) return "E4:♯" else return "F4"
            }
            if (this == 66.0) {
                if (hasNthFlat(5, key) || doublePitch) return "G4:♭" else return "F4:♯"
            }
            if (this == 67.0) return "G4"
            if (this == 68.0) {
                if (hasNthFlat(3, key) || doublePitch) return "A4:♭" else return "G4:♯"
            }
            if (this == 69.0) return "A4"
            // Example: 70 gives "B4:♭" under FLAT_1, "A4:♯" under NATURAL, and "B4:♭" under
            // SHARP_2 when doublePitch is true, since doublePitch overrides a sharp key.
            if (this == 70.0) {
                if (hasNthFlat(1, key) || doublePitch) return "B4:♭" else return "A4:♯"
            }
            if (this == 71.0) {
                if (hasNthFlat(6, key)) return "C5:♭" else return "B4"
            }
            if (this == 72.0) {
                if (hasNthSharp(7, key)) return "B4:♯" else return "C5"
            }
            if (this == 73.0) {
                if (hasNthFlat(4, key) || doublePitch) return "D5:♭" else return "C5:♯"
            }
            if (this == 74.0) return "D5"
            if (this == 75.0) {
                if (hasNthFlat(2, key) || doublePitch) return "E5:♭" else return "D5:♯"
            }
            if (this == 76.0) {
                if (hasNthFlat(7, key)) return "F5:♭" else return "E5"
            }
            if (this == 77.0) {
                if (hasNthSharp(6, key)) return "E5:♯" else return "F5"
            }
            if (this == 78.0) {
                if (hasNthFlat(5, key) || doublePitch) return "G5:♭" else return "F5:♯"
            }
            if (this == 79.0) return "G5"
            if (this == 80.0) {
                if (hasNthFlat(3, key) || doublePitch) return "A5:♭" else return "G5:♯"
            }
            if (this == 81.0) return "A5"
            if (this == 82.0) {
                if (hasNthFlat(1, key) || doublePitch) return "B5:♭" else return "A5:♯"
            }
            if (this == 83.0) {
                if (hasNthFlat(6, key)) return "C6:♭" else return "B5"
            }
            if (this == 84.0) {
                if (hasNthSharp(7, key)) return "B5:♯" else return "C6"
            }
            if (this == 85.0) {
                if (hasNthFlat(4, key) || doublePitch) return "D6:♭" else return "C6:♯"
            }
            if (this == 86.0) return "D6"
            if (this == 87.0) {
                if (hasNthFlat(2, key) || doublePitch) return "E6:♭" else return "D6:♯"
            }
            if (this == 88.0) {
                if (hasNthFlat(7, key)) return "F6:♭" else return "E6"
            }
            if (this == 89.0) {
                if (hasNthSharp(6, key)) return "E6:♯" else return "F6"
            }
            if (this == 90.0) {
                return "F6:♯"
            }
            if (this > 90) return "(h)"
            // Reached only by values above 27 and not above 90 that equal none of the whole
            // numbers, such as 61.5, and by NaN; they give an empty string. assignStemDirections
            // passes its averages through snapToStaffPosition first so that they land on a whole
            // number.
            return ""
        }

        /**
         * Extension method to check if the [pitch] is included in the [clef] range or not.
         */
        @JvmStatic
        fun Double.isInClefRange(key: Key, clef: Clef): Boolean {
            // Builds a throwaway quarter note at this pitch, spelled with toLetterNotation and
            // doublePitch false, and returns AppHelpers.isStemDown for it in the given clef. So
            // true means the stem-down test passed, and assignStemDirections reads it that way.
            return AppHelpers.isStemDown(
                Note(
                    this.toLetterNotation(key, false),
                    this,
                    1.0,
                    0.0,
                    Accidental.NONE,
                    BeamPoint.BLANK,
                    BeamPoint.BLANK,
                    StemDirection.BLANK,
                    NoteDuration.QUARTER,
                    NoteHead.BLANK,
                    BeamState.BLANK,
                    false,
                    false,
                    null,
                    28672,
                ),
                clef,
            )
        }

        /**
         * Works out the accidental each note should print, bar by bar, and returns one Note.copyOf
         * result per input note, in order, with the accidental set. tmpList holds the input notes
         * of the current bar, noteLength their summed length and countInBar the index of the
         * current note within the bar. Earlier notes are judged by their accidentals as given, not
         * as resolved, because tmpList receives currentNote rather than noteCopy.
         */
        @JvmStatic
        fun assignAccidentalsPerBar(notes: List<Note>, beats: Double): ArrayList<Note> {
            val retList = ArrayList<Note>()
            var tmpList = ArrayList<Note>()
            var noteLength = 0.0
            var countInBar = 0

            var i = 0
            while (i < notes.size) {
                val currentNote = notes[i]
                tmpList.add(currentNote)
                noteLength += currentNote.length
                // tmpList has just received currentNote at index countInBar, so the sublist below
                // stops right before it; on the first note of a bar it is empty and only the note
                // itself is judged.
                val noteCopy = Note.copyOf(currentNote)
                // Only the notes before this one in the current bar are taken into account.
                val newAccidental = noteCopy.resolveAccidental(tmpList.subList(0, countInBar))
                noteCopy.accidental = newAccidental
                // A note that opens a bar and ends a tie begun by the last note of the previous
                // bar prints no accidental, whatever resolveAccidental chose. countInBar + 1 == 1
                // simply means countInBar is 0, and retList[i - 1] is the previous note as already
                // processed.
                if (countInBar + 1 == 1 && currentNote.tie == NoteHead.STOP && retList[i - 1].tie == NoteHead.START) {
                    noteCopy.accidental = Accidental.NONE
                }
                retList.add(noteCopy)

                // Reset the list for next bar.
                if (noteLength - beats > -0.01) {
                    tmpList = ArrayList()
                    noteLength = 0.0
                    countInBar = 0
                } else {
                    countInBar++
                }
                i++
            }
            return retList
        }

        /**
         * Decides the accidental this note prints given the earlier notes of its bar. It walks
         * those notes and then this note, keeping in accidentalMap the last alteration seen per
         * base letter, while an earlier note without an accidental clears its letter's entry. If
         * this note carries the accidental already in force for its letter it becomes NONE; a
         * different accidental is kept as it is.
         */
        @JvmStatic
        fun Note.resolveAccidental(previousNotesInTheBar: List<Note>): Accidental {
            var thisAccidental = this.accidental
            val accidentalMap = LinkedHashMap<String, Accidental?>() // Key = pitch letter such as "C","D". Value: Use the value for the entire bar if no other value.

            // The inclusive range gives size + 1 steps; the last one stands for this note, which
            // is why each read chooses between this and previousNotesInTheBar[i].
            for (i in 0..previousNotesInTheBar.size) {
                val isLast = i == previousNotesInTheBar.size
                val noteBaseLetter = if (isLast) this.getBaseLetter() else previousNotesInTheBar[i].getBaseLetter()
                val noteAccidental = if (isLast) this.accidental else previousNotesInTheBar[i].accidental

                if (noteAccidental != Accidental.NONE) {
                    // An accidental equal to the recorded one changes nothing for an earlier note
                    // and is redundant for this note. Example: an earlier F with SHARP, then this
                    // F with SHARP, gives NONE.
                    if (accidentalMap[noteBaseLetter] == noteAccidental) {
                        if (isLast) {
                            // All the previous notes contain same accidental
                            thisAccidental = Accidental.NONE
                        }
                    } else if (!isLast && !listOf(NoteHead.STOP, NoteHead.STOP_START).contains(previousNotesInTheBar[i].tie)) {
                        // Earlier notes that end a tie (STOP or STOP_START) leave the entry as it
                        // was, so a tied-over alteration is not recorded as in force for later
                        // notes of the bar. Any other new or different accidental replaces the
                        // entry.
                        accidentalMap[noteBaseLetter] = noteAccidental
                    }
                } else {
                    // Has no accidental for it
                    if (isLast) {
                        // A bare note after an altered note of the same letter cancels that
                        // alteration. After a sharp or flat it becomes NATURAL. After a double
                        // sharp or double flat it shows the note's own sharp or flat, or NATURAL.
                        when (accidentalMap[noteBaseLetter]) {
                            // Example: an earlier F with SHARP, then this bare F, gives NATURAL.
                            // If a bare F sits between the two, it clears the entry and this F
                            // stays NONE.
                            Accidental.SHARP, Accidental.FLAT -> thisAccidental = Accidental.NATURAL
                            // Reads only this note's own spelling: after an earlier F with
                            // DOUBLE_SHARP, a bare "F4:♯" gives SHARP and a bare "F4" gives
                            // NATURAL.
                            Accidental.DOUBLE_SHARP, Accidental.DOUBLE_FLAT -> thisAccidental = if (this.letterNotation.contains("♯")) Accidental.SHARP else if (this.letterNotation.contains("♭")) Accidental.FLAT else Accidental.NATURAL
                            // Example: after an earlier B with NATURAL under FLAT_1, a bare "B3:♭"
                            // shows FLAT again, while a bare "B3" with no colon suffix stays NONE.
                            Accidental.NATURAL -> {
                                val thisNoteAccidentalText = if (this.letterNotation.split(":").size > 1) this.letterNotation.split(":")[1] else ""
                                // Checking to see if the user didn't add accidental symbol but has the accidental from the key signature.
                                when (thisNoteAccidentalText) {
                                    "♭" -> thisAccidental = Accidental.FLAT // Flat
                                    "♯" -> thisAccidental = Accidental.SHARP // Sharp
                                    "𝄪" -> thisAccidental = Accidental.DOUBLE_SHARP // Double sharp
                                    "𝄫" -> thisAccidental = Accidental.DOUBLE_FLAT // Double flat
                                }
                            }
                            // No alteration was in effect for this letter.
                            else -> {}
                        }
                    }

                    // Reset for next run
                    accidentalMap[noteBaseLetter] = null
                }
            }
            // This note's own accidental comes back whenever no rule above replaced it. The note
            // is not changed here; assignAccidentalsPerBar stores the result on its copy.
            return thisAccidental
        }

        /**
         * Sets beam and stem on eighth notes of a copied list and returns the copy. Type 4 pairs
         * an off-beat eighth with the eighth before it; any other type treats each 1.5-beat span
         * as a group of up to three eighths. A group's stems follow isInClefRange at the snapped
         * average pitch of its notes: true gives DOWN for all, false gives UP. Notes outside any
         * group keep their beam and stem as copied.
         */
        @JvmStatic
        fun List<Note>.assignStemDirections(key: Key, clef: Clef, timeSignatureType: Int): ArrayList<Note> {
            val newNoteList = ArrayList<Note>(this.map { Note.copyOf(it) })
            for ((i, note) in newNoteList.withIndex()) {
                if (timeSignatureType == 4) {
                    // Rests are recognised only by the letterNotation text "rest".
                    if (note.letterNotation == "rest") continue
                    if (note.type != NoteDuration.EIGHTH) continue
                    // Only eighths whose position has a fractional part of exactly 0.5, such as
                    // 2.5, start a pair check; the on-beat eighth at 2.0 is reached as
                    // previousNote of that one.
                    if (note.position - note.position.toInt() == 0.5) {
                        val previousNote = newNoteList[i - 1]
                        // A pair forms only when the earlier note is a non-rest eighth within 12
                        // pitch units, one octave, of this one; otherwise neither note is touched.
                        if (previousNote.letterNotation != "rest" && previousNote.type == NoteDuration.EIGHTH && abs(previousNote.pitch - note.pitch) <= 12.0) {
                            previousNote.beam = BeamPoint.BEGIN
                            note.beam = BeamPoint.END
                            // Example: pitches 60 and 63 average 61.5, which snaps to 62.0, and
                            // isInClefRange on 62.0 decides both stems. The snap matters because
                            // toLetterNotation spells only whole numbers.
                            if (((note.pitch + previousNote.pitch) / 2.0).snapToStaffPosition().isInClefRange(key, clef)) {
                                previousNote.stem = StemDirection.DOWN
                                note.stem = StemDirection.DOWN
                            } else {
                                previousNote.stem = StemDirection.UP
                                note.stem = StemDirection.UP
                            }
                        }
                    }
                } else {
                    // Here eighths are recognised by length 0.5 rather than by NoteDuration, and
                    // neighbours have no octave limit.
                    if (note.length != 0.5) continue
                    if (note.letterNotation == "rest") continue
                    // Within each 1.5-beat span, position 0.0 (mod 1.5) is the first eighth and
                    // 1.0 the last; both are skipped and reached as neighbours of the middle one
                    // at 0.5 (mod 1.5). Example: eighths at 1.5, 2.0 and 2.5, where 2.0 % 1.5 is
                    // 0.5, become BEGIN, CONTINUE and END.
                    if (note.position % 1.5 == 0.0) continue
                    if (note.position % 1.5 == 0.5) {
                        val previousNote = newNoteList[i - 1]
                        val nextNote = newNoteList[i + 1]
                        // Rests and longer notes break the group. If both neighbours are eighths
                        // they form a three-note beam. If only one neighbour is an eighth, the beam
                        // covers just that pair. A middle note between two rests gets no beam.
                        if (previousNote.letterNotation != "rest" && previousNote.length == 0.5) {
                            if (nextNote.letterNotation != "rest" && nextNote.length == 0.5) {
                                previousNote.beam = BeamPoint.BEGIN
                                note.beam = BeamPoint.CONTINUE
                                nextNote.beam = BeamPoint.END
                                // Example: pitches 60, 64 and 67 average about 63.67, which snaps
                                // to 64.0 for the clef test shared by all three stems.
                                if (((note.pitch + previousNote.pitch + nextNote.pitch) / 3.0).snapToStaffPosition().isInClefRange(key, clef)) {
                                    note.stem = StemDirection.DOWN
                                    previousNote.stem = StemDirection.DOWN
                                    nextNote.stem = StemDirection.DOWN
                                } else {
                                    note.stem = StemDirection.UP
                                    previousNote.stem = StemDirection.UP
                                    nextNote.stem = StemDirection.UP
                                }
                            } else {
                                previousNote.beam = BeamPoint.BEGIN
                                note.beam = BeamPoint.END
                                if (((note.pitch + previousNote.pitch) / 2.0).snapToStaffPosition().isInClefRange(key, clef)) {
                                    previousNote.stem = StemDirection.DOWN
                                    note.stem = StemDirection.DOWN
                                } else {
                                    previousNote.stem = StemDirection.UP
                                    note.stem = StemDirection.UP
                                }
                            }
                        } else if (nextNote.letterNotation != "rest" && nextNote.length == 0.5) {
                            // Only the following note is an eighth: the pair starts on this middle
                            // note, and the previous note keeps its beam and stem.
                            note.beam = BeamPoint.BEGIN
                            nextNote.beam = BeamPoint.END
                            if (((note.pitch + nextNote.pitch) / 2.0).snapToStaffPosition().isInClefRange(key, clef)) {
                                nextNote.stem = StemDirection.DOWN
                                note.stem = StemDirection.DOWN
                            } else {
                                nextNote.stem = StemDirection.UP
                                note.stem = StemDirection.UP
                            }
                        }
                    }
                }
            }
            return newNoteList
        }

        /**
         * Returns a pitch value that is suited for the center of the staff from a pitch line.
         */
        @JvmStatic
        fun Double.snapToStaffPosition(): Double {
            // Rounds to the nearest whole pitch from 27 to 90, with halves going up: 61.5 gives
            // 62.0 and 61.49 gives 61.0. NaN and anything below 26.5 give 0.0, and 90.5 or more
            // give 100.0, values that toLetterNotation turns into "(l)" and "(h)".
            if (this.isNaN() || this < 26.5) return 0.0
            if (this < 27.5) return 27.0
            if (this < 28.5) return 28.0
            if (this < 29.5) return 29.0
            if (this < 30.5) return 30.0
            if (this < 31.5) return 31.0
            if (this < 32.5) return 32.0
            if (this < 33.5) return 33.0
            if (this < 34.5) return 34.0
            if (this < 35.5) return 35.0
            if (this < 36.5) return 36.0
            if (this < 37.5) return 37.0
            if (this < 38.5) return 38.0
            if (this < 39.5) return 39.0
            if (this < 40.5) return 40.0
            if (this < 41.5) return 41.0
            if (this < 42.5) return 42.0
            if (this < 43.5) return 43.0
            if (this < 44.5) return 44.0
            if (this < 45.5) return 45.0
            if (this < 46.5) return 46.0
            if (this < 47.5) return 47.0
            if (this < 48.5) return 48.0
            if (this < 49.5) return 49.0
            if (this < 50.5) return 50.0
            if (this < 51.5) return 51.0
            if (this < 52.5) return 52.0
            if (this < 53.5) return 53.0
            if (this < 54.5) return 54.0
            if (this < 55.5) return 55.0
            if (this < 56.5) return 56.0
            if (this < 57.5) return 57.0
            if (this < 58.5) return 58.0
            if (this < 59.5) return 59.0
            if (this < 60.5) return 60.0
            if (this < 61.5) return 61.0
            if (this < 62.5) return 62.0
            if (this < 63.5) return 63.0
            if (this < 64.5) return 64.0
            if (this < 65.5) return 65.0
            if (this < 66.5) return 66.0
            if (this < 67.5) return 67.0
            if (this < 68.5) return 68.0
            if (this < 69.5) return 69.0
            if (this < 70.5) return 70.0
            if (this < 71.5) return 71.0
            if (this < 72.5) return 72.0
            if (this < 73.5) return 73.0
            if (this < 74.5) return 74.0
            if (this < 75.5) return 75.0
            if (this < 76.5) return 76.0
            if (this < 77.5) return 77.0
            if (this < 78.5) return 78.0
            if (this < 79.5) return 79.0
            if (this < 80.5) return 80.0
            if (this < 81.5) return 81.0
            if (this < 82.5) return 82.0
            if (this < 83.5) return 83.0
            if (this < 84.5) return 84.0
            if (this < 85.5) return 85.0
            if (this < 86.5) return 86.0
            if (this < 87.5) return 87.0
            if (this < 88.5) return 88.0
            if (this < 89.5) return 89.0
            if (this < 90.5) return 90.0
            return 100.0
        }

        @JvmStatic
        fun String.parseAccidental(key: Key, isStem: Boolean): Accidental {
            // Turns the colon suffix of a letter-octave string into the accidental to print under
            // the key. pitchAccidental is what the string spells; a letter branch below may return
            // early, and otherwise fallbackAccidental is the result.
            var pitchAccidental = Accidental.NONE
            // Plain flats and sharps are only shown when the key signature does not already carry them.
            var fallbackAccidental = Accidental.NONE
            // Strings without a colon, such as "C4" or "rest", keep NONE here. Only the text after
            // the last colon is read, and an unknown symbol leaves both values at NONE.
            if (this.splitToSequence(":").count() > 1) {
                when (this.splitToSequence(":").last()) {
                    "♭" -> pitchAccidental = Accidental.FLAT
                    "♮" -> {
                        pitchAccidental = Accidental.NATURAL
                        fallbackAccidental = Accidental.NATURAL
                    }
                    "♯" -> pitchAccidental = Accidental.SHARP
                    "𝄪" -> {
                        pitchAccidental = Accidental.DOUBLE_SHARP
                        fallbackAccidental = Accidental.DOUBLE_SHARP
                    }
                    "𝄫" -> {
                        pitchAccidental = Accidental.DOUBLE_FLAT
                        fallbackAccidental = Accidental.DOUBLE_FLAT
                    }
                }
            }

            // Each letter uses the same flat and sharp numbers as toPitchWithKey. Examples: "F4:♯"
            // under NATURAL returns SHARP, but under SHARP_1 it falls through to NONE because the
            // key already sharpens F. "F4" under SHARP_1 returns NATURAL when isStem is false and
            // NONE when it is true. "B3:♭" under SHARP_2 returns FLAT.
            when (this.first()) {
                'A' -> if (pitchAccidental == Accidental.SHARP && !hasNthSharp(5, key)) return Accidental.SHARP else if (pitchAccidental == Accidental.FLAT && !hasNthFlat(3, key)) return Accidental.FLAT else if (!isStem && pitchAccidental == Accidental.NONE && (hasNthSharp(5, key) || hasNthFlat(3, key))) return Accidental.NATURAL
                'B' -> if (pitchAccidental == Accidental.SHARP && !hasNthSharp(7, key)) return Accidental.SHARP else if (pitchAccidental == Accidental.FLAT && !hasNthFlat(1, key)) return Accidental.FLAT else if (!isStem && pitchAccidental == Accidental.NONE && (hasNthSharp(7, key) || hasNthFlat(1, key))) return Accidental.NATURAL
                'C' -> if (pitchAccidental == Accidental.SHARP && !hasNthSharp(2, key)) return Accidental.SHARP else if (pitchAccidental == Accidental.FLAT && !hasNthFlat(6, key)) return Accidental.FLAT else if (!isStem && pitchAccidental == Accidental.NONE && (hasNthSharp(2, key) || hasNthFlat(6, key))) return Accidental.NATURAL
                'D' -> if (pitchAccidental == Accidental.SHARP && !hasNthSharp(4, key)) return Accidental.SHARP else if (pitchAccidental == Accidental.FLAT && !hasNthFlat(4, key)) return Accidental.FLAT else if (!isStem && pitchAccidental == Accidental.NONE && (hasNthSharp(4, key) || hasNthFlat(4, key))) return Accidental.NATURAL
                'E' -> if (pitchAccidental == Accidental.SHARP && !hasNthSharp(6, key)) return Accidental.SHARP else if (pitchAccidental == Accidental.FLAT && !hasNthFlat(2, key)) return Accidental.FLAT else if (!isStem && pitchAccidental == Accidental.NONE && (hasNthSharp(6, key) || hasNthFlat(2, key))) return Accidental.NATURAL
                'F' -> if (pitchAccidental == Accidental.SHARP && !hasNthSharp(1, key)) return Accidental.SHARP else if (pitchAccidental == Accidental.FLAT && !hasNthFlat(7, key)) return Accidental.FLAT else if (!isStem && pitchAccidental == Accidental.NONE && (hasNthSharp(1, key) || hasNthFlat(7, key))) return Accidental.NATURAL
                'G' -> if (pitchAccidental == Accidental.SHARP && !hasNthSharp(3, key)) return Accidental.SHARP else if (pitchAccidental == Accidental.FLAT && !hasNthFlat(5, key)) return Accidental.FLAT else if (!isStem && pitchAccidental == Accidental.NONE && (hasNthSharp(3, key) || hasNthFlat(5, key))) return Accidental.NATURAL
            }

            // Reached when no letter branch returned: natural, double sharp and double flat
            // suffixes come back as written, while plain sharps and flats the key already carries,
            // bare notes, and strings starting with any other character, lowercase letters
            // included, give NONE.
            return fallbackAccidental
        }
    }
}
