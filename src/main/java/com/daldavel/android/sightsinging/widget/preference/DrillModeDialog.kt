/*
 * Shows a preference dialog that switches between drill and standard mode and edits the drill
 * settings kept in the default SharedPreferences: the selected notes, major or minor, ordered, and
 * the maximum leap. onBindDialogView looks up every view, wires its listeners and ends with
 * updateScreen, so all lateinit fields must be assigned before that first redraw. Each handler
 * writes one value, either to the ModePreference or to SharedPreferences, and then calls
 * updateScreen, which rereads every stored value and redraws switches, labels, note buttons and
 * the score preview. The two picker dialogs report back through callbacks that replace the whole
 * note selection. isSettingEnabled comes from the fragment arguments or from saved state, and
 * while it is false the dialog refuses to turn drill mode on.
 */
package com.daldavel.android.sightsinging.widget.preference

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceManager

import com.daldavel.android.sightsinging.Clef
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.LetterNotation
import com.daldavel.android.sightsinging.Mode
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.TimeSignature
import com.daldavel.android.sightsinging.displayAlertDialog
import com.daldavel.android.sightsinging.getUnavailableLetterNotations
import com.daldavel.android.sightsinging.popups.picker.SampleChordsPickerFragment
import com.daldavel.android.sightsinging.popups.picker.SampleIntervalsPickerFragment
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView
import com.daldavel.android.sightsinging.widget.SSButton

/**
 * Implements both picker callback interfaces so the chord and interval pickers it opens can hand a
 * list of notes back to this dialog.
 */
class DrillModeDialog : PreferenceDialogFragmentCompat(), SampleChordsPickerFragment.Callbacks, SampleIntervalsPickerFragment.Callbacks {

    /**
     * Main mode switch: checked means drill mode and unchecked means standard mode, as mapped by
     * getValue and isOn.
     */
    private lateinit var switch: SwitchCompat
    private lateinit var onLabel: TextView
    private lateinit var offLabel: TextView
    private lateinit var drillModeFaqButton: Button
    private lateinit var scoreScrollView: HorizontalScrollView
    private lateinit var scoreContainer: ConstraintLayout
    private lateinit var scoreBeginningView: ScoreBeginningView
    private lateinit var drillModeScoreView: DrillModeScoreView
    private lateinit var lowerGButton: Button
    private lateinit var lowerGSharpButton: Button
    private lateinit var lowerAFlatButton: Button
    private lateinit var lowerAButton: Button
    private lateinit var lowerASharpButton: Button
    private lateinit var lowerBFlatButton: Button
    private lateinit var lowerBButton: Button
    private lateinit var lowerBSharpButton: Button
    private lateinit var cFlatButton: Button
    private lateinit var cButton: Button
    private lateinit var cSharpButton: Button
    private lateinit var dFlatButton: Button
    private lateinit var dButton: Button
    private lateinit var dSharpButton: Button
    private lateinit var eFlatButton: Button
    private lateinit var eButton: Button
    private lateinit var eSharpButton: Button
    private lateinit var fFlatButton: Button
    private lateinit var fButton: Button
    private lateinit var fSharpButton: Button
    private lateinit var gFlatButton: Button
    private lateinit var gButton: Button
    private lateinit var gSharpButton: Button
    private lateinit var aFlatButton: Button
    private lateinit var aButton: Button
    private lateinit var aSharpButton: Button
    private lateinit var bFlatButton: Button
    private lateinit var bButton: Button
    private lateinit var bSharpButton: Button
    private lateinit var upperCFlatButton: Button
    private lateinit var upperCButton: Button
    private lateinit var upperCSharpButton: Button
    private lateinit var upperDFlatButton: Button
    private lateinit var upperDButton: Button
    private lateinit var upperDSharpButton: Button
    private lateinit var upperEFlatButton: Button
    private lateinit var upperEButton: Button
    private lateinit var upperESharpButton: Button
    private lateinit var upperFFlatButton: Button
    private lateinit var upperFButton: Button
    private lateinit var isMajorSwitch: SwitchCompat
    private lateinit var majorLabel: TextView
    private lateinit var minorLabel: TextView
    private lateinit var orderedSwitch: SwitchCompat
    private lateinit var orderedLabel: TextView
    private lateinit var orderedFaqButton: Button
    private lateinit var drillMaxLeapLabel: TextView
    private lateinit var incrementButton: ImageButton
    private lateinit var decrementButton: ImageButton
    private lateinit var drillMaxLeapFaqButton: Button
    private lateinit var sampleChordsButton: SSButton
    private lateinit var sampleIntervalsButton: SSButton

