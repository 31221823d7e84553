package com.daldavel.android.sightsinging.lanbenix

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView
import unnamed.BaseActivity
import unnamed.OctaveCheckListener
import unnamed.LanbeNixViewModel
import unnamed.getSettings

class LanbeNixActivity : BaseActivity()
{
    var lowOctaveShift: Byte = 0
    var highOctaveShift: Byte = 0
    var currentBarIndex: Int = 0

    lateinit var lanbeNixViewModel: LanbeNixViewModel
    
    lateinit var scoreContainerView: ScoreContainerView
    lateinit var subtitleLabel: TextView
    lateinit var octaveLowerControl: RadioGroup
    lateinit var octaveHigherControl: RadioGroup


    fun updateOctaveControls()
    {
        // Listeners are detached first so the check() calls below do not fire OctaveCheckListener;
        // they are reattached only at the end.
        octaveHigherControl.setOnCheckedChangeListener(null)
        octaveLowerControl.setOnCheckedChangeListener(null)

        // Negative repeatCount selects the lower group and positive the higher; each is clamped
        // below to the octaves the shift can reach, e.g. lowOctaveShift 1 turns -2 into -1.
        val settings = getSettings()

        // Determine whether to show/hide the advanced buttons, depending on whether the higher/lower octaves can be reached.

        if (lowOctaveShift == 0.toByte())
        {
            if (settings.repeatCount < 0)
                settings.repeatCount = 0

            // INVISIBLE, not GONE, keeps the group's layout space.
            octaveLowerControl.visibility = View.INVISIBLE
        }
        else if (lowOctaveShift == 1.toByte())
        {
            if (settings.repeatCount < -1)
                settings.repeatCount = -1

            // Only one octave can be reached, so hide the 15ma button.
            octaveLowerControl.visibility = View.VISIBLE
            // The 15ma button's visibility marks the group's current state, so it is toggled only
            // when that state differs.
            if (octaveLowerControl.findViewById<View>(R.id.radioButton15ma).visibility == View.VISIBLE)
                setOctaveButtonsVisible(octaveLowerControl, false)
        }
        else
        {
            // Two octaves can be reached, so show the 15ma button.
            octaveLowerControl.visibility = View.VISIBLE
            if (octaveLowerControl.findViewById<View>(R.id.radioButton15ma).visibility == View.GONE)
                setOctaveButtonsVisible(octaveLowerControl, true)
        }


        if (highOctaveShift == 0.toByte())
        {
            if (settings.repeatCount > 0)
                settings.repeatCount = 0

            octaveHigherControl.visibility = View.INVISIBLE
        }
        else if (highOctaveShift == 1.toByte())
        {
            if (settings.repeatCount > 1)
                settings.repeatCount = 1

            // Only one octave can be reached, so hide the 15ma button.
            octaveHigherControl.visibility = View.VISIBLE
            if (octaveHigherControl.findViewById<View>(R.id.radioButton15ma).visibility == View.VISIBLE)
                setOctaveButtonsVisible(octaveHigherControl, false)
        }
        else
        {
            // Two octaves can be reached, so show the 15ma button.
            octaveHigherControl.visibility = View.VISIBLE
            if (octaveHigherControl.findViewById<View>(R.id.radioButton15ma).visibility == View.GONE)
                setOctaveButtonsVisible(octaveHigherControl, true)
        }


        // Based on the repeat count, set the selected state of the double octave transpose controls.
        when (settings.repeatCount)
        {
            -2, -1 ->
            {
                // Only one direction is active at a time: the higher group is reset to original
                // and disabled.
                if (settings.repeatCount == -1)
                    octaveLowerControl.check(R.id.radioButton8va)
                else
                    octaveLowerControl.check(R.id.radioButton15ma)

                octaveHigherControl.check(R.id.radioButtonOriginal)

                setRadioGroupEnabled(octaveLowerControl, true)
                setRadioGroupEnabled(octaveHigherControl, false)
            }

            // A repeatCount outside -2..2 matches no branch and leaves both groups as they were.
            0 ->
            {
                octaveLowerControl.check(R.id.radioButtonOriginal)
                octaveHigherControl.check(R.id.radioButtonOriginal)

                setRadioGroupEnabled(octaveLowerControl, true)
                setRadioGroupEnabled(octaveHigherControl, true)
            }

            1, 2 ->
            {
                octaveLowerControl.check(R.id.radioButtonOriginal)

                if (settings.repeatCount == 1)
                    octaveHigherControl.check(R.id.radioButton8va)
                else
                    octaveHigherControl.check(R.id.radioButton15ma)

                setRadioGroupEnabled(octaveLowerControl, false)
                setRadioGroupEnabled(octaveHigherControl, true)
            }
        }

        // The second argument differs per group: 0 for the higher group, 1 for the lower.
        octaveHigherControl.setOnCheckedChangeListener(OctaveCheckListener(
            this,
            0.toByte()
        ))

        octaveLowerControl.setOnCheckedChangeListener(OctaveCheckListener(
            this,
            1.toByte()
        ))
    }
}
