@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

import app.drill.Clef
import app.drill.DrillLetterNotationInfo
import app.drill.Key
import app.drill.Note2
import com.daldavel.android.sightsinging.getInfoFromDrillLetterNotation
import com.daldavel.android.sightsinging.getUnavailableLetterNotations

/**
 * The app's drill-note helpers that the release build merged under this obfuscated name; only the
 * members the app calls, handed on to DrillLib.
 */
object k4_2 {

    /** The drill notes a clef's staff cannot show: the top notes for bass and alto. */
    @JvmStatic
    fun k(clef: Clef): Set<Note2> = getUnavailableLetterNotations(clef).toSet()

    /** The pitch and the written letter (and accidental sign) of a drill note in the key. */
    @JvmStatic
    fun h(drillLetterNotation: Note2, key: Key): DrillLetterNotationInfo =
        getInfoFromDrillLetterNotation(drillLetterNotation, key)
}
