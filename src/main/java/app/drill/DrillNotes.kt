package app.drill

import com.daldavel.android.sightsinging.getInfoFromDrillLetterNotation
import com.daldavel.android.sightsinging.getUnavailableLetterNotations

/**
 * The app's drill-note helpers, which the release build merged into one class; only the
 * members the app calls, handed on to DrillLib.
 */
object DrillNotes {

    /** The drill notes a clef's staff cannot show: the top notes for bass and alto. */
    @JvmStatic
    fun unavailableNotes(clef: Clef): Set<DrillLetterNotation> = getUnavailableLetterNotations(clef).toSet()

    /** The pitch and the written letter (and accidental sign) of a drill note in the key. */
    @JvmStatic
    fun letterNotationInfo(drillLetterNotation: DrillLetterNotation, key: Key): DrillLetterNotationInfo =
        getInfoFromDrillLetterNotation(drillLetterNotation, key)
}
