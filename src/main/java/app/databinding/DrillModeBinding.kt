package app.databinding

import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView
import com.daldavel.android.sightsinging.widget.SSButton
import com.daldavel.android.sightsinging.widget.preference.DrillModeScoreView

/**
 * The views of the drill mode dialog (layout preference_mode) that DrillModeDialogFragment finds
 * and keeps.
 */
class DrillModeBinding(
    val aButton: Button,
    val aFlatButton: Button,
    val aSharpButton: Button,
    val bButton: Button,
    val bFlatButton: Button,
    val bSharpButton: Button,
    val cButton: Button,
    val cFlatButton: Button,
    val cSharpButton: Button,
    val dButton: Button,
    val dFlatButton: Button,
    val dSharpButton: Button,
    val decrementButton: ImageButton,
    val drillMaxLeapFaqButton: Button,
    val drillMaxLeapLabel: TextView,
    val drillModeFaqButton: Button,
    val eButton: Button,
    val eFlatButton: Button,
    val eSharpButton: Button,
    val fButton: Button,
    val fFlatButton: Button,
    val fSharpButton: Button,
    val gButton: Button,
    val gFlatButton: Button,
    val gSharpButton: Button,
    val incrementButton: ImageButton,
    val isMajorSwitch: SwitchCompat,
    val lowerAButton: Button,
    val lowerAFlatButton: Button,
    val lowerASharpButton: Button,
    val lowerBButton: Button,
    val lowerBFlatButton: Button,
    val lowerBSharpButton: Button,
    val lowerGButton: Button,
    val lowerGSharpButton: Button,
    val majorLabel: TextView,
    val minorLabel: TextView,
    val offLabel: TextView,
    val onLabel: TextView,
    val orderedFaqButton: Button,
    val orderedLabel: TextView,
    val orderedSwitch: SwitchCompat,
    val sampleChordsButton: SSButton,
    val sampleIntervalsButton: SSButton,
    val scoreBeginningView: ScoreBeginningView,
    val scoreContainer: ConstraintLayout,
    val scoreScrollView: HorizontalScrollView,
    val scoreView: DrillModeScoreView,
    val secondRow: LinearLayout,
    val twoOptionsSwitch: SwitchCompat,
    val upperCButton: Button,
    val upperCFlatButton: Button,
    val upperCSharpButton: Button,
    val upperDButton: Button,
    val upperDFlatButton: Button,
    val upperDSharpButton: Button,
    val upperEButton: Button,
    val upperEFlatButton: Button,
    val upperESharpButton: Button,
    val upperFButton: Button,
    val upperFFlatButton: Button,
) {
    /** The score's scroll view under the name the scroll listeners use. */
    @JvmField
    val scrollView: HorizontalScrollView = scoreScrollView
}
