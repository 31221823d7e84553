package com.daldavel.android.sightsinging.popups.picker

import com.daldavel.android.sightsinging.LetterNotation

/** Popup fragment that lets the user choose a sample chord. */
class SampleChordsPickerFragment : PickerFragment() {

    /** Callback interface by which this fragment informs the parent activity of a selection
     * event. */
    interface Callbacks {
        /** Callback which indicates a sample chord has been selected from the picker.
         *
         * @param selectedLetterNotations A list of letter notations (at least 3) whose relative
         * intervals within an octave define the selected sample chord.
         */
        fun onSampleChordsSelected(selectedLetterNotations: List<LetterNotation>)
    }

    // Set by the host activity
    var callbacks: Callbacks? = null

    /**
     * Each pair holds a display name and the chord's letter notations; these are the triads on
     * each note of the C major scale. List order is picker order.
     */
    private val sampleChords = listOf(
        Pair("C Major", listOf(LetterNotation.C, LetterNotation.E, LetterNotation.G)),
        Pair("d minor", listOf(LetterNotation.D, LetterNotation.F, LetterNotation.A)),
        Pair("e minor", listOf(LetterNotation.E, LetterNotation.G, LetterNotation.B)),
        Pair("F Major", listOf(LetterNotation.F, LetterNotation.A, LetterNotation.C)),
        Pair("G Major", listOf(LetterNotation.G, LetterNotation.B, LetterNotation.D)),
        Pair("a minor", listOf(LetterNotation.A, LetterNotation.C, LetterNotation.E)),
        Pair("b dim.", listOf(LetterNotation.B, LetterNotation.D, LetterNotation.F))
    )

    /** Set up the picker with sample chord names. */
    override fun setupPicker() {
        // Set the chord names from [sampleChords] to be the picker values
        for (pair in sampleChords) {
            // Added in list order, so picker index i names sampleChords[i].
            displayedValues.add(pair.first)
        }
    }

    /** Called when the selected picker value is finalized. Pass a list of one or more letter
     * notations to the parent activity, which define a sample chord. */
    override fun pickerValueFinalized() {
        // pickerValue stays within 0..6 because the picker's range is built from this same list.
        val result = sampleChords[pickerValue]
        // With no callbacks set, the selection is dropped and the dialog still closes.
        callbacks?.onSampleChordsSelected(result.second)
    }
}
