@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

import app.drill.Clef
import app.drill.DrillLetterNotationInfo
import app.drill.Key
import app.drill.Note2
import com.daldavel.android.sightsinging.getInfoFromDrillLetterNotation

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
    fun h(letter: Note2, key: Key): DrillLetterNotationInfo =
        getInfoFromDrillLetterNotation(letter, key).let { DrillLetterNotationInfo(it.pitch, it.letterNotationFirstPart, it.letterNotationSecondPart) }
}
