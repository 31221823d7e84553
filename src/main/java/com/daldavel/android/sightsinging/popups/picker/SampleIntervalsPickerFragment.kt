package com.daldavel.android.sightsinging.popups.picker

import com.daldavel.android.sightsinging.LetterNotation
import com.daldavel.android.sightsinging.R

/** Popup fragment that lets the user choose a sample interval. */
class SampleIntervalsPickerFragment : PickerFragment() {

    /** Callback interface by which this fragment informs the parent activity of a selection
     * event. */
    interface Callbacks {
        /** Callback which indicates a sample interval has been selected from the picker.
         *
         * @param selectedLetterNotations Two letter notations whose relative interval defines the
         * selected sample interval within an octave.
         */
        fun onSampleIntervalsSelected(selectedLetterNotations: List<LetterNotation>)
    }

    // Set by the host activity
    var callbacks: Callbacks? = null

    /** The set of (interval, {C, _}) tuples for various sample intervals above C. The interval
     * names are loaded from string resources. */
    private lateinit var sampleIntervals: List<Pair<String, List<LetterNotation>>>

    /** Set up the picker with interval name strings. */
    override fun setupPicker() {
        // Set up the sample interval list with names taken from the string resources
        sampleIntervals = listOf(
            Pair(resources.getString(R.string.minor_2nd), listOf(LetterNotation.C,
                LetterNotation.D_FLAT)),
            Pair(resources.getString(R.string.major_2nd), listOf(LetterNotation.C,
                LetterNotation.D)),
            Pair(resources.getString(R.string.minor_3rd), listOf(LetterNotation.C,
                LetterNotation.E_FLAT)),
            Pair(resources.getString(R.string.major_3rd), listOf(LetterNotation.C,
                LetterNotation.E)),
            Pair(resources.getString(R.string.perfect_4th), listOf(LetterNotation.C,
                LetterNotation.F)),
            Pair(resources.getString(R.string.perfect_5th), listOf(LetterNotation.C,
                LetterNotation.G)),
            Pair(resources.getString(R.string.minor_6th), listOf(LetterNotation.C,
                LetterNotation.A_FLAT)),
            Pair(resources.getString(R.string.major_6th), listOf(LetterNotation.C,
                LetterNotation.A)),
            Pair(resources.getString(R.string.minor_7th), listOf(LetterNotation.C,
                LetterNotation.B_FLAT)),
            Pair(resources.getString(R.string.major_7th), listOf(LetterNotation.C,
                LetterNotation.B)),
            Pair(resources.getString(R.string.tritone_aug_4th), listOf(LetterNotation.C,
                LetterNotation.F_SHARP)),
            Pair(resources.getString(R.string.tritone_dim_5th), listOf(LetterNotation.C,
                LetterNotation.G_FLAT))
        )
        // Set the sample intervals from [sampleIntervals] to be the picker values
        for (pair in sampleIntervals) {
            // Same order as sampleIntervals, so picker index i names sampleIntervals[i]; e.g.
            // index 4 is the perfect 4th, C to F.
            displayedValues.add(pair.first)
        }
    }

    /** Passes the two letter notations of the selected interval to the callbacks. */
    override fun pickerValueFinalized() {
        // sampleIntervals is set in setupPicker, which onCreateDialog runs before OK can be
        // tapped. It is built there rather than at construction because reading string resources
        // needs the fragment attached.
        val result = sampleIntervals[pickerValue]
        // Always two notes with C first; the tritone appears twice, once with F sharp and once
        // with G flat.
        callbacks?.onSampleIntervalsSelected(result.second)
    }
}