    /**
     * Gates turning drill mode on. It stays false until onCreateDialog reads it from the arguments
     * or saved state, and onSaveInstanceState writes it back.
     */
    private var isSettingEnabled = false

    /**
     * The cast throws ClassCastException if this dialog is ever bound to a preference that is not
     * a ModePreference.
     */
    override fun getPreference(): ModePreference {
        return super.getPreference() as ModePreference
    }

    /**
     * Reread from SharedPreferences on every access, so a changed clef shows up on the next
     * redraw. The non-null assertion throws if Clef.fromString returns null for the stored string.
     */
    private val clef: Clef
        get() {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            return Clef.fromString(sharedPreferences.getString("clef", Clef.TREBLE.value))!!
        }

    /**
     * Defaults to 7. The stored value is never clamped here; updateScreen keeps it within 1 to 22
     * only by disabling the step buttons at those limits.
     */
    private val drillMaxLeap: Int
        get() {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            return sharedPreferences.getInt("drillMaxLeap", 7)
        }

    /**
     * Holds LetterNotation.value strings and is empty when nothing has been stored.
     */
    private val selectedLetterNotations: Set<String>
        get() {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            return sharedPreferences.getStringSet("letterNotation", setOf())!!
        }

    /**
     * True means major. isMajorSwitch shows this value inverted, so a checked switch means minor.
     */
    private val drillIsMajor: Boolean
        get() {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            return sharedPreferences.getBoolean("drillIsMajor", true)
        }

    /**
     * Stored under the key "drillIsOrdered" and defaults to true, which disables the max-leap
     * controls in updateScreen.
     */
    private val drillOrdered: Boolean
        get() {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            return sharedPreferences.getBoolean("drillIsOrdered", true)
        }

    /**
     * Setting isChecked on a switch inside updateScreen fires its listener, but each handler
     * compares against the stored value and returns without writing when they match, so redraws do
     * not loop.
     */
    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        switch = view.findViewById(R.id.two_options_switch)
        switch.setOnCheckedChangeListener { buttonView, isChecked -> this.switchValueChanged(isChecked) }

        onLabel = view.findViewById(R.id.on_label)
        onLabel.text = resources.getString(R.string.mode_drill)

        offLabel = view.findViewById(R.id.off_label)
        offLabel.text = resources.getString(R.string.mode_standard)

        drillModeFaqButton = view.findViewById(R.id.drill_mode_faq_button)
        drillModeFaqButton.setOnClickListener {
            drillModeFaqButtonClicked()
        }

        // Shared by both layout listeners below. It stays 0 until the first layout pass stores the
        // centred offset.
        var initialScrollPositionX = 0

