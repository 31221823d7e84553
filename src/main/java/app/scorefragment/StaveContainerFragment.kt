/*
 * Draws a single stave inside DynamicScoreImageFragment's dialog, from the bundle that fragment
 * builds for each stave index. onCreateView inflates the layout and binds the score-beginning
 * view, the score view and the root layout. onViewCreated reads the arguments and first draws the
 * clef, key and time signature, then the notes with their slurs. asFirst and asLast change how the
 * stave's start and end are drawn.
 */
package app.scorefragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.FragmentIntroBinding
import app.drill.Key
import app.drill.Note
import app.drill.NotesHiddenMode
import app.drill.TimeSignature
import app.score.Orientation
import app.score.SlurData
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView
import com.daldavel.android.sightsinging.scorecontainer.ScoreView
import androidx.viewbinding.ViewBindings
import app.util.AppHelpers

@Suppress("unused")
class StaveContainerFragment : Fragment() {
    
    private var _binding: FragmentIntroBinding? = null
    private val binding get() = _binding
    
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root ConstraintLayout is stored as tertiaryView in onCreateView, so it is the same
        // view that was inflated.
        val staveContainer = binding!!.tertiaryView as ConstraintLayout
        val scoreBeginningView = binding!!.primaryView as ScoreBeginningView
        val scoreView = binding!!.secondaryView as ScoreView

        // Get the arguments
        val arguments1 = requireArguments()
        
        val asFirst = arguments1.getBoolean(
            "asFirst"
        )
        val asLast = arguments1.getBoolean(
            "asLast"
        )
        // This is the last stave's remainder, or the number of bars per image for the others.
        val barCount = arguments1.getInt("barsCount")
        
        val sdkInt = Build.VERSION.SDK_INT
        val notes = if (sdkInt >= 33) {
            arguments1.getParcelableArrayList("notes", Note::class.java) as List<Note>
        } else {
            arguments1.getParcelableArrayList<Note>("notes") ?: listOf()
        }
        
        // Each !! throws if the bundle lacks the name or the lookup does not recognise it. The
        // key, time signature and hidden mode are always set by DynamicScoreImageFragment.
        val key = Key.resolve(arguments1.getString("key"))!!
        val timeSignature = TimeSignature.byName[arguments1.getString("timeSignature")]!!
        val viewOnlyMode = arguments1.getBoolean(
            "viewOnlyMode"
        )
        val notesHiddenMode = NotesHiddenMode.byName[arguments1.getString("notesHiddenMode")]!!
        
        val slurDataMap: Map<Int, SlurData>
        
        // The slur keys are note indexes within this stave, as assigned by
        // DynamicScoreImageFragment. Lists of unequal length give an empty map, as in that
        // fragment's restoreState.
        val keys = if (sdkInt >= 33) {
            arguments1.getParcelableArrayList("slurDataMapKeys", Int::class.javaObjectType) as List<Int>
        } else {
            arguments1.getParcelableArrayList<Parcelable>("slurDataMapKeys") as List<Int>? ?: listOf()
        }
        val values = if (sdkInt >= 33) {
            arguments1.getParcelableArrayList("slurDataMapValues", SlurData::class.java) as List<SlurData>
        } else {
            arguments1.getParcelableArrayList<SlurData>("slurDataMapValues") ?: listOf()
        }
        if (keys.size == values.size) {
            slurDataMap = keys.zip(values).toMap()
        }
        else {
            slurDataMap = mapOf()
        }
        
        val setting = AppHelpers.getSettings()
        val clef = setting.actualClef()
        
        // Draw the stave view...
        
        scoreBeginningView.onFirstStave = asFirst
        scoreBeginningView.drawStartOfStave(
            clef,
            key,
            timeSignature,
            staveContainer,
        )
        
        scoreView.orientation = Orientation.VERTICAL
        
        scoreView.clef = clef
        scoreView.barCount = barCount
        // Only the last stave draws the closing bar line.
        scoreView.showBarLine = asLast
        scoreView.drawNotes(
            notes,
            key,
            setting.actualIsMajor(),
            timeSignature,
            setting.syllableInfo,
            viewOnlyMode,
            notesHiddenMode,
            slurDataMap,
            null,
            setOf(),
            true,
        )
        
        // Note labels are hidden after the notes have been drawn.
        scoreView.setNoteLabelsHidden(true)
        
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater
            .inflate(R.layout.stave_container_view_fragment, container, false)
        // missingId tracks the first required view not found, which is reported in the exception.
        var missingId = R.id.score_beginning_view
        val x1 = ViewBindings.findChildViewById<ScoreBeginningView>(view, R.id.score_beginning_view)
        if (x1 != null) {
            missingId = R.id.score_view
            val x2 = ViewBindings.findChildViewById<ScoreView>(view, R.id.score_view)
            if (x2 != null) {
                val layout = view as ConstraintLayout
                // The root layout is passed twice, so tertiaryView is the root itself.
                _binding = FragmentIntroBinding(layout, x1, x2, layout, 19)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared once the view is destroyed, so no reference to the old views is
        // kept.
        _binding = null
    }
    
}