        scoreScrollView = view.findViewById(R.id.score_scroll_view)
        val secondRowView = view.findViewById<LinearLayout>(R.id.second_row)
        val viewTreeObserver = scoreScrollView.viewTreeObserver
        // Center the score once after the first layout pass.
        viewTreeObserver.addOnGlobalLayoutListener (object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The difference between the content width and the viewport width is the full
                // scroll range. For example, content 1000 px wide in a 600 px view gives 400, so
                // the view scrolls to 200, the centre.
                val leftBoundary = scoreScrollView.getChildAt(0).width - scoreScrollView.width
                initialScrollPositionX = leftBoundary / 2
                scoreScrollView.scrollTo(initialScrollPositionX, 0)
                // Removing the listener here makes the centring run only once; otherwise every
                // later layout would jump back to the centre.
                scoreScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Keep the scroll position within the bounds of the second row.
        viewTreeObserver.addOnScrollChangedListener {
            // Clamps horizontal scrolling to the second row's span. For example, with the row at
            // left 100 and right 900 in a 600 px view, the allowed range is 100 to 300. A row no
            // wider than the view snaps back to the initial centred position.
            val scrollPositionX = scoreScrollView.scrollX
            val scrollerWidth = secondRowView.width
            val leftBoundary = secondRowView.left
            val rightBoundary = secondRowView.right - scoreScrollView.width
            if (scrollerWidth <= scoreScrollView.width) {
                scoreScrollView.smoothScrollTo(initialScrollPositionX, 0)
            } else if (scrollPositionX < leftBoundary) {
                scoreScrollView.smoothScrollTo(leftBoundary, 0)
            } else if (scrollPositionX > rightBoundary) {
                scoreScrollView.smoothScrollTo(rightBoundary, 0)
            }
        }

        scoreContainer = view.findViewById(R.id.score_container)

        scoreBeginningView = view.findViewById(R.id.score_beginning_view)
        drillModeScoreView = view.findViewById(R.id.score_view)
        // Draws the stave beginning for the stored clef with Key.NATURAL and 4/4 into
        // scoreContainer before drillModeScoreView sets up its score in the same container.
        scoreBeginningView.isOnFirstStave = false
        scoreBeginningView.render(clef, Key.NATURAL, TimeSignature.TIME_SIGNATURE_4_4, scoreContainer)

        // Scaling is a drawing transform, so it shrinks the container and both score views on
        // screen without changing their layout size.
        scoreContainer.scaleX = 0.58f
        scoreContainer.scaleY = 0.58f

        drillModeScoreView.setupScore(clef, scoreContainer)

        // Octave number shown on the middle row of note buttons.
        val root = when (clef) {
            Clef.TENOR    -> 3
            Clef.BASS     -> 3
            else          -> 4
        }

        // Each note button follows the same three steps: look it up, label it with its octave, and
        // toggle its LetterNotation through buttonClicked.
        lowerGButton = view.findViewById(R.id.lower_g_button)
        lowerGButton.text = "G${root - 1}"
        lowerGButton.setOnClickListener { buttonClicked(LetterNotation.LOWER_G) }

        lowerGSharpButton = view.findViewById(R.id.lower_g_sharp_button)
        lowerGSharpButton.text = "G♯${root - 1}"
        lowerGSharpButton.setOnClickListener { buttonClicked(LetterNotation.LOWER_G_SHARP) }

        lowerAFlatButton = view.findViewById(R.id.lower_a_flat_button)
        lowerAFlatButton.text = "A♭${root - 1}"
        lowerAFlatButton.setOnClickListener { buttonClicked(LetterNotation.LOWER_A_FLAT) }

        lowerAButton = view.findViewById(R.id.lower_a_button)
        lowerAButton.text = "A${root - 1}"
        lowerAButton.setOnClickListener { buttonClicked(LetterNotation.LOWER_A) }

        lowerASharpButton = view.findViewById(R.id.lower_a_sharp_button)
        lowerASharpButton.text = "A♯${root - 1}"
        lowerASharpButton.setOnClickListener { buttonClicked(LetterNotation.LOWER_A_SHARP) }

        lowerBFlatButton = view.findViewById(R.id.lower_b_flat_button)
        lowerBFlatButton.text = "B♭${root - 1}"
        lowerBFlatButton.setOnClickListener { buttonClicked(LetterNotation.LOWER_B_FLAT) }

        lowerBButton = view.findViewById(R.id.lower_b_button)
        lowerBButton.text = "B${root - 1}"
        lowerBButton.setOnClickListener { buttonClicked(LetterNotation.LOWER_B) }

        lowerBSharpButton = view.findViewById(R.id.lower_b_sharp_button)
        lowerBSharpButton.text = "B♯${root - 1}"
        lowerBSharpButton.setOnClickListener { buttonClicked(LetterNotation.LOWER_B_SHARP) }

        // The middle row uses the root octave itself.
        cFlatButton = view.findViewById(R.id.c_flat_button)
        cFlatButton.text = "C♭${root}"
        cFlatButton.setOnClickListener { buttonClicked(LetterNotation.C_FLAT) }

        cButton = view.findViewById(R.id.c_button)
        cButton.text = "C${root}"
        cButton.setOnClickListener { buttonClicked(LetterNotation.C) }

        cSharpButton = view.findViewById(R.id.c_sharp_button)
        cSharpButton.text = "C♯${root}"
        cSharpButton.setOnClickListener { buttonClicked(LetterNotation.C_SHARP) }

        dFlatButton = view.findViewById(R.id.d_flat_button)
        dFlatButton.text = "D♭${root}"
        dFlatButton.setOnClickListener { buttonClicked(LetterNotation.D_FLAT) }

        dButton = view.findViewById(R.id.d_button)
        dButton.text = "D${root}"
        dButton.setOnClickListener { buttonClicked(LetterNotation.D) }

        dSharpButton = view.findViewById(R.id.d_sharp_button)
        dSharpButton.text = "D♯${root}"
        dSharpButton.setOnClickListener { buttonClicked(LetterNotation.D_SHARP) }

        eFlatButton = view.findViewById(R.id.e_flat_button)
        eFlatButton.text = "E♭${root}"
        eFlatButton.setOnClickListener { buttonClicked(LetterNotation.E_FLAT) }

        eButton = view.findViewById(R.id.e_button)
        eButton.text = "E${root}"
        eButton.setOnClickListener { buttonClicked(LetterNotation.E) }

        eSharpButton = view.findViewById(R.id.e_sharp_button)
        eSharpButton.text = "E♯${root}"
        eSharpButton.setOnClickListener { buttonClicked(LetterNotation.E_SHARP) }

        fFlatButton = view.findViewById(R.id.f_flat_button)
        fFlatButton.text = "F♭${root}"
        fFlatButton.setOnClickListener { buttonClicked(LetterNotation.F_FLAT) }

        fButton = view.findViewById(R.id.f_button)
        fButton.text = "F${root}"
        fButton.setOnClickListener { buttonClicked(LetterNotation.F) }

        fSharpButton = view.findViewById(R.id.f_sharp_button)
        fSharpButton.text = "F♯${root}"
        fSharpButton.setOnClickListener { buttonClicked(LetterNotation.F_SHARP) }

        gFlatButton = view.findViewById(R.id.g_flat_button)
        gFlatButton.text = "G♭${root}"
        gFlatButton.setOnClickListener { buttonClicked(LetterNotation.G_FLAT) }

        gButton = view.findViewById(R.id.g_button)
        gButton.text = "G${root}"
        gButton.setOnClickListener { buttonClicked(LetterNotation.G) }

        gSharpButton = view.findViewById(R.id.g_sharp_button)
        gSharpButton.text = "G♯${root}"
        gSharpButton.setOnClickListener { buttonClicked(LetterNotation.G_SHARP) }

        aFlatButton = view.findViewById(R.id.a_flat_button)
        aFlatButton.text = "A♭${root}"
        aFlatButton.setOnClickListener { buttonClicked(LetterNotation.A_FLAT) }

        aButton = view.findViewById(R.id.a_button)
        aButton.text = "A${root}"
        aButton.setOnClickListener { buttonClicked(LetterNotation.A) }

        aSharpButton = view.findViewById(R.id.a_sharp_button)
        aSharpButton.text = "A♯${root}"
        aSharpButton.setOnClickListener { buttonClicked(LetterNotation.A_SHARP) }

        bFlatButton = view.findViewById(R.id.b_flat_button)
        bFlatButton.text = "B♭${root}"
        bFlatButton.setOnClickListener { buttonClicked(LetterNotation.B_FLAT) }

        bButton = view.findViewById(R.id.b_button)
        bButton.text = "B${root}"
        bButton.setOnClickListener { buttonClicked(LetterNotation.B) }

        bSharpButton = view.findViewById(R.id.b_sharp_button)
        bSharpButton.text = "B♯${root}"
        bSharpButton.setOnClickListener { buttonClicked(LetterNotation.B_SHARP) }

        // The upper row uses root + 1 and ends at F.
        upperCFlatButton = view.findViewById(R.id.upper_c_flat_button)
        upperCFlatButton.text = "C♭${root + 1}"
        upperCFlatButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_C_FLAT) }

        upperCButton = view.findViewById(R.id.upper_c_button)
        upperCButton.text = "C${root + 1}"
        upperCButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_C) }

        upperCSharpButton = view.findViewById(R.id.upper_c_sharp_button)
        upperCSharpButton.text = "C♯${root + 1}"
        upperCSharpButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_C_SHARP) }

        upperDFlatButton = view.findViewById(R.id.upper_d_flat_button)
        upperDFlatButton.text = "D♭${root + 1}"
        upperDFlatButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_D_FLAT) }

        upperDButton = view.findViewById(R.id.upper_d_button)
        upperDButton.text = "D${root + 1}"
        upperDButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_D) }

        upperDSharpButton = view.findViewById(R.id.upper_d_sharp_button)
        upperDSharpButton.text = "D♯${root + 1}"
        upperDSharpButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_D_SHARP) }

        upperEFlatButton = view.findViewById(R.id.upper_e_flat_button)
        upperEFlatButton.text = "E♭${root + 1}"
        upperEFlatButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_E_FLAT) }

        upperEButton = view.findViewById(R.id.upper_e_button)
        upperEButton.text = "E${root + 1}"
        upperEButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_E) }

        upperESharpButton = view.findViewById(R.id.upper_e_sharp_button)
        upperESharpButton.text = "E♯${root + 1}"
        upperESharpButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_E_SHARP) }

        upperFFlatButton = view.findViewById(R.id.upper_f_flat_button)
        upperFFlatButton.text = "F♭${root + 1}"
        upperFFlatButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_F_FLAT) }

        upperFButton = view.findViewById(R.id.upper_f_button)
        upperFButton.text = "F${root + 1}"
        upperFButton.setOnClickListener { buttonClicked(LetterNotation.UPPER_F) }

        // The listener receives "checked", which isMajorValueChanged stores inverted as
        // drillIsMajor.
        isMajorSwitch = view.findViewById(R.id.is_major_switch)
        isMajorSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            this.isMajorValueChanged(isChecked)
        }

        majorLabel = view.findViewById(R.id.major_label)

        minorLabel = view.findViewById(R.id.minor_label)

        orderedSwitch = view.findViewById(R.id.ordered_switch)
        orderedSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            this.orderedValueChanged(isChecked)
        }

        orderedLabel = view.findViewById(R.id.ordered_label)

        orderedFaqButton = view.findViewById(R.id.ordered_faq_button)
        orderedFaqButton.setOnClickListener {
            orderedFaqButtonClicked()
        }

        drillMaxLeapLabel = view.findViewById(R.id.drill_max_leap_label)

        // Step buttons change the stored leap by one. The 1 to 22 limits come only from
        // updateScreen disabling these buttons.
        incrementButton = view.findViewById(R.id.increment_button)
        incrementButton.setOnClickListener {
            updateDrillMaxLeap(1)
        }

        decrementButton = view.findViewById(R.id.decrement_button)
        decrementButton.setOnClickListener {
            updateDrillMaxLeap(-1)
        }

        drillMaxLeapFaqButton = view.findViewById(R.id.drill_max_leap_faq_button)
        drillMaxLeapFaqButton.setOnClickListener {
            drillMaxLeapFaqButtonClicked()
        }

        sampleChordsButton = view.findViewById(R.id.sample_chords_button)
        sampleChordsButton.setOnClickListener {
            // The picker gets this dialog both as its callbacks and as its target fragment. Its
            // result arrives in onSampleChordsSelected.
            val dialog = SampleChordsPickerFragment().apply { callbacks = this@DrillModeDialog; setTargetFragment(this@DrillModeDialog, 0) }
            dialog.show(parentFragmentManager, "sampleChords")
        }

        sampleIntervalsButton = view.findViewById(R.id.sample_intervals_button)
        sampleIntervalsButton.setOnClickListener {
            // Works the same way as the chord picker, with the result arriving in
            // onSampleIntervalsSelected.
            val dialog = SampleIntervalsPickerFragment().apply { callbacks = this@DrillModeDialog; setTargetFragment(this@DrillModeDialog, 0) }
            dialog.show(parentFragmentManager, "sampleIntervals")
        }

        // Runs last because updateScreen touches every lateinit view assigned above.
        updateScreen()
    }

    /**
     * Nothing is saved on close, because every change is already written when it is made. OK and
     * cancel therefore behave the same.
     */
    override fun onDialogClosed(positiveResult: Boolean) { }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A first creation reads the flag passed to newInstance, or false without arguments. A
        // recreation prefers the value saved by onSaveInstanceState.
        isSettingEnabled = when (savedInstanceState) {
            null -> arguments?.getBoolean("isSettingEnabled") ?: false
            else -> savedInstanceState.getBoolean("bundleKeyIsSettingEnabled")
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // The window exists by onResume, so its width can be widened to match the parent here
        // while the height wraps the content.
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params
    }

    /**
     * Replaces the whole selection rather than merging, just as the interval callback does.
     */
    override fun onSampleChordsSelected(selectedLetterNotations: List<LetterNotation>) {
        updateSelectedLetterNotations(selectedLetterNotations)
    }

    override fun onSampleIntervalsSelected(selectedLetterNotations: List<LetterNotation>) {
        updateSelectedLetterNotations(selectedLetterNotations)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("bundleKeyIsSettingEnabled", isSettingEnabled)
    }

    /**
     * Ignores calls that match the current mode. When drill is requested but not allowed, only an
     * alert is shown, and updateScreen then sets the switch back to the stored mode. That
     * re-entrant listener call ends at the first check because the values now match.
     */
    private fun switchValueChanged(isChecked: Boolean) {
        if (isOn != isChecked) {
            if (isChecked && !isSettingEnabled) {
                val title = getString(R.string.setting_required_alert_title)
                val content = getString(R.string.setting_required_alert_content)
                displayAlertDialog(requireContext(), title, content)
            } else {
                getPreference().value = getValue(isChecked)
            }
            updateScreen()
        }
    }

    /**
     * Maps the switch state to the string stored in the ModePreference.
     */
    private fun getValue(isOn: Boolean): String {
        return when (isOn) {
            true    -> Mode.DRILL.value
            false   -> Mode.STANDARD.value
        }
    }

    /**
     * Any value other than Mode.DRILL.value counts as off, including null.
     */
    private val isOn: Boolean
        get() = getPreference().value == Mode.DRILL.value

    /**
     * Rereads the stored values once into locals, then redraws. Alpha 1.0 marks active controls,
     * 0.4 the unselected side of a label pair, 0.3 disabled controls and 0.5 the disabled sample
     * buttons.
     */
    private fun updateScreen() {
        val isOn = isOn
        val drillIsMajor = drillIsMajor
        val drillOrdered = drillOrdered

        switch.isChecked = isOn
        switch.alpha = 1.0f
        drillModeFaqButton.alpha = 1.0f

        if (isOn) {
            onLabel.alpha = 1.0f
            offLabel.alpha = 0.4f
            scoreContainer.alpha = 1.0f

            isMajorSwitch.alpha = 1.0f
            isMajorSwitch.isEnabled = true
            if (drillIsMajor) {
                majorLabel.alpha = 1.0f
                minorLabel.alpha = 0.4f
            } else {
                majorLabel.alpha = 0.4f
                minorLabel.alpha = 1.0f
            }
            orderedSwitch.alpha = 1.0f
            orderedSwitch.isEnabled = true
            orderedLabel.alpha = if (drillOrdered) 1.0f else 0.4f
            orderedFaqButton.alpha = 1.0f

            // An ordered drill disables the max-leap steppers even in drill mode; only an
            // unordered drill enables them.
            if (drillOrdered) {
                drillMaxLeapLabel.alpha = 0.4f
                incrementButton.isEnabled = false
                incrementButton.alpha = 0.4f
                decrementButton.isEnabled = false
                decrementButton.alpha = 0.4f
            } else {
                drillMaxLeapLabel.alpha = 1.0f
                // The limits are 22 for increment and 1 for decrement. For example, a stored 22
                // disables increment, a stored 1 disables decrement, and the default 7 enables
                // both.
                if (drillMaxLeap < 22) {
                    incrementButton.isEnabled = true
                    incrementButton.alpha = 1.0f
                } else {
                    incrementButton.isEnabled = false
                    incrementButton.alpha = 0.3f
                }
                if (drillMaxLeap > 1) {
                    decrementButton.isEnabled = true
                    decrementButton.alpha = 1.0f
                } else {
                    decrementButton.isEnabled = false
                    decrementButton.alpha = 0.3f
                }
            }
            drillMaxLeapFaqButton.alpha = 1.0f

            sampleChordsButton.isEnabled = true
            sampleChordsButton.alpha = 1.0f

            sampleIntervalsButton.isEnabled = true
            sampleIntervalsButton.alpha = 1.0f
        } else {
            onLabel.alpha = 0.4f
            offLabel.alpha = 1.0f
            scoreContainer.alpha = 0.3f

            isMajorSwitch.alpha = 0.3f
            isMajorSwitch.isEnabled = false
            majorLabel.alpha = 0.3f
            minorLabel.alpha = 0.3f
            orderedSwitch.alpha = 0.3f
            orderedSwitch.isEnabled = false
            orderedLabel.alpha = 0.3f
            orderedFaqButton.alpha = 0.3f

            drillMaxLeapLabel.alpha = 0.3f
            incrementButton.isEnabled = false
            incrementButton.alpha = 0.3f
            decrementButton.isEnabled = false
            decrementButton.alpha = 0.3f
            drillMaxLeapFaqButton.alpha = 0.3f

            sampleChordsButton.isEnabled = false
            sampleChordsButton.alpha = 0.5f

            sampleIntervalsButton.isEnabled = false
            sampleIntervalsButton.alpha = 0.5f
        }

        // The note buttons are refreshed in both modes. updateButton disables all of them when
        // drill mode is off.
        val selectedLetterNotations = selectedLetterNotations
        drillModeScoreView.updateScore(clef, selectedLetterNotations)
        updateButton(lowerGButton, LetterNotation.LOWER_G, selectedLetterNotations)
        updateButton(lowerGSharpButton, LetterNotation.LOWER_G_SHARP, selectedLetterNotations)
        updateButton(lowerAFlatButton, LetterNotation.LOWER_A_FLAT, selectedLetterNotations)
        updateButton(lowerAButton, LetterNotation.LOWER_A, selectedLetterNotations)
        updateButton(lowerASharpButton, LetterNotation.LOWER_A_SHARP, selectedLetterNotations)
        updateButton(lowerBFlatButton, LetterNotation.LOWER_B_FLAT, selectedLetterNotations)
        updateButton(lowerBButton, LetterNotation.LOWER_B, selectedLetterNotations)
        updateButton(lowerBSharpButton, LetterNotation.LOWER_B_SHARP, selectedLetterNotations)
        updateButton(cFlatButton, LetterNotation.C_FLAT, selectedLetterNotations)
        updateButton(cButton, LetterNotation.C, selectedLetterNotations)
        updateButton(cSharpButton, LetterNotation.C_SHARP, selectedLetterNotations)
        updateButton(dFlatButton, LetterNotation.D_FLAT, selectedLetterNotations)
        updateButton(dButton, LetterNotation.D, selectedLetterNotations)
        updateButton(dSharpButton, LetterNotation.D_SHARP, selectedLetterNotations)
        updateButton(eFlatButton, LetterNotation.E_FLAT, selectedLetterNotations)
        updateButton(eButton, LetterNotation.E, selectedLetterNotations)
        updateButton(eSharpButton, LetterNotation.E_SHARP, selectedLetterNotations)
        updateButton(fFlatButton, LetterNotation.F_FLAT, selectedLetterNotations)
        updateButton(fButton, LetterNotation.F, selectedLetterNotations)
        updateButton(fSharpButton, LetterNotation.F_SHARP, selectedLetterNotations)
        updateButton(gFlatButton, LetterNotation.G_FLAT, selectedLetterNotations)
        updateButton(gButton, LetterNotation.G, selectedLetterNotations)
        updateButton(gSharpButton, LetterNotation.G_SHARP, selectedLetterNotations)
        updateButton(aFlatButton, LetterNotation.A_FLAT, selectedLetterNotations)
        updateButton(aButton, LetterNotation.A, selectedLetterNotations)
        updateButton(aSharpButton, LetterNotation.A_SHARP, selectedLetterNotations)
        updateButton(bFlatButton, LetterNotation.B_FLAT, selectedLetterNotations)
        updateButton(bButton, LetterNotation.B, selectedLetterNotations)
        updateButton(bSharpButton, LetterNotation.B_SHARP, selectedLetterNotations)
        updateButton(upperCFlatButton, LetterNotation.UPPER_C_FLAT, selectedLetterNotations)
        updateButton(upperCButton, LetterNotation.UPPER_C, selectedLetterNotations)
        updateButton(upperCSharpButton, LetterNotation.UPPER_C_SHARP, selectedLetterNotations)
        updateButton(upperDFlatButton, LetterNotation.UPPER_D_FLAT, selectedLetterNotations)
        updateButton(upperDButton, LetterNotation.UPPER_D, selectedLetterNotations)
        updateButton(upperDSharpButton, LetterNotation.UPPER_D_SHARP, selectedLetterNotations)
        updateButton(upperEFlatButton, LetterNotation.UPPER_E_FLAT, selectedLetterNotations)
        updateButton(upperEButton, LetterNotation.UPPER_E, selectedLetterNotations)
        updateButton(upperESharpButton, LetterNotation.UPPER_E_SHARP, selectedLetterNotations)
        updateButton(upperFFlatButton, LetterNotation.UPPER_F_FLAT, selectedLetterNotations)
        updateButton(upperFButton, LetterNotation.UPPER_F, selectedLetterNotations)
        // Inverted because checked means minor. This assignment fires isMajorValueChanged, which
        // finds no difference and writes nothing.
        isMajorSwitch.isChecked = !drillIsMajor
        orderedSwitch.isChecked = drillOrdered
        // Formats the current leap into the label text.
        drillMaxLeapLabel.text = resources.getString(R.string.drill_max_leap_text, drillMaxLeap)
    }

    /**
     * Sets the background before checking availability, so a selected note that the clef makes
     * unavailable still shows as selected while disabled. A null background removes any default
     * button background.
     */
    private fun updateButton(button: Button, letterNotation: LetterNotation, selectedLetterNotations: Set<String>) {
        button.background = if (selectedLetterNotations.contains(letterNotation.value)) ContextCompat.getDrawable(requireContext(), R.drawable.button_selected) else null
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val clef = Clef.fromString(sharedPreferences.getString("clef", Clef.TREBLE.value))!!
        val unavailableLetterNotations = getUnavailableLetterNotations(clef)
        // Resets to enabled first, so buttons disabled in standard mode become active again after
        // switching to drill.
        button.alpha = 1.0f
        button.isEnabled = true
        if (!isOn || unavailableLetterNotations.contains(letterNotation)) {
            button.alpha = 0.3f
            button.isEnabled = false
        }
    }

    /**
     * Applies the delta without clamping, for example 7 + 1 stores 8. apply() updates the
     * in-memory preferences at once, so the updateScreen call that follows reads the new value.
     */
    private fun updateDrillMaxLeap(delta: Int) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val editor = sharedPreferences.edit()
        editor.putInt("drillMaxLeap", drillMaxLeap + delta)
        editor.apply()
        updateScreen()
    }

    private fun buttonClicked(letterNotation: LetterNotation) {
        // Work on a copy: the set returned by SharedPreferences must not be modified.
        val selectedLetterNotations = selectedLetterNotations.toMutableSet()
        // Toggles the note but never removes the last one. {C} stays {C} when C is clicked, while
        // {C, E} becomes {E}. An empty set still gains the clicked note.
        if (selectedLetterNotations.contains(letterNotation.value)) {
            if (selectedLetterNotations.size > 1) {
                selectedLetterNotations.remove(letterNotation.value)
            }
        } else {
            selectedLetterNotations.add(letterNotation.value)
        }
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val editor = sharedPreferences.edit()
        editor.putStringSet("letterNotation", selectedLetterNotations)
        editor.apply()
        updateScreen()
    }

    /**
     * Checked means minor, so the stored value is the negation. It writes and redraws only when
     * that differs from what is stored.
     */
    private fun isMajorValueChanged(isChecked: Boolean) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        if (this.drillIsMajor != !isChecked) {
            val editor = sharedPreferences.edit()
            editor.putBoolean("drillIsMajor", !isChecked)
            editor.apply()
            updateScreen()
        }
    }

    private fun orderedValueChanged(isChecked: Boolean) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Writes and redraws only on a real change, which keeps the redraw in updateScreen from
        // triggering another write.
        if (this.drillOrdered != isChecked) {
            val editor = sharedPreferences.edit()
            editor.putBoolean("drillIsOrdered", isChecked)
            editor.apply()
            updateScreen()
        }
    }

    private fun updateSelectedLetterNotations(selectedLetterNotations: List<LetterNotation>) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val editor = sharedPreferences.edit()
        // Stores the picker's list as a set, so duplicates collapse. An empty list stores an empty
        // set.
        editor.putStringSet("letterNotation", selectedLetterNotations.map { it.value }.toSet())
        editor.apply()
        updateScreen()
    }

    /**
     * Each FAQ button shows a plain alert built from a title string and a content string.
     */
    private fun drillModeFaqButtonClicked() {
        val title = requireContext().resources.getString(R.string.about_drill_mode_alert_title)
        val message = requireContext().resources.getString(R.string.about_drill_mode_alert_content)
        displayAlertDialog(requireContext(), title, message)
    }

    private fun drillMaxLeapFaqButtonClicked() {
        val title = requireContext().resources.getString(R.string.about_max_leap_in_drill_mode_alert_title)
        val message = requireContext().resources.getString(R.string.about_max_leap_in_drill_mode_alert_content)
        displayAlertDialog(requireContext(), title, message)
    }

    private fun orderedFaqButtonClicked() {
        val title = requireContext().resources.getString(R.string.about_ordered_alert_title)
        val message = requireContext().resources.getString(R.string.about_ordered_alert_content)
        displayAlertDialog(requireContext(), title, message)
    }

    /**
     * Bundle(1) is only a capacity hint and grows to hold both entries.
     * PreferenceDialogFragmentCompat looks up its preference by the "key" argument, and
     * onCreateDialog reads "isSettingEnabled".
     */
    companion object {
        @JvmStatic
        fun newInstance(key: String?, isSettingEnabled: Boolean): DrillModeDialog {
            return DrillModeDialog().apply {
                val args = Bundle(1)
                args.putString("key", key)
                args.putBoolean("isSettingEnabled", isSettingEnabled)
                arguments = args
            }
        }
    }
}
